package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.flow.client.NodeDataVO;

/**
 * Represents the NodeData for an inbound cell
 * 
 */
public class IBCellNodeDataVO extends NodeDataVO
{
    /**
     * Flag indicating whether this cell is a control cell or not
     */
    public boolean controlGroup;
}
