package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

/*******************************************************************************
 * API
 * 
 * A SAS "Report" object is one or more properties that can be used to uniquely
 * refer to a report.  Depending on the type of command, the report may be
 * required to exist prior to the parsing of command parameters.
 * 
 * This API provides methods for retrieving information from a properly
 * formed report object, regardless of which properties were used to
 * describe the report object.
 * 
 ******************************************************************************/

public interface ISASReportLocation extends ISASLocation {

	/**
	 * Report-named aliases of the generic ISASLocation lookups, for callers that work only with
	 * reports.
	 */
	MetadataInterface findReportMetadataInterface(SessionContextInterface sessionContext) throws SASReportException;

	EntryInterface createReportEntry(SessionContextInterface sessionContext) throws SASReportException, RemoteException, ServiceException,
			RepositoryException;

	PathUrl findReportPathUrlForServer(ServerInterface aServer) throws SASReportException, RemoteException, ServiceException;

	/**
	 * Same value as getName, for report locations.
	 */
	String getReportName();

	String getReportPathName();

	String getReportReposKey();

	/**
	 * Same value as getSbipUrl, for report locations.
	 */
	String getReportSbipUrl();

}
