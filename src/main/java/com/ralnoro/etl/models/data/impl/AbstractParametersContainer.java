package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.Prototype;

/**
 * AbstractParametersContainer
 */
public abstract class AbstractParametersContainer
{
    protected boolean m_changed;

    protected String m_iD;

    protected IModel m_model;

    protected IPromptModel m_promptModel;

    protected boolean m_undoSupported;

    public AbstractParametersContainer(String p0, IModel p1)
    {
        
    }

    public Object findProperty(OMRAdapter p0, Prototype p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public String getID()
    {
        return m_iD;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public IPromptModel getPromptModel()
    {
        return m_promptModel;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public Object loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void undoableEditHappened(AbstractDataObject.SetChangedNodeIdUndoable p0)
    {
        
    }

}
