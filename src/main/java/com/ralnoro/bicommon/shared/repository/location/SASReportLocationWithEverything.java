/*
 * Reuses the folder-path report location but makes the folder SBIP URL the deciding folder value.
 * That URL alone makes the folder present, it is what is displayed, and it is returned unchanged
 * as the folder's SBIP location whatever server name is given.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * A SASReportLocation built from an entry, located through its folder SBIP URL.
 * 
 */
class SASReportLocationWithEverything extends SASReportLocationAsFolderPathWithReportName {

	public SASReportLocationWithEverything() {
	}

	public SASReportLocationWithEverything(EntryInterface anEntryInterface) throws RemoteException, ServiceException {
		super(anEntryInterface);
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
