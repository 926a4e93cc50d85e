/*
 * Declares the scenario operations of the service layer. They cover creating, copying, renaming,
 * saving, hiding and deleting scenarios, opening and closing them for a host-port, and running and
 * stopping optimizations. They also remove the artifacts of optimization jobs, promote and publish
 * solutions, record schedule data, export and import scenarios and solutions, and build summary,
 * comparison and external-solution documents. Most operations name a scenario by its int id.
 * Publishing and export to LASR each have checking methods that take the same request type as the
 * operation itself. All methods but three declare MOException.
 */
package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.CampaignGroupLockedException;
import com.ralnoro.analytics.mo.exceptions.CampaignGroupNoEditPermissionException;
import com.ralnoro.analytics.mo.exceptions.MAException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureRequest;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureResult;
import com.ralnoro.analytics.mo.model.publish.PublishReportsRequest;
import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;
import com.ralnoro.analytics.mo.model.requests.ExportToLasrRequest;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioRequest;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.ExportFileStatus;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrResult;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrValidationResult;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportData;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionValidation;
import com.ralnoro.analytics.mo.model.scenario.ImportScenarioResults;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.OptimizeResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionEmailNotificationResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionRequest;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionValidationResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureRequest;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureResponse;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.storedprocess.ImportSolutionResult;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;

import java.sql.Timestamp;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface IScenarioService {

	public int generateId() throws MOException;

	public String getScenarioName(int scenarioId) throws MOException;

	public ScenarioStatus getScenarioStatus(int scenarioId) throws MOException;
	
	/**
	 * The name is passed apart from the request object, and the result is a CopyScenarioResult
	 * rather than a Scenario.
	 */
	public CopyScenarioResult copyScenario(CopyScenarioRequest request, String name) throws MOException;

	/**
	 * Takes the scenario together with a new name, description and folder id in one call, and
	 * returns a Scenario.
	 */
	public Scenario renameScenario(Scenario scenario, String newName, String newDescription, String folderId)
			throws MOException;

	public String getInputDataNameUsingScenarioId(int scenarioId) throws MOException;

	public Scenario getScenario(int scenarioId) throws MOException;

	/**
	 * Opening and closing take the same scenario id and host-port pair. Opening has an
	 * allowConflicts flag and closing has a continueOnConflict flag, and only opening returns the
	 * Scenario.
	 */
	public Scenario openScenario(int scenarioId, String hostPort, boolean allowConflicts) throws MOException;

	public void closeScenario(int scenarioId, String hostPort, boolean continueOnConflict) throws MOException;

	/**
	 * Overload of getScenario(int) that adds a bucket size, a Locale and report font preferences
	 * to the id.
	 */
	public Scenario getScenario(int scenarioId, int bucketSize, Locale locale, ReportFontPreferences fontPrefs)
			throws MOException;

	/**
	 * Overloaded with a userId variant below, and both return OptimizationJob lists.
	 * OptimizationJob is also the input type of the deletion methods that follow and of
	 * getLogFileContent.
	 */
	public List<OptimizationJob> getMyOptimizationJobs() throws MOException;

	public List<OptimizationJob> getMyOptimizationJobs(String userId) throws MOException;

	/**
	 * Five deletion methods share one shape: a scenario id, a list of OptimizationJob and an
	 * ArtifactDeletionByScenarioResult. They differ only in the artifact named in the method.
	 */
	public ArtifactDeletionByScenarioResult deleteOptimizations(int scenarioId, List<OptimizationJob> optimizations)
			throws MOException;
	
	public ArtifactDeletionByScenarioResult deleteOptimizationLogs(int scenarioId, List<OptimizationJob> optimizations)
			throws MOException;

	public ArtifactDeletionByScenarioResult deletePublishedSolutions(int scenarioId, List<OptimizationJob> optimizations)
			throws MOException;
	
	public ArtifactDeletionByScenarioResult deleteExportedToLasrSolutions(int scenarioId, List<OptimizationJob> optimizations)
			throws MOException;


	public ArtifactDeletionByScenarioResult deletePromotedSolutions(int scenarioId, List<OptimizationJob> optimizations)
			throws MOException;

	/**
	 * Takes an array of int scenario ids but returns a map keyed by String, so callers look up
	 * histories by a string key, not by the int id itself.
	 */
	public Map<String, OptimizationHistory> getOptimizationHistoryList(int[] scenarioIds) throws MOException;

	public List<Constraint> getPrepopulatedConstraints(int scenarioId) throws MOException;
	
	/**
	 * Returns constraint ids as a bare int array, whereas getPrepopulatedConstraints returns
	 * Constraint objects for the same scenario id.
	 */
	public int[] getInfeasibleConstraintIds(int scenarioId) throws MOException;

	public List<ContactPolicy> getPrepopulatedContactPolicies(int scenarioId) throws MOException;

	public List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies(int scenarioId) throws MOException;
	
	public ScenarioElementsThatUseMeasureResponse getScenarioElementsThatUseMeasure(ScenarioElementsThatUseMeasureRequest request) throws MOException;
	
	/**
	 * Takes a whole Scenario plus a measure uri and returns a StoredProcessReturnValueDO, the same
	 * return type the schedule update methods below use.
	 */
	public StoredProcessReturnValueDO validateDeleteMeasure(Scenario scenario, String uri) throws MOException;
	
	public ValidateMeasureResult validateCalculatedMeasure(ValidateMeasureRequest request) throws MOException ;
	
	/**
	 * Besides MOException, promotion declares MAException and two campaign-group exceptions, so
	 * callers must catch or declare a locked group and a missing edit permission as separate
	 * cases. The overwrite flag travels with the target folder uri.
	 */
	public PromotedSolutionResult promoteScenario(int scenarioId, String solutionName, String solutionDescription,
			String folderUri, boolean overwrite) throws MOException, MAException,
			CampaignGroupLockedException, CampaignGroupNoEditPermissionException;
	
	/**
	 * Takes the PromotedSolutionResult that promoteScenario returns, together with a campaign
	 * group id.
	 */
	public PromotedSolutionEmailNotificationResult sendPromotedSolutionEmailNotification(int campaignGroupId, 
			PromotedSolutionResult promotedSolutionResult) throws MOException, MAException;
	
	/**
	 * isPublishAllowed, validatePublishSolution and validateOlapCube all take the
	 * PublishSolutionRequest that publishSolution takes, and all return
	 * PublishSolutionValidationResult.
	 */
	public PublishSolutionValidationResult isPublishAllowed(PublishSolutionRequest request) throws MOException;  
	
	public PublishSolutionValidationResult validatePublishSolution(PublishSolutionRequest request) throws MOException;

	public PublishSolutionValidationResult validateOlapCube(PublishSolutionRequest request) throws MOException;

	/**
	 * Returns nothing and needs a promoted solution id and an overwrite flag besides the request,
	 * so failures surface only as MOException.
	 */
	public void publishSolution(PublishSolutionRequest request, String promotedSolutionId, boolean overwriteAllowed) throws MOException;

	/**
	 * Uses the same scenario id, host-port and allowConflicts arguments as openScenario, and
	 * returns nothing.
	 */
	public void createBatchProgram(int scenarioId, String hostPort, boolean allowConflicts) throws MOException;
	
	public ImportSolutionResult importSolution(String name, String description, String solutionFilePath, int inputDataId, Folder folder) throws MOException;

	/**
	 * The schedule methods through cancelScheduledOptimization all return
	 * StoredProcessReturnValueDO. updateScheduleDefinition takes the whole Scenario, and the rest
	 * take a scenario id.
	 */
	public StoredProcessReturnValueDO updateScheduleDefinition(Scenario scenario) throws MOException;

	public StoredProcessReturnValueDO updateDateTimeSentToScheduler(int scenarioId, int timeOfLongDate)
			throws MOException;

	public StoredProcessReturnValueDO updateScheduleControlType(int scenarioId, int timeOfLongDate) throws MOException;

	public StoredProcessReturnValueDO removeDateTimeSentToScheduler(int scenarioID) throws MOException;

	/**
	 * The expected end time is passed as a String, not as a Timestamp.
	 */
	public StoredProcessReturnValueDO saveScheduledScenarioOptimizationInfo(int scenarioId, String expectedEndTime)
			throws MOException;

	public StoredProcessReturnValueDO cancelScheduledOptimization(int scenarioId, String hostPort)
			throws MOException;

	/**
	 * Returns the log content of one OptimizationJob whole, as a single String.
	 */
	public String getLogFileContent(OptimizationJob optJob) throws MOException;

	public void publishReports(PublishReportsRequest request) throws MOException;

	public List<ScenarioWarningMessage> getRefreshMessages(int scenarioId) throws MOException;

	public String getInputDataLibraryName(int scenarioId) throws MOException;
	
	public int getInputDataId(int scenarioId) throws MOException;
			
	public boolean isScenarioLoadedBeforeRefreshStarted(Timestamp refreshStartTime, int scenarioId) throws MOException;
	
	public boolean isScenarioBeingOptimized(int scenarioId) throws MOException;
	
	/**
	 * Declared without public, which changes nothing because interface methods are implicitly
	 * public.
	 */
	OptimizeResult optimize(OptimizeMessageRequest optimizeMessageRequest) throws MOException;
	
	/**
	 * Same signature as stopOptimization in ITaskHelper.
	 */
	public void stopOptimization(int scenarioId) throws MOException;
	
	public int[] getInputDataIds(int[] scenarioIds) throws MOException;
	
	public boolean isScenarioRunningInOptimizeNow(int scenarioId) throws MOException;
	
	/**
	 * The one-argument form has no compress flag, and the overload below adds it. Content comes
	 * back as a List<Byte>, the type validateExportFileType accepts.
	 */
	public List<Byte> createExportFileContent(int scenarioId) throws MOException;
	
	public List<Byte> createExportFileContent(int scenarioId, boolean compress) throws MOException;
	
	public ExportFileStatus validateExportFileType(List<Byte> summaryFile) throws MOException;
	
	public void deleteImportScenarioUploadDirectory(String id) throws MOException;
	
	/**
	 * Takes a rebuild flag, a scenario name and description, an upload id, an input data id and a
	 * target folder, and returns ImportScenarioResults.
	 */
	public ImportScenarioResults importScenario(boolean rebuild, String scenarioName, 
			String scenarioDescription, String uploadId, int inputDataId, Folder folder) throws MOException;

	/**
	 * One overload selects by folder id, with a flag for hidden scenarios, and the other selects
	 * by input data id.
	 */
	public List<ScenarioConcise> getScenarioConciseList(String folderId, boolean excludeHiddenScenarios) throws MOException;
	
	public List<ScenarioConcise> getScenarioConciseList(int inputDataId) throws MOException;

	/**
	 * Needs only an input data id, while createScenario below takes a prepared Scenario, a rebuild
	 * flag and a folder id. Both return a Scenario.
	 */
	public Scenario createNewScenario(int inputDataId) throws MOException;
	
	/**
	 * Takes a scenario id as well as the name and folder, and returns a NameValidationResult.
	 */
	public NameValidationResult validateName(String name, Folder folder, int scenarioId) throws MOException;
	
	public Scenario createScenario(Scenario scenario, boolean rebuild, String folderId) throws MOException;
	
	public Scenario saveScenario(Scenario scenario) throws MOException;
	
	/**
	 * Takes ids as an array, a list of Scenario under the parameter name ruleSetsToBeRemoved, and
	 * a user string, and returns a list of Scenario.
	 */
	public List<Scenario> deleteScenarios(int[] ids, List<Scenario> ruleSetsToBeRemoved, String user) throws MOException;
	
	public boolean isScenariosAssociatedWithInputData(int[] scenarioIds) throws MOException;
	
	/**
	 * createSummaryPDF and createSummaryExcel take identical arguments, and both return a String
	 * rather than document bytes.
	 */
	public String createSummaryPDF(Scenario scenario, ScenarioSummaryDocument summaryDocument) throws MOException;

	public String generateComparisonReportXML(Scenario scenario, int[] scenarioIds) throws MOException;

	public ExternalSolutionValidation validateExternalSolution(String solutionName, String folderId, int inputDataId) throws MOException;

	/**
	 * Takes the scenario id as a boxed Integer, so unlike the int ids elsewhere it can be null at
	 * the call site.
	 */
	public void generateExternalReportData(Integer scenarioId, int externalSolutionType, 
			String externalSolutionName, String solutionFilePath, String hostPort) throws MOException;

	public ExternalSolutionReportData generateExternalSolutionComparison(int inputDataId, 
			int externalSolutionType, String solutionName, String hostPort) throws MOException;
	
	public String createSummaryExcel(Scenario scenario, ScenarioSummaryDocument summaryDocument) throws MOException;
	
	/**
	 * Acts on several scenarios at once and returns a ProblemReport. checkConnectedUsers is passed
	 * alongside the host-port.
	 */
	public ProblemReport setScenariosHidden(int[] scenarioIds, boolean isHidden, String hostPort, boolean checkConnectedUsers) throws MOException;

	public int countScenarioIdsAssociatedWithInputDataId(int inputDataId) throws MOException;

	/**
	 * Unlike getScenarioStatus, this setter declares no checked exception. The status parameter is
	 * named stable.
	 */
	public void setScenarioStatus(int scenarioId, ScenarioStatus stable);

	public boolean scenarioExists(int scenarioId) throws MOException;

	public String testMOLasrServerConnection() throws MOException;
	
	/**
	  * Returns whether an export to LASR operation is currently running for the scenario
	  */
	public boolean isExportToLasrInProgress(int scenarioId) throws MOException;
	
	/**
	 * isExportToLasrAllowed and validateExportToLasr take the same ExportToLasrRequest as
	 * exportToLasr and return ExportToLasrValidationResult, mirroring the publish checks.
	 */
	public ExportToLasrValidationResult isExportToLasrAllowed(ExportToLasrRequest exportLasrRequest) throws MOException;
	public ExportToLasrValidationResult validateExportToLasr(ExportToLasrRequest exportLasrRequest) throws MOException ;
	
	public ExportToLasrResult exportToLasr(ExportToLasrRequest exportLasrRequest, String hostPort, boolean overwriteAllowed) throws MOException ;
	
	/**
	 * Answers with a boolean, while stopOptimization returns nothing.
	 */
	public boolean stopExportToLasr(int scenarioId) throws MOException ;

	/**
	 * The PDF and XLS getters declare no checked exceptions and take a host-port besides the
	 * scenario id.
	 */
	public MODocument getScenarioPDFDocument(int scenarioId, String hostPort);

	public MODocument getScenarioXLSDocument(int scenarioId, String hostPort);
}
