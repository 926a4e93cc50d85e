package com.ralnoro.etl.models;

import com.ralnoro.etl.models.impl.ModelEvent;

/**
 * The notification that a model object sends to its notify listeners. Its type tells what
 * happened to the source: {@link #OBJECT_DELETED} or {@link #OBJECT_CHANGED}; for a change
 * the model event says what changed.
 */
public class NotifyEvent
{
    /** The source was deleted. */
    public static final int OBJECT_DELETED = 0;

    /** The source changed; the model event says how. */
    public static final int OBJECT_CHANGED = 1;

    private final Object m_source;
    /**
     * Any int is kept as given; it is not checked against OBJECT_DELETED or OBJECT_CHANGED.
     */
    private final int m_iType;
    private final ModelEvent m_modelEvent;

    /**
     * @param source the object that sends the notification.
     * @param iType what happened to it.
     * @param modelEvent the change, or null.
     */
    public NotifyEvent(Object source, int iType, ModelEvent modelEvent)
    {
        m_source = source;
        m_iType = iType;
        m_modelEvent = modelEvent;
    }

    /**
     * Unchecked cast: the caller chooses T, so a wrong type fails with ClassCastException at the
     * caller's assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSource()
    {
        return (T) m_source;
    }

    public int getType()
    {
        return m_iType;
    }

    public ModelEvent getModelEvent()
    {
        return m_modelEvent;
    }
}
