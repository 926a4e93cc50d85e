/*
 * Public-field value object; toCampaignGroupExecutionResultVO fills optimizationResult,
 * campaignResults and problemReport, leaving both dates and hasWarnings at their defaults.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

import java.util.Date;
import java.util.List;

public class CampaignGroupExecutionResultVO
    extends BaseVO {
    public String optimizationResult;
    public Date lastOptimizationDate;
    public Date nextOptimizationDate;
    public List<String> campaignResults;
    public boolean hasWarnings;
    public ProblemReportVO problemReport;
    
}
