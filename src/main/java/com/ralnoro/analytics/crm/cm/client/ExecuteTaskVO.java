/*
 * Schedule chart task extended with scheduling state: dates sent, completed and next scheduled,
 * status, recurrence, occurrence counts and the owning campaign or communication IDs. Wrapper
 * types such as Long and Boolean can be null, unlike the int counters.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.scheduling.ScheduleChartTaskVO;

import java.util.Date;

public class ExecuteTaskVO extends ScheduleChartTaskVO {

    public Date sentScheduleDate;
    public String scheduleType;
    public Long executionTime;
    public String scheduleStatus;
    public Boolean isCampaign;
    public String code;
    public String campaignId;
    public String commId;
    public int occurrences;
    public String recurrenceType;
    public int occurrencesLeft;
    public Date completedDate;
    public Date nextScheduledDate;
    
}
