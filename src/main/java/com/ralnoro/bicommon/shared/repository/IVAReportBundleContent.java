package com.ralnoro.bicommon.shared.repository;

import com.ralnoro.bicommon.shared.repository.vabundle.VAReportBundle;

/**
 * An interface that indicates Report Bundle content that can be updated in the SAS Metadata Server.
 * This is for objects that have a representation of a VAReportBundle but they must also be updated
 * to the Metadata Server.
 * 
 */
public interface IVAReportBundleContent extends ISASContent {
	/**
	 * @return The VA Report Bundle content.
	 */
	public VAReportBundle getVAReportBundle();
}
