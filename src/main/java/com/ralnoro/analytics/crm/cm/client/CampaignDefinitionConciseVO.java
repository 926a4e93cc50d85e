package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.SharableDefinitionVO;

/**
 * Client view of a campaign definition. CampaignDefinitionConciseInfoDO.toVO replaces objectType
 * with the specific definition kind.
 */
public class CampaignDefinitionConciseVO extends SharableDefinitionVO
{

	private static final long serialVersionUID = 2L;

	/**
	 * The owner of the definition
	 */
	public String owner;
	
	/**
	 * identifies if the definition is an optimization type campaign
	 */
	public boolean optimizationCampaign;
	
	/**
	 * indicates if the definition is an approval campaign
	 */
	public boolean approvalCampaign;

	/**
	 * whether the campaign from this campaign definition is a restricted program
	 */
	public boolean restrictedCampaign;
	
	public CampaignDefinitionConciseVO()
	{
	  // This is only the default tag. toVO overwrites it.
	  objectType = "campaignDefinition";
	}

	
}
