/*
 * Declares the client-side input data operations. It covers listing SAS libraries and input data,
 * and validating libraries, names and data. It also creates, opens, saves, uploads, closes and
 * deletes input data, reads table content, manages preferred scenarios and handles upload locks.
 * Every method declares CIException.
 */
package com.ralnoro.analytics.mo.client.proxyservices;

import com.ralnoro.analytics.mo.client.model.NameValidationResultVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderTreeVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataConciseVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataProxyResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataScenarioCountsVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataValidationVO;
import com.ralnoro.analytics.mo.client.model.inputdata.MatchingInputDataTablesVO;
import com.ralnoro.analytics.mo.client.model.inputdata.PreferredScenarioAssignmentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.SASLibraryVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataLibraryResultVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataResultVO;
import com.ralnoro.analytics.mo.client.model.scheduler.InputDataScheduleVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentRequestVO;
import com.ralnoro.analytics.mo.client.model.table.LoadTableContentResponseVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface InputDataServiceProxy {

	public List<SASLibraryVO> getSASLibraryList() throws CIException;

	public List<SASLibraryVO> getSASLibrariesForExternalSolutions() throws CIException;

	public SASLibraryVO getSASLibrary(String libraryLocation) throws CIException;

	public MatchingInputDataTablesVO getSASLibraryMatchingInputDataTableVOs(String libraryMetadataId) throws CIException;

	/**
	 * Returns folder tree nodes, while getInputDataList takes the same initialFolderId parameter
	 * and returns a flat concise list.
	 */
	public List<FolderTreeVO> getInputDataConciseVOFolderTreeHierarchy(String initialFolderId) throws CIException;

	public List<InputDataConciseVO> getInputDataList(String initialFolderId) throws CIException;

	public List<InputDataConciseVO> getValidInputDataList(String initialFolderId) throws CIException;

	public ValidateInputDataLibraryResultVO validateInputDataCampaignLibrary(String libraryMetadataId) throws CIException;

    public NameValidationResultVO validateName(String name, FolderVO parentFolderVO, String objectDescription) throws CIException;

  	public InputDataVO renameInputData(int inputDataId, String name, String description, String comment) throws CIException;

	/**
	 * openInputData and closeInputData take the same explicitLockContext and purgeContext pair.
	 * deleteInputData, uploadInputData and saveAndUploadInputData take the lock context on its
	 * own.
	 */
	public InputDataVO openInputData(int inputDataId, String explicitLockContext, boolean purgeContext) throws CIException;

	public InputDataVO getInputDataVO(int inputDataId) throws CIException;

	/**
	 * There are three create variants. The first takes a library metadata id, a libref and a
	 * folder id. createInputData and createAndUploadInputData both take a filled InputDataVO and a
	 * folder id.
	 */
	public InputDataVO createNewInputData(String libraryMetadataId, String libraryLibrefId, String inputDataFolderId) throws CIException;

	public InputDataVO createInputData(InputDataVO newInputDataVO, String initialFolderId) throws CIException;

	public InputDataVO createAndUploadInputData(InputDataVO newInputDataVO, String initialFolderId) throws CIException;

	/**
	 * Returns an InputDataProxyResultVO, as uploadInputData and saveAndUploadInputData do, while
	 * open, rename and create return InputDataVO.
	 */
	public InputDataProxyResultVO saveInputData(InputDataVO inputDataVO) throws CIException;

	public void deleteInputData(List<InputDataConciseVO> deleteInputDataList, String explicitLockContext) throws CIException;

	public InputDataProxyResultVO uploadInputData(InputDataVO inputDataVO, String explicitLockContext, boolean transformCIOptions) throws CIException;

	public InputDataProxyResultVO saveAndUploadInputData(InputDataVO inputDataVO, String explicitLockContext) throws CIException;

	/**
	 * Takes the concise form of input data rather than a full InputDataVO, plus a data set session
	 * id and an upload flag.
	 */
	public InputDataValidationVO validateInputData(InputDataConciseVO inputDataConciseVO, String dataSetSessionId, boolean isUpload) throws CIException;
	
	/**
	 * Uses the same request and response types as ScenarioServiceProxy.getTableContent. The
	 * response carries a tableNotFound flag and message alongside dbTableVO.
	 */
	public LoadTableContentResponseVO getTableContent(LoadTableContentRequestVO loadTableContentRequestVO)throws CIException;

	/**
	 * Both delete methods take an input data id and a list of validations, and both return an
	 * InputDataVO.
	 */
	public InputDataVO deleteValidations(int inputDataId, List<InputDataValidationVO> inputDataValidationVOs) throws CIException;

	public InputDataVO deleteValidationMessages(int inputDataId, List<InputDataValidationVO> inputDataValidationVOs) throws CIException;

	public String createSummaryPDF(InputDataVO inputDataVO, InputDataSummaryDocumentVO inputDataSummaryVO) throws CIException;

	public void closeInputData(int inputDataId, String explicitLockContext, boolean purgeContext) throws CIException;

	/**
	 * Assign and unassign take the same three arguments. validatePreferredScenarioChange takes
	 * ids, an assign flag, a data set id and an unVirtualize flag, and returns a
	 * PreferredScenarioAssignmentVO.
	 */
	public void assignPreferredScenario(PreferredScenarioAssignmentVO preferredScenarioAssignmentVO, String keyName, boolean purgeContext) throws CIException;

	public void unAssignPreferredScenario(PreferredScenarioAssignmentVO preferredScenarioAssignmentVO, String keyName, boolean purgeContext) throws CIException;

	public InputDataConciseVO getInputDataConciseVOFromCampaignGroupId(String campaignGroupId) throws CIException;

	/**
	 * queryLockForUpload, preLockForUpload and cancelPreLockForUpload share one parameter list and
	 * one return type. inputDataId is a boxed Integer here, so callers can pass null, which the
	 * int-taking methods cannot receive.
	 */
	public ValidateInputDataResultVO queryLockForUpload(Integer inputDataId, String userSessionId, boolean isUnVirtualize) throws CIException;

	/**
	 * Takes an Integer id, while the returned InputDataScheduleVO stores inputDataId as a String.
	 */
	public InputDataScheduleVO getInputDataScheduleVO(Integer inputDataId) throws CIException;

	public PreferredScenarioAssignmentVO validatePreferredScenarioChange(int scenarioId, int inputDataId, boolean assign, String dataSetId, boolean unVirtualize) throws CIException;

	public ValidateInputDataResultVO preLockForUpload(Integer inputDataId, String userSessionId, boolean isUnVirtualize) throws CIException;

	public ValidateInputDataResultVO cancelPreLockForUpload(Integer inputDataId, String userSessionId, boolean isUnVirtualize) throws CIException;

	public InputDataScenarioCountsVO getInputDataScenarioCounts(int inputDataId) throws CIException;
	
	public boolean hasAllEditPermissions(int inputDataId) throws CIException;
}
