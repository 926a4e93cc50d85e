/*
 * Plain request data for running a campaign group, filled by CampaignGroupExecutionRequestDO.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class CampaignGroupExecutionRequestVO extends BaseVO {
	public boolean runOptimization;
	public String campaignGroupId;
	public List<String> campaignIDList;
	public boolean generateWarnings;
}
