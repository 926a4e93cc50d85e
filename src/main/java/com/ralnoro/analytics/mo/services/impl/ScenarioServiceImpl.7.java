package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.UploadedInputDataTablesDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasures;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.DatabaseIdGeneratorStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ScenarioServiceImpl implements IScenarioService, SessionAware {
	private static final Logger log = Logger.getLogger(ScenarioServiceImpl.thisClass);
	
	@Autowired
	private UploadedInputDataTablesDB uploadedInputDataTablesDB;
	
	private Configuration configuration;	
	private IMetadataServer metadataServer;
	private DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess;
	private ScenarioStoredProcess scenarioStoredProcess;	
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	private SchedulerServiceUtil schedulerServiceUtil;
	private NameValidator nameValidator;
	private ILockingService lockingService;
	private ILockingHelper lockingHelper;
	private AuthorizationHelper authorizationHelper;

	private IContextService contextService = null;

	@Override
	public Scenario createNewScenario(int inputDataId) throws MOException {
		Scenario scenario = new Scenario();
		WorkspaceConnection workspaceConnection = null;

		// Scenario capabilities are checked before any input data access or connection is opened.
		authorizationHelper.assertScenarioCapabilities();

		try {
			//create scenario is not authorized if user cannot read input data
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId, "create scenario denied because user does not have permission to the input data")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.due.to.input.txt"));
			}
			UserContextInterface userContext = contextService.getUserContext();
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			InputDataStatus inputDataStatus = WebAppContext.getDbQueryManager().getInputDataStatus(sqlConnection, inputDataId);
			InputDataConcise inputDataConcise = WebAppContext.getDbQueryManager().getInputDataDB().getInputDataConcise(sqlConnection, inputDataId);
			String businessContextId = WebAppContext.getDbQueryManager().getInputDataBusinessContextId(sqlConnection, inputDataId);
			String inputDataDescription = WebAppContext.getDbQueryManager().getInputDataDescription(sqlConnection, inputDataId);
			List<Measure> inputDataMeasures = WebAppContext.getDbQueryManager().getInputDataMeasures(sqlConnection, inputDataId);
			List<Measure> numericInputDataMeasures = WebAppContext.getDbQueryManager().getNumericInputDataMeasures(sqlConnection, inputDataId, true);
			InputDataTableColumnMetadataNames inputDataMetadataNames = WebAppContext.getDbQueryManager().getInputDataTableColumnMetadataNames(sqlConnection, inputDataId);

			ScenarioMeasures scenarioMeasures = new ScenarioMeasures();
			scenarioMeasures.setInputDataMeasures(inputDataMeasures);
			scenarioMeasures.setPreCalculatedMeasures(numericInputDataMeasures);

			OptimizationParameters optimizationParameters = new OptimizationParameters();
            optimizationParameters.setSampleRatio(configuration.getDefaultSampleRatio());
            optimizationParameters.setSampleSeed(configuration.getDefaultSampleSeed());
            optimizationParameters.setSensitivityAnalysisSize(configuration.getDefaultSensitivitySize());
            optimizationParameters.setSecondaryObjectiveTolerance(configuration.getDefaultSecondaryObjectiveTolerance());
            optimizationParameters.setSecondaryObjectiveRange(configuration.getDefaultSecondaryObjectiveRange());

			OptimizationHistory optimizationHistory = new OptimizationHistory();

			ScenarioSummaryDocument scenarioSummaryDocument = new ScenarioSummaryDocument("");

			// The id comes from the datastore generator, but nothing is written here; the scenario
			// exists only in memory until createScenario saves it.
			int id = databaseIdGeneratorStoredProcess.generateScenarioId(workspaceConnection);
			scenario.setId(id);
			scenario.setInputDataId(inputDataId);
			scenario.setInputDataName(inputDataConcise.getName());
			scenario.setInputDataStatus(inputDataStatus);
			scenario.setBusinessContextId(businessContextId);
			scenario.setInputDataDescription(inputDataDescription);
			scenario.setInputDataConcise(inputDataConcise);
			scenario.setInputDataType(inputDataConcise.getType());
			scenario.setUserId(contextService.getUser().getUserId());
			scenario.setMeasures(scenarioMeasures);
			scenario.setOptimizationParameters(optimizationParameters);
			scenario.setInputDataContainsHouseholds(inputDataMetadataNames.isHouseholdIdColumnSelected());
			
			// Time periods count only when the time period table is selected and the
			// communications table also has a time_period column; either alone leaves the flag
			// false.
			boolean communicationsTableHasTimePeriodColumn = uploadedInputDataTablesDB.isCommuncationsTableColumnPresent(sqlConnection, inputDataId, "time_period");
			scenario.setInputDataContainsTimePeriods(inputDataMetadataNames.isTimePeriodTableSelected() && communicationsTableHasTimePeriodColumn);
			
			scenario.setInputDataContainsAgents(inputDataMetadataNames.isAgentsTableSelected());
			scenario.setInputDataContainsContactHistory(inputDataMetadataNames.isContactHistoryTablesSelected());

			//collection pre-populated from input data hold constraints
			scenario.getConstraintsModel().setEntries(WebAppContext.getDbQueryManager().getPrepopulatedConstraints(sqlConnection,inputDataId));
			//collection pre-populated from input data contact rules
			scenario.getContactPoliciesModel().setEntries(WebAppContext.getDbQueryManager().getPrepopulatedContactPolicies(sqlConnection,inputDataId));
			//collection pre-populated from input data blocking contact rules
			scenario.getBlockingContactPoliciesModel().setEntries(WebAppContext.getDbQueryManager().getPrepopulatedBlockingContactPolicies(sqlConnection,inputDataId));
			scenario.setTimePeriodsModel(WebAppContext.getDbQueryManager().getTimePeriodsModel(sqlConnection,inputDataId));
			scenario.setOptimizationHistory(optimizationHistory);
			scenario.setScenarioSummaryDocument(scenarioSummaryDocument);
			scenario.setPriorityOptimization(inputDataConcise.isUsesPrioritization());
			// The public object folder starts with empty paths until the user chooses a location.
			Folder folder = new Folder();
			folder.setOmrFullPathName("");
			folder.setContentFullPathName("");
			folder.setBcRelativePathName("");
			scenario.setPublicObjectFolder(folder);

			// The creator gets write authorization and an explicit read and write permission set;
			// the same collection serves as explicit and bulk permissions, and marking it dirty
			// makes it be saved with the scenario.
			scenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
			Collection<PermissionSet> userPermissionSetList = new ArrayList<PermissionSet>();
			PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(),metadataServer.getPerson(userContext).getDisplayName(),false);
			userPermissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata,Permission.Type.WriteMetadata});
			userPermissionSetList.add(userPermissionSet);
			scenario.getPermissions().setExplicitPermissions(userPermissionSetList);
			scenario.getPermissions().setBulkPermissions(userPermissionSetList);
			scenario.getPermissions().setDirty(true);

			scenario.setSchedule(schedulerServiceUtil.getDefaultScenarioSchedule());

			//locking
			MOLockImpl moLock = new MOLockImpl(id,MOLockImpl.ObjectType.SCENARIO,contextService.getUser().getMetadataId());
			scenario.setLock(moLock);
			MOLockImpl inputDataLock = lockingService.queryLock(inputDataId,MOLockImpl.ObjectType.INPUT_DATA);
			scenario.setInputDataLock(inputDataLock);

			//fire create event
			MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.SCENARIO_CREATE, scenario.getId());

		} catch ( RemoteException e ) {
			throw new MOException(e.getMessage());
		} catch (ServiceException se) {
			log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());
			throw new MOException(se.getMessage());
		} finally {		
			// The pooled connection is returned on every path, including authorization failures
			// before it was taken, when it is still null.
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return scenario;
	}	


	@Override
	public NameValidationResult validateName(String name, Folder folder, int inputDataId) throws MOException {
		NameValidationResult result = new NameValidationResult();
		WorkspaceConnection workspaceConnection = null;
		try {
			// Length is measured in UTF-8 bytes here, so any non-empty name passes this check; the
			// 32 limit below counts Java chars.
			if ( StringUtil.getStringUtf8ByteLength(name) < 1 ) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_CANNOT_BE_BLANK_txt"));
			}
			else if ( name.length() > 32 ) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_EXCEEDS_MAX_NUMBER_CHARACTERS_txt"));
			}
			else if ( !nameValidator.isValidDirectoryName(name) ) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_CONTAINS_INVALID_CHARACTERS_txt"));
			}
			else if ( !metadataServer.validateFolderPathString(folder.getOmrFullPathName()) ) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("FOLDER_DOES_NOT_EXIST_fmt_txt",folder.getOmrFullPathName()));
			}
			else if ( !metadataServer.validateScenarioPublicObjectNameUniqueInFolder(name, folder) ) {
				result.setValid(false);
				// Only a duplicate name clears the unique-in-folder flag, so callers can tell a
				// clash apart from other invalid names.
				result.setUniqueInFolder(false);
				result.setValidationMessage(Messages.getInstance().getValue("SCENARIO_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",new String[]{name,folder.getContentFullPathName()}));
			}
			else{
				//verify that the scenario's pathname on the SAS tier will not exceed the max pathname length
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();	
				int userId = contextService.getUser().getUserId();
				String inputDataName = WebAppContext.getDbQueryManager().getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
				StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection, name, inputDataId, userId, false);

				// When the SAS tier pathname would be too long the message names the scenario, the
				// input data, the enforced limit and the offending pathname, in that order.
				if(!returnValue.isMaxPathnameLengthExceeded()){
					result.setValid(true);
				}else{
					//show message regarding pathname length exceeds
					result.setValid(false);
					String enforcedLength = (String)returnValue.getMaxPathnameLengthEnforced();
					String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
					result.setAssociatedSasTierPathnameValid(false);
					result.setValidationMessage(Messages.getInstance().getValue("SCENARIO_PATHNAME_EXCEEDS_MAX_LENGTH_CREATE_fmt_txt",new String[]{name,inputDataName, enforcedLength, longPathname}));
				}
			}
		}catch ( RemoteException e ) {

			throw new MOException(e.getMessage());
		}finally{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return result;
	}



	/**
	 * Create the scenario in the MO datastore and the metadata server, or a copy of it when saveAs is set
	 * @param scenario
	 * @param saveAs
	 * @param moLockKey
	 * @return the created scenario
	 * @throws MOException
	 */
	@Override
	public Scenario createScenario(Scenario scenario, boolean saveAs, String moLockKey) throws MOException {
		Scenario newScenario = null;
		WorkspaceConnection workspaceConnection = null;
		LockingRequest inputDataLockRequest = null;
		int inputDataId = scenario.getInputDataId();
		boolean rmbAction = false;

		try {
			//save as requires permission to the source scenario - also creating implies permission to the input data
			if (saveAs && !authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenario.getId(), "copy scenario denied because user does not have Read permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.copy.txt"));
			}
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId, "create scenario denied because user does not have permission to the input data")) {
				// The same input data denial uses a different message for a copy than for a new
				// scenario.
				if (saveAs) {
					throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.copy.due.to.inputtxt"));
				}
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.due.to.input.txt"));
			}

			//================ LOCK INPUT DATA ===============
			// shared locking of input data, request all or none
			MOLockImpl inputDataLock = lockingService.queryLock(inputDataId,MOLockImpl.ObjectType.INPUT_DATA);
			// Shared input data locking is attempted only when the input data is not already
			// locked for edit; otherwise creation goes ahead without taking or later releasing any
			// input data lock.
			if(!inputDataLock.isLockedForEdit()){
				//if you own this lock or you are unlocked, then try to lock
				inputDataLockRequest = getInputdataLockRequest(inputDataId, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, false);
				LockingResult result = lockingService.lock(inputDataLockRequest);
				String exceptionMessage = lockingHelper.interpretLockResult(inputDataLockRequest,result,inputDataId,LockStatus.LOCKED_FOR_EDIT,moLockKey,rmbAction,"create scenario","Locking.inputData.locked.for.deletion.txt","Locking.InputData.Already.Locked.fmt.txt","Locking.InputData.Already.LockedByYou.fmt.txt","Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
				// Whatever the lock result, creation continues; the interpreted message is not
				// turned into an exception.
				if(!StringUtil.isEmpty(exceptionMessage)){
					//a lock clash is tolerated; the scenario is created anyway
				}
				log.debug("createScenario("+scenario.getName()+") "+inputDataLockRequest.getOperation().name()+" "+inputDataId+" "+inputDataLockRequest.getFulfillmentLevel().name()+" success= "+result.isSuccess()+" ... proceeding with scenario creation.");	
			}
			//=====================================================================
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();		
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			int originalScenarioId = -1;
			int userId = contextService.getUser().getUserId();
			UserContextInterface userContext = contextService.getUserContext();

			// Save as turns the incoming scenario into a new one: the current user becomes owner,
			// a fresh id is generated, the source id is kept for the stored process to copy from,
			// and the copy is made visible and writable by this user.
			if (saveAs) {
				scenario.setUserId(userId);
				originalScenarioId = scenario.getId();
				int id = databaseIdGeneratorStoredProcess.generateScenarioId(workspaceConnection);
				scenario.setId(id);
				scenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
				PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(),metadataServer.getPerson(userContext).getDisplayName(),false);
				userPermissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata,Permission.Type.WriteMetadata});
				// The user's read and write permission is appended to the permissions copied from
				// the source rather than replacing them.
				scenario.getPermissions().getExplicitPermissions().add(userPermissionSet);
				scenario.getPermissions().setDirty(true);
				scenario.getHiddenDO().setHidden(false);
			}

			// A failure writing the scenario to the datastore removes any partial row, but only
			// when a scenario name can be read back for the id, and then always ends creation with
			// a datastore failure message.
			try {
				scenarioStoredProcess.createScenario(workspaceConnection, userId, scenario, saveAs, originalScenarioId);

			}
			catch(MOException moe) {

				log.error("Failed to create new scenario " + scenario.getName() + " with scenario ID " + scenario.getId() + "in the MO datastore. Removing partially created scenario and exiting creation process.");
				try {
					String name = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenario.getId());
					if(!StringUtil.isEmpty(name)) {
						//there is an object there, clean up what you can
						scenarioStoredProcess.deleteScenario(workspaceConnection, scenario.getId());
					}
				}
				catch (MOException delmoe) {
					//for some reason, communicating with the datastore isn't working so bail
					log.error("Unable to remove failed creation of new scenario " + scenario.getName() + " with scenario ID " + scenario.getId() + "from the MO datastore.");
				}
				//throw an exception that the creation of the scenario failed
				throw new MOException(Messages.getInstance().getValue("SCENARIO_CREATE_FAILED_DATASTORE_fmt_txt", scenario.getName()));
			}

			// Schedule type, document settings and checklist items are secondary; a failure here
			// is logged and the scenario is kept, unlike a failure of the main datastore write
			// above.
			try {
				//set default schedule type for this scenario
				scenarioStoredProcess.saveScheduleControlType(workspaceConnection, scenario);
				//save default pdf settings along with scenario
				scenarioStoredProcess.saveScenarioPdfDocumentSettings(workspaceConnection,userId, scenario, LocaleHolder.get());
				scenarioStoredProcess.saveChecklistItems(workspaceConnection, userId, scenario, true);
			}
			catch(MOException moe) {
				log.error("Failed to save one or more of the following while creating scenario " + scenario.getName() + " with scenario ID " + scenario.getId() + ": schedule type, document settings, or checklist items");
				//datastore is partially filled out, but still usable, so don't delete the scenario, simply log the failure
			}

			//we made a scenario in the MO datastore, so now try to create it in the metadata server
			String smartObjMetadataId = metadataServer.createScenarioPublicObject(scenario);

			// A null metadata id means the metadata server object was not created; the datastore
			// copy is then deleted so no scenario exists in only one of the two stores.
			if(smartObjMetadataId == null) {
				//something failed creating the scenario in the metadata server, so cleanup
				log.error("Failed to create new scenario " + scenario.getName() + " with scenario ID " + scenario.getId() + "in the metadata repository. Removing partially created scenario and exiting the creation process.");
				String name = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenario.getId());
				if(!StringUtil.isEmpty(name)) {
					//there is an object there, clean up what you can
					scenarioStoredProcess.deleteScenario(workspaceConnection, scenario.getId());
				}
				//throw an exception that the creation of the scenario failed
				throw new MOException(Messages.getInstance().getValue("SCENARIO_CREATE_FAILED_METADATA_fmt_txt", scenario.getName()));

			}
			// The metadata id is linked to the datastore row only after both stores hold the
			// scenario.
			scenarioStoredProcess.assignScenarioPublicObjectMetadataId(workspaceConnection, scenario.getId(), smartObjMetadataId);

			//================ LOCK SCENARIO ===============
			//open the new scenario so that it is locked
			openScenario(scenario.getId(),moLockKey,rmbAction);
			//======================
			newScenario = WebAppContext.getDbQueryManager().getScenario(sqlConnection, scenario.getId());
			//fire create event
			MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.SCENARIO_CREATE, scenario.getId());

		} catch ( RemoteException e ) {
			throw new MOException(e.getMessage());
		} catch (ServiceException se) {
			log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());
			throw new MOException(se.getMessage());
		} finally {		
			workspaceConnectionFactory.close(workspaceConnection);
			// The input data lock is released only when this call took it; when the input data was
			// already locked for edit no request was built and nothing is unlocked here.
			if(inputDataLockRequest!=null) {
				//release the input data lock taken above
				lockingService.unlock(inputDataLockRequest);
				// The returned scenario carries the input data lock state as it stands after the
				// release, so callers see the shared lock dropped; when creation failed there is
				// no scenario to update.
				if(newScenario!=null) {
					MOLockImpl moLock = null;
					moLock = lockingService.queryLock(inputDataId,MOLockImpl.ObjectType.INPUT_DATA);
					// A missing lock from queryLock is replaced by an explicit NOT_LOCKED lock for
					// this input data, so the scenario never holds a null input data lock.
					if(moLock==null){
						//queryLock returned no lock, so fall back to an unlocked input data lock
						moLock = new MOLockImpl();
						moLock.setDatastoreId(inputDataId);
						moLock.setObjectType(MOLockImpl.ObjectType.INPUT_DATA);
						LockStatus lockStatus = LockStatus.NOT_LOCKED;
						moLock.setLockStatus(lockStatus, "", false);
					}
					newScenario.setInputDataLock(moLock);
				}
			}
		}
		return newScenario;
	}

}
