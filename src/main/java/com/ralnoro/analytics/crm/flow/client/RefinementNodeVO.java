package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Carries the RefinementNodeDO fields to the client; it is filled by RefinementNodeDO.toVO.
 */
public class RefinementNodeVO extends BaseVO
{

    /**
     * Is this node selected
     */
    public boolean selected;
    
    /**
     * This nodes id
     */
    public String nodeId;
    
    /**
     * All nodes with same subject id are linked
     */
    public String subjectId;
    
    /**
     * The node type
     */
    public int nodeType;
    
    /**
     * Is this node seleted by upstream node refinement
     */
    public boolean upstream;
    
    /**
     * The node name
     */
    public String nodeName;
    
    /**
     * The node description
     */
    public String nodeDescription;
}
