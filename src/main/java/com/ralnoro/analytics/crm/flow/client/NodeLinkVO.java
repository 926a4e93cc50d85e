package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * State data associated with a link between two nodes in the flow graph.
 */
public class NodeLinkVO extends BaseVO {
	/**
	 * The ids of the source and target nodes of the link.
	 */
	public String linkFromId;
	public String linkToId;
	
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(64);
        builder.append("NodeLinkVO: ")
               .append(linkFromId)
               .append(" => ")
               .append(linkToId);
        return builder.toString();
    }
    
}
