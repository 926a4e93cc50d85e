package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.io.InputStream;
import java.rmi.RemoteException;

/**
 * Common contract for report and file locations; callers should check isMissingSomething before
 * the lookup methods.
 */
public interface ISASLocation {

	public boolean isMissingSomething();

	/**
	 * Returns a message only when isMissingSomething is true, otherwise null.
	 */
	public String getErrorMsgIfMissingSomething();

	public InputStream openRawInputStream(SessionContextInterface sessionContext) throws SASReportException;

	public EntryInterface findExistingEntry(SessionContextInterface sessionContext) throws SASReportException;

	public MetadataInterface findMetadataInterface(SessionContextInterface sessionContext) throws SASReportException;

	public EntryInterface createEntry(SessionContextInterface sessionContext) throws SASReportException, RemoteException, ServiceException,
			RepositoryException;

	public PathUrl findPathUrlForServer(ServerInterface aServer) throws SASReportException, RemoteException, ServiceException;

	/**
	 * Provide the SAS object location as a long String of characters. This does not return something that can be used to retrieve the object. This is only
	 * intended for use in a UI. Calculating a "Display String" can be an expensive processing. Please make sure this String is cached if restrictive.
	 */
	public String getDisplayString();

	/**
	 * Just the name of the SAS object itself, without any path/host/folder information
	 */
	public String getName();

	/**
	 * Folder accessors apply to locations given as folder plus name; locations given by a single
	 * identifier may leave them unset.
	 */
	public String getFolderPathName();

	public String getFolderSbipUrl();

	public String getPathName();

	public String getReposKey();

	public String getSbipUrl();

	public String getFolderReposKey();

	/**
	 * Indicates whether the target can be written. null means "unknown"
	 */
	public Boolean isWritable();
}
