/*
 * Identifies a report by a folder path plus a report name. It supplies only the folder parts to
 * the folder-and-report base, treating the folder as present when its path has non-blank text.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * A SASReportLocation that has a corresponding SAS Folder Path and ReportName.
 * 
 */
class SASReportLocationAsFolderPathWithReportName extends AbstractSASReportLocationWithFolderAndReport {

	/**
	 * Leaves both values unset, so isMissingFolder returns true until a folder path is set.
	 */
	public SASReportLocationAsFolderPathWithReportName() {
	}

	public SASReportLocationAsFolderPathWithReportName(String aFolderPathName, String aReportName) {
		this.setFolderPathName(aFolderPathName);
		this.setReportName(aReportName);
	}

	public SASReportLocationAsFolderPathWithReportName(EntryInterface anEntryInterface) throws ServiceException, RemoteException {
		super(anEntryInterface);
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
