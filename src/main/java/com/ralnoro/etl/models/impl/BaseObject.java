package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IObjectFactory;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMapping;
import com.ralnoro.etl.models.job.transforms.lookup.LookupMappingsContainer;
import com.ralnoro.metadata.logical.messagequeue.RB;

/**
 * BaseObject
 */
public abstract class BaseObject
{
    protected boolean m_changed;

    protected String m_iD;

    protected IModel m_model;

    protected java.util.List m_notifyListenerList;

    protected IObjectFactory m_objectFactory;

    protected boolean m_undoSupported;

    public static final String RB = "RB";

    public BaseObject(String p0, IModel p1)
    {
        
    }

    public void addNotifyListener(LookupMapping p0)
    {
        if (m_notifyListenerList == null)
            m_notifyListenerList = new java.util.ArrayList();
        m_notifyListenerList.add(p0);
    }

    public void endCompoundUndoable()
    {
        
    }

    public void fireModelChangedEvent(String p0, IMapping p1)
    {
        
    }

    public void fireNotifyEvent(int p0, Object p1)
    {
        
    }

    public void fireNotifyEvent(int p0)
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

    public IObjectFactory getObjectFactory()
    {
        return m_objectFactory;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void startCompoundUndoable()
    {
        
    }

    public void undoableEditHappened(LookupMappingsContainer.AddMappingUndoable p0)
    {
        
    }

}
