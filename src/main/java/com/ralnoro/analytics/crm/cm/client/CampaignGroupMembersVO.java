/*
 * Public-field value object holding a group's member campaigns, a schedule-sent flag and a usage
 * count.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class CampaignGroupMembersVO extends BaseVO {
	public List<CampaignConciseVO> campaigns;
	public boolean isCampaignGroupScheduleSent;
	public int usageCount;
}
