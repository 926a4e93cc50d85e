/*
 * Event object carrying a campaign group name and id, both strings, set after the constructor
 * passes 50 to MOEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;

public class NewCampaignGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start as empty strings, so an event that was never filled in returns "" rather
	 * than null.
	 */
	private String campaignGroupName = "";
	private String campaignGroupId = "";

	public NewCampaignGroupEvent()
	{
		super(50);
	}

	public String getCampaignGroupName()
	{
		return campaignGroupName;
	}

	public void setCampaignGroupName(String campaignGroupName)
	{
		this.campaignGroupName = campaignGroupName;
	}

	public String getCampaignGroupId()
	{
		return campaignGroupId;
	}

	public void setCampaignGroupId(String campaignGroupId)
	{
		this.campaignGroupId = campaignGroupId;
	}
}
