/*
 * Identifies a report by its repository key alone. It is complete when the key has non-blank text,
 * and metadata is found through the key-based lookup instead of the inherited default. No SBIP
 * location exists for it, and it displays as the raw key or as empty text.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import org.apache.log4j.Logger;

/**
 * 
 * A SASReportLocation that has a corresponding SAS Report ReposKey.
 * 
 */
class SASReportLocationAsReportReposKey extends AbstractSASReportLocationWithFullReport {
	private static final Logger logger = Logger.getLogger(SASReportLocationAsReportReposKey.class);

	public SASReportLocationAsReportReposKey() {
	}

	public SASReportLocationAsReportReposKey(String aReportRepoId) {
		this.setReportReposKey(aReportRepoId);
	}

	@Override
	public boolean isMissingSomething() {
		if (this.getReportReposKey() == null || this.getReportReposKey().trim().length() == 0)
			return true;
		return false;
	}

	@Override
	public String getErrorMsgIfMissingSomething() {
		if (isMissingSomething())
			return "Report ReposKey not provided";
		return null;
	}

	@Override
	public MetadataInterface findMetadataInterface(SessionContextInterface sessionContext) throws SASReportException {
		// Overrides the default metadata search so the lookup goes by key; other operations, such
		// as createReportEntry, still use the inherited logic.
		return this.findMetadataInterfaceByReposKey(sessionContext);
	}

	@Override
	protected String calculateSBIPLocationForServerName(String serverName) throws SASReportException {
		// There is no reposKey in SBIP.
		return null;
	}

	@Override
	public String getDisplayString() {
		return getReportReposKey() != null ? getReportReposKey() : "";
	}

}
