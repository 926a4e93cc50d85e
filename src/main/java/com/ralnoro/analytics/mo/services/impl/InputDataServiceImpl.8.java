package com.ralnoro.analytics.mo.services.impl;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.db.IInputDataDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataInformationForPublicObjectUse;
import com.ralnoro.analytics.mo.model.inputdata.InputDataScenarioCounts;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.analytics.mo.services.report.InputDataSummaryReport;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.log4j.Logger;

public class InputDataServiceImpl implements IInputDataService, SessionAware  {
	
	private static final Logger log = Logger.getLogger(InputDataServiceImpl.thisClass);
	private IMetadataServer metadataServer;
	private IInputDataDB inputDataDB;
	private DBQueryManager dbQueryManager;
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private InputDataServiceUtil inputDataServiceUtil;
	private ILockingService lockingService;
	private AuthorizationHelper authorizationHelper;

	@Override
	public DBTable getUploadedTableContent(String tableType, 
                                 String libraryMetadataID, 
                                 String physicalName, 
                                 int inputDataId) 
                                 throws MOException {
		DBTable dbTable = null;
		WorkspaceConnection workspaceConnection = null;
		// Read permission is checked before a pooled connection is taken, so a denied user never
		// holds a workspace connection.
		try {
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, 
                                                                  inputDataId, 
                                                                  "view table content for input data denied because user does not have VIEW permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.view.table.content.txt"));
			}

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			InputData inputData = getInputData(inputDataId);
			
			boolean libraryExistsAndIsValid = false;
			SASLibraryDO libraryDo = null;

			// For tables read from a SAS library, check that the library is valid and still lists the requested table.
			if (tableType.equals("CUSTOMER") || 
				tableType.equals("CONTROL") || 
				tableType.equals("CONTACT_HISTORY") || 
				tableType.equals("COMMUNICATION_HISTORY")) {	
				libraryDo = metadataServer.getSASLibraryWithId(libraryMetadataID, true);

				// the library was found, determine whether it is valid
				if (libraryDo != null) {
					libraryExistsAndIsValid = inputDataServiceUtil.isSasLibraryValid(libraryDo.getMetadataId());
					if(libraryExistsAndIsValid){
						// the library is valid, check whether it lists the given physical table name
						if (libraryDo.containsTableWithPhysicalName(physicalName)) {
							// ok, we found the table listed in the OMR metadata for the library
							libraryDo.setValidated(true);
						} else {
							// Choose the right message
							String msgKey = "customer.table.missing.in.omr.fmt.txt";
							if (tableType.equals("CONTROL")) {
								msgKey = "control.table.missing.in.omr.fmt.txt";
							} else if (tableType.equals("CONTACT_HISTORY")) {
								msgKey = "contact.history.table.missing.in.omr.fmt.txt";
							} else if (tableType.equals("COMMUNICATION_HISTORY")) {
								msgKey = "communication.history.table.missing.in.omr.fmt.txt";
							}
							String args[] = new String[2];
							args[0] = physicalName;
							args[1] = libraryDo.getName();
							throw new MOException(Messages.getInstance().getValue(msgKey, args)); 
						}
					}
				}
			} 
			
			if (libraryExistsAndIsValid && tableType.equals("CUSTOMER")) {
				// The row count for customer tables comes from a database query for the input
				// data, not from the rows returned here.
				dbTable = getTable(libraryMetadataID, inputDataId, physicalName, 0);
				if (dbTable!=null) {
					// use the physical name recorded for the input data when there is one
					if (inputData.getCustomerTableDO() != null && inputData.getCustomerTableDO().getPhysicalName() != null) {
						dbTable.setTableName(inputData.getCustomerTableDO().getPhysicalName());
					} else {
						dbTable.setTableName(physicalName);
					}
					dbTable.setNumberRows(getDbQueryManager().getNumberOfCustomersInInputData(sqlConnection, inputDataId));
				}
			} else if (libraryExistsAndIsValid && tableType.equals("CONTROL")) {
				dbTable = getTable(libraryMetadataID, inputDataId, physicalName, 1);
					if (dbTable!=null) {
						// use the physical name recorded for the input data when there is one
						if (inputData.getControlTableDO() != null && inputData.getControlTableDO().getPhysicalName() != null) {
							dbTable.setTableName(inputData.getControlTableDO().getPhysicalName());
						} else {
							dbTable.setTableName(physicalName);
						}
						// For control tables the row count is the number of rows getTable
						// returned.
						dbTable.setNumberRows(dbTable.getRows().size());
					}
			} else if (libraryExistsAndIsValid && tableType.equals("CONTACT_HISTORY")) {
				dbTable = getTable(libraryMetadataID, inputDataId, physicalName, 9);
				if (dbTable!=null) {
					// use the physical name recorded for the input data when there is one
					if (inputData.getContactHistoryTableDO() != null && inputData.getContactHistoryTableDO().getPhysicalName() != null) {
						dbTable.setTableName(inputData.getContactHistoryTableDO().getPhysicalName());
					} else {
						dbTable.setTableName(physicalName);
					}
					// Like customer tables, contact history counts rows by query rather than by
					// the rows that were read.
					dbTable.setNumberRows(dbQueryManager.getNumberOfHistoricalContactsInInputData(sqlConnection, inputDataId));
				}
			} else if (libraryExistsAndIsValid && tableType.equals("COMMUNICATION_HISTORY")) {
				dbTable = getTable(libraryMetadataID, inputDataId, physicalName, 10);
				if (dbTable!=null) {
					// use the physical name recorded for the input data when there is one
					if (inputData.getCommunicationHistoryTableDO() != null && inputData.getCommunicationHistoryTableDO().getPhysicalName() != null) {
						dbTable.setTableName(inputData.getCommunicationHistoryTableDO().getPhysicalName());
					} else {
						dbTable.setTableName(physicalName);
					}
					dbTable.setNumberRows(dbTable.getRows().size());
				}
			} else if (tableType.equals("CAMPAIGN")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getCampaignsTable(sqlConnection, inputDataId);
			} else if (tableType.equals("COMMUNICATION")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getCommunicationsTable(sqlConnection, inputDataId);
			} else if (tableType.equals("CHANNEL")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getChannelsTable(sqlConnection, inputDataId);
			} else if (tableType.equals("TIME_PERIOD")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getTimePeriods(sqlConnection, inputDataId);
			} else if (tableType.equals("AGENT")) {
				// Agents are read with the agent id name taken from the current selections of the
				// input data.
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getAgents(sqlConnection, inputDataId, inputData.getCurrentInputDataSelections().getAgentIdName());
			} else if (tableType.equals("CONSTRAINT")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getConstraints(sqlConnection, inputDataId);
			} else if (tableType.equals("CONTACT_POLICY")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getContactPolicies(sqlConnection, inputDataId);
			}
		} finally {
			// Runs on every exit, including the permission and missing-table exceptions, so the
			// pooled connection is always returned.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return dbTable;
	}

	@Override
	public List<InputDataInformationForPublicObjectUse> getInputDataInformationForPublicObjectUse(String businessContextId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputDataConcise> inputDataList = null;
		// Now we will translate this into a list of input data that can be used with public objects
		List<InputDataInformationForPublicObjectUse> inputDataInformationForPublicObjectUseList = new ArrayList<InputDataInformationForPublicObjectUse>();
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve input data for use in public obects");

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			// Only the valid input data of the business context is listed; an empty list yields an
			// empty result, never null.
			inputDataList = inputDataDB.getValidInputDataListConciseFormat(sqlConnection, businessContextId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved all input data for BC " + businessContextId + " in concise format");
			for (int i=0; i<inputDataList.size(); i++) {
				InputDataConcise inputDataConcise = (InputDataConcise)inputDataList.get(i);
				InputDataInformationForPublicObjectUse inputDataInformationForPublicObjectUse = new InputDataInformationForPublicObjectUse();
				// The id is converted to text and the name and description are trimmed before they
				// are exposed.
				inputDataInformationForPublicObjectUse.setDatastoreId(Integer.toString(inputDataConcise.getId()).trim());
				inputDataInformationForPublicObjectUse.setName(inputDataConcise.getName().trim());
				inputDataInformationForPublicObjectUse.setDescription(inputDataConcise.getDescription().trim());
				inputDataInformationForPublicObjectUse.setDateCreated(inputDataConcise.getCreateCompleted());
				inputDataInformationForPublicObjectUse.setDateLastModified(inputDataConcise.getDateLastModifiedCompleted());
				inputDataInformationForPublicObjectUse.setLastModifiedByUser(inputDataConcise.getLastModifiedByUser());
				inputDataInformationForPublicObjectUse.setDateUploaded(inputDataConcise.getDateUploadCompleted());
				inputDataInformationForPublicObjectUse.setUploadedByUser(inputDataConcise.getUploadedByUser());
				inputDataInformationForPublicObjectUse.setInputDataStatus(inputDataConcise.getStatus());	
				
				// map the status code to a localized label
				int statusCode = inputDataConcise.getStatus().getCode();
				String status = "";
				switch (statusCode) {
					case 0:
						status = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOADED_LABEL_txt");
						break;
					case 1:
						status = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_FAILED_LABEL_txt");
						break;
					case 2:
						status = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_SUBMITTED_LABEL_txt");
						break;
					case 3:
						status = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOADING_LABEL_txt");
						break;
					case 4:
						status = Messages.getInstance().getValue("INPUT_DATA_STATUS_UPLOAD_FAILED_LABEL_txt");
						break;
					case 5:
						status = Messages.getInstance().getValue("INPUT_DATA_STATUS_NOT_UPLOADED_LABEL_txt");
						break;
					default:
						status = Messages.getInstance().getValue("INPUT_DATA_STATUS_NOT_UPLOADED_LABEL_txt");
						break;
				}
				inputDataInformationForPublicObjectUse.setLocalizedStatus(status);

				inputDataInformationForPublicObjectUseList.add(inputDataInformationForPublicObjectUse);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataInformationForPublicObjectUseList;
	}
	
	@Override
	public void deleteValidations(int inputDataId, ArrayList<InputDataValidation> validationsToDelete) throws MOException {
		if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE,
                                                              inputDataId, 
                                                              "delete input data validations denied because user does not have Edit permission")) {
                                          throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.delete.validations.txt"));
		}

		// A null or empty list deletes nothing, although the permission check still runs and may
		// throw.
		if (validationsToDelete != null && validationsToDelete.size() > 0) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (InputDataValidation item : validationsToDelete) {
				list.add(item.getValidationId());
			}
			// The false flag deletes whole validations; deleteValidationMessages passes true for
			// the same ids to delete only their messages.
			deleteInputDataValidations(inputDataId, false, list);
		}
	}

	@Override
	public void deleteValidationMessages(int inputDataId, ArrayList<InputDataValidation> validationMessagesToDelete) throws MOException {
		if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE,
                                                              inputDataId, 
                                                              "delete input data validation messages denied because user does not have Edit permission")) {
                                          throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.delete.validation.msgs.txt"));
		}
		
		if (validationMessagesToDelete != null && validationMessagesToDelete.size() > 0) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (InputDataValidation item : validationMessagesToDelete) {
				list.add(item.getValidationId());
			}
			deleteInputDataValidations(inputDataId, true, list);
		}
	}
	
	@Override
	public String createSummaryPDF(InputData inputData, InputDataSummaryDocument inputDataSummaryDocument) throws MOException {
		String attachmentID = "";
		try {
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, 
                                                                  inputData.getId(), 
                                                                  "create input data summary PDF for " + inputData.getName() + " denied because user does not have Read permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.create.summary.pdf.txt"));
			}
			User user = WebAppContext.getContextService().getUser();
			String userName = "";
			if (user != null) {
				// An empty display name falls back to the login name.
				userName = (user.getDisplayName().length() > 0) ? user.getDisplayName() : user.getName();
				InputDataSummaryReport inputDataSummaryPDF = new InputDataSummaryReport(inputData, inputDataSummaryDocument, userName);
				// With no user in the context no report is built and an empty attachment id is
				// returned.
				attachmentID = inputDataSummaryPDF.generateDocument(0);
				// The attachment id is recorded on the user and the user is stored in the session
				// again so that other requests see the new id.
				user.getTemporaryAttachmentIDs().add(attachmentID);
				// add the user back to the session so it can be picked up by anyone
				WebAppContext.getContextService().addUserToSession(user);
			}
		} catch (RemoteException re) {
			throw new MOException(re.getMessage());
		}
		log.info("Input data PDF document attachment ID: " + attachmentID);
		return attachmentID;
	}

	@Override
	public MOLockImpl queryLock(int datastoreId) throws MOException {
		MOLockImpl moLock = null;
		// Returns null when no locking service is set.
		if (null != lockingService) {
			// query the current lock on the input data
			moLock = lockingService.queryLock(datastoreId, MOLockImpl.ObjectType.INPUT_DATA);
		}
		return moLock;
	}
	
	@Override
	public InputDataConcise getInputDataConciseFromCampaignGroupId(String campaignGroupId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		InputDataConcise inputDataConcise;
	
		// Both capability checks run before any connection is taken, so a failure there leaves
		// nothing to close.
		authorizationHelper.assertInputDataCapabilities();
		authorizationHelper.assertScenarioCapabilities();
	
		try {
			// This uses the input data workspace connection, not the pooled one used by the other
			// methods.
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Given the campaign group id, get inputDataId and the input data concise object.
			int inputDataId = inputDataDB.getInputDataIdUsingOptimizationGroupId(sqlConnection, campaignGroupId);
			inputDataConcise = inputDataDB.getInputDataConcise(sqlConnection, inputDataId);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataConcise;
	}
	
	@Override
	public boolean inputDataExists(int inputDataId) throws MOException {
		return inputDataServiceUtil.inputDataExists(inputDataId);
	}

	// Builds the localized message explaining why a lock request was denied; returns an empty string if it was not.
	private String interpretLockResult(LockingRequest request, LockingResult result, 
                                       int datastoreId, LockStatus lockStatus,
                                       String moLockKey, boolean rmbAction,
                                       String requestTypeString, String alreadyLockedForDeletionMessageKey,
                                       String alreadyLockedMessageKey, String alreadyLockedByYouMessageKey, String alreadyLockedForRMBActionMessageKey) {
		
		// An empty string means the request was not denied; callers pass an empty or null key to
		// turn off the matching check.
		String exceptionMessage = "";
		LockResultItem lockResultItem = null;
		MOLockImpl moLock = null;
		String lockOwner = "";
		String lockedItemName = "";
		
		// Stays at the not-accessible value when the result map, its entry for datastoreId or the
		// lock is missing, so the already-locked-by-you check below then produces its message.
		MOLockImpl.IsLockedResponse isLockedResponse = MOLockImpl.IsLockedResponse.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
		Map<Integer,LockResultItem> moLockMap = result.getResults();
		if (moLockMap!=null) {
			lockResultItem = moLockMap.get(datastoreId);
			if (lockResultItem!=null){
				moLock = lockResultItem.getLock();
				if (moLock!=null){
					lockOwner = moLock.getLockedBy();
					lockedItemName = moLock.getDisplayName();
					isLockedResponse = moLock.isLockedForUserSessionStatusAndLockKey(request.getUser().getMetadataId(), request.getForSessionId(), lockStatus, moLockKey);
				}
			}
		}
		
		if (!result.isSuccess()) {
			// A failed request reports the deletion message only when a deletion key was passed
			// and the lock status code is 6; otherwise it falls back to the generic already-locked
			// message, which takes the item name and the lock owner as its two arguments.
			if (!StringUtil.isEmpty(alreadyLockedForDeletionMessageKey) &&  moLock.getLockStatus().getLockStatusCode() == 6) {
				// locked for deletion
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is locked for deletion");
				exceptionMessage = Messages.getInstance().getValue(alreadyLockedForDeletionMessageKey);
			}else if (!StringUtil.isEmpty(alreadyLockedMessageKey)){
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is already locked in another session or for another reason.");
				exceptionMessage = Messages.getInstance().getValue(alreadyLockedMessageKey,new String[]{lockedItemName,lockOwner});
			} 
		}else if (!StringUtil.isEmpty(alreadyLockedByYouMessageKey) && 
				isLockedResponse != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY){
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is already locked by you.");
				exceptionMessage = Messages.getInstance().getValue(alreadyLockedByYouMessageKey,new String[]{lockedItemName});
		}else if (!StringUtil.isEmpty(alreadyLockedForRMBActionMessageKey) && rmbAction){
			// The reference count is read only when the request succeeded, rmbAction is set and a
			// message key for a category action was given; a rename is refused once more than one
			// such lock is counted for this session, any other request only once more than two are
			// counted.
			int lockedForRMBActionSameSessionIdReferenceCount = moLock.getLockedForRMBActionSameSessionIdReferenceCount();
			
			boolean rmbActionExceeded = false;
			
			if(requestTypeString.contains("rename")){
				if(lockedForRMBActionSameSessionIdReferenceCount > 1){
					rmbActionExceeded = true;
				}
			}else{
				if(lockedForRMBActionSameSessionIdReferenceCount > 2){
					rmbActionExceeded = true;
				}
			}
			
			if(rmbActionExceeded){
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " for category action denied because another category action is already in progress");
				exceptionMessage = Messages.getInstance().getValue(alreadyLockedForRMBActionMessageKey, lockedItemName);
			}
		}
		return exceptionMessage;
	}
	
	@Override
	public InputDataScenarioCounts getInputDataScenarioCounts(int inputDataId) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		// The empty counts object is replaced by the query result; it is returned as is only if
		// the query result were never assigned.
		InputDataScenarioCounts inputDataScenarioCounts = new InputDataScenarioCounts();

	    try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			inputDataScenarioCounts = dbQueryManager.getInputDataScenarioCounts(workspaceConnection.getSQLConnection(), inputDataId);
	    } finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return inputDataScenarioCounts;
	}
	
	@Override
	public boolean hasAllEditPermissions(int inputDataId) throws MOException {

		WorkspaceConnection workspaceConnection = null;

		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			return hasAllEditPermissions(workspaceConnection.getSQLConnection(), inputDataId);
		} catch (Exception e) {
			log.debug(e.getMessage());
			throw new MOException(e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}	

	/** 
	 * Determines if all scenarios associated with an input data
	 * item have edit permissions.
	 */
	private boolean hasAllEditPermissions(Connection connection, int inputDataId) throws MOException {
		try {
			List<Integer> totalScenarios = this.dbQueryManager.getScenarioIdsAssociatedWithInputDataId(connection, inputDataId);
			int totalScenarioCount = totalScenarios.size();

			// If the concise list is shorter than the full id list, some associated scenarios are
			// missing from it and the method returns false without checking write access.
			List<ScenarioConcise> scenarioList = this.dbQueryManager.getScenarioConciseList(connection, inputDataId);

			if (totalScenarioCount != scenarioList.size()) {
				return false;
			}

			// Every listed scenario must allow write; an input data with no scenarios returns
			// true.
			for (ScenarioConcise scenario : scenarioList) {
				if (!scenario.getAuthorizationLevel().isAuthorizedForWrite()) {
					return false;
				}
			}
		} catch (MOException me) {
			throw me;
		} catch (Exception e) {
			throw new MOException(e);
		}

		return true;
	}
	
	@Override
	public MODocument getInputDataPDFDocument(int inputDataId, String pdfDocumentId) {
		// Returned with an empty byte array when permission is denied or any failure occurs,
		// because errors here are only logged, never thrown.
		MODocument pdfDocument = new MODocument(pdfDocumentId, new byte[0]);
		try{
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, 
                                                                  inputDataId, 
                                                                  "retrieve input data pdf document denied because user does not have Read permission")) {
                                                                  throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.retrieve.txt"));
			}

			// The connection is opened only after the permission check passes, and the inner
			// finally closes it even when reading the document fails.
			WorkspaceConnection workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			try {
	            InputData inputData = getInputData(workspaceConnection, inputDataId);
				pdfDocument = new AttachmentsHelper().getInputDataPDFDocument(inputData, pdfDocumentId);
			} finally {
				workspaceConnectionFactory.close(workspaceConnection);
			}
		}catch (Exception e) {
			log.error("Exception occurred retrieving PDF document name " + pdfDocumentId + " for scenarioId " + inputDataId, e);
		}
		return pdfDocument;
	}
}
