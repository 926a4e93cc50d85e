package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

public class CampaignExeHistoryVO extends BaseVO
{
	
	/**
	 * Campaign name shown in the history entry.
	 */
	public String name;
	
	public String campaignID;
	
  /** Date of Campaign execution occurred */
	public Date executionDate;
	
	/** Campaign run type. e.g. Manual, Schedule, Event Triggered */
	public String type;
	
	/** Result of the execution */
	public String executionResult;
	
	/** Last date of group optimization */
	public Date lastOptimizationDate;

}
