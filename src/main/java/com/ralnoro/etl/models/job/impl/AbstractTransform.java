package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.conditional.impl.ConditionalStartTransformModel;
import com.ralnoro.storage.exception.ServerConnectionException;

/**
 * AbstractTransform
 */
public abstract class AbstractTransform
{
    protected boolean m_changed;

    protected IIndex m_job;

    protected IModel m_model;

    protected boolean m_undoSupported;

    public AbstractTransform(String p0, IModel p1)
    {
        
    }

    public StringBuffer addSourceCode(String p0)
    {
        return null;
    }

    public void error(String p0, ServerConnectionException p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, String p1)
    {
        
    }

    public IIndex getJob()
    {
        return m_job;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public StringBuffer getStringResource(String p0)
    {
        return null;
    }

    public Object indent()
    {
        return null;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public String loadStringOptionFromOMR(OMRAdapter p0, String p1, String p2)
    {
        return null;
    }

    public void saveStringOptionToOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public Object swapValuesToDefaultValues()
    {
        return null;
    }

    public void undoableEditHappened(ConditionalStartTransformModel.SetConditionUndoable p0)
    {
        
    }

}
