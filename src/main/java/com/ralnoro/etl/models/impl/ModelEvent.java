package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * ModelEvent
 */
public class ModelEvent
{
    protected Object m_additionalData;

    protected boolean m_data;

    protected IModel m_model;

    protected boolean m_modelObject;

    protected String m_type;

    public ModelEvent(IModel p0, IPersistableObject p1, String p2, ICodeSource p3)
    {
        
    }

    public Object getAdditionalData()
    {
        return m_additionalData;
    }

    public boolean getData()
    {
        return m_data;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public boolean getModelObject()
    {
        return m_modelObject;
    }

    public String getType()
    {
        return m_type;
    }

}
