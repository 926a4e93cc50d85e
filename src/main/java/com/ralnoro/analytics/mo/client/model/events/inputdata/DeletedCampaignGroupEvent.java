/*
 * Event object holding an input-data id and a campaign group name, both set after the constructor
 * passes 55 to MOEventVO.
 */
package com.ralnoro.analytics.mo.client.model.events.inputdata;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;

public class DeletedCampaignGroupEvent extends MOEventVO
{
	private static final long serialVersionUID = 1L;

	private int inputDataId;

	/**
	 * Starts as an empty string, so the getter yields null only if the setter was given null.
	 */
	private String campaignGroupName = "";

	public DeletedCampaignGroupEvent()
	{
		super(55);
	}

	public int getInputDataId()
	{
		return inputDataId;
	}

	public void setInputDataId(int inputDataId)
	{
		this.inputDataId = inputDataId;
	}

	public String getCampaignGroupName()
	{
		return campaignGroupName;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in campaignGroupName and
	 * read back by getCampaignGroupName.
	 */
	public void setCampaignGroupName(String optimizationGroupName)
	{
		this.campaignGroupName = optimizationGroupName;
	}
}
