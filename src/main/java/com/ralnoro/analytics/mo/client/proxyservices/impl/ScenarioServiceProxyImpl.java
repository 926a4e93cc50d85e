/*
 * Adapts client-side value objects (VO types) to the scenario and input-data services and back
 * again. Nearly every public method follows the same path: it logs its own name, uses a converter
 * to turn incoming VOs into model objects, calls IScenarioService or IInputDataService, and
 * converts the model result back into a VO for the caller. Failures come out as CIException. An
 * MOException keeps its own message, and any other exception is reduced to a localized generic
 * message built by getSystemErrorMessage. The services and converters live in fields filled
 * through setters, so all of them must be set before any proxy method runs.
 */
package com.ralnoro.analytics.mo.client.proxyservices.impl;

import com.ralnoro.analytics.mo.client.converter.DBTableConverter;
import com.ralnoro.analytics.mo.client.converter.FolderConverter;
import com.ralnoro.analytics.mo.client.converter.ProblemReportConverter;
import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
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
import com.ralnoro.analytics.mo.client.proxyservices.ScenarioServiceProxy;
import com.ralnoro.analytics.mo.client.util.StringVO;
import com.ralnoro.analytics.mo.exceptions.CampaignGroupLockedException;
import com.ralnoro.analytics.mo.exceptions.CampaignGroupNoEditPermissionException;
import com.ralnoro.analytics.mo.exceptions.MAException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureRequest;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureResult;
import com.ralnoro.analytics.mo.model.requests.ExportToLasrRequest;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioRequest;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrResult;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrValidationResult;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportData;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionValidation;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionEmailNotificationResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionRequest;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionValidationResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureRequest;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureResponse;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class ScenarioServiceProxyImpl implements
		ScenarioServiceProxy , SessionAware{

	/**
	 * Shared by every instance; each proxy method writes one debug line naming the class and the
	 * method, and openScenario also logs how long the open took.
	 */
	private static final Logger log = Logger.getLogger(ScenarioServiceProxyImpl.class.getName());
	
	/**
	 * Used only by getScenarioConciseVOList and getTableContent. Every other call goes through
	 * scenarioService.
	 */
	private IInputDataService inputDataService;
	private IScenarioService scenarioService;
	/**
	 * Converts in both directions between scenario VOs and model objects. Most methods call it
	 * twice per request: once on the way in and once on the way out.
	 */
	private ScenarioConverter scenarioConverter;
	private DBTableConverter dbTableConverter;
	private FolderConverter folderConverter;
	/**
	 * Used only by setScenariosHidden, and only when the service reports at least one problem.
	 */
	private ProblemReportConverter problemReportConverter;
	
	/**
	 * All collaborators arrive through these setters rather than a constructor. A field still null
	 * when a proxy method runs raises a NullPointerException inside the try block, which reaches
	 * the caller as the generic system-error CIException.
	 */
	public IInputDataService getInputDataService() {
		return inputDataService;
	}

	public void setInputDataService(IInputDataService inputDataService) {
		this.inputDataService = inputDataService;
	}

	public DBTableConverter getDbTableConverter() {
		return dbTableConverter;
	}

	public void setDbTableConverter(DBTableConverter dbTableConverter) {
		this.dbTableConverter = dbTableConverter;
	}

	public IScenarioService getScenarioService() {
		return scenarioService;
	}

	public void setScenarioService(IScenarioService scenarioService) {
		this.scenarioService = scenarioService;
	}

	public ScenarioConverter getScenarioConverter() {
		return scenarioConverter;
	}

	public void setScenarioConverter(ScenarioConverter scenarioConverter) {
		this.scenarioConverter = scenarioConverter;
	}

	public FolderConverter getFolderConverter() {
		return folderConverter;
	}

	public void setFolderConverter(FolderConverter folderConverter) {
		this.folderConverter = folderConverter;
	}

	public ProblemReportConverter getProblemReportConverter() {
		return problemReportConverter;
	}

	public void setProblemReportConverter(ProblemReportConverter problemReportConverter) {
		this.problemReportConverter = problemReportConverter;
	}

	@Override
	public ScenarioVO renameScenario(int scenarioID, String newName, String newDescription, String moLockKey) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ScenarioVO scenarioVO = null;
		try {
			Scenario scenario = scenarioService.getScenario(scenarioID);
			Scenario renamedScenario = scenarioService.renameScenario(scenario, newName, newDescription, moLockKey);
			// A null result from the service leaves scenarioVO null, so callers must accept a null
			// return as well as a converted scenario.
			if (renamedScenario != null) 
			{
				scenarioVO = scenarioConverter.createScenarioVO(renamedScenario);
			}
			
		} 
		catch (MOException e) 
		{
			// Service-level failures keep their own message. The catch for Exception below only
			// handles what is not an MOException, because Java tries catch clauses in order.
			throw new CIException(e.getMessage());
		} 
		catch (Exception e) 
		{
			// Anything else, including runtime exceptions such as a NullPointerException from an
			// unset field, is reported through the localized generic message instead of its raw
			// text.
			throw new CIException(getSystemErrorMessage(e));
		}
		return scenarioVO;
	}
	
	@Override
	public List<FolderTreeVO> getScenarioConciseVOFolderTreeHierarchy(String businessContextId, boolean includeHidden) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		List<FolderTreeVO> folderTreeHierarchy = Collections.<FolderTreeVO> emptyList();
		
		try {
			List<ScenarioConcise> scenarioConciseList = scenarioService.getScenarioConciseList(businessContextId, includeHidden);
			folderTreeHierarchy = scenarioConverter.createScenarioConciseVOFolderTreeHierarchy(scenarioConciseList);
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return folderTreeHierarchy;
	}

	@Override
	public ScenarioConciseVOListResultVO getScenarioConciseVOList(String businessContextId) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		// Get list of scenario concise for a given scenario context
		ScenarioConciseVOListResultVO scenarioConciseVOListResultVO = new ScenarioConciseVOListResultVO();

		try {
			// Passes true for includeHidden, so hidden scenarios are part of this list, unlike the
			// tree method above, where the caller decides.
			List<ScenarioConcise> scenarioConciseList = scenarioService.getScenarioConciseList(businessContextId, true);
			scenarioConciseVOListResultVO.scenarioConciseVOList = scenarioConverter.createScenarioConciseVOList(scenarioConciseList);

			// Get input data id concise list for this data context path
			// See if there's any scenarios associated with input data used by
			// this data context path
			List<InputDataConcise> inputDataConciseList = inputDataService.getAllInputDataConciseFormat(businessContextId);
			// Running total across all input data items. For example, ids 4 and 9 associated with
			// 2 and 3 scenarios give inputDataIds [4, 9] and a total of 5.
			int scenarioCount = 0;

			for (int i = 0; i < inputDataConciseList.size(); i++) {
				int inputDataId = inputDataConciseList.get(i).getId();
				// Adds to a list already present on the freshly constructed result object; the
				// method relies on that list not being null.
				scenarioConciseVOListResultVO.inputDataIds.add(inputDataId);

				// One count query per input data item, so the number of service calls grows with
				// the number of input data items in the context.
				scenarioCount += scenarioService.countScenarioIdsAssociatedWithInputDataId(inputDataId);
			}
			// Assigned only after the loop finishes; an exception mid-loop throws, so no partial
			// count is ever returned.
			scenarioConciseVOListResultVO.totalCountAllAssociatedScenarios = scenarioCount;

		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return scenarioConciseVOListResultVO;
	}

	@Override
	public ScenarioConciseVOListResultVO getScenarioConciseVOListByInputDataId(int inputDataId) throws CIException
	{
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		// Get list of scenario concise for a given input data
		ScenarioConciseVOListResultVO scenarioConciseVOListResultVO = new ScenarioConciseVOListResultVO();

		try {
			// The id is recorded before any service call. If a later call fails, the method
			// throws, so this partly filled object never reaches the caller.
			scenarioConciseVOListResultVO.inputDataIds.add(inputDataId);
			List<ScenarioConcise> scenarioConciseList = scenarioService.getScenarioConciseList(inputDataId);
			scenarioConciseVOListResultVO.scenarioConciseVOList = scenarioConverter.createScenarioConciseVOList(scenarioConciseList);
			scenarioConciseVOListResultVO.totalCountAllAssociatedScenarios = scenarioService.countScenarioIdsAssociatedWithInputDataId(inputDataId);
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return scenarioConciseVOListResultVO;
	}
	
	@Override
	public ScenarioVO createNewScenario(int inputDataId) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
				+ Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			Scenario scenario = scenarioService.createNewScenario(inputDataId);
			ScenarioVO scenarioVO = scenarioConverter
					.createScenarioVO(scenario);
			return scenarioVO;
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public ScenarioVO createScenario(ScenarioVO scenarioVO,
			boolean saveAs, String moLockKey) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
				+ Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			// Derive the database id from the client id, which is prefixed with "scenario"
			scenarioVO.dbId = Integer.parseInt(scenarioVO.id.substring("scenario".length()));
			// dbId is written onto the incoming VO before conversion, so the converted model
			// carries the parsed id, and the caller's VO is changed as a side effect.
			Scenario scenario = scenarioConverter.createScenario(scenarioVO);
			Scenario newScenario = scenarioService.createScenario(scenario,
					saveAs, moLockKey);
			ScenarioVO newScenarioVO = scenarioConverter
					.createScenarioVO(newScenario);
			
			// The service is not told about this flag on the way back; the proxy stamps saveAs
			// onto the returned VO itself so the client can tell a save-as result apart.
			newScenarioVO.afterSaveAs = saveAs;
			return newScenarioVO;
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public NameValidationResultVO validateName(String name, FolderVO folderVO, int inputDataId) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
				+ Thread.currentThread().getStackTrace()[1].getMethodName());
		NameValidationResultVO resultVO = new NameValidationResultVO();
		try {
			Folder folder = folderConverter.createFolder(folderVO);
			NameValidationResult result = scenarioService.validateName(name,
					folder, inputDataId);
			resultVO.valid = result.isValid();
			resultVO.associatedSasTierPathnameValid = result
					.isAssociatedSasTierPathnameValid();
			resultVO.validationMessage = result.getValidationMessage();
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return resultVO;
	}

	@Override
	public ScenarioVO saveScenario(ScenarioVO scenarioVO)
			throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
				+ Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			Scenario scenario = scenarioConverter.createScenario(scenarioVO);
			Scenario newScenario = scenarioService.saveScenario(scenario);
			ScenarioVO updatedScenarioVO = scenarioConverter
					.createScenarioVO(newScenario);
			return updatedScenarioVO;
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public ScenarioVO openScenario(int dbId, boolean afterSaveAs, String moLockKey, boolean rmbAction) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			long start = 0, elapsed = 0;
			start = System.currentTimeMillis();
			Scenario scenario = scenarioService.openScenario(dbId, moLockKey, rmbAction);
			ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);
			// afterSaveAs never reaches the service. It is copied straight onto the returned VO so
			// the client keeps knowing whether this open follows a save-as.
			scenarioVO.afterSaveAs = afterSaveAs;
			// The elapsed time covers the service open and the VO conversion, and is measured in
			// milliseconds from System.currentTimeMillis.
			elapsed = (System.currentTimeMillis() - start);
			log.debug("Time to open scenario " + scenario.getName() + " in " + "milliseconds: " + elapsed );
			
			return scenarioVO;
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override 
	public ScenarioVO getScenarioVO(int dbId) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			Scenario scenario = scenarioService.getScenario(dbId);
			ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);
			return scenarioVO;
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public List<ScenarioConciseVO> deleteScenarios(int[] dbIds, String moLockKey) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		List<ScenarioConciseVO> scenariosNotDeletedConciseVOs = new ArrayList<ScenarioConciseVO>();
		try {
			
			// Handed to the service together with the ids and the lock key. Only the returned
			// not-deleted list is converted for the caller.
			List<Scenario> scenariosDeleted = new ArrayList<Scenario>();
			List<Scenario> scenariosNotDeleted = scenarioService.deleteScenarios(
					dbIds, scenariosDeleted, moLockKey);

			for (int i = 0; i < scenariosNotDeleted.size(); i++) {
				scenariosNotDeletedConciseVOs
						.add(scenarioConverter
								.createScenarioConciseVO(scenariosNotDeleted
										.get(i)));
			}
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		return scenariosNotDeletedConciseVOs;
	}

	@Override
	public boolean isScenariosAssociatedWithInputData(int[] inputDataDbIds) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		boolean scenariosAssociatedWithInputData = false;
		try {
			scenariosAssociatedWithInputData = scenarioService.isScenariosAssociatedWithInputData(inputDataDbIds);
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		return scenariosAssociatedWithInputData;
	}
	
	@Override
	public void createBatchProgram(int dbId, String moLockKey, boolean rmbAction) throws CIException
	{
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try 
		{
			scenarioService.createBatchProgram(dbId, moLockKey, rmbAction);
		}
		catch (MOException e) 
		{
			throw new CIException(e.getMessage());
		} 
		catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	@Override
	public ScenarioVO optimizeNow(OptimizeMessageRequestVO optimizeMessageRequestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());

		try {
			OptimizeMessageRequest optimizeMessageRequest = scenarioConverter.createOptimizeMessageRequest(optimizeMessageRequestVO);
			
			//Serve up the locale of running client
			optimizeMessageRequest.setLocale(LocaleHolder.get());
			
			scenarioService.optimize(optimizeMessageRequest);
			// Re-reads by the scenarioId on the incoming VO. If that id does not match the request
			// the converter built, the returned scenario is a different one.
			ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenarioService.getScenario(optimizeMessageRequestVO.scenarioId));
			return scenarioVO;
		}
        catch (MOException e) {
			throw new CIException(e.getMessage());
		}
        catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public PromotedSolutionResultVO promoteScenario(int dbId, String solutionDataSetName, String solutionDataSetDescription, String moLockKey, boolean rmbAction) throws CIException
	{
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try 
		{
			PromotedSolutionResult promotedSolutionResult = scenarioService.promoteScenario(dbId, solutionDataSetName, solutionDataSetDescription, moLockKey, rmbAction);
			PromotedSolutionResultVO promotedSolutionResultVO = scenarioConverter.createPromotedSolutionResultVO(promotedSolutionResult);
			return promotedSolutionResultVO;
		}
		catch (MOException e) 
		{
			// MOException, MAException and both campaign-group exceptions each pass their own
			// message through unchanged. Only exceptions outside these four types fall through to
			// the generic system-error message.
			throw new CIException(e.getMessage());
		} 
		catch (MAException e) 
		{
			throw new CIException(e.getMessage());
		}
		catch (CampaignGroupNoEditPermissionException e) 
		{
			throw new CIException(e.getMessage());
		}
		catch (CampaignGroupLockedException e) 
		{
			throw new CIException(e.getMessage());
		}
		catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public PromotedSolutionEmailNotificationResultVO sendPromotedSolutionEmailNotification(int dbId, PromotedSolutionResultVO promotedSolutionResultVO) throws CIException
	{
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try 
		{
			PromotedSolutionResult promotedSolutionResult = scenarioConverter.createPromotedSolutionResult(promotedSolutionResultVO);
			PromotedSolutionEmailNotificationResult promotedSolutionEmailNotificationResult = scenarioService.sendPromotedSolutionEmailNotification(dbId, promotedSolutionResult);
			PromotedSolutionEmailNotificationResultVO promotedSolutionEmailNotificationResultVO = scenarioConverter.createPromotedSolutionEmailNotificationResultVO(promotedSolutionEmailNotificationResult);
			return promotedSolutionEmailNotificationResultVO;
		}
		catch (MOException e) 
		{
			throw new CIException(e.getMessage());
		} 
		catch (MAException e) 
		{
			throw new CIException(e.getMessage());
		}
		catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	@Override
	public ScenarioVO publishSolution(PublishSolutionRequestVO publishSolutionRequestVO, String moLockKey, boolean rmbAction) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ScenarioVO scenarioVO = null;
		try {
			PublishSolutionRequest publishSolutionRequest = scenarioConverter.createPublishSolutionRequest(publishSolutionRequestVO);
			scenarioService.publishSolution(publishSolutionRequest, moLockKey, rmbAction);
			scenarioVO = scenarioConverter.createScenarioVO(scenarioService.getScenario(publishSolutionRequestVO.scenarioId));
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return scenarioVO;
	}

	@Override
	public PublishSolutionValidationResultVO isPublishAllowed(PublishSolutionRequestVO publishSolutionRequestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		PublishSolutionValidationResultVO resultVO = new PublishSolutionValidationResultVO();
		try {
			PublishSolutionRequest publishSolutionRequest = scenarioConverter.createPublishSolutionRequest(publishSolutionRequestVO);
			PublishSolutionValidationResult result = scenarioService.isPublishAllowed(publishSolutionRequest);
			resultVO.valid = result.isValid();
			resultVO.allowed = result.isAllowed();
			resultVO.validationMessage = result.getValidationMessage();
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return resultVO;
	}
	
	@Override
	public PublishSolutionValidationResultVO validatePublishSolution(PublishSolutionRequestVO publishSolutionRequestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		PublishSolutionValidationResultVO resultVO = new PublishSolutionValidationResultVO();
		try {
			PublishSolutionRequest publishSolutionRequest = scenarioConverter.createPublishSolutionRequest(publishSolutionRequestVO);
			PublishSolutionValidationResult result = scenarioService.validatePublishSolution(publishSolutionRequest);
			resultVO.valid = result.isValid();
			resultVO.associatedSasTierPathnameValid = result.isAssociatedSasTierPathnameValid();
			resultVO.uniqueInFolder = result.isUniqueInFolder();
			resultVO.solutionTablesInFolder = result.isSolutionTablesInFolder();
			resultVO.allowed = result.isAllowed();
			resultVO.overwriteAllowed = result.isOverwriteAllowed();
			resultVO.validationMessage = result.getValidationMessage();
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return resultVO;
	}
	
	@Override
	public PublishSolutionValidationResultVO validateOlapCube(PublishSolutionRequestVO publishSolutionRequestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		PublishSolutionValidationResultVO resultVO = new PublishSolutionValidationResultVO();
		try {
			PublishSolutionRequest publishSolutionRequest = scenarioConverter.createPublishSolutionRequest(publishSolutionRequestVO);
			PublishSolutionValidationResult result = scenarioService.validateOlapCube(publishSolutionRequest);
			resultVO.valid = result.isValid();
			resultVO.associatedSasTierPathnameValid = result.isAssociatedSasTierPathnameValid();
			resultVO.uniqueInFolder = result.isUniqueInFolder();
			resultVO.uniqueInSchema = result.isUniqueInSchema();
			resultVO.overwriteCubeAllowed = result.isOverwriteCubeAllowed();
			resultVO.validationMessage = result.getValidationMessage();
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return resultVO;
	}
	
	@Override
	public CopyScenarioResultVO copyScenario(CopyScenarioRequestVO copyScenarioRequestVO, String moLockKey) throws CIException
	{
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try 
		{
			CopyScenarioRequest copyScenarioRequest = scenarioConverter.createCopyScenarioRequest(copyScenarioRequestVO);
			CopyScenarioResult copyScenarioResult = scenarioService.copyScenario(copyScenarioRequest, moLockKey);
			CopyScenarioResultVO copyScenarioResultVO = scenarioConverter.createCopyScenarioResultVO(copyScenarioResult);
			// Only a successful copy that carries a scenario is marked as following a save-as. A
			// failed result, or one without a scenarioVO, is returned as the converter built it.
			if (copyScenarioResultVO.successful && copyScenarioResultVO.scenarioVO != null) {
				copyScenarioResultVO.scenarioVO.afterSaveAs = true;
			}
			return copyScenarioResultVO;
		}
		catch (MOException e) 
		{
			throw new CIException(e.getMessage());
		} 
		catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	@Override
	public LoadTableContentResponseVO getTableContent(@NonNull LoadTableContentRequestVO requestVO) throws CIException {
        log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
                + Thread.currentThread().getStackTrace()[1].getMethodName());

        LoadTableContentResponseVO responseVO = new LoadTableContentResponseVO();
        // This line sits outside the try block, so a null request fails here with a plain
        // NullPointerException rather than a CIException; the NonNull annotation only informs
        // static analysis and is not checked at run time.
        responseVO.id = requestVO.id;

        DBTable dbTable = null;

        try {
            // A missing tableVO, a null name, or a name that is blank after trimming skips the
            // lookup entirely. For example, a name of "   " leaves dbTable null and leads to the
            // not-found branch.
            if (requestVO.tableVO != null && requestVO.tableVO.name != null && !requestVO.tableVO.name.trim().equals("")) {

                // Integer.valueOf converts the request's input data id before the service call. If
                // this throws, the generic system error is reported rather than the not-found
                // message.
                int inputDataId = Integer.valueOf(requestVO.inputDataId);

                // get table contents from input data service

                dbTable = getInputDataService().getUploadedTableContent(requestVO.tableVO.name, requestVO.tableVO.metadataId,
                        requestVO.tableVO.physicalName, inputDataId);
            }

            if (dbTable != null) {
                // The original tableVO goes to the converter with the loaded table, so the
                // client's table description is combined with the loaded content.
                responseVO.dbTableVO = dbTableConverter.createDBTableVO(dbTable, requestVO.tableVO);
            } else {
                responseVO.tableNotFound = true;
                // The message uses the physical name when one is present, and an empty name
                // otherwise, for example when tableVO itself was null.
                String name = "";
                if (requestVO.tableVO != null && requestVO.tableVO.physicalName != null) {
                    name = requestVO.tableVO.physicalName;
                }
                responseVO.tableNotFoundMessage = Messages.getInstance().getValue("table.missing.fmt.txt", name);
            }
        } catch (MOException e) {
            throw new CIException(e.getMessage());
        } catch (Exception e) {
            throw new CIException(getSystemErrorMessage(e));
        }
        return responseVO;
    }

	@Override
	public ScenarioElementsThatUseMeasureResponseVO getScenarioElementsThatUseMeasure(ScenarioElementsThatUseMeasureRequestVO requestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			ScenarioElementsThatUseMeasureRequest request = scenarioConverter.createScenarioElementsThatUseMeasureRequest(requestVO);
			ScenarioElementsThatUseMeasureResponse response = scenarioService.getScenarioElementsThatUseMeasure(request);
			ScenarioElementsThatUseMeasureResponseVO responseVO = scenarioConverter.createScenarioElementsThatUseMeasureResponseVO(response);
			return responseVO;
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	@Override
	public ValidateMeasureResultVO validateCalculatedMeasure(ValidateMeasureRequestVO requestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			ValidateMeasureRequest request = scenarioConverter.createValidateMeasureRequest(requestVO);
			ValidateMeasureResult result = scenarioService.validateCalculatedMeasure(request);
			ValidateMeasureResultVO resultVO = scenarioConverter.createValidateMeasureResultVO(result);
			return resultVO;
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public StringVO getLogFileContent(OptimizationJobVO optimizationJobVO)  throws CIException  {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		StringVO logContents = null;
		try {
			OptimizationJob optimizationJob = scenarioConverter.createOptimizationJob(optimizationJobVO);
			logContents = new StringVO();
			logContents.content = scenarioService.getLogFileContent(optimizationJob); 
		}
		catch (MOException e) {
			// Unlike the other methods, this one uses the localized message of the MOException
			// rather than getMessage.
			throw new CIException(e.getLocalizedMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return logContents;
	}

	@Override
	public ScenarioVO stopOptimization(int scenarioID) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			scenarioService.stopOptimization(scenarioID);
			ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenarioService.getScenario(scenarioID));
			return scenarioVO;
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	@Override
	public ArtifactDeletionByScenarioResultVO deleteOptimizations(int scenarioId, List<OptimizationJobVO> optimizationJobsToDelete) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		// Pre-built so that a null or empty job list, or a null service result, still returns a
		// non-null, default result without calling the service.
		ArtifactDeletionByScenarioResultVO artifactDeletionByScenarioResultVO = new ArtifactDeletionByScenarioResultVO();
		try {
			if (optimizationJobsToDelete != null && optimizationJobsToDelete.size() > 0) {
				ArrayList<OptimizationJob> list = new ArrayList<OptimizationJob>();
				for (int i = 0; i < optimizationJobsToDelete.size(); i++) {
					// Each client job VO is converted one by one, in list order, into a model job
					// for the service. The getter returns the same scenarioConverter field used
					// elsewhere.
					list.add(getScenarioConverter().createOptimizationJob(optimizationJobsToDelete.get(i)));
				}
				
				ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = scenarioService.deleteOptimizations(scenarioId, list);
				// A null service result is not converted, so the caller gets the default object
				// built earlier.
				if (artifactDeletionByScenarioResult != null) {
					artifactDeletionByScenarioResultVO = scenarioConverter.createArtifactDeletionByScenarioResultVO(artifactDeletionByScenarioResult);
				}
			}
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return artifactDeletionByScenarioResultVO;
	}
	
	@Override
	public ArtifactDeletionByScenarioResultVO deleteOptimizationLogs(int scenarioId, List<OptimizationJobVO> optimizationJobsToDelete) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ArtifactDeletionByScenarioResultVO artifactDeletionByScenarioResultVO = new ArtifactDeletionByScenarioResultVO();
		try {
			if (optimizationJobsToDelete != null && optimizationJobsToDelete.size() > 0) {
				ArrayList<OptimizationJob> list = new ArrayList<OptimizationJob>();
				for (int i = 0; i < optimizationJobsToDelete.size(); i++) {
					list.add(getScenarioConverter().createOptimizationJob(optimizationJobsToDelete.get(i)));
				}
				ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = scenarioService.deleteOptimizationLogs(scenarioId, list);
				if (artifactDeletionByScenarioResult != null) {
					artifactDeletionByScenarioResultVO = scenarioConverter.createArtifactDeletionByScenarioResultVO(artifactDeletionByScenarioResult);
				}
			}
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return artifactDeletionByScenarioResultVO;
	}
	
	@Override
	public ArtifactDeletionByScenarioResultVO deletePublishedSolutions(int scenarioId, List<OptimizationJobVO> optimizationJobsToDelete) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ArtifactDeletionByScenarioResultVO artifactDeletionByScenarioResultVO = new ArtifactDeletionByScenarioResultVO();
		try {
			if (optimizationJobsToDelete != null && optimizationJobsToDelete.size() > 0) {
				ArrayList<OptimizationJob> list = new ArrayList<OptimizationJob>();
				for (int i = 0; i < optimizationJobsToDelete.size(); i++) {
					list.add(getScenarioConverter().createOptimizationJob(optimizationJobsToDelete.get(i)));
				}
				ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = scenarioService.deletePublishedSolutions(scenarioId, list);
				if (artifactDeletionByScenarioResult != null) {
					artifactDeletionByScenarioResultVO = scenarioConverter.createArtifactDeletionByScenarioResultVO(artifactDeletionByScenarioResult);
				}
			}
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return artifactDeletionByScenarioResultVO;
	}
	
	@Override
	public ArtifactDeletionByScenarioResultVO deleteExportedToLasrSolutions(int scenarioId, List<OptimizationJobVO> optimizationJobsToDelete) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ArtifactDeletionByScenarioResultVO artifactDeletionByScenarioResultVO = new ArtifactDeletionByScenarioResultVO();
		try {
			if (optimizationJobsToDelete != null && optimizationJobsToDelete.size() > 0) {
				ArrayList<OptimizationJob> list = new ArrayList<OptimizationJob>();
				for (int i = 0; i < optimizationJobsToDelete.size(); i++) {
					list.add(getScenarioConverter().createOptimizationJob(optimizationJobsToDelete.get(i)));
				}
				ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = scenarioService.deleteExportedToLasrSolutions(scenarioId, list);
				if (artifactDeletionByScenarioResult != null) {
					artifactDeletionByScenarioResultVO = scenarioConverter.createArtifactDeletionByScenarioResultVO(artifactDeletionByScenarioResult);
				}
			}
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return artifactDeletionByScenarioResultVO;
	}
	
	@Override
	public ArtifactDeletionByScenarioResultVO deletePromotedSolutions(int scenarioId, List<OptimizationJobVO> optimizationJobsToDelete) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ArtifactDeletionByScenarioResultVO artifactDeletionByScenarioResultVO = new ArtifactDeletionByScenarioResultVO();
		try {
			if (optimizationJobsToDelete != null && optimizationJobsToDelete.size() > 0) {
				ArrayList<OptimizationJob> list = new ArrayList<OptimizationJob>();
				for (int i = 0; i < optimizationJobsToDelete.size(); i++) {
					list.add(getScenarioConverter().createOptimizationJob(optimizationJobsToDelete.get(i)));
				}
				ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = scenarioService.deletePromotedSolutions(scenarioId, list);
				if (artifactDeletionByScenarioResult != null) {
					artifactDeletionByScenarioResultVO = scenarioConverter.createArtifactDeletionByScenarioResultVO(artifactDeletionByScenarioResult);
				}
			}
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return artifactDeletionByScenarioResultVO;
	}
		
	@Override
	public String createSummaryPDF(ScenarioVO scenarioVO, ScenarioSummaryDocumentVO scenarioSummaryDocument ) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			// The document's default name comes from the VO's name and dbId through
			// ScenarioSummaryDocument.getDefaultName and is handed to the converter with the
			// client's document settings.
			return scenarioService.createSummaryPDF(scenarioConverter.createScenario(scenarioVO),
					scenarioConverter.createScenarioSummaryDocument(scenarioSummaryDocument, ScenarioSummaryDocument.getDefaultName(scenarioVO.name, scenarioVO.dbId)));
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public String createSummaryExcel(ScenarioVO scenarioVO, ScenarioSummaryDocumentVO scenarioSummaryDocument ) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		String attachmentId = "";
		try {
			attachmentId = scenarioService.createSummaryExcel(scenarioConverter.createScenario(scenarioVO),
					scenarioConverter.createScenarioSummaryDocument(scenarioSummaryDocument, ScenarioSummaryDocument.getDefaultName(scenarioVO.name, scenarioVO.dbId)));
			
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		return attachmentId;
	}
	
	@Override
	public void closeScenario(int scenarioId, String moLockKey, boolean rmbAction) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());

		try {
			scenarioService.closeScenario(scenarioId, moLockKey, rmbAction);
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}
	
	@Override
	public StringVO generateComparisonReportXML(ScenarioVO scenarioVO, int[] scenarioIds) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		StringVO reportContents = null;
		try {
			reportContents = new StringVO();
			reportContents.content = scenarioService.generateComparisonReportXML(scenarioConverter.createScenario(scenarioVO), scenarioIds);
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		
		return reportContents;
	}
	
	@Override
	public ExternalSolutionValidationVO validateExternalSolution(String libraryMetadataId, String tableName, int scenarioId) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		ExternalSolutionValidationVO externalSolutionValidationVO = null;
		
		try {
			ExternalSolutionValidation externalSolutionValidation = scenarioService.validateExternalSolution(libraryMetadataId, tableName, scenarioId);
			externalSolutionValidationVO = scenarioConverter.createExternalSolutionValidationVO(externalSolutionValidation);
		}
		catch (MOException e) 
		{
			throw new CIException(e.getMessage());
		} 
		catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
		return externalSolutionValidationVO;
	}

	@Override
	public void generateExternalReportData(Integer scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		try {
			scenarioService.generateExternalReportData(scenarioId, occurrenceNum, libraryMetadataId, tableMetadataId, tableName);
		}
		catch (MOException e) 
		{
			throw new CIException(e.getMessage());
		} 
		catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public ExternalSolutionReportDataVO generateExternalSolutionComparison(int scenarioId, int occurrenceNum, String tableMetadataId, String tableName) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		try {
			ExternalSolutionReportData externalSolutionReportData = scenarioService.generateExternalSolutionComparison(scenarioId, occurrenceNum, tableMetadataId, tableName);
			ExternalSolutionReportDataVO externalSolutionReportDataVO = scenarioConverter.createExternalSolutionReportDataVO(externalSolutionReportData);
			return externalSolutionReportDataVO;
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
	}

	@Override
	public ProblemReportVO setScenariosHidden(List<ScenarioConciseVO> scenarioConciseVOList, boolean hidden, String moLockKey, boolean rmbAction) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ProblemReportVO problemReportVO = null;
		try {
			
			// An empty list returns null without calling the service. A null list throws a
			// NullPointerException, which the catch turns into the generic system error.
			if (!scenarioConciseVOList.isEmpty())
			{
				// Only the database ids are sent. For example, three VOs with dbIds 5, 7 and 9
				// become the array {5, 7, 9} in list order.
				int[] dbIds = new int[scenarioConciseVOList.size()];
				for(int i=0; i < scenarioConciseVOList.size(); i++)
				{
					ScenarioConciseVO scvo = scenarioConciseVOList.get(i);
					dbIds[i] = scvo.dbId;
				}
				ProblemReport problemReport = scenarioService.setScenariosHidden(dbIds, hidden, moLockKey, rmbAction);
				// A report with an empty problem list is dropped, so a null return means either
				// nothing was requested or every scenario was updated without problems.
				if (!problemReport.getProblemList().isEmpty()) {
					problemReportVO = problemReportConverter.createProblemReportVO(problemReport);
				}
			}
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		return problemReportVO;
	}

	@Override
	public boolean scenarioExists(int scenarioId) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		boolean exists = false;
		try {
			exists = scenarioService.scenarioExists(scenarioId);
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		return exists;
	}

	@Override
	public boolean isExportToLasrInProgress(int scenarioId) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		boolean inProgress = false;
		try {
		    inProgress =  scenarioService.isExportToLasrInProgress(scenarioId);
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		return inProgress;
	}

	@Override
	public ExportToLasrValidationResultVO isExportToLasrAllowed(ExportToLasrRequestVO exportToLasrRequestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ExportToLasrValidationResultVO resultVO = new ExportToLasrValidationResultVO();
		try {
			ExportToLasrRequest request = scenarioConverter.createExportToLasrRequest(exportToLasrRequestVO);
			ExportToLasrValidationResult result = scenarioService.isExportToLasrAllowed(request);
			resultVO.valid = result.isValid();
			resultVO.allowed = result.isAllowed();
			resultVO.validationMessage = result.getValidationMessage();
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return resultVO;
	}

	@Override
	public ExportToLasrValidationResultVO validateExportToLasr(ExportToLasrRequestVO exportToLasrRequestVO) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ExportToLasrValidationResultVO resultVO = new ExportToLasrValidationResultVO();
		try {
			ExportToLasrRequest request = scenarioConverter.createExportToLasrRequest(exportToLasrRequestVO);
			ExportToLasrValidationResult result = scenarioService.validateExportToLasr(request);
			resultVO.valid = result.isValid();
			resultVO.uniqueInFolder = result.isUniqueInFolder();
			resultVO.associatedSasTierPathnameValid = result.isAssociatedSasTierPathnameValid();
			resultVO.allowed = result.isAllowed();
			resultVO.reuseLibraryAllowed = result.isReuseLibraryAllowed();
			resultVO.tableUniqueInFolderAndLibrary = result.isTableUniqueInFolderAndLibrary();
			resultVO.overwriteTableAllowed = result.isOverwriteTableAllowed();
			resultVO.validationMessage = result.getValidationMessage();
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}

		return resultVO;
	}

	@Override
	public ExportToLasrResultVO exportToLasr(ExportToLasrRequestVO exportToLasrRequestVO, String moLockKey, boolean rmbAction) throws CIException
	{
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ExportToLasrResultVO exportToLasrResultVO = null;
		try {
			
			ExportToLasrRequest request = scenarioConverter.createExportToLasrRequest(exportToLasrRequestVO);
			ExportToLasrResult result = scenarioService.exportToLasr(request, moLockKey, rmbAction);
			exportToLasrResultVO = scenarioConverter.createExportToLasrResultVO(result);

		}
		catch (MOException e) 
		{
			throw new CIException(e.getMessage());
		} 
		catch (Exception e) 
		{
			throw new CIException(getSystemErrorMessage(e));
		}
		return exportToLasrResultVO;
	}

	@Override
	public ExportToLasrCancelResultVO stopExportToLasr(int scenarioID) throws CIException {
		log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
		        + Thread.currentThread().getStackTrace()[1].getMethodName());
		
		ExportToLasrCancelResultVO exportToLasrCancelResultVO = new ExportToLasrCancelResultVO();
		try {
			// The service's boolean lands in exportToLasrInProgress, and the scenario is read
			// again afterwards so the client gets both the flag and the current scenario.
			exportToLasrCancelResultVO.exportToLasrInProgress = scenarioService.stopExportToLasr(scenarioID);
			exportToLasrCancelResultVO.scenarioVO = scenarioConverter.createScenarioVO(scenarioService.getScenario(scenarioID));
		}
		catch (MOException e) {
			throw new CIException(e.getMessage());
		}
		catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
		return exportToLasrCancelResultVO;
	}

	/**
	 * Builds the generic error text shown for unexpected exceptions by inserting the exception's
	 * localized message into the ERROR_OCCURRED_MESSAGE_fmt_txt message.
	 */
	private String getSystemErrorMessage(Exception e) throws CIException {
		String msg = e.getLocalizedMessage();
		// A null message, or one that reads "null" in any letter case after trimming, is replaced
		// with an empty string. For example, a NullPointerException without a message adds no
		// detail to the formatted text.
		if ( msg == null || msg.trim().equalsIgnoreCase("null") ) {
			msg = "";
		}
		return Messages.getInstance().getValue("ERROR_OCCURRED_MESSAGE_fmt_txt", msg);
	}
	
	@Override
	public List<OptimizationHistoryListResultVO> getOptimizationHistoryVOList(int[] dbIds) throws CIException {
        log.debug("ProxyServices: " + this.getClass().getSimpleName() + ":"
                + Thread.currentThread().getStackTrace()[1].getMethodName());
        List<OptimizationHistoryListResultVO> optimizationHistoryList = new ArrayList<OptimizationHistoryListResultVO>();

        try {
			Map<String, OptimizationHistory> optimizationHistory = scenarioService.getOptimizationHistoryList(dbIds);
			// The result order follows the map's key iteration order, not necessarily the order of
			// dbIds.
			for (String scenarioId : optimizationHistory.keySet()) {
				OptimizationHistoryListResultVO optimizationHistoryListResultVO = new OptimizationHistoryListResultVO();
				// Keys are parsed back into ints. A non-numeric key would throw
				// NumberFormatException, which is reported as the generic system error.
				optimizationHistoryListResultVO.scenarioId = Integer.parseInt(scenarioId); 
				
				// Leave the optimize message request out of the result
				boolean includeOptimizeMessageRequest = false;
				
				// Include child optimization history
				boolean getChildren = true;		
				// Each history is converted without its optimize message request but with its
				// child histories, as the two flags above choose.
				optimizationHistoryListResultVO.optimizationHistory = scenarioConverter.createOptimizationHistoryVO(optimizationHistory.get(scenarioId), includeOptimizeMessageRequest, getChildren);
				optimizationHistoryList.add(optimizationHistoryListResultVO);
			}
		} catch (MOException e) {
			throw new CIException(e.getMessage());
		} catch (Exception e) {
			throw new CIException(getSystemErrorMessage(e));
		}
       
        return optimizationHistoryList;
	}
}
