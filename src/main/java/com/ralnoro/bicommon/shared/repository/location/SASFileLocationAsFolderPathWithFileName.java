/*
 * Identifies a file by a folder path plus a file name and supplies only the folder-specific parts
 * to the folder-and-file base. The folder counts as present when its path has non-blank text, and
 * it is displayed as that path.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

class SASFileLocationAsFolderPathWithFileName extends AbstractSASFileLocationWithFolderAndFile implements ISASFileLocation {

	public SASFileLocationAsFolderPathWithFileName(String type) {
		super(type);
	}

	public SASFileLocationAsFolderPathWithFileName(String aFolderPathName, String aFileName, String type) {
		super(type);
		this.setFolderPathName(aFolderPathName);
		this.setName(aFileName);
	}

	/**
	 * Any ServiceException or RemoteException raised by the base constructor propagates to the
	 * caller.
	 */
	public SASFileLocationAsFolderPathWithFileName(EntryInterface anEntryInterface, String type) throws ServiceException, RemoteException {
		super(anEntryInterface, type);
	}

	@Override
	protected boolean isMissingFolder() {
		if (this.getFolderPathName() == null || this.getFolderPathName().trim().length() == 0)
			return true;
		return false;
	}

	@Override
	protected String getFolderDisplayString() {
		return getFolderPathName() != null ? getFolderPathName() : "";
	}

}
