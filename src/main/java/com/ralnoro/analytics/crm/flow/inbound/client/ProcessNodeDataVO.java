/*
 * Value object that ProcessNodeDataDO.toNodeDataVO fills with the node's process, custom-node flag
 * and user-updated flag.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.flow.client.NodeDataVO;

public class ProcessNodeDataVO extends NodeDataVO {
	private static final long serialVersionUID = 1L;

	public ProcessVO process;
    public boolean customNode;
    public boolean userUpdatedProcessFlag;

}
