/*
 * Reports expose their report and data types and save or restore their settings through
 * Properties.
 */
package com.ralnoro.analytics.crm.flow.client;

import java.util.Properties;

public interface ReportInterface {
	String getReportType();
	String getDataType();
	void saveProperties(Properties properties);
	void loadProperties(Properties properties);
}
