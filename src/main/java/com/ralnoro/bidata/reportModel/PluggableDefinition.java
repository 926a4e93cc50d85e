/*
 * Mutable holder that pairs a query definition string with its SASReportPart.
 * ReportMidTierInformation creates these in getPQIDefinition and unpacks them in addPQIDefinition
 * and replacePQIDefinition. The no-argument constructor leaves both fields null.
 */
package com.ralnoro.bidata.reportModel;

import com.ralnoro.bicommon.shared.repository.SASReportPart;

public class PluggableDefinition {
	private String _queryDefinition = null;
	private SASReportPart _sasReportPart = null;
	
	public PluggableDefinition( String	queryDefinition, SASReportPart sasReportPart ) {
		_queryDefinition = queryDefinition;
		_sasReportPart = sasReportPart;
	}
	
	public PluggableDefinition() {
		
	}

	public String getQueryDefinition() {
		return _queryDefinition;
	}

	public SASReportPart getSASReportPart() {
		return _sasReportPart;
	}

	public void setQueryDefinition(String _queryDefinition) {
		this._queryDefinition = _queryDefinition;
	}

	public void setSASReportPart(SASReportPart _sasReportPart) {
		this._sasReportPart = _sasReportPart;
	}
}
