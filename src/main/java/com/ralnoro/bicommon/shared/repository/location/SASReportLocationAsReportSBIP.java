/*
 * Identifies a report directly by its SBIP URL; completeness, display and the SBIP location all
 * come from that one stored value.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;

/**
 * A SASReportLocation that corresponds to an SBIP URL.
 * 
 */
class SASReportLocationAsReportSBIP extends AbstractSASReportLocationWithFullReport {

	public SASReportLocationAsReportSBIP() {
	}

	public SASReportLocationAsReportSBIP(String aReportSbipUrl) {
		this.setReportSbipUrl(aReportSbipUrl);
	}

	@Override
	public boolean isMissingSomething() {
		if (this.getReportSbipUrl() == null || this.getReportSbipUrl().trim().length() == 0)
			return true;
		return false;
	}

	@Override
	public String getErrorMsgIfMissingSomething() {
		if (isMissingSomething())
			return "Report not provided";
		return null;
	}

	@Override
	protected String calculateSBIPLocationForServerName(String serverName) throws SASReportException {
		// The server name is ignored, so every server gets the same URL, or null if none was set.
		return getReportSbipUrl();
	}

	@Override
	public String getDisplayString() {
		return getReportSbipUrl() != null ? getReportSbipUrl() : "";
	}

}
