/*
 * Identifies a report by its full path name. It is complete when the path has non-blank text, and
 * its SBIP location is built from the server name and that path by the inherited helper.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;

/**
 * A SASReportLocation that corresponds to a report path.
 * 
 */
class SASReportLocationAsReportPath extends AbstractSASReportLocationWithFullReport {

	public SASReportLocationAsReportPath() {
	}

	public SASReportLocationAsReportPath(String aReportPathName) {
		this.setReportPathName(aReportPathName);
	}

	@Override
	public boolean isMissingSomething() {
		// A whitespace-only path such as " " trims to length 0 and counts as missing.
		if (this.getReportPathName() == null || this.getReportPathName().trim().length() == 0)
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
		return calculateSBIPLocationForServerNameAndPathName(serverName, getReportPathName());
	}

	@Override
	public String getDisplayString() {
		return getReportPathName() != null ? getReportPathName() : "";
	}

}
