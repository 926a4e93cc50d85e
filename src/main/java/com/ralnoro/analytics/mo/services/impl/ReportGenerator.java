/*
 * Works out which reports can be shown for one optimization scenario or a comparison of several,
 * and builds the report objects and their filters. Facts about scenarios, input data, attributes
 * and constraints come from DBQueryManager queries and are turned into ReportFilter lists. The
 * table and range reports get their XML from ReportStoredProcess; the offer and sensitivity
 * reports carry only filters and scenario ids. The collaborators are set through setters and must
 * be present before any public method runs. createReportTypes and createReportFilters borrow a
 * pooled connection and give it back in finally, while the other public methods use the caller's
 * WorkspaceConnection and leave it open.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttribute;
import com.ralnoro.analytics.mo.model.report.CreateReportRequest;
import com.ralnoro.analytics.mo.model.report.CreateReportResult;
import com.ralnoro.analytics.mo.model.report.Report;
import com.ralnoro.analytics.mo.model.report.ReportFilter;
import com.ralnoro.analytics.mo.model.report.ReportFilterType;
import com.ralnoro.analytics.mo.model.report.ReportFilterValue;
import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;
import com.ralnoro.analytics.mo.model.report.ReportMeasureFilterType;
import com.ralnoro.analytics.mo.model.report.ReportType;
import com.ralnoro.analytics.mo.model.report.ReportsModel;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.storedprocess.ResultPackageFileContent;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.storedprocess.ReportStoredProcess;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportGenerator implements IReportGenerator {

	/**
	 * Report types offered for a comparison when the constraint check passes, with
	 * CONSTRAINT_SUMMARY_TABLE first and the other three in the same order as the unconstrained
	 * list. createComparisonReportTypes returns this array itself, so a caller that writes into
	 * its result changes it for every later call.
	 */
	private static final ReportType[] CONSTRAINED_COMPARISON_REPORT_TYPES = { ReportType.CONSTRAINT_SUMMARY_TABLE,
		ReportType.OBJECTIVE_SUMMARY_TABLE, ReportType.OFFER_SUMMARY_TABLE, ReportType.OFFER_SUMMARY_GRAPH };
    /**
     * The same list without the constraint summary, used when at least one non-imported scenario
     * has no active aggregate constraints.
     */
    private static final ReportType[] UNCONSTRAINED_COMPARISON_REPORT_TYPES = { ReportType.OBJECTIVE_SUMMARY_TABLE,
    	ReportType.OFFER_SUMMARY_TABLE, ReportType.OFFER_SUMMARY_GRAPH };

	/**
	 * Hands out and takes back the pooled connections used by createReportTypes and
	 * createReportFilters; every other public method works on a connection its caller passes in.
	 */
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	/**
	 * Source of all scenario, input data, attribute and constraint lookups; each query runs on the
	 * SQL connection handed to it.
	 */
	private DBQueryManager dbQueryManager;
	private Configuration configuration;
	/**
	 * Produces the XML documents for the agent capacity, constraint summary, objective summary and
	 * range analysis reports; the offer and sensitivity builders never call it.
	 */
	private ReportStoredProcess reportStoredProcess;

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}

	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}

	public ReportStoredProcess getReportStoredProcess() {
		return reportStoredProcess;
	}

	public void setReportStoredProcess(ReportStoredProcess reportStoredProcess) {
		this.reportStoredProcess = reportStoredProcess;
	}

	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}

    /**
     * Success and warning are both accepted, but only when the stored process returned at least
     * one file content string; the first string is taken as the XML. In every other case the
     * return value's error code becomes the error key and no XML is set, so a success with empty
     * content also ends on the error branch.
     */
    public CreateReportResult createReportXMLDocument(WorkspaceConnection workspaceConnection, CreateReportRequest createReportRequest) throws MOException {
    	CreateReportResult response = new CreateReportResult();

    	ResultPackageFileContent resultPackage = reportStoredProcess.createReportXMLDocument(workspaceConnection, createReportRequest);
    	if ((resultPackage.getReturnValue().isSuccess() || resultPackage.getReturnValue().isWarning()) &&
    		(resultPackage.getFileContent() != null && resultPackage.getFileContent().length > 0)) {
        	// A warning keeps the XML and also passes the code along, read from the same error
        	// code field that errors use.
        	if (resultPackage.getReturnValue().isWarning()) {
            	String warningCode = resultPackage.getReturnValue().getErrorCode();
            	response.setWarningKey(warningCode);
        	}
	    	String reportXMLDocument = resultPackage.getFileContent()[0];
	    	response.setReportXMLDocument(reportXMLDocument);
    	} else {
    		String errorCode = resultPackage.getReturnValue().getErrorCode();
    		response.setErrorKey(errorCode);
    	}

    	return response;
    }

    /**
     * One scenario id selects the single-scenario list, and any other count, including zero, takes
     * the comparison path. With an empty array the constraint check loops over nothing, keeps its
     * starting value of true, and the constrained list comes back.
     */
    public ReportType[] createReportTypes(int[] scenarioIds, int[] inputDataIds) throws MOException {
    	ReportType[] reportTypes = null;

    	WorkspaceConnection workspaceConnection = null;
    	try {
			// Borrowed from the pool here and returned in finally, so a failing query does not
			// keep the connection out of the pool.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			if (scenarioIds.length == 1) {
				reportTypes = createSingleScenarioReportTypes(sqlConnection, scenarioIds[0]);
			} else {
				reportTypes = createComparisonReportTypes(sqlConnection, scenarioIds, inputDataIds);
			}
		} finally {
			// Reached with a null connection if getting the pooled connection itself threw.
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return reportTypes;
	}

	/**
	 * The order of the result is fixed: agent capacity, constraint summary, objective, offer
	 * table, offer graph, sensitivity, range analysis, with the optional ones left out. Example:
	 * agent constraints on, no active constraints, sensitivity requested but no binding
	 * constraints, and no secondary objective gives AGENT_CAPACITY_TABLE, OBJECTIVE_SUMMARY_TABLE,
	 * OFFER_SUMMARY_TABLE, OFFER_SUMMARY_GRAPH.
	 */
	private ReportType[] createSingleScenarioReportTypes(Connection sqlConnection, int scenarioId) throws MOException {
		List<ReportType> reportTypesList = new ArrayList<ReportType>();

		Scenario scenario = dbQueryManager.getScenarioWithBasicInfo(sqlConnection, scenarioId);
		if (scenario.getOptimizationParameters().isApplyAgentConstraints()) {
			// Inserting at index 0 on the still empty list has the same effect as add and puts the
			// table first.
			reportTypesList.add(0, ReportType.AGENT_CAPACITY_TABLE);
		}
		// This single-scenario test calls containsActiveConstraints, whereas the comparison path
		// calls containsActiveAggregateConstraints through
		// isActiveAggregateConstraintsAppliedToAllNonImportedScenarios.
		if (dbQueryManager.containsActiveConstraints(sqlConnection, scenarioId)) {
			reportTypesList.add(ReportType.CONSTRAINT_SUMMARY_TABLE);
		}
		reportTypesList.add(ReportType.OBJECTIVE_SUMMARY_TABLE);
		reportTypesList.add(ReportType.OFFER_SUMMARY_TABLE);
		reportTypesList.add(ReportType.OFFER_SUMMARY_GRAPH);

		if (scenario.getOptimizationParameters().isCreateSensitivityAnalysis()) {
	        // The sensitivity flag alone is not enough. The type is offered only when the scenario
	        // has at least one binding non-ratio constraint, the same query that
	        // createReportFilters and createSensitivityAnalysisReport run later to build the
	        // constraint filter.
	        List bindingConstraintsAsFilterValues = dbQueryManager.getBindingNonRatioConstraintsAsFilterValues(sqlConnection,
	        	scenarioId);
	        if (!bindingConstraintsAsFilterValues.isEmpty()) {
				reportTypesList.add(ReportType.SENSITIVITY_ANALYSIS);
			}
		}

		// Range analysis needs both the secondary objective and the range analysis flag.
		if (scenario.getOptimizationParameters().isUseSecondaryObjective() &&
			scenario.getOptimizationParameters().isPerformRangeAnalysis()) {
			reportTypesList.add(ReportType.RANGE_ANALYSIS_GRAPH);
		}

		return reportTypesList.toArray(new ReportType[reportTypesList.size()]);
	}

	/**
	 * The choice between the two constant lists rests only on the aggregate constraint check over
	 * the scenario ids.
	 */
	private ReportType[] createComparisonReportTypes(Connection sqlConnection, int[] scenarioIds, int[] inputDataIds) throws MOException {
		boolean containsConstrainedScenarios = isActiveAggregateConstraintsAppliedToAllNonImportedScenarios(
			sqlConnection, scenarioIds);

		ReportType[] comparisonReportTypes = containsConstrainedScenarios ? CONSTRAINED_COMPARISON_REPORT_TYPES :
			UNCONSTRAINED_COMPARISON_REPORT_TYPES;

		return comparisonReportTypes;
	}

    /**
     * Returns null for report types other than the offer summary table, the offer summary graph
     * and the sensitivity analysis graph. It also returns null for a sensitivity graph whose
     * scenario has no binding non-ratio constraints.
     */
    public ReportFilter[] createReportFilters(CreateReportRequest createReportRequest) throws MOException {
    	ReportFilter[] reportFilters = null;

    	WorkspaceConnection workspaceConnection = null;
    	try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			ReportType reportType = createReportRequest.getReportType();

			if (reportType.isOfferSummaryTable() || reportType.isOfferSummaryGraph()) {

				List communicationAttributes = null;
				ReportFilter communicationFilter = null;
				ReportFilter measureFilter = null;
				// For a comparison the communication filter lists only the attributes present in
				// every distinct input data. Otherwise only the first input data id is used and
				// any further ids play no part in this step.
				if (createReportRequest.isComparison()) {
	        		communicationAttributes = getCommonCharacterCommunicationAttributes(workspaceConnection.getSQLConnection(),
	        			createReportRequest.getInputDataIds());
				} else {
					int inputDataId = createReportRequest.getInputDataIds()[0];
				    communicationAttributes = dbQueryManager.getCharacterCommunicationAttributes(sqlConnection,
				    	inputDataId);

				}
				communicationFilter = createCommunicationFilter(communicationAttributes);

				// Computed over all input data ids of the request; one id that does not use
				// priority optimization is enough to make it true.
				boolean nonPriorityOptimization = isAnyInputDataUsingNonPriorityOptimization(
					sqlConnection, createReportRequest.getInputDataIds());

				// Only a graph gets the measure filter, placed second after the communication
				// filter; a table always gets exactly one filter. The measures come from the
				// request's secondary objective and ROI flags.
				if (createReportRequest.getReportType().isOfferSummaryGraph() && nonPriorityOptimization) {
					List measureAttributes = getMeasureAttributes(createReportRequest.isUseSecondaryObjective(),
						createReportRequest.isRoiDefined());
					measureFilter = createMeasureFilter(measureAttributes);

				    reportFilters = new ReportFilter[2];
				    reportFilters[0] = communicationFilter;
				    reportFilters[1] = measureFilter;
				} else {
					reportFilters = new ReportFilter[1];
					reportFilters[0] = communicationFilter;
				}
			} else if (reportType.isSensitivityAnalysisGraph()) {
				// Only the first scenario id is used.
				int scenarioId = createReportRequest.getScenarioIds()[0];
			    List bindingConstraintsAsFilterValues = dbQueryManager.getBindingNonRatioConstraintsAsFilterValues(sqlConnection,
			    	scenarioId);
			    if (!bindingConstraintsAsFilterValues.isEmpty()) {
					ReportFilter constraintFilter = createConstraintFilter(bindingConstraintsAsFilterValues);
					reportFilters = new ReportFilter[1];
					reportFilters[0] = constraintFilter;
			    }
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return reportFilters;
   	}

    /**
     * Builds every report for one scenario in the same order as the single-scenario type list,
     * with comparison false throughout. Agent capacity, sensitivity and range analysis are added
     * only when their parameter flags are set, and the agent capacity and sensitivity reports can
     * still be null. The constraint summary is always set, possibly as an empty Report when the
     * constraint check fails.
     */
    public ReportsModel createScenarioReportsModel(WorkspaceConnection workspaceConnection, Scenario scenario, Locale locale,
		ReportFontPreferences reportFontPreferences) throws MOException {
		ReportsModel reportsModel = new ReportsModel();
		boolean comparison = false;
		int userId = scenario.getUserId();
		int inputDataId = scenario.getInputDataId();
		int[] scenarioIds = { scenario.getId() };

		if (scenario.getOptimizationParameters().isApplyAgentConstraints()) {
			Report agentCapacityTableReport = createAgentCapacityTableReport(workspaceConnection, userId, inputDataId,
				scenarioIds, locale, reportFontPreferences);
			reportsModel.setAgentCapacityTableReport(agentCapacityTableReport);
		}

		Report constraintSummaryTableReport = createConstraintSummaryTableReport(workspaceConnection, comparison, userId,
			scenarioIds, locale, reportFontPreferences);
		reportsModel.setConstraintSummaryTableReport(constraintSummaryTableReport);

		Report objectiveSummaryTableReport = createObjectiveSummaryTableReport(workspaceConnection, comparison, userId,
			scenarioIds, locale, reportFontPreferences);
		reportsModel.setObjectiveSummaryTableReport(objectiveSummaryTableReport);

		Connection sqlConnection = workspaceConnection.getSQLConnection();
    	// The attributes come from the scenario's own input data id, and one filter object built
    	// from them is shared by both offer reports.
    	List communicationAttributes = dbQueryManager.getCharacterCommunicationAttributes(sqlConnection, inputDataId);

		boolean useSecondaryObjective = scenario.getOptimizationParameters().isUseSecondaryObjective();
		// The ROI measure follows the computeRoi parameter here.
		boolean roiDefined = scenario.getOptimizationParameters().isComputeRoi();
		List measureAttributes = getMeasureAttributes(useSecondaryObjective, roiDefined);

		ReportFilter communicationFilter = createCommunicationFilter(communicationAttributes);
		// The measure filter is always built but is attached to the graph only when its input data
		// does not use priority optimization.
		ReportFilter measureFilter = createMeasureFilter(measureAttributes);

    	Report offerSummaryTableReport = createOfferSummaryTableReport(scenarioIds, communicationFilter);
		reportsModel.setOfferSummaryTableReport(offerSummaryTableReport);

		Report offerSummaryGraphReport = createOfferSummaryGraphReport(sqlConnection, scenarioIds, communicationFilter,
			measureFilter);
		reportsModel.setOfferSummaryGraphReport(offerSummaryGraphReport);

		if (scenario.getOptimizationParameters().isCreateSensitivityAnalysis()) {
			Report sensitivityAnalysisReport = createSensitivityAnalysisReport(workspaceConnection, scenarioIds);
			reportsModel.setSensitivityAnalysisReport(sensitivityAnalysisReport);
		}

		if (scenario.getOptimizationParameters().isUseSecondaryObjective() &&
			scenario.getOptimizationParameters().isPerformRangeAnalysis()) {
			Report rangeAnalysisReport = createRangeAnalysisReport(workspaceConnection, comparison, userId, scenarioIds, locale,
				reportFontPreferences);
			reportsModel.setRangeAnalysisReport(rangeAnalysisReport);
		}

		return reportsModel;
    }


	/**
	 * Returns null when the input data has no agent, without calling the stored process. Otherwise
	 * the Report holds either an error key, or an optional warning key plus the first file content
	 * string as XML, with its type and scenario ids set. When the file content is null on a
	 * non-error result, only the warning key, if any, is set.
	 */
	public Report createAgentCapacityTableReport(WorkspaceConnection workspaceConnection, int userId, int inputDataId,
		int[] scenarioIds, Locale locale, ReportFontPreferences reportFontPreferences) throws MOException {
		Report report = null;

		Connection sqlConnection = workspaceConnection.getSQLConnection();
		if (dbQueryManager.isAgentInInputData(sqlConnection, inputDataId)) {
			report = new Report();

			CreateReportRequest request = new CreateReportRequest();
			request.setUserId(userId);
			request.setScenarioIds(scenarioIds);
			request.setLocale(locale);
			request.setReportFontPreferences(reportFontPreferences);
			request.setReportType(ReportType.AGENT_CAPACITY_TABLE);

	    	ResultPackageFileContent resultPackageFileContent = reportStoredProcess.createReportXMLDocument(workspaceConnection, request);
			if (resultPackageFileContent.isError()) {
				String errorCode = resultPackageFileContent.getReturnValue().getErrorCode();
				report.setErrorMessageKey(errorCode);
			} else {
		       	if (resultPackageFileContent.isWarning()) {
		       		String warningCode = resultPackageFileContent.getReturnValue().getErrorCode();
		       		report.setWarningMessageKey(warningCode);
		       	}
				if (resultPackageFileContent.getFileContent() != null) {
					String reportXMLDocument = resultPackageFileContent.getFileContent()[0];

					report.setReportType(ReportType.AGENT_CAPACITY_TABLE);
					report.setReportXMLDocument(reportXMLDocument);
					report.setScenarioIds(scenarioIds);
				}
			}
		}

		return report;
	}

    /**
     * Unlike the agent report this never returns null. When some non-imported scenario lacks
     * active aggregate constraints the Report stays empty, with no type, XML or error key.
     * Otherwise the result is handled by the same error, warning and XML rules as the agent
     * capacity report.
     */
    public Report createConstraintSummaryTableReport(WorkspaceConnection workspaceConnection, boolean comparison,
		int userId, int[] scenarioIds, Locale locale, ReportFontPreferences reportFontPreferences) throws MOException {
    	Report report = new Report();
    	Connection sqlConnection = workspaceConnection.getSQLConnection();

    	if (isActiveAggregateConstraintsAppliedToAllNonImportedScenarios(sqlConnection, scenarioIds)) {
	    	CreateReportRequest request = new CreateReportRequest();
			request.setComparison(comparison);
			request.setUserId(userId);
			request.setScenarioIds(scenarioIds);
			request.setLocale(locale);
			request.setReportFontPreferences(reportFontPreferences);
			request.setReportType(ReportType.CONSTRAINT_SUMMARY_TABLE);
			ResultPackageFileContent resultPackageFileContent = reportStoredProcess.createReportXMLDocument(workspaceConnection, request);
			if (resultPackageFileContent.isError()) {
				String errorCode = resultPackageFileContent.getReturnValue().getErrorCode();
				report.setErrorMessageKey(errorCode);
			} else {
		       	if (resultPackageFileContent.isWarning()) {
		       		String warningCode = resultPackageFileContent.getReturnValue().getErrorCode();
		       		report.setWarningMessageKey(warningCode);
		       	}
		       	if (resultPackageFileContent.getFileContent() != null) {
					String reportXMLDocument = resultPackageFileContent.getFileContent()[0];

			    	report.setReportType(ReportType.CONSTRAINT_SUMMARY_TABLE);
			    	report.setReportXMLDocument(reportXMLDocument);
					report.setScenarioIds(scenarioIds);
		       	}
			}
    	}

    	return report;
    }

    /**
     * Starts at true, turns false at the first non-imported scenario without active aggregate
     * constraints, and stops there. Imported scenarios are skipped, so a list of only imported
     * scenarios, or an empty list, gives true. Example: for ids 5 and 7, where 5 is imported and 7
     * has no active aggregate constraints, the result is false after two status lookups and one
     * constraint lookup.
     */
    private boolean isActiveAggregateConstraintsAppliedToAllNonImportedScenarios(Connection sqlConnection,
		int[] scenarioIds) throws MOException {
		boolean containsActiveConstraints = true;
		ScenarioStatus status;

		for (int i = 0; i < scenarioIds.length; i++) {
	    	status	= dbQueryManager.getScenarioStatus(sqlConnection, scenarioIds[i]);
			if (!status.isImported()) {
				if (!dbQueryManager.containsActiveAggregateConstraints(sqlConnection, scenarioIds[i])) {
					containsActiveConstraints = false;
					break;
				}
			}
		}
		return containsActiveConstraints;
	}


	/**
	 * Always calls the stored process, with no precondition, and fills the Report by the same
	 * error, warning and XML rules as the other stored-process reports.
	 */
	public Report createObjectiveSummaryTableReport(WorkspaceConnection workspaceConnection, boolean comparison,
			int userId, int[] scenarioIds, Locale locale, ReportFontPreferences reportFontPreferences) throws MOException {
    	Report report = new Report();

    	CreateReportRequest request = new CreateReportRequest();
		request.setComparison(comparison);
		request.setUserId(userId);
		request.setScenarioIds(scenarioIds);
		request.setLocale(locale);
		request.setReportFontPreferences(reportFontPreferences);
		request.setReportType(ReportType.OBJECTIVE_SUMMARY_TABLE);
		ResultPackageFileContent resultPackageFileContent = reportStoredProcess.createReportXMLDocument(workspaceConnection, request);
		if (resultPackageFileContent.isError()) {
			String errorCode = resultPackageFileContent.getReturnValue().getErrorCode();
			report.setErrorMessageKey(errorCode);
		} else {
	       	if (resultPackageFileContent.isWarning()) {
	       		String warningCode = resultPackageFileContent.getReturnValue().getErrorCode();
	       		report.setWarningMessageKey(warningCode);
	       	}
	       	if (resultPackageFileContent.getFileContent() != null) {
				String reportXMLDocument = resultPackageFileContent.getFileContent()[0];

		    	report.setReportType(ReportType.OBJECTIVE_SUMMARY_TABLE);
		    	report.setReportXMLDocument(reportXMLDocument);
				report.setScenarioIds(scenarioIds);
	       	}
		}


    	return report;
    }

    /**
     * Looks up the attributes of the given input data and delegates; the result carries one
     * communication filter and no XML.
     */
    public Report createOfferSummaryTableReport(WorkspaceConnection workspaceConnection, int inputDataId, int[] scenarioIds)
    	throws MOException {

		Connection sqlConnection = workspaceConnection.getSQLConnection();
    	List communicationAttributes = dbQueryManager.getCharacterCommunicationAttributes(sqlConnection, inputDataId);

    	ReportFilter communicationFilter = createCommunicationFilter(communicationAttributes);

		return createOfferSummaryTableReport(scenarioIds, communicationFilter);
    }

	/**
	 * No database or stored-process work happens here; the report records only its type, its
	 * scenario ids and the single communication filter.
	 */
	private Report createOfferSummaryTableReport(int[] scenarioIds, ReportFilter communicationFilter) {
		ReportFilter[] reportFilters = { communicationFilter };

		Report report = new Report();
		report.setReportType(ReportType.OFFER_SUMMARY_TABLE);
		report.setReportFilters(reportFilters);
		report.setScenarioIds(scenarioIds);

		return report;
	}

    /**
     * Unlike the table variant, this one also takes the secondary objective and ROI flags, which
     * are needed to build the measure filter.
     */
    public Report createOfferSummaryGraphReport(WorkspaceConnection workspaceConnection, int inputDataId, boolean useSecondaryObjective,
		boolean roiDefined, int[] scenarioIds) throws MOException {

		Connection sqlConnection = workspaceConnection.getSQLConnection();
    	List communicationAttributes = dbQueryManager.getCharacterCommunicationAttributes(sqlConnection, inputDataId);
		List measureAttributes = getMeasureAttributes(useSecondaryObjective, roiDefined);

    	ReportFilter communicationFilter = createCommunicationFilter(communicationAttributes);
    	ReportFilter measureFilter = createMeasureFilter(measureAttributes);

    	return createOfferSummaryGraphReport(sqlConnection, scenarioIds, communicationFilter, measureFilter);
    }

    /**
     * The caller does not decide whether the measure filter is included. Each scenario id is
     * mapped to its input data id, and the measure filter goes second in the array if any of those
     * input data does not use priority optimization.
     */
    private Report createOfferSummaryGraphReport(Connection sqlConnection, int[] scenarioIds,
    	ReportFilter communicationFilter, ReportFilter measureFilter) throws MOException {

		ReportFilter[] reportFilters = null;

		int[] inputDataIds = getInputDataIdsForScenarioIds(sqlConnection, scenarioIds);
		if (isAnyInputDataUsingNonPriorityOptimization(sqlConnection, inputDataIds)) {
			reportFilters = new ReportFilter[2];
			reportFilters[0] = communicationFilter;
			reportFilters[1] = measureFilter;
		} else {
			reportFilters = new ReportFilter[1];
			reportFilters[0] = communicationFilter;
		}

		Report report = new Report();
		report.setReportType(ReportType.OFFER_SUMMARY_GRAPH);
		report.setReportFilters(reportFilters);
		report.setScenarioIds(scenarioIds);

		return report;
	}

    /**
     * The communication filter keeps only the attributes common to all the given input data, and
     * the report is flagged as a comparison. There is no stored-process call and no XML.
     */
    public Report createOfferSummaryTableComparisonReport(WorkspaceConnection workspaceConnection, int userId,
		int[] scenarioIds, int[] inputDataIds) throws MOException {

    	List communicationAttributes = getCommonCharacterCommunicationAttributes(
    		workspaceConnection.getSQLConnection(), inputDataIds);

    	ReportFilter communicationFilter = createCommunicationFilter(communicationAttributes);
    	ReportFilter[] reportFilters = { communicationFilter };

		Report report = new Report();
		report.setComparisonReport(true);
		report.setReportType(ReportType.OFFER_SUMMARY_TABLE);
		report.setScenarioIds(scenarioIds);
		report.setReportFilters(reportFilters);

		return report;
    }

    /**
     * Works like the table comparison report, plus a measure filter when any of the given input
     * data ids does not use priority optimization. Unlike the private graph builder, it uses the
     * caller's input data ids rather than deriving them from the scenarios.
     */
    public Report createOfferSummaryGraphComparisonReport(WorkspaceConnection workspaceConnection, int userId, int[] scenarioIds,
		int[] inputDataIds, boolean useSecondaryObjective, boolean roiDefined) throws MOException {

    	List communicationAttributes = getCommonCharacterCommunicationAttributes(
        		workspaceConnection.getSQLConnection(), inputDataIds);

		ReportFilter communicationFilter = createCommunicationFilter(communicationAttributes);

		ReportFilter[] reportFilters = null;
		if (isAnyInputDataUsingNonPriorityOptimization(workspaceConnection.getSQLConnection(), inputDataIds)) {
			List measureAttributes = getMeasureAttributes(useSecondaryObjective, roiDefined);
			ReportFilter measureFilter = createMeasureFilter(measureAttributes);

			reportFilters = new ReportFilter[2];
			reportFilters[0] = communicationFilter;
			reportFilters[1] = measureFilter;
		} else {
			reportFilters = new ReportFilter[1];
			reportFilters[0] = communicationFilter;
		}

		Report report = new Report();
		report.setComparisonReport(true);
		report.setReportType(ReportType.OFFER_SUMMARY_GRAPH);
		report.setScenarioIds(scenarioIds);
		report.setReportFilters(reportFilters);

		return report;
    }

    /**
     * The result has one entry per scenario, in scenario order; with scenarios 3 and 4 both on
     * input data 9 the result is 9, 9.
     */
    private int[] getInputDataIdsForScenarioIds(Connection sqlConnection, int[] scenarioIds) throws MOException {
		// There could be duplicates in the list if two or more scenarios come from the same input data.
		ArrayList inputDataIds = new ArrayList();
		for (int i = 0; i < scenarioIds.length; i++) {
			inputDataIds.add(dbQueryManager.getInputDataIdUsingScenarioId(sqlConnection, scenarioIds[i]));
		}

		int[] inputDataIdsArray = new int[inputDataIds.size()];
		for (int i = 0; i < inputDataIds.size(); i++) {
			// The raw list holds the boxed values returned by the lookup; the cast and intValue
			// unbox them.
			Integer id = (Integer) inputDataIds.get(i);
			inputDataIdsArray[i] = id.intValue();
		}

		return inputDataIdsArray;
    }

    /**
     * Stops at the first input data id that does not use priority optimization. An empty array
     * gives false, and callers then attach only the communication filter.
     */
    private boolean isAnyInputDataUsingNonPriorityOptimization(Connection sqlConnection, int[] inputDataIds) throws MOException {
    	boolean nonPriorityOptimization = false;
    	for (int i = 0; i < inputDataIds.length; i++) {
    		if (!dbQueryManager.isInputDataUsingPriorityOptimization(sqlConnection, inputDataIds[i])) {
    			nonPriorityOptimization = true;
    			break;
    		}
    	}
    	return nonPriorityOptimization;
    }

	/**
	 * Uses only the first scenario id and returns null when that scenario has no binding non-ratio
	 * constraints. The report carries just the constraint filter and no XML.
	 */
	public Report createSensitivityAnalysisReport(WorkspaceConnection workspaceConnection, int[] scenarioIds)
			throws MOException {
    	Report report = null;

    	int scenarioId = scenarioIds[0];
    	Connection sqlConnection = workspaceConnection.getSQLConnection();
	    List bindingConstraintsAsFilterValues = dbQueryManager.getBindingNonRatioConstraintsAsFilterValues(
    		sqlConnection, scenarioId);
	    if (!bindingConstraintsAsFilterValues.isEmpty()) {
	        ReportFilter constraintFilter = createConstraintFilter(bindingConstraintsAsFilterValues);
	        ReportFilter[] reportFilters = { constraintFilter };

	        report = new Report();
	        report.setReportType(ReportType.SENSITIVITY_ANALYSIS);
			report.setReportFilters(reportFilters);
			report.setScenarioIds(scenarioIds);
	    }

	    return report;
	}

   	/**
   	 * Requested from the stored process with the RANGE_ANALYSIS_GRAPH type and handled by the same
   	 * error, warning and XML rules as the objective summary.
   	 */
   	public Report createRangeAnalysisReport(WorkspaceConnection workspaceConnection, boolean comparison,
			int userId, int[] scenarioIds, Locale locale, ReportFontPreferences reportFontPreferences) throws MOException {
    	Report report = new Report();

    	CreateReportRequest request = new CreateReportRequest();
		request.setComparison(comparison);
		request.setUserId(userId);
		request.setScenarioIds(scenarioIds);
		request.setLocale(locale);
		request.setReportFontPreferences(reportFontPreferences);
		request.setReportType(ReportType.RANGE_ANALYSIS_GRAPH);
		ResultPackageFileContent resultPackageFileContent = reportStoredProcess.createReportXMLDocument(workspaceConnection, request);
		if (resultPackageFileContent.isError()) {
			String errorCode = resultPackageFileContent.getReturnValue().getErrorCode();
			report.setErrorMessageKey(errorCode);
		} else {
	       	if (resultPackageFileContent.isWarning()) {
	       		String warningCode = resultPackageFileContent.getReturnValue().getErrorCode();
	       		report.setWarningMessageKey(warningCode);
	       	}
	       	if (resultPackageFileContent.getFileContent() != null) {
				String reportXMLDocument = resultPackageFileContent.getFileContent()[0];

		    	report.setReportType(ReportType.RANGE_ANALYSIS_GRAPH);
		    	report.setReportXMLDocument(reportXMLDocument);
				report.setScenarioIds(scenarioIds);
	       	}
		}


    	return report;
    }

    /**
     * The result holds one attribute for each name that appears, ignoring case, in every distinct
     * input data's list. Example: input data 1 has Region and Age and input data 2 has region and
     * Channel; the map keys are region, age and channel, and only Region, the object from input
     * data 1 because it was seen first, passes. Result order follows HashMap iteration, not list
     * order, and an empty id array gives an empty result.
     */
    private List<CommunicationAttribute> getCommonCharacterCommunicationAttributes(Connection sqlConnection, int[] inputDataIds) throws MOException {
    	// Create a unique list of input data IDs
		List<CommunicationAttribute> commonAttributes = new LinkedList<CommunicationAttribute>();

    	// Keeps the first occurrence of each id in order, using a linear scan per id, so each
    	// input data's attributes are fetched only once.
    	List<Integer> uniqueInputDataIds = new LinkedList<Integer>();
    	for (int i = 0; i < inputDataIds.length; i++) {
    		if (!isValueInList(inputDataIds[i], uniqueInputDataIds)) {
    			uniqueInputDataIds.add(Integer.valueOf(inputDataIds[i]));
    		}
    	}

    	List<List<CommunicationAttribute>> inputDataAttributeLists = new LinkedList<List<CommunicationAttribute>>();
    	for (int i = 0; i < uniqueInputDataIds.size(); i++) {
    		Integer inputDataId = uniqueInputDataIds.get(i);
    		List<CommunicationAttribute> attributes = dbQueryManager.getCharacterCommunicationAttributes(sqlConnection,
    			inputDataId);
    		inputDataAttributeLists.add(attributes);
    	}

    	// Create a hash table of all the communication attributes, making sure to store a unique list.
    	// Attribute names are lowercased so that they are matched case-insensitively.
    	Map<String, CommunicationAttribute>allCommunicationAttributesMap = new HashMap<String, CommunicationAttribute>();
    	for (List<CommunicationAttribute> attributeList : inputDataAttributeLists) {
    		for (CommunicationAttribute attribute : attributeList) {
    			// Only one attribute of a given name is put in the hash table.
			    String key = attribute.getName().toLowerCase();
			    // The first attribute met under a name wins, so the returned object, including its
			    // id, comes from the earliest input data in id order.
			    if (allCommunicationAttributesMap.get(key) == null) {
			    	allCommunicationAttributesMap.put(key, attribute);
			    }
    		}
    	}

    	// Finally, iterate over the allCommunicationAttributesMap to find the common attributes
    	for (Map.Entry<String,CommunicationAttribute> entry : allCommunicationAttributesMap.entrySet()) {
    		CommunicationAttribute attribute = entry.getValue();
    		// Each candidate is checked against every input data's list by a case-insensitive name
    		// scan; missing from a single list is enough to exclude it.
    		boolean isCommonAttribute = true;
    		for (List<CommunicationAttribute> attributes : inputDataAttributeLists) {
    			if (!isCommunicationAttributeWithNameInList(attribute, attributes)) {
    				isCommonAttribute = false;
    				break;
    			}
    		}
    		if (isCommonAttribute) {
    			commonAttributes.add(attribute);
    		}
    	}

    	return commonAttributes;
    }

    /**
     * Linear scan comparing unboxed values; the list must contain only Integer elements or the
     * cast throws.
     */
    private boolean isValueInList(int id, List list) {
    	boolean found = false;
    	Integer temp;
    	for (int i = 0; i < list.size(); i++) {
    		temp = (Integer) list.get(i);
    		if (temp.intValue() == id) {
    			found = true;
    			break;
    		}
    	}
    	return found;
    }

    /**
     * Matches on name only, ignoring case; ids and other fields are not compared.
     */
    private boolean isCommunicationAttributeWithNameInList(CommunicationAttribute attribute,
    	List<CommunicationAttribute> list) {
    	boolean found = false;
    	CommunicationAttribute temp;
    	for (int i = 0; i < list.size(); i++) {
    		temp = list.get(i);
    		if (temp.getName().equalsIgnoreCase(attribute.getName())) {
    			found = true;
    			break;
    		}
    	}
    	return found;
    }

    /**
     * Makes one filter value per attribute, in list order, carrying its id and name; an empty list
     * gives a COMMUNICATION filter with no values.
     */
    private ReportFilter createCommunicationFilter(List<CommunicationAttribute> communicationAttributes) {
		ReportFilter reportFilter = new ReportFilter();
		reportFilter.setReportFilterType(ReportFilterType.COMMUNICATION);

		List<ReportFilterValue> filterValues = new ArrayList<ReportFilterValue>();
		for (int i = 0; i < communicationAttributes.size(); i++) {
		    CommunicationAttribute communicationAttribute = communicationAttributes.get(i);

	        ReportFilterValue filterValue = new ReportFilterValue();
	        filterValue.setId(communicationAttribute.getId());
	        filterValue.setName(communicationAttribute.getName());

	        filterValues.add(filterValue);
		}

		reportFilter.setFilterValues(filterValues);

		return reportFilter;
	}

	/**
	 * Each value gets only the measure's code as its id, with no name set; the elements must be
	 * ReportMeasureFilterType or the cast fails.
	 */
	private ReportFilter createMeasureFilter(List measureAttributes) {
		ReportFilter reportFilter = new ReportFilter();
		reportFilter.setReportFilterType(ReportFilterType.MEASURE);

		List filterValues = new ArrayList();
		for (int i = 0; i < measureAttributes.size(); i++) {
		    ReportMeasureFilterType measureAttribute = (ReportMeasureFilterType) measureAttributes.get(i);

	        ReportFilterValue filterValue = new ReportFilterValue();
	        filterValue.setId(measureAttribute.getCode());

	        filterValues.add(filterValue);
		}

		reportFilter.setFilterValues(filterValues);

		return reportFilter;
	}

	/**
	 * The order is fixed: OBJECTIVE, optional SECONDARY_OBJECTIVE, OFFERS, optional ROI. With both
	 * flags true the list has four entries; with both false it has just OBJECTIVE and OFFERS.
	 */
	private List<ReportMeasureFilterType> getMeasureAttributes(boolean useSecondaryObjective, boolean roiDefined) {
	    List<ReportMeasureFilterType> measureAttributes = new ArrayList<ReportMeasureFilterType>();

	    measureAttributes.add(ReportMeasureFilterType.OBJECTIVE);

	    if (useSecondaryObjective) {
	    	measureAttributes.add(ReportMeasureFilterType.SECONDARY_OBJECTIVE);
	    }

	    measureAttributes.add(ReportMeasureFilterType.OFFERS);

	    if (roiDefined) {
	    	measureAttributes.add(ReportMeasureFilterType.ROI);
	    }

	    return measureAttributes;
	}

	/**
	 * The list goes to setFilterValues as given, with no conversion, so its elements must already
	 * be the filter values produced by getBindingNonRatioConstraintsAsFilterValues.
	 */
	private ReportFilter createConstraintFilter(List filterValues) {
		ReportFilter constraintFilter = new ReportFilter();
        constraintFilter.setReportFilterType(ReportFilterType.CONSTRAINT);
        constraintFilter.setFilterValues(filterValues);
		return constraintFilter;
	}

}
