package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.logical.messagequeue.RB;
import com.ralnoro.metadata.remote.ITChannel;
import com.ralnoro.metadata.remote.JFJob;
import com.ralnoro.util.UsageVersion;

/**
 * LogicalObject
 */
public abstract class LogicalObject
{
    protected Object _factory;

    protected Object _ti;

    protected String m_name;

    protected String m_progressMessageForDelete;

    protected TypeInterface m_typeInterface;

    public static final String RB = "RB";

    public LogicalObject(ITChannel p0, TypeInterface p1, Factory p2)
    {
        
    }

    public MoveDisallowedCause checkMoveAllowed(FolderInterface p0)
    {
        return null;
    }

    public String getName()
    {
        return m_name;
    }

    public String getProgressMessageForDelete()
    {
        return m_progressMessageForDelete;
    }

    public TypeInterface getTypeInterface()
    {
        return m_typeInterface;
    }

    public Object refresh(JFJob p0)
    {
        return null;
    }

    public Object setCompatibility(UsageVersion p0, UsageVersion p1)
    {
        return null;
    }

}
