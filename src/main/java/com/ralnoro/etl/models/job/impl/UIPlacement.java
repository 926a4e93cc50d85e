package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IUIPlacement;

/**
 * The ui placement of the ETL models.
 */
public class UIPlacement implements IUIPlacement
{
    protected boolean m_changed;

    protected String m_nodeId;

    public String getNodeId()
    {
        return m_nodeId;
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

}
