/*
 * Identifies a report by the SBIP URL of its folder plus the report name. The folder counts as
 * present when that URL has non-blank text, and the URL itself is returned as the folder's SBIP
 * location for any server.
 */
package com.ralnoro.bicommon.shared.repository.location;

/**
 * A SASReportLocation that has a corresponding SBIP Folder Location and ReportName.
 * 
 */
class SASReportLocationAsFolderSBIPwithReportName extends AbstractSASReportLocationWithFolderAndReport {

	public SASReportLocationAsFolderSBIPwithReportName() {
	}

	public SASReportLocationAsFolderSBIPwithReportName(String aFolderSbipUrl, String aReportName) {
		this.setFolderSbipUrl(aFolderSbipUrl);
		this.setReportName(aReportName);
	}

	@Override
	protected boolean isMissingFolder() {
		if (this.getFolderSbipUrl() == null || this.getFolderSbipUrl().trim().length() == 0)
			return true;
		return false;
	}

	@Override
	protected String calculateSBIPFolderLocationForServerName(String serverName) {
		return this.getFolderSbipUrl();
	}

	@Override
	protected String getFolderDisplayString() {
		return getFolderSbipUrl() != null ? getFolderSbipUrl() : "";
	}

}
