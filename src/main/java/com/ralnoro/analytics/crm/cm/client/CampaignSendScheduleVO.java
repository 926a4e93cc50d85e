/*
 * Holds a send schedule's validation status string alongside a problem report, both as public
 * fields.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

public class CampaignSendScheduleVO extends BaseVO {

    public String validationStatus;

    public ProblemReportVO problemReport;

}
