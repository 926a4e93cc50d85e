/*
 * Identifies a file directly by its SBIP URL, so no translation is needed: the stored URL is both
 * the completeness test and the SBIP location for every server.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;

/**
 * A SASFileLocation that corresponds to an SBIP URL.
 * 
 */
class SASFileLocationAsFileSBIP extends AbstractSASLocationWithFullEntry implements ISASFileLocation {

	public SASFileLocationAsFileSBIP(String type) {
		super(type);
	}

	public SASFileLocationAsFileSBIP(String aReportSbipUrl, String type) {
		super(type);
		this.setSbipUrl(aReportSbipUrl);
	}

	@Override
	public boolean isMissingSomething() {
		if (this.getSbipUrl() == null || this.getSbipUrl().trim().length() == 0)
			return true;
		return false;
	}

	@Override
	public String getErrorMsgIfMissingSomething() {
		if (isMissingSomething())
			return "File not provided";
		return null;
	}

	@Override
	protected String calculateSBIPLocationForServerName(String serverName) throws SASReportException {
		// The server name is ignored; the same stored URL, which may be null, is returned for any
		// server.
		return getSbipUrl();
	}

	@Override
	public String getDisplayString() {
		return getSbipUrl() != null ? getSbipUrl() : "";
	}

}
