/*
 * Builds the concrete location objects behind the report and file location interfaces, so callers
 * choose how a report or file is identified by picking a method instead of naming classes, most of
 * which are package-private. Arguments go straight into the constructors without checks, so
 * callers should ask isMissingSomething on the result before using it.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.services.ServiceException;

import java.rmi.RemoteException;

/**
 * Abstract and made only of static methods, so it is used without an instance.
 */
public abstract class SASLocationFactory {

	/*******************************
	 * SASReportLocation Factory Methods
	 ******************************/

	public static ISASReportLocation newSASReportLocationAsReportSBIP(String aReportSbipUrl) {
		// The report SBIP, repos-key and path variants take no type, because their full-report
		// base constructor fixes it to the report type.
		return new SASReportLocationAsReportSBIP(aReportSbipUrl);
	}

	public static ISASReportLocation newSASReportLocationAsReportReposKey(String aReportReposKey) {
		return new SASReportLocationAsReportReposKey(aReportReposKey);
	}

	public static ISASReportLocation newSASReportLocationAsReportPath(String aReportPath) {
		return new SASReportLocationAsReportPath(aReportPath);
	}

	public static ISASReportLocation newSASReportLocationAsFolderSBIPWithReportName(String aFolderSbipUrl, String aReportName) {
		return new SASReportLocationAsFolderSBIPwithReportName(aFolderSbipUrl, aReportName);
	}

	public static ISASReportLocation newSASReportLocationAsFolderPathWithReportName(String aFolderPath, String aReportName) {
		return new SASReportLocationAsFolderPathWithReportName(aFolderPath, aReportName);
	}

	public static ISASReportLocation newSASReportLocationAsFolderReposKeyWithReportName(String aFolderReposKey, String aReportName) {
		// Not supported: always returns null.
		return null;
	}

	/**
	 * Building from an entry can throw ServiceException or RemoteException from the location's
	 * constructor, and these propagate to the caller.
	 */
	public static ISASReportLocation newSASReportLocationWithEverythingFromEntryInterface(EntryInterface anEntryInterface) throws ServiceException,
			RemoteException {
		return new SASReportLocationWithEverything(anEntryInterface);
	}

	/*******************************
	 * SASFileLocation Factory Methods
	 ******************************/

	public static ISASFileLocation newSASFileLocationAsFileSBIP(String aFileSbipUrl, String type) {
		// File factories take the repository type from the caller and pass it to the location's
		// constructor.
		return new SASFileLocationAsFileSBIP(aFileSbipUrl, type);
	}

	public static ISASFileLocation newSASFileLocationAsFileReposKey(String aFileReposKey, String type) {
		return new SASFileLocationAsFileReposKey(aFileReposKey, type);
	}

	public static ISASFileLocation newSASFileLocationAsFilePath(String aFilePath, String type) {
		return new SASFileLocationAsFilePath(aFilePath, type);
	}

	public static ISASFileLocation newSASFileLocationWithEverythingFromEntryInterface(EntryInterface anEntryInterface, String type)
			throws ServiceException, RemoteException {
		return new SASFileLocationWithEverything(anEntryInterface, type);
	}

	public static ISASFileLocation newSASFileLocationAsFolderPathWithFileName(String aFolderPath, String aFileName, String type) {
		return new SASFileLocationAsFolderPathWithFileName(aFolderPath, aFileName, type);
	}

}
