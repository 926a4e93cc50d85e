/*
 * Declares the client-side scenario operations: folder and list lookups, and create, rename, save,
 * open, close, copy and delete. It also covers optimization runs with their history, logs and
 * artifacts, promotion and publishing with validation calls, LASR exports, summary documents,
 * comparison reports and external solutions. Every method declares CIException, and several take a
 * lock context or key name with a purge flag.
 */
package com.ralnoro.analytics.mo.client.proxyservices;

import com.ralnoro.analytics.mo.client.model.NameValidationResultVO;
import com.ralnoro.analytics.mo.client.model.error.ProblemReportVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderTreeVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.measure.ValidateMeasureRequestVO;
import com.ralnoro.analytics.mo.client.model.measure.ValidateMeasureResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ArtifactDeletionByScenarioResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.CopyScenarioRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.CopyScenarioResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrCancelResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrValidationResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionReportDataVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionValidationVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationHistoryListResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationJobVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizeMessageRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.PromotedSolutionEmailNotificationResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.PromotedSolutionResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.PublishSolutionRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.PublishSolutionValidationResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVOListResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementsThatUseMeasureRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementsThatUseMeasureResponseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentRequestVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentResponseVO;
import com.ralnoro.analytics.mo.client.util.StringVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface ScenarioServiceProxy {

	public List<FolderTreeVO> getScenarioConciseVOFolderTreeHierarchy(String initialFolderId, boolean showTodoFolder) throws CIException;

	/**
	 * Both list calls return a ScenarioConciseVOListResultVO. This one takes a folder id and the
	 * other an input data id.
	 */
	public ScenarioConciseVOListResultVO getScenarioConciseVOList(String initialFolderId) throws CIException;

	public ScenarioConciseVOListResultVO getScenarioConciseVOListByInputDataId(int inputDataId) throws CIException;

	/**
	 * Takes an array of scenario ids and returns a list of history results. Nothing here ties the
	 * order of the list to the order of the array.
	 */
	public List<OptimizationHistoryListResultVO> getOptimizationHistoryVOList(int[] scenarioIds) throws CIException;

	public ScenarioVO createNewScenario(int inputDataId) throws CIException;

	public ScenarioVO renameScenario(int scenarioId, String name, String description, String comment) throws CIException;

	public ScenarioVO createScenario(ScenarioVO scenarioVO, boolean isOptimizationEnabled, String inputDataFolderId) throws CIException;

	/**
	 * Unlike the validateName in InputDataServiceProxy, this takes an int inputDataId where that
	 * one takes an object description string.
	 */
	public NameValidationResultVO validateName(String name, FolderVO parentFolderVO, int inputDataId) throws CIException;

	public ScenarioVO saveScenario(ScenarioVO scenarioVO) throws CIException;

	/**
	 * Takes isEditable plus a keyName and purge flag. closeScenario takes the same keyName and
	 * purge pair.
	 */
	public ScenarioVO openScenario(int scenarioId, boolean isEditable, String keyName, boolean purge) throws CIException;

	public ScenarioVO getScenarioVO(int scenarioId) throws CIException;

	/**
	 * Returns a ScenarioConciseVO list. isScenariosAssociatedWithInputData takes the same kind of
	 * int id array and returns a single boolean for all of them.
	 */
	public List<ScenarioConciseVO> deleteScenarios(int[] scenarioIds, String explicitLockContext) throws CIException;

	public boolean isScenariosAssociatedWithInputData(int[] scenarioIds) throws CIException;

	public void createBatchProgram(int scenarioId, String explicitLockContext, boolean purge) throws CIException;

	/**
	 * Takes a single OptimizeMessageRequestVO. stopOptimization takes only a scenario id, and both
	 * return a ScenarioVO.
	 */
	public ScenarioVO optimizeNow(OptimizeMessageRequestVO optimizeMessageRequestVO) throws CIException;

	/**
	 * sendPromotedSolutionEmailNotification takes the PromotedSolutionResultVO returned here,
	 * together with the scenario id, so it needs a promotion result before it can be called.
	 */
	public PromotedSolutionResultVO promoteScenario(int scenarioId, String name, String description, String comment, boolean promotingFromExternalSolution) throws CIException;

	public PromotedSolutionEmailNotificationResultVO sendPromotedSolutionEmailNotification(int scenarioId, PromotedSolutionResultVO promotedSolutionResultVO) throws CIException;

	/**
	 * publishSolution, isPublishAllowed, validatePublishSolution and validateOlapCube all take a
	 * PublishSolutionRequestVO. Only publishSolution adds a lock context and purge flag and
	 * returns a ScenarioVO; the others return PublishSolutionValidationResultVO.
	 */
	public ScenarioVO publishSolution(PublishSolutionRequestVO publishSolutionRequestVO, String explicitLockContext, boolean purgeContext) throws CIException;
	
	public PublishSolutionValidationResultVO isPublishAllowed(PublishSolutionRequestVO publishSolutionRequestVO)throws CIException;

	public PublishSolutionValidationResultVO validatePublishSolution(PublishSolutionRequestVO publishSolutionRequestVO) throws CIException;
	
	public PublishSolutionValidationResultVO validateOlapCube(PublishSolutionRequestVO request) throws CIException;

	public CopyScenarioResultVO copyScenario(CopyScenarioRequestVO copyScenarioRequestVO, String explicitLockContext) throws CIException;

	/**
	 * Uses the same request and response types as InputDataServiceProxy.getTableContent.
	 */
	public LoadTableContentResponseVO getTableContent(LoadTableContentRequestVO loadTableContentRequestVO) throws CIException;
	
	/**
	 * Both measure calls take their own request object and return a matching response or result
	 * object.
	 */
	public ScenarioElementsThatUseMeasureResponseVO getScenarioElementsThatUseMeasure(ScenarioElementsThatUseMeasureRequestVO scenarioElementsThatUseMeasureRequestVO) throws CIException;

	public ValidateMeasureResultVO validateCalculatedMeasure(ValidateMeasureRequestVO validateMeasureRequestVO) throws CIException;

	public StringVO getLogFileContent(OptimizationJobVO optimizationJobVO) throws CIException;

	public ScenarioVO stopOptimization(int scenarioId) throws CIException;

	/**
	 * The five artifact deletions share one signature, a scenario id and a list of
	 * OptimizationJobVO, and one return type, ArtifactDeletionByScenarioResultVO.
	 */
	public ArtifactDeletionByScenarioResultVO deleteOptimizations(int scenarioId, List<OptimizationJobVO> selectedOptimizations) throws CIException;

	public ArtifactDeletionByScenarioResultVO deleteOptimizationLogs(int scenarioId, List<OptimizationJobVO> selectedOptimizations) throws CIException;

	public ArtifactDeletionByScenarioResultVO deletePublishedSolutions(int scenarioId, List<OptimizationJobVO> selectedOptimizations) throws CIException;
	
	public ArtifactDeletionByScenarioResultVO deleteExportedToLasrSolutions(int scenarioId, List<OptimizationJobVO> selectedOptimizations) throws CIException;

	public ArtifactDeletionByScenarioResultVO deletePromotedSolutions(int scenarioId, List<OptimizationJobVO> selectedOptimizations) throws CIException;

	/**
	 * Both summary builders take the scenario and a ScenarioSummaryDocumentVO and return a String.
	 */
	public String createSummaryPDF(ScenarioVO scenarioVO, ScenarioSummaryDocumentVO scenarioSummaryVO) throws CIException;

	public String createSummaryExcel(ScenarioVO scenarioVO, ScenarioSummaryDocumentVO scenarioSummaryVO) throws CIException;

	public void closeScenario(int scenarioId, String keyName, boolean purge) throws CIException;

	public StringVO generateComparisonReportXML(ScenarioVO scenarioVO, int[] comparisonScenarioIds) throws CIException;

	/**
	 * Validation takes library and libref ids with an input data id, and comparison takes a
	 * scenario id and an external solution id with a name and description.
	 * generateExternalReportData takes a boxed Integer scenarioId, which can be passed null,
	 * unlike the int ids elsewhere.
	 */
	public ExternalSolutionValidationVO validateExternalSolution(String campaignLibrarymetadataId, String inputDataLibrefId, int inputDataId) throws CIException;

	public ExternalSolutionReportDataVO generateExternalSolutionComparison(int scenarioId, int externalSolutionId, String externalSolutionName, String externalSolutionDescription) throws CIException;

	public void generateExternalReportData(Integer scenarioId, int externalSolutionId, String externalSolutionName, String campaignLibrarymetadataId, String inputDataLibrefId) throws CIException;

	/**
	 * Takes a list of scenarios, one hiddenValue for all of them, a session key and a saveOnExit
	 * flag, and returns a ProblemReportVO.
	 */
	public ProblemReportVO setScenariosHidden(List<ScenarioConciseVO> scenarioConciseVOs, boolean hiddenValue, String userSessionKey, boolean saveOnExit) throws CIException;
	
	public boolean scenarioExists(int scenarioId) throws CIException;

	/**
	 * The in-progress check and stopExportToLasr take only a scenario id. isExportToLasrAllowed,
	 * validateExportToLasr and exportToLasr take the same ExportToLasrRequestVO, and only
	 * exportToLasr adds a lock context and purge flag.
	 */
	public boolean isExportToLasrInProgress(int scenarioId) throws CIException;

	public ExportToLasrValidationResultVO isExportToLasrAllowed(ExportToLasrRequestVO exportToLasrRequestVO) throws CIException;
	
	public ExportToLasrValidationResultVO validateExportToLasr(ExportToLasrRequestVO exportToLasrRequestVO) throws CIException;
	
	public ExportToLasrResultVO exportToLasr(ExportToLasrRequestVO exportToLasrRequestVO, String explicitLockContext, boolean purgeContext) throws CIException;

	public ExportToLasrCancelResultVO stopExportToLasr(int scenarioId) throws CIException;
}
