/*
 * Declares what a report data manager offers: the stored SBIP URL, a method that records the
 * current report from a report location, and lookups of a pluggable query definition and an
 * embedded data stream by data definition.
 */
package com.ralnoro.bidata.reportDataManager;

import com.ralnoro.bicommon.shared.repository.location.ISASReportLocation;

import java.io.InputStream;

/*******************************************************************************
 * The interface for accessing report data definitions and embedded data
 ******************************************************************************/
public interface ReportDataManagerInterface
{

	public String getReportSBIPUrl();

	public void createCurrentMasterMidtierReport( ISASReportLocation sasReportLocation );

	public String getPluggableQueryDefinition( String dataDefinitionName );

	public InputStream getEmbeddedDataInputStream( String dataDefinitionIdentifier );

}
