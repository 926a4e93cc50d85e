package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

/**
 * The flows that are active for a user, as FlowStateInfoDO entries.
 */
public class ActiveFlowListsDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private List<FlowStateInfoDO> _activeFlows = new ArrayList<FlowStateInfoDO>();

	public List<FlowStateInfoDO> getActiveFlows()
	{
		return _activeFlows;
	}

	public void setActiveFlows(List<FlowStateInfoDO> activeFlows)
	{
		_activeFlows = activeFlows;
	}
}
