package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

/**
 * Value object to return campaign processor status / problem report for work with a campaign version.
 */
public class CampaignValidationVO extends BaseVO {

    /**
     * Validation status
     */
    public String validationStatus;

    /**
     * If any validation problems, an optional problem report contains them.
     */
    public ProblemReportVO problemReport;

}
