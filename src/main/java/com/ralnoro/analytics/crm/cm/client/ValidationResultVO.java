package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

/**
 * Result of a validate call
 *
 */
public class ValidationResultVO extends BaseVO {

	/**
	 * The list of problems with the flow with respect to a completed validate.
	 * It is okay if this is null.
	 */
	public ProblemReportVO problems;

	/**
	 * The problems that are brought to the users attention
	 * because they may adversely affect results. It is okay if this is null.
	 */
	public ProblemReportVO warnings;
}
