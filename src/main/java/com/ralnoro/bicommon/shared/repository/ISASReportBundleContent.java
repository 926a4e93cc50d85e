package com.ralnoro.bicommon.shared.repository;

/**
 * An interface that indicates Report Bundle content that can be updated in the SAS Metadata Server.
 * 
 */
public interface ISASReportBundleContent extends ISASReportContent {
	/**
	 * @return The SAS Report Bundle content.
	 */
	SASReportBundle getSASReportBundle();
}
