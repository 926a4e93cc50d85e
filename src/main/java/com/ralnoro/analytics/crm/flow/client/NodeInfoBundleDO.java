/*
 * Bundles a node, its node data, its flow and its campaign so they can be passed around as one
 * object. Each part is a plain reference that can be replaced through its setter, and nothing is
 * validated.
 */
package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CampaignDO;

public class NodeInfoBundleDO extends BaseDO {
    private static final long serialVersionUID = 1L;
    
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without going through the accessors.
     */
    NodeDataDO _nodeDataDO;
    CampaignDO _campaignDO;
    FlowDO _flowDO;
    NodeDO _nodeDO;

    /**
     * Parameters come in a different order from the fields (node, node data, flow, campaign). None
     * is checked, so any of them may be null.
     */
    public NodeInfoBundleDO (NodeDO nodeDO, NodeDataDO nodeDataDO, FlowDO flowDO, CampaignDO campaignDO) {
        _nodeDataDO = nodeDataDO;
        _campaignDO = campaignDO;
        _flowDO = flowDO;
        _nodeDO = nodeDO;
    }

    public NodeDataDO getNodeDataDO () {
        return _nodeDataDO;
    }
    
    public void setNodeDataDO (NodeDataDO nodeDataDO) {
        _nodeDataDO = nodeDataDO;
    }
    
    public CampaignDO getCampaignDO () {
        return _campaignDO;
    }
    
    public void setCampaignDO (CampaignDO campaignDO) {
        _campaignDO = campaignDO;
    }
    
    public FlowDO getFlowDO () {
        return _flowDO;
    }
    
    public void setFlowDO (FlowDO flowDO) {
        _flowDO = flowDO;
    }
    
    public NodeDO getNodeDO () {
        return _nodeDO;
    }
    
    public void setNodeDO (NodeDO nodeDO) {
        _nodeDO = nodeDO;
    }
}
