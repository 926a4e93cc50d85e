package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.ImportItemInterface;

/**
 * The deployed flow import item of the logical types.
 */
public class DeployedFlowImportItem implements ImportItemInterface
{
    protected int m_importState;

    protected String m_name;

    protected String m_queue;

    protected boolean m_schedule;

    protected String m_targetID;

    protected TransportableTypeInterface m_typeInterface;

    public DeployedFlowImportItem(String p0, String p1, TransportableTypeInterface p2)
    {
        
    }

    public int getImportState()
    {
        return m_importState;
    }

    public String getName()
    {
        return m_name;
    }

    public String getQueue()
    {
        return m_queue;
    }

    public boolean getSchedule()
    {
        return m_schedule;
    }

    public String getTargetID()
    {
        return m_targetID;
    }

    public TransportableTypeInterface getTypeInterface()
    {
        return m_typeInterface;
    }

    public void setQueue(String p0)
    {
        m_queue = p0;
    }

    public boolean setSchedule(boolean p0)
    {
        return false;
    }

}
