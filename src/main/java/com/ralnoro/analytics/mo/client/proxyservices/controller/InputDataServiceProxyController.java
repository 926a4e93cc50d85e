package com.ralnoro.analytics.mo.client.proxyservices.controller;

import com.ralnoro.analytics.mo.client.proxyservices.InputDataServiceProxy;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.AssignPreferredScenarioArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.BusinessContextIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.CampaignGroupIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.CloseInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.CreateInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.CreateNewInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.DbIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.DeleteInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.DeleteValidationsArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.InputDataCreateSummaryPDFArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.InputDataIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.InputDataVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.LibraryMetadataIdArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.LoadTableContentRequestVOArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.OpenInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.QueryLockForUploadArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.RenameInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.SaveAndUploadInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.UploadInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ValidateInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ValidateNameInputDataArgs;
import com.ralnoro.analytics.mo.client.proxyservices.controller.args.ValidatePreferredScenarioChangeArgs;
import com.ralnoro.ci.services.common.error.CIRestErrorHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * InputDataServiceProxyController - this class defines the communication calls made to/from the client for Input Data.
 */

@Controller
@RequestMapping("inputData")
public class InputDataServiceProxyController extends CIRestErrorHandler
{
	// the class which implements the InputDataServiceProxy
	@Autowired
	@Qualifier("inputDataService")
	private InputDataServiceProxy proxy;

	/**
	 * Returns the list of SAS Libraries.
	 * @return ResponseEntity<LibraryMetadataList> list of SAS libraries
	 * @throws Exception
	 */
	@RequestMapping(value = "getSASLibraryList", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSASLibraryList() throws Exception
	{
	    // This endpoint takes no request body yet is mapped to POST, like every endpoint in this
	    // controller. Clients must use POST even for plain reads.
	    return new ResponseEntity<>(proxy.getSASLibraryList(), HttpStatus.OK);
	}

	/**
	 * Returns the list of SAS Libraries for external solutions
	 * @return ResponseEntity<LibraryMetadataList> list of SAS libraries
	 * @throws Exception
	 */
	@RequestMapping(value = "getSASLibrariesForExternalSolutions", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSASLibrariesForExternalSolutions() throws Exception
	{
	    return new ResponseEntity<>(proxy.getSASLibrariesForExternalSolutions(), HttpStatus.OK);
	}

	/**
	 * Returns the SAS library matching specified library id.
	 * @param libraryMetadataIdArgs the library metadata id
	 * @return ResponseEntity<LibraryMetadata> the SAS library
	 * @throws Exception
	 */
	@RequestMapping(value = "getSASLibrary", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSASLibrary(@RequestBody final LibraryMetadataIdArgs libraryMetadataIdArgs) throws Exception
	{
	    // Fields of the args object are read directly. A body missing libraryMetadataId passes
	    // null through to the proxy.
	    return new ResponseEntity<>(proxy.getSASLibrary(libraryMetadataIdArgs.libraryMetadataId), HttpStatus.OK);
	}
	
	/**
	 * Returns the SAS library matching InputDataTableVOs
	 * @param libraryMetadataIdArgs the library metadata id
	 * @return ResponseEntity<LibraryMetadataList> list of SAS libraries
	 * @throws Exception
	 */
	@RequestMapping(value = "getSASLibraryMatchingInputDataTableVOs", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getSASLibraryMatchingInputDataTableVOs(@RequestBody final LibraryMetadataIdArgs libraryMetadataIdArgs) throws Exception
	{
	    // This shares LibraryMetadataIdArgs with getSASLibrary but returns a list rather than a
	    // single library.
	    return new ResponseEntity<>(proxy.getSASLibraryMatchingInputDataTableVOs(libraryMetadataIdArgs.libraryMetadataId), HttpStatus.OK);
	}

	/**
	 * Helper method to get input data folder tree hierarchy
	 * 
	 * @param businessContextIdArgs the business context id
	 * @return ResponseEntity<InputDataConciseVOFolderTreeHierarchy> the list of InputDataConciseVO with folders
	 * @throws Exception
	 */
	@RequestMapping(value = "getInputDataConciseVOFolderTreeHierarchy", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getInputDataConciseVOFolderTreeHierarchy(@RequestBody final BusinessContextIdArgs businessContextIdArgs) throws Exception
	{
	    // The result is keyed only by business context. Folder structure comes back with the
	    // concise VOs rather than being requested separately.
	    return new ResponseEntity<>(proxy.getInputDataConciseVOFolderTreeHierarchy(businessContextIdArgs.businessContextId), HttpStatus.OK);
	}

	/**
	 * Fetches a list of Input Data tables.
	 * 
	 * @param businessContextIdArgs the business context id
	 * @return ResponseEntity<InputDataConciseVOList> list of Input Data
	 * @throws Exception
	 */
	@RequestMapping(value = "getInputDataList", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getInputDataList(@RequestBody final BusinessContextIdArgs businessContextIdArgs) throws Exception
	{
	    return new ResponseEntity<>(proxy.getInputDataList(businessContextIdArgs.businessContextId), HttpStatus.OK);
	}

	/**
	 * Returns list of InputDataConciseVOs which are valid.
	 * @param businessContextIdArgs the business context id
	 * @return ResponseEntity<InputDataConciseVOList> list of valid Input Data
	 * @throws Exception
	 */
	@RequestMapping(value = "getValidInputDataList", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getValidInputDataList(@RequestBody final BusinessContextIdArgs businessContextIdArgs) throws Exception
	{
	    // Returns a subset of what getInputDataList returns for the same business context.
	    return new ResponseEntity<>(proxy.getValidInputDataList(businessContextIdArgs.businessContextId), HttpStatus.OK);
	}
	
	/**
	 * Uses the campaign library data set to return the result of the uniqueness and campaign name validation,
	 * and the input date VO list matching the campaign library
	 * 
	 * @param libraryMetadataIdArgs the campaign library metadata id
	 * @return ResponseEntity<InputDataConciseVOListValidationResultVO>
	 * @throws Exception
	 */
	@RequestMapping(value = "validateInputDataCampaignLibrary", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> validateInputDataCampaignLibrary(@RequestBody final LibraryMetadataIdArgs libraryMetadataIdArgs) throws Exception
	{
	    // The campaign library id drives both the uniqueness and name validation and the lookup of
	    // matching input data. Both results come back in one VO.
	    return new ResponseEntity<>(proxy.validateInputDataCampaignLibrary(libraryMetadataIdArgs.libraryMetadataId), HttpStatus.OK);
	}

	/**
	 * Validate the name of the Input data. Checks if there is another Input data with same name and same folder
	 * 
	 * @param validateNameInputDataArgs
	 *            - the name, folder and business context to validate
	 * @return ValidationResultVO
	 * @throws Exception
	 */
	@RequestMapping(value = "validateName", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> validateName(@RequestBody final ValidateNameInputDataArgs validateNameInputDataArgs) throws Exception
	{
	    // The name is checked within one folder and business context, so the same name in a
	    // different folder does not count as a clash.
	    return new ResponseEntity<>(proxy.validateName(validateNameInputDataArgs.name, validateNameInputDataArgs.folderVO, validateNameInputDataArgs.businessContextId), HttpStatus.OK);
	}

	/**
	 * Renames an input data
	 * 
	 * @param renameInputDataArgs
	 *            - the input data, new name, description and lock key
	 * @return InputDataConciseVOListResultVO - contains input data state giving the outcome of the operation
	 * @throws Exception
	 */
	@RequestMapping(value = "renameInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> renameInputData(@RequestBody final RenameInputDataArgs renameInputDataArgs) throws Exception
	{
	    // The lock key field here is moLocKey, while most other args classes use moLockKey. The
	    // JSON property sent by the client must match this spelling.
	    return new ResponseEntity<>(proxy.renameInputData(renameInputDataArgs.inputDataDB, renameInputDataArgs.newName, renameInputDataArgs.description, renameInputDataArgs.moLocKey), HttpStatus.OK);
	}

	/**
	 * Requests permission to open an Input Data table for editing its Scenarios
	 * 
	 * @param openInputDataArgs
	 *            - the input data id, lock key and action
	 * @return the response state from server
	 * @throws Exception
	 */
	@RequestMapping(value = "openInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> openInputData(@RequestBody final OpenInputDataArgs openInputDataArgs) throws Exception
	{
	    // OpenInputDataArgs also uses the moLocKey spelling. The outcome of the request, including
	    // a refusal, comes back as the response body with status 200.
	    return new ResponseEntity<>(proxy.openInputData(openInputDataArgs.dbId, openInputDataArgs.moLocKey, openInputDataArgs.rmbAction), HttpStatus.OK);
	}

	/**
	 * Fetches an InputDataVO.
	 * 
	 * @param dbIdArgs the input data id
	 * @return ResponseEntity<InputDataVO> InputDataVO
	 * @throws Exception
	 */
	@RequestMapping(value = "getInputDataVO", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getInputDataVO(@RequestBody final DbIdArgs dbIdArgs) throws Exception
	{
	    return new ResponseEntity<>(proxy.getInputDataVO(dbIdArgs.dbId), HttpStatus.OK);
	}

	/**
	 * Creates an InputDataVO with the default of maximum input fields defaulted.
	 * 
	 * @param createInputDataArgs the campaign, customer and history library metadata ids
	 * @return ResponseEntity<InputDataVO>
	 * @throws Exception
	 */
	@RequestMapping(value = "createNewInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createNewInputData(@RequestBody final CreateNewInputDataArgs createInputDataArgs) throws Exception
	{
	    // Three separate library metadata ids are passed through in the order campaign, customer,
	    // history. Swapping any two would pass type checks but build the wrong input data.
	    return new ResponseEntity<>(proxy.createNewInputData(createInputDataArgs.campaignLibraryMetadataId, createInputDataArgs.customerLibraryMetadataId, createInputDataArgs.historyLibraryMetadataId), HttpStatus.OK);
	}

	/**
	 * Create an InputData table.
	 * 
	 * @param createInputDataArgs the input data and lock key
	 * @return ResponseEntity<InputDataVO>
	 * @throws Exception
	 */
	@RequestMapping(value = "createInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createInputData(@RequestBody final CreateInputDataArgs createInputDataArgs) throws Exception
	{
	    return new ResponseEntity<>(proxy.createInputData(createInputDataArgs.inputDataVO, createInputDataArgs.moLockKey), HttpStatus.OK);
	}

	/**
	 * Create and upload the input data (same as uploadInputData - but will create if it doesn't exist in the database
	 * 
	 * @param createInputDataArgs the input data and lock key
	 * @return ResponseEntity the upload result
	 * @throws Exception
	 */
	@RequestMapping(value = "createAndUploadInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createAndUploadInputData(@RequestBody final CreateInputDataArgs createInputDataArgs) throws Exception
	{
	    // Unlike createInputData, this also uploads. It takes the same CreateInputDataArgs, so the
	    // client sends an identical payload to either endpoint.
	    return new ResponseEntity<>(proxy.createAndUploadInputData(createInputDataArgs.inputDataVO, createInputDataArgs.moLockKey), HttpStatus.OK);
	}

	/**
	 * Saves InputDataVO. If Input Data currently exists saves only if the db timestamp matches the saveTimestamp
	 * 
	 * @param inputDataVOArgs the input data to save
	 * @return ResponseEntity<InputDataVO> the saved input data
	 * @throws Exception
	 */
	@RequestMapping(value = "saveInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveInputData(@RequestBody final InputDataVOArgs inputDataVOArgs) throws Exception
	{
	    // No lock key is passed. Any timestamp check against the stored record must rely on fields
	    // carried inside the InputDataVO itself.
	    return new ResponseEntity<>(proxy.saveInputData(inputDataVOArgs.inputDataVO), HttpStatus.OK);
	}

	/**
	 * Deletes InputData tables. Checks for any Scenarios, and that we have acquired locks on all the InputData.
	 * 
	 * @param deleteInputDataArgs the selected items and lock key
	 * @return an empty response
	 * @throws Exception
	 */
	@RequestMapping(value = "deleteInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteInputData(@RequestBody final DeleteInputDataArgs deleteInputDataArgs) throws Exception
	{
	   // Delete returns nothing from the proxy, so the caller learns of failure only through a
	   // thrown exception. Any exception skips the next line and is turned into an error response
	   // by the inherited handler.
	   proxy.deleteInputData(deleteInputDataArgs.selectedItems, deleteInputDataArgs.moLockKey);
	   // 204 No Content carries no body, so clients must not try to parse one. Reaching this line
	   // means the delete call returned without throwing.
	   return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Uploads Input Data.
	 * 
	 * @param uploadInputDataArgs the input data, lock key and action
	 * @return ResponseEntity<InputDataServiceUploadStatusVO> the upload result
	 * @throws Exception
	 */
	@RequestMapping(value = "uploadInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> uploadInputData(@RequestBody final UploadInputDataArgs uploadInputDataArgs) throws Exception
	{
	    return new ResponseEntity<>(proxy.uploadInputData(uploadInputDataArgs.inputDataVO, uploadInputDataArgs.moLockKey, uploadInputDataArgs.rmbAction), HttpStatus.OK);
	}

	/**
	 * Saves and uploads Input Data.
	 * 
	 * @param saveAndUploadInputDataArgs the input data and lock key
	 * @return ResponseEntity<InputDataServiceUploadSaveStatusVO> the upload progress result
	 * @throws Exception
	 */
	@SuppressWarnings("javadoc")
	@RequestMapping(value = "saveAndUploadInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> saveAndUploadInputData(@RequestBody final SaveAndUploadInputDataArgs saveAndUploadInputDataArgs) throws Exception
	{
	    return new ResponseEntity<>(proxy.saveAndUploadInputData(saveAndUploadInputDataArgs.inputDataVO, saveAndUploadInputDataArgs.moLockKey), HttpStatus.OK);
	}

	/**
	 * Validates Input Data.
	 * 
	 * @param validateInputDataArgs the input data, lock key and action
	 * @return ResponseEntity<InputDataConciseVOListResultVO> the result
	 * @throws Exception
	 */
	@RequestMapping(value = "validateInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> validateInputData(@RequestBody final ValidateInputDataArgs validateInputDataArgs) throws Exception
	{
	    // Takes the concise VO rather than the full InputDataVO, so only the fields present on the
	    // concise form are available to validation.
	    return new ResponseEntity<>(proxy.validateInputData(validateInputDataArgs.inputDataConciseVO, validateInputDataArgs.moLockKey, validateInputDataArgs.rmbAction), HttpStatus.OK);
	}

	/**
	 * Gets the table content -this is a stand alone view of the table content
	 * 
	 * @param loadTableContentRequestVOArgs the table content request
	 * @return ResponseEntity<TableContentResponseVO> the result
	 * @throws Exception
	 */
	@RequestMapping(value = "getTableContent", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getTableContent(@RequestBody final LoadTableContentRequestVOArgs loadTableContentRequestVOArgs) throws Exception
	{
	    // The request VO is forwarded whole, so paging or column choices live inside it, not in
	    // this controller.
	    return new ResponseEntity<>(proxy.getTableContent(loadTableContentRequestVOArgs.requestVO), HttpStatus.OK);
	}

	/**
	 * Deletes the validation messages and metadata related to validation for one input table or two
	 *  
	 * @param deleteValidationsArgs the input data id and the validation messages to delete
	 * @return ResponseEntity<InputDataConciseVOListResultVO> the result
	 * @throws Exception
	 */
	@RequestMapping(value = "deleteValidations", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteValidations(@RequestBody final DeleteValidationsArgs deleteValidationsArgs) throws Exception
	{
	    // This removes validation metadata as well as messages. Use deleteValidationMessages when
	    // only the messages should go, since both take the same args.
	    return new ResponseEntity<>(proxy.deleteValidations(deleteValidationsArgs.inputDataId, deleteValidationsArgs.validationMessagesToDelete), HttpStatus.OK);
	}

	/**
	 * Deletes validation messages only for one input table
	 * 
	 * @param deleteValidationsArgs the input data id and the validation messages to delete
	 * @return ResponseEntity<InputDataConciseVOListResultVO> the result
	 * @throws Exception
	 */
	@RequestMapping(value = "deleteValidationMessages", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> deleteValidationMessages(@RequestBody final DeleteValidationsArgs deleteValidationsArgs) throws Exception
	{
	    // Takes the same DeleteValidationsArgs as deleteValidations but is limited to messages for
	    // one input table.
	    return new ResponseEntity<>(proxy.deleteValidationMessages(deleteValidationsArgs.inputDataId, deleteValidationsArgs.validationMessagesToDelete), HttpStatus.OK);
	}

	/**
	 * Creates a summary PDF for an input table
	 * 
	 * @param inputDataCreateSummaryPDFArgs the input data and the summary document
	 * @return ResponseEntity the result
	 * @throws Exception
	 */
	@RequestMapping(value = "createSummaryPDF", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> createSummaryPDF(@RequestBody final InputDataCreateSummaryPDFArgs inputDataCreateSummaryPDFArgs) throws Exception
	{
	    // The summary document travels in the request alongside the InputDataVO, and both are
	    // forwarded to the proxy unchanged.
	    return new ResponseEntity<>(proxy.createSummaryPDF(inputDataCreateSummaryPDFArgs.inputDataVO, inputDataCreateSummaryPDFArgs.inputDataSummaryDocument), HttpStatus.OK);
	}

	/**
	 * Closes Input Data.
	 * 
	 * @param closeInputDataArgs the input data id, lock key and action
	 * @return an empty response
	 * @throws Exception
	 */
	@RequestMapping(value = "closeInputData", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> closeInputData(@RequestBody final CloseInputDataArgs closeInputDataArgs) throws Exception
	{
	    // Closing is fire-and-forget from the client's view. Success is signalled only by the 204
	    // status, and errors only by an exception from the proxy.
	    proxy.closeInputData(closeInputDataArgs.inputDataId, closeInputDataArgs.moLockKey, closeInputDataArgs.rmbAction);
	    // No body is sent, matching the other void operations in this controller.
	    return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Collaborator assigns a preferred scenario to the input data
	 * 
	 * @param assignPreferredScenarioArgs the preferred scenario assignment, lock key and action
	 * @return an empty response
	 * @throws Exception
	 */
	@RequestMapping(value = "assignPreferredScenario", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> assignPreferredScenario(@RequestBody final AssignPreferredScenarioArgs assignPreferredScenarioArgs) throws Exception
	{
	    // The assignment, lock key and action are passed through unchanged. Whether the caller
	    // holds the lock is decided by the proxy, not here.
	    proxy.assignPreferredScenario(assignPreferredScenarioArgs.preferredScenarioAssignment, assignPreferredScenarioArgs.moLockKey, assignPreferredScenarioArgs.rmbAction);
	    // Like the other void calls, success is reported only as 204 with an empty body.
	    return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Collaborator unassigns a preferred scenario from the input data
	 * 
	 * @param assignPreferredScenarioArgs the preferred scenario assignment, lock key and action
	 * @return an empty response
	 * @throws Exception
	 */
	@RequestMapping(value = "unAssignPreferredScenario", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> unAssignPreferredScenario(@RequestBody final AssignPreferredScenarioArgs assignPreferredScenarioArgs) throws Exception
	{
	    // This uses the same argument type as assignPreferredScenario, so one client payload shape
	    // serves both directions of the change.
	    proxy.unAssignPreferredScenario(assignPreferredScenarioArgs.preferredScenarioAssignment, assignPreferredScenarioArgs.moLockKey, assignPreferredScenarioArgs.rmbAction);
	    // Success is reported as 204 No Content.
	    return new ResponseEntity<>(HttpStatus.NO_CONTENT);
	}

	/**
	 * Fetches a InputDataConciseVO matching the given campaignGroupId.
	 * 
	 * @param campaignGroupIdArgs the campaign group id
	 * @return ResponseEntity<InputDataConciseVO> InputDataConciseVO matching the given
	 *         campaignGroupId.
	 * @throws Exception
	 */
	@RequestMapping(value = "getInputDataConciseVOFromCampaignGroupId", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getInputDataConciseVOFromCampaignGroupId(@RequestBody final CampaignGroupIdArgs campaignGroupIdArgs) throws Exception
	{
	    return new ResponseEntity<>(proxy.getInputDataConciseVOFromCampaignGroupId(campaignGroupIdArgs.campaignGroupId), HttpStatus.OK);
	}

	/**
	 * After the client has finished uploading the view tables for an input data, "query for lock" is called.
	 * The server will query if the uploaded input data has lock already assigned - and if not it will
	 * test to see if it can be locked.
	 * 
	 * @param queryLockForUploadArgs the input data id, lock key and action
	 * @return the result of the locking query
	 * @throws Exception
	 */
	@RequestMapping(value = "queryLockForUpload", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> queryLockForUpload(@RequestBody final QueryLockForUploadArgs queryLockForUploadArgs) throws Exception
	{
	    // Called after the view tables are uploaded. The response reports whether a lock is
	    // already held or could be taken, and it is returned with 200 even when locking is not
	    // possible.
	    return new ResponseEntity<>(proxy.queryLockForUpload(queryLockForUploadArgs.inputDataId, queryLockForUploadArgs.moLockKey, queryLockForUploadArgs.rmbAction), HttpStatus.OK);
	}

	/**
	 * Retrieves the scheduling parameters for an Input Data set, within the scheduler.
	 * 
	 * @param inputDataIdArgs the input data id
	 * @return ResponseEntity<InputDataScheduleVO>
	 * @throws Exception
	 */
	@RequestMapping(value = "getInputDataScheduleVO", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getInputDataScheduleVO(@RequestBody final InputDataIdArgs inputDataIdArgs) throws Exception
	{
	    // The id stays boxed here and is passed without conversion to int.
	    return new ResponseEntity<>(proxy.getInputDataScheduleVO(inputDataIdArgs.inputDataId), HttpStatus.OK);
	}

	/**
	 * Validate that changing the preferred scenario will be successful.
	 * 
	 * @param validatePreferredScenarioChangeArgs the scenario id, input data id, assign request, lock key and action
	 * @return the validation result
	 * @throws Exception
	 */
	@RequestMapping(value = "validatePreferredScenarioChange", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> validatePreferredScenarioChange(@RequestBody final ValidatePreferredScenarioChangeArgs validatePreferredScenarioChangeArgs) throws Exception
	{
	    // Call this before assignPreferredScenario or unAssignPreferredScenario. The assignRequest
	    // flag selects which of the two changes is being checked, using the same lock key and
	    // action the later call will send.
	    return new ResponseEntity<>(proxy.validatePreferredScenarioChange(validatePreferredScenarioChangeArgs.scenarioId, validatePreferredScenarioChangeArgs.inputDataId, validatePreferredScenarioChangeArgs.assignRequest, validatePreferredScenarioChangeArgs.moLockKey, validatePreferredScenarioChangeArgs.rmbAction), HttpStatus.OK);
	}
	
	/**
	 * The client sends this call to automatically lock an input data table to be uploaded.
	 * 
	 * @param queryLockForUploadArgs the input data id, lock key and action
	 * @return the result of the locking call
	 * @throws Exception
	 */
	@RequestMapping(value = "preLockForUpload", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> preLockForUpload(@RequestBody final QueryLockForUploadArgs queryLockForUploadArgs) throws Exception
	{
	    // This shares QueryLockForUploadArgs with queryLockForUpload and cancelPreLockForUpload. A
	    // lock taken here is expected to be undone by cancelPreLockForUpload with the same
	    // inputDataId and moLockKey.
	    return new ResponseEntity<>(proxy.preLockForUpload(queryLockForUploadArgs.inputDataId, queryLockForUploadArgs.moLockKey, queryLockForUploadArgs.rmbAction), HttpStatus.OK);
	}

	/**
	 * The client sends this call to cancel automatic locking an input data table to be uploaded.
	 * This call cancels the lock acquire through preLockForUpload
	 * 
	 * @param queryLockForUploadArgs the input data id, lock key and action
	 * @return the result of the cancel call
	 * @throws Exception
	 */
	@RequestMapping(value = "cancelPreLockForUpload", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> cancelPreLockForUpload(@RequestBody final QueryLockForUploadArgs queryLockForUploadArgs) throws Exception
	{
	    // The inputDataId and moLockKey should match those sent to preLockForUpload, so the proxy
	    // can identify which pre-lock to drop.
	    return new ResponseEntity<>(proxy.cancelPreLockForUpload(queryLockForUploadArgs.inputDataId, queryLockForUploadArgs.moLockKey, queryLockForUploadArgs.rmbAction), HttpStatus.OK);
	}

	/**
	 * return the number of scenarios and the number of valid scenarios for the requested input data
	 * 
	 * @param inputDataIdArgs
	 *            the ID of the incoming Input Data
	 * @return ResponseEntity<InputDataScenarioCounts> the count
	 * @throws Exception
	 */
	@RequestMapping(value = "getInputDataScenarioCounts", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> getInputDataScenarioCounts(@RequestBody final InputDataIdArgs inputDataIdArgs) throws Exception
	{
	    // The id arrives boxed and is unboxed with intValue(), so a request whose inputDataId is
	    // missing or null throws a NullPointerException before the proxy is reached. A long-valued
	    // id would also be narrowed to int here. The exception propagates out of this method,
	    // leaving CIRestErrorHandler to produce the error response.
	    return new ResponseEntity<>(proxy.getInputDataScenarioCounts(inputDataIdArgs.inputDataId.intValue()), HttpStatus.OK);
	}

	/**
	 * Returns result containing a boolean value indicating whether the Input Data table
	 * is available for editing.
	 * 
	 * @param inputDataIdArgs the input data id
	 * @return ResponseEntity<Boolean> true - has edit permissions  
	 * @throws Exception
	 */
	@RequestMapping(value = "hasAllEditPermissions", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<?> hasAllEditPermissions(@RequestBody final InputDataIdArgs inputDataIdArgs) throws Exception
	{
	    // Same unboxing as getInputDataScenarioCounts: a null inputDataId fails here with a
	    // NullPointerException rather than reaching the permission check. The Boolean result is
	    // returned as the body with status 200.
	    return new ResponseEntity<>(proxy.hasAllEditPermissions(inputDataIdArgs.inputDataId.intValue()), HttpStatus.OK);
	}

}
