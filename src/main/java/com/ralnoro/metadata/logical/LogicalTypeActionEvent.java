package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.common.GoToFolderLocationAction;
import java.util.List;

/**
 * LogicalTypeActionEvent
 */
public class LogicalTypeActionEvent
{
    protected String m_eventType;

    protected List<LogicalObjectInterface> m_logicalObjects;

    public LogicalTypeActionEvent(GoToFolderLocationAction p0, String p1, List<LogicalObjectInterface> p2)
    {
        
    }

    public String getEventType()
    {
        return m_eventType;
    }

    public List<LogicalObjectInterface> getLogicalObjects()
    {
        return m_logicalObjects;
    }

}
