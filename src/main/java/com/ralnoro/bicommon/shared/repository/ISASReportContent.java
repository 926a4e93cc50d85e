package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bireport.models.SASReport;

/**
 * An interface that indicates Report content that can be updated in the SAS Metadata Server.
 * 
 */
public interface ISASReportContent extends ISASContent {
	/**
	 * Generate Report XML for the SAS Report that can be used to update the contents of the SAS 
	 * Report stored in the SAS Metadata Server.
	 * 
	 * @return The new SAS Report XML.
	 */
	String generateReportXml();

	/**
	 * @return The SAS Report Content.
	 */
	SASReport getSASReport();
}
