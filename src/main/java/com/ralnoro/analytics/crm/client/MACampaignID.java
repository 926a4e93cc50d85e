package com.ralnoro.analytics.crm.client;

/**
 * Identifies a campaign, for instance in the list of campaigns that an optimization covers.
 */
public class MACampaignID extends CIID
{
	private static final long serialVersionUID = 1L;

	/**
	 * CIID.equals checks the class, so only another MACampaignID can equal this.
	 */
	public MACampaignID(String uuidStr)
	{
		super(uuidStr);
	}
}
