package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.job.impl.BaseMapping;

/**
 * NotifyEvent
 */
public class NotifyEvent extends com.ralnoro.etl.models.job.impl.BaseMapping
{
    protected ModelEvent m_modelEvent;

    protected IObject m_source;

    protected int m_type;

    public NotifyEvent(BaseMapping p0, int p1, ModelEvent p2)
    {
        
    }

    public ModelEvent getModelEvent()
    {
        return m_modelEvent;
    }

    public IObject getSource()
    {
        return m_source;
    }

    public int getType()
    {
        return m_type;
    }

}
