/*
 * Schedule chart marker extended with one occurrence's number, communication and campaign IDs,
 * code, count, subject and task; only public fields.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.ci.services.common.scheduling.ScheduleChartMarkerVO;

public class ExecuteOccurrenceVO extends ScheduleChartMarkerVO  {

    public int occurrenceNumber;
    public String communicationID;
    public long count;
    public String communicationCode;
    public String campaignID;
    public String subject;
    public String task;

}
