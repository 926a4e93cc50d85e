/*
 * Carries a campaign's schedule as public fields: the schedule and execution offset, flags for
 * whether it is used and in sync, the synced schedule with its last sync date, next date and
 * occurrence counts, and a problem report.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.ci.services.common.scheduling.ScheduleOffsetVO;
import com.ralnoro.ci.services.common.scheduling.ScheduleVO;

import java.util.Date;

public class CampaignScheduleVO extends BaseVO {

    public boolean isCampaignScheduleUsed;

    public String scheduleType;

    public String name;

    public String campaignId;

    public ScheduleVO scheduleVO;

    public ScheduleOffsetVO executionOffset;

    public boolean isScheduleInSync;

    public Date lastScheduleSyncDate;

    public ScheduleVO syncScheduleVO;

    public Date syncNextScheduledDate;

    /**
     * Both occurrence counts are ints and stay 0 when never set, just as the two booleans stay
     * false.
     */
    public int syncOccurrences;

    public int syncOccurrencesLeft;

    public ProblemReportVO problemReport;

}
