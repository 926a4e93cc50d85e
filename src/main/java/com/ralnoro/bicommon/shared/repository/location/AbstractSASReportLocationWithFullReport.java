/*
 * Adapts the generic full-entry location to the report interface. Each report-prefixed method
 * forwards to the matching inherited generic method, so a report name, path, repos key or SBIP URL
 * set under one name reads back under both. Subclasses get a fixed report repository type and set
 * their identifying value through the protected setters. Each subclass decides for itself whether
 * it is complete and how its SBIP location is resolved.
 */
package com.ralnoro.bicommon.shared.repository.location;

import com.ralnoro.bicommon.shared.repository.ReportReposType;
import com.ralnoro.bicommon.shared.repository.SASReportException;
import com.ralnoro.report.repository.EntryInterface;
import com.ralnoro.report.repository.RepositoryException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.session.SessionContextInterface;

import java.rmi.RemoteException;

/**
 * For locations that provide all the information for a full report entry
 * 
 */
abstract class AbstractSASReportLocationWithFullReport extends AbstractSASLocationWithFullEntry implements ISASReportLocation {
	/**
	 * Takes no type argument, unlike the file locations, because the type is always the one taken
	 * from ReportReposType.REPORT_BI.
	 */
	public AbstractSASReportLocationWithFullReport() {
		super(ReportReposType.REPORT_BI.getType());
	}

	/* **********************************************************************
	 * ISASReportLocation Implementation
	 ***********************************************************************/

	@Override
	public EntryInterface createReportEntry(SessionContextInterface sessionContext) throws SASReportException, RemoteException, ServiceException, RepositoryException {
		// Entry creation, metadata lookup and server path lookup are left wholly to the inherited
		// logic, and their exceptions pass through unchanged.
		return createEntry(sessionContext);
	}

	@Override
	public MetadataInterface findReportMetadataInterface(SessionContextInterface sessionContext) throws SASReportException {
		return findMetadataInterface(sessionContext);
	}

	@Override
	public PathUrl findReportPathUrlForServer(ServerInterface aServer) throws SASReportException, RemoteException, ServiceException {
		return findPathUrlForServer(aServer);
	}

	@Override
	public String getReportName() {
		return getName();
	}

	/**
	 * Final so that no subclass can make the report name differ from the value getName returns.
	 */
	protected final void setReportName(String reportName) {
		setName(reportName);
	}

	@Override
	public String getReportPathName() {
		return getPathName();
	}

	protected final void setReportPathName(String reportPathName) {
		setPathName(reportPathName);
	}

	@Override
	public String getReportReposKey() {
		return getReposKey();
	}

	protected final void setReportReposKey(String reportReposKey) {
		setReposKey(reportReposKey);
	}

	@Override
	public String getReportSbipUrl() {
		return getSbipUrl();
	}

	protected final void setReportSbipUrl(String reportSbipUrl) {
		setSbipUrl(reportSbipUrl);
	}

}
