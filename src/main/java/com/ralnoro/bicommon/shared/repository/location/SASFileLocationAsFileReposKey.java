/*
 * Identifies a file by its repository key alone. It is complete when the key has non-blank text,
 * and metadata is looked up by that key rather than through the inherited default. No SBIP
 * location can be computed from it, and it displays as the raw key or as empty text when no key is
 * set.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.session.SessionContextInterface;

import org.apache.log4j.Logger;

/**
 * 
 * A SASFileLocation that has a corresponding SAS File ReposKey.
 * 
 */
public class SASFileLocationAsFileReposKey extends AbstractSASLocationWithFullEntry implements ISASFileLocation {
	private static final Logger logger = Logger.getLogger(SASFileLocationAsFileReposKey.class);

	public SASFileLocationAsFileReposKey(String type) {
		super(type);
	}

	/**
	 * Stores the key as given; a null or blank key is accepted here and only reported later by
	 * isMissingSomething.
	 */
	public SASFileLocationAsFileReposKey(String aFileRepoId, String type) {
		super(type);
		this.setReposKey(aFileRepoId);
	}

	@Override
	public boolean isMissingSomething() {
		if (this.getReposKey() == null || this.getReposKey().trim().length() == 0)
			return true;
		return false;
	}

	@Override
	public String getErrorMsgIfMissingSomething() {
		if (isMissingSomething()) {
			return "File ReposKey not provided";
		}
		return null;
	}

	@Override
	public MetadataInterface findMetadataInterface(SessionContextInterface sessionContext) throws SASReportException {
		return this.findMetadataInterfaceByReposKey(sessionContext);
	}

	@Override
	protected String calculateSBIPLocationForServerName(String serverName) throws SASReportException {
		// There is no reposKey in SBIP.
		return null;
	}

	@Override
	public String getDisplayString() {
		return getReposKey() != null ? getReposKey() : "";
	}

}
