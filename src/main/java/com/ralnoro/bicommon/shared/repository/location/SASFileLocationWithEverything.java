/*
 * Reuses the folder-path file location but judges and shows the folder by its SBIP URL instead of
 * its path. That stored URL is handed back unchanged as the folder's SBIP location for any server
 * name.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * A SASFileLocation built from an entry, located through its folder SBIP URL.
 * 
 */
class SASFileLocationWithEverything extends SASFileLocationAsFolderPathWithFileName {

	public SASFileLocationWithEverything(String type) {
		super(type);
	}

	public SASFileLocationWithEverything(EntryInterface anEntryInterface, String type) throws RemoteException, ServiceException {
		super(anEntryInterface, type);
	}

	@Override
	protected boolean isMissingFolder() {
		// Only the folder SBIP URL matters here; a folder path alone does not make the folder
		// count as present.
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
