/*
 * Public-field value object with a group's offer, budget and contact limits and per-campaign
 * settings in children.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.List;

public class CampaignGroupOptimizationSettingsVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-private, unlike the other fields, so only code in this package can read or set it.
	 */
	boolean generateDynamicClass;
	public int minNumOffers;
	public int maxNumOffers;	
	public double minBudget;
	public double maxBudget;

	public int maxNumContacts;

	public List<CampaignOptimizationSettingsVO> children;
}
