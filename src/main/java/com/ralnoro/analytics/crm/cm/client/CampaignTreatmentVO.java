package com.ralnoro.analytics.crm.cm.client;

import java.util.List;

/**
 * Value object used to represent a Campaign Treatment.
 * Contains all the properties used to represent a campaign treatment both client
 * and server side.
 */
public class CampaignTreatmentVO extends TreatmentVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * List of key-value pairs collected when editing the treatments associated with the campaign
	 * version.
	 */
	public List<PromptValueVO> promptValues;


}
