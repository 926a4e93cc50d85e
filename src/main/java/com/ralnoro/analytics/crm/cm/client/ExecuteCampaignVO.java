/*
 * Plain transfer object for a campaign execution request: the campaign's ID and name, its schedule
 * chart model and an interval type, in public fields with no behavior.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.ci.services.common.scheduling.ScheduleChartModelVO;

public class ExecuteCampaignVO extends BaseVO{

    public String campaignId;
    public String CampaignName;

    public ScheduleChartModelVO scheduleChartModelVO;

    public String intervalType;

    //Whether campaign has scheduled info or not
    public boolean isCampaignScheduleUsed;


}
