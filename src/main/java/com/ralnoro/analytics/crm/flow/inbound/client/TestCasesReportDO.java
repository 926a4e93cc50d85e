package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.ReportInterface;

import java.util.Properties;

/**
 * Class for managing the test case report configuration
 *
 *
 */
public class TestCasesReportDO extends BaseDO implements ReportInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Get the type of the report information
	 * @return the report type eg, "testCase"
	 */
	public String getReportType() {
		// This fixed key identifies the report type and must match whatever dispatches on the
		// type.
		return "testCase";
	}

	/**
	 * Get the format type of the report information
	 * @return the format type
	 */
	public String getDataType() {
		// Reports of this type are always HTML.
		return "html";
	}

	/**
	 * Save the configuration for this report.
	 */
	public void saveProperties(Properties config) {
		//Nothing to save yet.
	}

	/**
	 * Load the configuration for this report.
	 */
	public void loadProperties(Properties config) {
		//Nothing to load yet
	}

}
