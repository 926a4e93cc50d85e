package com.ralnoro.metadata.logical.scheduler.flow;

import com.ralnoro.metadata.logical.TransportableTypeInterface;
import com.ralnoro.metadata.promotion.DefaultImportItem;

/**
 * An imported deployed flow, with the import options of a flow: whether it is scheduled once it
 * is imported, and the queue it is scheduled to (null for the flow's own).
 */
public class DeployedFlowImportItem extends DefaultImportItem
{
    /**
     * False until setSchedule is called, so by default an imported flow is not scheduled.
     */
    private boolean m_schedule;

    /**
     * Null until setQueue is called, which keeps the flow's own queue.
     */
    private String m_queue;

    /**
     * @param name the name of the flow.
     * @param id the metadata id of the flow.
     * @param type the type of the deployed flows.
     */
    public DeployedFlowImportItem(String name, String id, TransportableTypeInterface type)
    {
        super(name, id, type);
    }

    /**
     * @return whether the flow is scheduled after it is imported.
     */
    public boolean getSchedule()
    {
        return m_schedule;
    }

    public void setSchedule(boolean schedule)
    {
        m_schedule = schedule;
    }

    /**
     * @return the queue the flow is scheduled to, or null to keep the flow's own.
     */
    public String getQueue()
    {
        return m_queue;
    }

    public void setQueue(String queue)
    {
        m_queue = queue;
    }
}
