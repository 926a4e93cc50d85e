package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * LineItemVO object for a single input node. To be used for communication to
 * and from the client(GUI)
 * 
 */
public class LogicNodeLineItemVO extends BaseVO {
    /**
     * The variable name for the node Id
     */
    public String nodeId;
    /**
     * The logical name for this node. Instances of other nodes can refer to
     * this value.
     */
    public String nodeName;
    /**
     * The total count of the cell after processing the cell.
     */
    public long count;
}
