package com.ralnoro.analytics.mo.services.impl;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.db.IDBMetadata;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.MatchingInputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.PhysicalTableValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.analytics.mo.storedprocess.DatabaseIdGeneratorStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;

public class InputDataServiceImpl implements IInputDataService, SessionAware {
	private static final Logger log = Logger.getLogger(thisClass);

	private IMetadataServer metadataServer;

	private IDBMetadata dbMetadata;

	private DBQueryManager dbQueryManager;	

	private DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess;

	private InputDataStoredProcess inputDataStoredProcess;

	private WorkspaceConnectionFactory workspaceConnectionFactory;

	private InputDataServiceUtil inputDataServiceUtil;

	private AuthorizationHelper authorizationHelper;

	/**
	 * Reads a limited preview of a table (at most maxRows rows and maxCols columns), either
	 * through a temporary copy made on the SAS tier or directly through library metadata.
	 */
	private DBTable getTable(WorkspaceConnection workspaceConnection, String libraryMetadataId, String tableName,
			int maxRows, int maxCols, boolean useSASTier) throws MOException {
		StopWatch watch = new StopWatch();
		watch.start();
		DBTable table = null;
		String libref = "";
		try {
			String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
			// Read permission on the SAS library is checked before any stored process runs, so a
			// denied user never touches the physical table.
			if (!metadataServer.isUserAuthorizedForReadSASLibrary(userMetadataId, libraryMetadataId)) {
				log.debug(WebAppContext.getContextService().getCurrentUserName()
						+ " view table content of input data denied because user does not have permission to the SASLibrary");
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.view.table.content.txt"));
			}
			if (log.isDebugEnabled()) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " get table content for table with name: "
						+ tableName + " associated with sas library with metadata id: " + libraryMetadataId);
			}
			if (log.isTraceEnabled()) {
				log.trace("Have workspace connection in " + watch);
			}
			PhysicalTableValidationResult result = inputDataStoredProcess.validatePhysicalTable(workspaceConnection,
					libraryMetadataId, tableName);
			if (log.isTraceEnabled()) {
				log.trace("Validated physical table in " + watch);
			}
			// things appear fine to proceed with trying to get the table content
			if (!result.isTableDoesNotExist() && !result.isTableNotAccessible()) {
				if (log.isTraceEnabled()) {
					log.trace("Validated metadata and physical data in " + watch);
				}
				if (useSASTier) {
					libref = inputDataStoredProcess.createTempTable(workspaceConnection, libraryMetadataId, tableName,
							maxRows);
					// An empty libref means no temp table was made, and the table stays null
					// rather than falling back to the direct metadata read.
					if (!StringUtil.isEmpty(libref)) {
						table = dbMetadata.getTableUsingLibref(workspaceConnection, libref, tableName, maxRows, maxCols);
					}
				} else {
					table = dbMetadata.getTable(workspaceConnection, libraryMetadataId, tableName, maxRows, maxCols);
				}
				if (log.isTraceEnabled()) {
					log.trace("Retrieved table in " + watch);
				}
			}
		} catch (RemoteException re) {
			// Only the remote message text is kept; the original RemoteException is not chained as
			// the cause.
			throw new MOException(re.getMessage());
		} finally {
			// The temp table exists only when createTempTable returned a non-empty libref, so
			// cleanup is keyed on that value; a failure before or during creation leaves libref
			// empty and nothing is deleted.
			if (!StringUtil.isEmpty(libref)) {
				inputDataStoredProcess.deleteTempTable(workspaceConnection, libref);
			}
			// The caller's workspace connection is always closed here, even on success, so a
			// caller must not reuse it after this method returns.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return table;
	}

	@Override
	public InputDataTables getInputDataTables(String libraryMetadataId, InputData inputData) throws MOException {
		InputDataTables tables = null;
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " get input data tables for input data with name: "
				+ ((inputData != null) ? inputData.getName() : "") + " associated with sas library with metadata id: "
				+ libraryMetadataId);
		// A null inputData yields a null result without opening any connection or running any
		// count query.
		if (inputData != null) {
			tables = getInputDataTablesImpl(libraryMetadataId, inputData);
			// update number of customers for input data
			int numberCustomers = getNumberCustomersInInputData(inputData.getId());
			// Counts come from the pooled connection, separate from the input data connection used
			// to read table metadata, so each query opens and closes its own connection.
			tables.setNumberCustomers(numberCustomers);
			// update number of historical contacts for input data
			int numberHistoricalContacts = getNumberHistoricalContactsInInputData(inputData.getId());
			tables.setNumberHistoricalContacts(numberHistoricalContacts);
		}
		return tables;
	}

	private InputDataTables getInputDataTablesImpl(String libraryMetadataId, InputData inputData) throws MOException {
		InputDataTables tables = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			// retrieve the table and column meta data for all the tables and return them to client
			tables = dbMetadata.getInputDataTables(workspaceConnection, libraryMetadataId, inputData);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return tables;
	}

	private int getNumberCustomersInInputData(int inputDataId) throws MOException {
		int numberCustomers = 0;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			numberCustomers = dbQueryManager.getNumberOfCustomersInInputData(
					workspaceConnection.getSQLConnection(), inputDataId);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return numberCustomers;
	}

	private int getNumberHistoricalContactsInInputData(int inputDataId) throws MOException {
		// The variable holds the historical contact count despite its name.
		int numberCustomers = 0;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			numberCustomers = dbQueryManager.getNumberOfHistoricalContactsInInputData(
					workspaceConnection.getSQLConnection(), inputDataId);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return numberCustomers;
	}

	/**
     * Check the user has read access to the libraries
     *
     * @param campaignSasLibrary
     * @param customerSasLibrary
     * @param historySasLibrary
     * @throws MOException
     */
    private void checkLibraryReadPermissions(SASLibraryDO campaignSasLibrary, SASLibraryDO customerSasLibrary,
            SASLibraryDO historySasLibrary) throws MOException {
        try {
            String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
            // A null library is skipped, so libraries not chosen need no permission.
            if (campaignSasLibrary != null
                    && !metadataServer.isUserAuthorizedForReadSASLibrary(userMetadataId, campaignSasLibrary.getMetadataId())) {
                throw new MOException(Messages.getInstance().getValue("InputDataLibraryValidation_SASLIBRARY_NO_READ_PERMISSION_CAMPAIGN_fmt_txt",
                                new String[] { campaignSasLibrary.getName() }));
            }
            if (customerSasLibrary != null
                    && !metadataServer.isUserAuthorizedForReadSASLibrary(userMetadataId, customerSasLibrary.getMetadataId())) {
                throw new MOException(Messages.getInstance().getValue("InputDataLibraryValidation_SASLIBRARY_NO_READ_PERMISSION_CUSTOMER_fmt_txt",
                                new String[] { customerSasLibrary.getName() }));
            }
            if (historySasLibrary != null
                    && !metadataServer.isUserAuthorizedForReadSASLibrary(userMetadataId, historySasLibrary.getMetadataId())) {
                throw new MOException(Messages.getInstance().getValue("InputDataLibraryValidation_SASLIBRARY_NO_READ_PERMISSION_HISTORY_fmt_txt",
                                new String[] { historySasLibrary.getName() }));
            }
        } catch (MOException e) {
			// Rethrown as is so the localized permission message is not wrapped by the generic
			// handler below.
			throw e;
		} catch (Exception e) {
            // Any other failure, including remote lookup errors, is wrapped so callers only need
            // to handle MOException.
            throw new MOException(e);
        }
    }

	@Override
	public InputData createNewInputData(String campaignLibraryMetadataId, String customerLibraryMetadataId,
			String historyLibraryMetadataId) throws MOException {
		InputData inputData = new InputData();
		WorkspaceConnection workspaceConnection = null;
		// Capability check runs before a connection is opened, so a denied user consumes no
		// workspace connection.
		authorizationHelper.assertInputDataCapabilities();
		try {
			UserContextInterface userContext = WebAppContext.getContextService().getUserContext();
			// get the connection which can be used for setting up the new input data information to return to client
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			/*
			 * set up the InputData information to return to client therefore the client can make correct initial call to INPUTDATA_TABLES so that data
			 * can be displayed and drop-down lists populated with initial information for campaign, customer and history library.
			 */
			
			// get the SAS library information for the required library types
			boolean fullyPopulated = true;
			// The campaign library is looked up even when its id is null, unlike the customer and
			// history libraries which are skipped on null.
			SASLibraryDO campaignSasLibrary = getSASLibrary(campaignLibraryMetadataId, fullyPopulated);
			SASLibraryDO customerSasLibrary = null;
			if (customerLibraryMetadataId != null) {
				customerSasLibrary = getSASLibrary(customerLibraryMetadataId, fullyPopulated);
			}
			SASLibraryDO historySasLibrary = null;
			if (historyLibraryMetadataId != null) {
				historySasLibrary = getSASLibrary(historyLibraryMetadataId, fullyPopulated);
			}

			// do a validation of the library read permissions and throw an exception if the user does not have read permissions for the library
			checkLibraryReadPermissions(campaignSasLibrary, customerSasLibrary, historySasLibrary);
			
			// get campaign, customer and history tables with columns
			MatchingInputDataTables campaignMatchingInputDataTables = null;
			if (campaignLibraryMetadataId != null) {
				campaignMatchingInputDataTables = getTablesWithRequiredColumns(campaignLibraryMetadataId, true);
			}
			MatchingInputDataTables customerMatchingInputDataTables = null;
			if (customerLibraryMetadataId != null) {
				customerMatchingInputDataTables = getTablesWithRequiredColumns(customerLibraryMetadataId, false);
			}
			MatchingInputDataTables historyMatchingInputDataTables = null;
			if (historyLibraryMetadataId != null) {
				historyMatchingInputDataTables = getTablesWithRequiredColumns(historyLibraryMetadataId, false);
			}
			
			// The id is drawn from the database generator now, before anything is saved, so the
			// client holds a real id for its first tables request.
			int id = databaseIdGeneratorStoredProcess.generateInputDataId(workspaceConnection);
			inputData.setId(id);
			inputData.setCampaignLibraryMetadataId(campaignLibraryMetadataId);
			inputData.setCampaignLibraryDO(campaignSasLibrary);
			inputData.setMatchingCampaignInputDataTables(campaignMatchingInputDataTables);
			inputData.setCustomerLibraryMetadataId(customerLibraryMetadataId);
			inputData.setCustomerLibraryDO(customerSasLibrary);
			inputData.setMatchingCustomerInputDataTables(customerMatchingInputDataTables);
			inputData.setHistoryLibraryMetadataId(historyLibraryMetadataId);
			inputData.setHistoryLibraryDO(historySasLibrary);
			inputData.setMatchingHistoryInputDataTables(historyMatchingInputDataTables);
			// create input data summary document object and set on input data
			InputDataSummaryDocument inputDataSummaryDocument = new InputDataSummaryDocument("");
			inputData.setInputDataSummaryDocument(inputDataSummaryDocument);
			// make a dummy input data public object folder and set on input data for return to client
			Folder folder = new Folder();
			folder.setOmrFullPathName("");
			folder.setContentFullPathName("");
			folder.setBcRelativePathName("");
			inputData.setPublicObjectFolder(folder);

			// assign the permissions to the returned inputData
			// add write permissions to the requesting user
			inputData.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
			Collection<PermissionSet> userPermissionSetList = new ArrayList<PermissionSet>();
			// The requesting user gets read and write metadata permissions; the same list serves
			// as both explicit and bulk permissions.
			PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(),
					metadataServer.getPerson(userContext).getDisplayName(), false);
			userPermissionSet.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata });
			userPermissionSetList.add(userPermissionSet);
			inputData.getPermissions().setExplicitPermissions(userPermissionSetList);
			inputData.getPermissions().setBulkPermissions(userPermissionSetList);
			// Marked dirty so these initial permissions are treated as changed and saved with the
			// input data.
			inputData.getPermissions().setDirty(true);

			// set a default schedule and set it on the input data we return to client
			inputData.setSchedule(WebAppContext.getSchedulerServiceUtil().getDefaultInputDataSchedule());

		} catch (RemoteException e) {
			throw new MOException(e);
		} catch (ServiceException se) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " the following error occurred: " +se.getMessage());
			throw new MOException(se.getMessage());
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;
	}

	@Override
	public InputData createInputData(InputData inputData, String moLockKey) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		authorizationHelper.assertInputDataCapabilities();
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection(); 
			inputData = createInputData(workspaceConnection, inputData, moLockKey);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;
	}

	private InputData createInputData(WorkspaceConnection workspaceConnection, InputData inputData, String moLockKey)
			throws MOException {
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " create input data " + inputData.getName());
		Connection sqlConnection = workspaceConnection.getSQLConnection();
		// get the list of campaign library metadata ids used by the input data already existing in the data tier
		List<String> inputDataCampaignLibraryMetadataIdList = dbQueryManager
				.getInputDataCampaignLibraryMetadataIdList(sqlConnection);
		String campaignLibraryMetadataId = inputData.getCampaignLibraryMetadataId();
		String customerLibraryMetadataId = inputData.getCustomerLibraryMetadataId();
		String historyLibraryMetadataId = inputData.getHistoryLibraryMetadataId();
		// check whether new campaign library metadata id matches one of those used by existing input data tables
		if (inputDataCampaignLibraryMetadataIdList.contains(campaignLibraryMetadataId)) {
			// name for the existing input data whose library is being requested
			String inputDataName = dbQueryManager.getInputDataNameUsingCampaignLibraryMetadataId(sqlConnection,
					campaignLibraryMetadataId);
			String message = Messages.getInstance().getValue("CREATE_INPUT_DATA_LIBRARY_ALREADY_IN_USE_fmt_txt", inputDataName);
			throw new MOException(message);
		}
		// do a full population so we can set library data object in populated input data later
		boolean fullyPopulated = true;
		SASLibraryDO campaignLibraryDO = metadataServer.getSASLibraryWithId(campaignLibraryMetadataId,
				fullyPopulated);
		SASLibraryDO customerLibraryDO = metadataServer.getSASLibraryWithId(customerLibraryMetadataId,
				fullyPopulated);
		SASLibraryDO historyLibraryDO = metadataServer.getSASLibraryWithId(historyLibraryMetadataId,
				fullyPopulated);

		// validate
		// calls are here to check and go no further and not save
		ProblemReport problemReport = inputDataServiceUtil.validateInputDataSelections(workspaceConnection,
				campaignLibraryDO, customerLibraryDO, historyLibraryDO, inputData.getCurrentInputDataSelections());
		inputData.setProblemReport(problemReport);
		
		// Nothing is persisted when validation finds problems; the report is attached to the
		// returned object and its id set to -1 instead.
		if (!problemReport.containsProblems()) {
			inputDataStoredProcess.createInputData(workspaceConnection, inputData);

			int currentUser = 0;

			// get the user
			try {
				currentUser = WebAppContext.getContextService().getUser().getUserId();
			} catch (RemoteException e) {
				log.error(e.getMessage());
				String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt",
						ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}

			
			// The definition is saved after createInputData so the row exists, and before the
			// schedule, PDF settings and checklist items that depend on it.
			inputDataStoredProcess.saveInputDataDefintionProperties(currentUser, workspaceConnection, inputData);
			
			if (inputData.getSchedule() != null) {
				inputDataStoredProcess.createInputDataSchedule(workspaceConnection, currentUser, inputData);
			}

			inputDataStoredProcess.saveInputDataPdfDocumentSettings(workspaceConnection, currentUser, inputData, LocaleHolder.get());
			// save default checklist items
			inputDataStoredProcess.saveInputDataChecklistItems(workspaceConnection, currentUser, inputData, true);

			// create an input data public object

			String smartObjMetadataId = metadataServer.createInputDataPublicObject(inputData);

			inputDataStoredProcess.assignInputDataPublicObjectMetadataId(workspaceConnection, inputData.getId(), smartObjMetadataId);

			inputData.setPublicObjectMetadataId(smartObjMetadataId);

			// The result is replaced by a fresh open of the stored input data, so fields set only
			// on the request object are not carried back.
			inputData = openInputData(inputData.getId(), moLockKey, false);

			// MOMA input data is created without firing the internal create event.
			if (inputData.getType() != InputDataType.MOMA) {
				// fire off an internal event notification for this input data
				MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.INPUTDATA_CREATE, inputData.getId());
			}

		} else {
			// -1 marks an unsaved result; createAndUploadInputData tests for this value to skip
			// the upload.
			inputData.setId(-1);
		}

		return inputData;
	}

	@Override
	public InputData createAndUploadInputData(InputData inputData, String moLockKey) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		ValidateInputDataResult validateInputDataResult = null;
		authorizationHelper.assertInputDataCapabilities();
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " create and upload input data " + inputData.getName());
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			inputData = createInputData(workspaceConnection, inputData, moLockKey);

			// Upload runs only when creation passed validation; saveFirst is false because
			// createInputData has already saved everything.
			if (inputData.getId() != -1) {
				boolean saveFirst = false;
				validateInputDataResult = uploadInputData(inputData, false, saveFirst, moLockKey, false);
				inputData.setValidateInputDataResult(validateInputDataResult);
			}

		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;
	}

	@Override
	public ProblemReport saveInputData(InputData inputData) throws MOException {
		ProblemReport problemReport = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			// Saving needs write permission on this specific input data, unlike creation which
			// checks only general capabilities.
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputData.getId(),
					"save input data " + inputData.getName() + " denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.save.txt"));
			}
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			problemReport = saveInputData(workspaceConnection, inputData);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return problemReport;
	}

	private ProblemReport saveInputData(WorkspaceConnection workspaceConnection,
			InputData inputData) throws MOException {
		ProblemReport problemReport = null;
		int inputDataId = inputData.getId();
		Connection sqlConnection = workspaceConnection.getSQLConnection();
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " save input data " + inputData.getName());
		/*
		 * Prevent changing optimization method if there are scenarios. If the optimization setting in the database is not priority based and the one in
		 * the save request is priority based do not allow save if there are any optimization scenarios associated with the input data.
		 */
		boolean isPriorityBasedInDatastore = dbQueryManager
				.isInputDataUsingPriorityOptimization(sqlConnection, inputDataId);
		boolean isPriorityBasedInSaveRequest = inputData.isUsesPrioritization();
		// Only a switch to priority-based optimization is blocked when scenarios exist; switching
		// away from it is not checked here.
		if (!isPriorityBasedInDatastore && isPriorityBasedInSaveRequest) {
			// optimization method was not priority based now it is being asked to become priority based
			// if there are scenarios associated with the input data do not allow the save
			int scenarioCount = dbQueryManager.countScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
			if (scenarioCount > 0) {
				String errorMessage = Messages.getInstance().getValue("OptimizationMethodChange.inputData.deny.save.txt");
				log.error(errorMessage);
				throw new MOException(errorMessage);
			}
		}
		// do a full population so we can set library data object in populated input data later
		boolean fullyPopulated = true;
		SASLibraryDO campaignLibraryDO = metadataServer.getSASLibraryWithId(inputData.getCampaignLibraryMetadataId(), fullyPopulated);
		SASLibraryDO customerLibraryDO = metadataServer.getSASLibraryWithId(inputData.getCustomerLibraryMetadataId(), fullyPopulated);
		SASLibraryDO historyLibraryDO = metadataServer.getSASLibraryWithId(inputData.getHistoryLibraryMetadataId(), fullyPopulated);
		// validate
		problemReport = inputDataServiceUtil.validateInputDataSelections(workspaceConnection, campaignLibraryDO, customerLibraryDO,
				historyLibraryDO, inputData.getCurrentInputDataSelections());

		if (!problemReport.containsProblems()) {

			int currentUser = 0;
			// get the user
			try {
				currentUser = WebAppContext.getContextService().getUser().getUserId();
			} catch (RemoteException e) {
				log.error(e.getMessage());
				String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt",
						ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}

			// We can save the i.d. except for selections if no changes have been made to the
			// input data definition
			if (!inputData.isInputDataDefinitionModified()) {
				inputDataStoredProcess.saveNonInputDataDefintionProperties(currentUser, workspaceConnection, inputData);
			} else {
				inputDataStoredProcess.saveInputData(currentUser, workspaceConnection, inputData);
			}
			inputDataStoredProcess.saveInputDataPdfDocumentSettings(workspaceConnection, currentUser, inputData, LocaleHolder.get());
			
			// The metadata public object is updated after the data tier save, so a failure here
			// leaves the data tier already changed.
			metadataServer.updateInputDataPublicObject(inputData);
			
			//Save the latest attachment if any
			try{
				(new AttachmentsHelper()).saveInputDataAttachment(inputData);
			}catch(Exception e){
				throw new MOException(e);
			}
			// reload the saved input data
			getInputData(workspaceConnection, inputData.getId());
		}
		return problemReport;
	}

	/**
	 * Type code 0 uploads synchronously only when scheduled, code 1 always synchronously, and any
	 * other code never.
	 */
	private boolean isSynchronousUpload(InputData inputData, boolean scheduled) {
		boolean synchronous = false;
		switch (inputData.getType().getCode()) {
		case 0:
			if (scheduled) {
				synchronous = true;
			}
			break;
		case 1:
			synchronous = true;
			break;
		default:
			break;
		}
		return synchronous;
	}

	@Override
	public ValidateInputDataResult uploadInputData(InputData inputData, String moLockKey, boolean rmbAction) throws MOException {
		boolean saveFirst = false;
		ValidateInputDataResult validateResult = uploadInputData(inputData, false, saveFirst, moLockKey, rmbAction);
		return validateResult;
	}
}
