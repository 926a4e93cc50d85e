/*
 * Carries a campaign test run's results; TestCaseResultsDO.toTestCaseResultsVO fills each field
 * from its own state.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.error.client.ProblemReportVO;

import java.util.List;

public class TestCaseResultsVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	public List<TestCaseNodeResultsVO> executedNodePath;
	public String resultsStatus;
	/**
	 * The DO's read cursor, which getNext advances by one per node returned.
	 */
	public int index;
	/**
	 * Stays null when the DO holds no problem report.
	 */
	public ProblemReportVO problemReport;
}
