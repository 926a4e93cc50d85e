package com.ralnoro.metadata.logical;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * An action that a logical type asks its host to perform, for the logical objects it names.
 */
public class LogicalTypeActionEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    private final String m_sEventType;
    private final List<LogicalObjectInterface> m_objects;

    /**
     * @param source the object that asks for the action.
     * @param sEventType the action, for example EVENT_OPEN_FOLDER or EVENT_REFRESH_CONTAINER.
     * @param objects the logical objects the action applies to.
     */
    public LogicalTypeActionEvent(Object source, String sEventType, List<LogicalObjectInterface> objects)
    {
        super(source);
        m_sEventType = sEventType;
        // A null list becomes an empty one, so getLogicalObjects never returns null. A given list
        // is kept as is, so later changes to it show through.
        m_objects = objects == null ? new ArrayList<LogicalObjectInterface>() : objects;
    }

    public String getEventType()
    {
        return m_sEventType;
    }

    public List<LogicalObjectInterface> getLogicalObjects()
    {
        return m_objects;
    }
}
