/*
 * Node data that carries the channel definitions and variables used by an update-history node.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.ChannelDefinitionVO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;

import java.util.List;

public class UpdateHistoryNodeDataVO extends NodeDataVO {

	private static final long serialVersionUID = 1L;

	public List<ChannelDefinitionVO> channels = null;		
	public List<IBVariableVO> variables;
}
