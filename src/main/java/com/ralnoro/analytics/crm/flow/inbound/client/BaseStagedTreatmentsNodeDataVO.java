/*
 * Adds subject variables and a reply-node flag to NodeDataVO; the list starts null, the flag
 * false.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.flow.client.NodeDataVO;

import java.util.List;

public abstract class BaseStagedTreatmentsNodeDataVO extends NodeDataVO {

	private static final long serialVersionUID = 1L;
	
	public List<IBVariableVO> subjectVariables;
	public boolean replyNodeAssociated;
}
