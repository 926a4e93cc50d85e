package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.report.CreateReportRequest;
import com.ralnoro.analytics.mo.model.report.CreateReportResult;
import com.ralnoro.analytics.mo.model.report.Report;
import com.ralnoro.analytics.mo.model.report.ReportFilter;
import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;
import com.ralnoro.analytics.mo.model.report.ReportType;
import com.ralnoro.analytics.mo.model.report.ReportsModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.storedprocess.ReportStoredProcess;

import java.util.Locale;

/**
 * Interface implemented by report generator classes.
 *
 */
public interface IReportGenerator {

	/**
	 * Accessors for the collaborators a generator needs: query manager, report stored process and
	 * connection factory.
	 */
	public DBQueryManager getDbQueryManager();

	public void setDbQueryManager(DBQueryManager dbQueryManager);

	public ReportStoredProcess getReportStoredProcess();

	public void setReportStoredProcess(ReportStoredProcess reportStoredProcess);
	
	public WorkspaceConnectionFactory getWorkspaceConnectionFactory();

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory);
	
	/**
	 * Creates a simple report xml document for the report types specified in the request.
	 * 
	 * @param workspaceConnection
	 * @param createReportRequest the report request.
	 * @return the report result.
	 * @throws MOException
	 */
	public CreateReportResult createReportXMLDocument(WorkspaceConnection workspaceConnection, CreateReportRequest createReportRequest) throws MOException;
	
	/**
	 * Create report types.
	 * 
	 * @param reportTypeIds
	 * @param scenarioTypeIds
	 * 
	 * @return
	 * @throws MOException
	 */
	public ReportType[] createReportTypes(int[] reportTypeIds, int[] scenarioTypeIds) throws MOException;
	
	/**
	 * Create report filters.
	 * 
	 * @param request
	 * @return
	 * @throws MOException
	 */
	public ReportFilter[] createReportFilters(CreateReportRequest request) throws MOException;
	
	/**
	 * Creates a report model that is an ordered list of tables and graphs for a scenario.
	 * 
	 * @param workspaceConnection
	 * @param scenario
	 * @param locale
	 * @param fontPreferences
	 * @return
	 * @throws MOException
	 */
	public ReportsModel createScenarioReportsModel(WorkspaceConnection workspaceConnection, Scenario scenario, Locale locale, ReportFontPreferences fontPreferences) throws MOException;
	
	
	/**
	 * Objective Summary Table
	 * 
	 * @param workspaceConnection
	 * @param saTableTab
	 * @param scenarioId
	 * @param objectiveIds
	 * @param locale
	 * @param fontPreferences
	 * @return
	 * @throws MOException
	 */
	public Report createObjectiveSummaryTableReport(WorkspaceConnection workspaceConnection, boolean saTableTab, int scenarioId, int [] objectiveIds, java.util.Locale locale, ReportFontPreferences fontPreferences) throws MOException;


	/**
	 * Sensitivity Summary Table (Analysis report)
	 * 
	 * @param workspaceConnection
	 * @param sensitivityIds
	 * @return
	 * @throws MOException
	 */
	public Report createSensitivityAnalysisReport(WorkspaceConnection workspaceConnection, int [] sensitivityIds) throws MOException;
	
	
	/**
	 * Offer Analysis Summary Report (one scenario)
	 * 
	 * @param workspaceConnection
	 * @param scenarioId
	 * @param objectiveIds
	 * @return
	 * @throws MOException
	 */
	public Report createOfferSummaryTableReport(WorkspaceConnection workspaceConnection, int scenarioId, int [] objectiveIds) throws MOException;


	
	/**
	 * Offer Analysis Summary Report (one scenario)
	 * 
	 * @param workspaceConnection
	 * @param scenarioId
	 * @param showLegend
	 * @param showLabels
	 * @param objectiveIds
	 * @return
	 * @throws MOException
	 */
	public Report createOfferSummaryGraphReport(WorkspaceConnection workspaceConnection, int scenarioId, boolean showLegend, boolean showLabels, int [] objectiveIds) throws MOException;
	
	
	/**
	 * Offer Analysis Summary Report (two scenarios)
	 * 
	 * @param workspaceConnection
	 * @param userId
	 * @param scenarioIds
	 * @param inputDataIds
	 * @return
	 * @throws MOException
	 */
	public Report createOfferSummaryTableComparisonReport(WorkspaceConnection workspaceConnection, int userId, int [] scenarioIds, int [] inputDataIds) throws MOException;
	
	
	/**
	 * Offer Analysis Summary Report (two scenarios)
	 * 
	 * @param workspaceConnection
	 * @param userId
	 * @param scenarioIds
	 * @param inputDataIds
	 * @param useSecondaryObjective
	 * @param roiDefined
	 * @return
	 * @throws MOException
	 */
	public Report createOfferSummaryGraphComparisonReport(WorkspaceConnection workspaceConnection, int userId, int [] scenarioIds, int [] inputDataIds, boolean useSecondaryObjective, boolean roiDefined) throws MOException;
	
	/**
	 * Constraint Summary Table
	 * 
	 * @param workspaceConnection
	 * @param saTableTab
	 * @param scenarioId
	 * @param constraintIds
	 * @param locale
	 * @param fontPreferences
	 * @return
	 * @throws MOException
	 */
	public Report createConstraintSummaryTableReport(WorkspaceConnection workspaceConnection, boolean saTableTab, int scenarioId, int [] constraintIds, java.util.Locale locale, ReportFontPreferences fontPreferences) throws MOException;
	
	/**
	 * @param workspaceConnection
	 * @param scenarioId the scenario ID
	 * @param occurrenceNumber the occurrence number in the scenario
	 * @param agentCapacityTableIds
	 * @param locale
	 * @param fontPreferences
	 * @return
	 * @throws MOException
	 */
	public Report createAgentCapacityTableReport(WorkspaceConnection workspaceConnection, 
												 int scenarioId,
												 int occurrenceNumber,
												 int[] agentCapacityTableIds, 
												 java.util.Locale locale, 
												 ReportFontPreferences fontPreferences) throws MOException;
}
