package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;

/**
 * NotifyEvent
 */
public class NotifyEvent
{
    protected ModelEvent m_modelEvent;

    protected boolean m_source;

    protected boolean m_type;

    public ModelEvent getModelEvent()
    {
        return m_modelEvent;
    }

    public boolean getSource()
    {
        return m_source;
    }

    public boolean getType()
    {
        return m_type;
    }

}
