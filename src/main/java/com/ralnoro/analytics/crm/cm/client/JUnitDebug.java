/*
 * Declares a lookup from a campaign name to its FlowStateID, failing with CIException.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.flow.client.FlowStateID;
import com.ralnoro.ci.services.common.error.CIException;

public interface JUnitDebug {
	public FlowStateID getCampaignFlowStateID(String campaignName) throws CIException;
}
