package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

/**
 * The transfer form of NodeGroupDO, with public fields.
 */
public class NodeGroupVO extends BaseVO {
	/** unique id for group */
	public String id;

    /** group name */
	public String groupName;

	/** group description */
	public String description;

	/** group expanded state */
	public boolean expanded;
	
	/** group node ids list */
	public List<String> idList;
	
	@Override
	public String toString() {
        // Only the id and name are shown, not the list, so the output stays short.
        StringBuilder builder = new StringBuilder(64);
        builder.append("NodeGroupVO: ")
        	   .append(id)
        	   .append(", ")
        	   .append(groupName);
        return builder.toString();
	}
}
