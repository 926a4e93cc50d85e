package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IUIPlacement;

/**
 * The placement of one node of a data object on the job's diagram: the node's ID and its
 * location. A new placement counts as changed until it is saved.
 */
public class UIPlacement implements IUIPlacement
{
    /**
     * This starts true, so a placement made by a constructor, including one read from XML, counts
     * as changed until setChanged(false).
     */
    protected boolean m_changed = true;

    protected String m_nodeId;

    protected int m_x;

    protected int m_y;

    public UIPlacement()
    {
    }

    public UIPlacement(String nodeId, int x, int y)
    {
        m_nodeId = nodeId;
        m_x = x;
        m_y = y;
    }

    public String getNodeId()
    {
        return m_nodeId;
    }

    public void setNodeId(String nodeId)
    {
        m_nodeId = nodeId;
        m_changed = true;
    }

    public int getX()
    {
        return m_x;
    }

    public int getY()
    {
        return m_y;
    }

    public void setLocation(int x, int y)
    {
        m_x = x;
        m_y = y;
        // Any move marks the placement changed, even to the same location.
        m_changed = true;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public void setChanged(boolean changed)
    {
        m_changed = changed;
    }

}
