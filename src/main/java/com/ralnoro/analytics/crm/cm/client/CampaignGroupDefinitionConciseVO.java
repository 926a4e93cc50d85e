package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.SharableDefinitionVO;

/**
 * This object is a light version of @link CampaignGroupDefinitionDO<br>
 * It is mainly meant for UI.
 */
public class CampaignGroupDefinitionConciseVO extends SharableDefinitionVO
{
	public String owner;
	public boolean optimizationGroup;
	public boolean treatmentOptimization;

	/**
	 * Fixes the object type so the shared VO base can tell campaign group definitions apart.
	 */
	public CampaignGroupDefinitionConciseVO()
	{
		objectType = "campaignGroupDefinition";
	}
}
