/*
 * Identifies a file by its full path name alone. The location counts as complete only when that
 * path has non-blank text, and its SBIP location is derived from the server name plus the path.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;

/**
 * A SASFileLocation that corresponds to a file path.
 * 
 */
public class SASFileLocationAsFilePath extends AbstractSASLocationWithFullEntry implements ISASFileLocation {

	public SASFileLocationAsFilePath(String type) {
		super(type);
	}

	public SASFileLocationAsFilePath(String aFilePathName, String type) {
		super(type);
		this.setPathName(aFilePathName);

	}

	@Override
	public boolean isMissingSomething() {
		// Blank text counts as missing: a path of "   " trims to length 0, so this returns true.
		if (this.getPathName() == null || this.getPathName().trim().length() == 0)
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
		return calculateSBIPLocationForServerNameAndPathName(serverName, getPathName());
	}

	@Override
	public String getDisplayString() {
		return getPathName() != null ? getPathName() : "";
	}

}
