/*
 * Public fields describing one campaign's modification, execution and group optimization state;
 * nothing here fills or checks them.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

import java.util.Date;

public class CampaignExecuteNowVO extends BaseVO
{
 public String campaignName;
 public String campaignId;
 public boolean isModified;
 public Date modifiedDate;
 public String modifiedByName;
 public Date executionDate;
 public String executionStatus;
 public boolean isGroupOptimized;
 public Date lastOptimizationDate;
}
