package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.client.converter.InputDataConverter;
import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.db.IDBMetadata;
import com.ralnoro.analytics.mo.db.IInputDataDB;
import com.ralnoro.analytics.mo.db.IInputDataMeasuresDB;
import com.ralnoro.analytics.mo.db.ITimePeriodDB;
import com.ralnoro.analytics.mo.eventhandler.ClientEventsTopicSender;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.LibraryAttributesValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.LibraryTablesValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.MatchingInputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.ITaskSyncService;
import com.ralnoro.analytics.mo.services.factory.ExecutionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.DatabaseIdGeneratorStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.authentication.client.AuthenticationServiceInterface;
import com.ralnoro.svcs.comments.client.CommentAdminServiceInterface;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;
import com.ralnoro.svcs.events.client.senders.EventSenderInterface;
import java.sql.Connection;
import java.util.Collections;
import java.util.List;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class InputDataServiceImpl implements IInputDataService, SessionAware {
	
	private static final String thisClass = InputDataServiceImpl.class.getName();
	/** The log */
	private static final Logger log = Logger.getLogger(thisClass);
	
	/**
	 * These two collaborators are field injected by Spring, while every other collaborator below
	 * is supplied through its setter.
	 */
	@Autowired
	private LibraryHelper libraryHelper;
	
	@Autowired
	private ExecutionFactory executionFactory;
	
	/** Used to get MO configuration */
	private Configuration configuration;
	
	/** used to get metadata from the metadata server */
	private IMetadataServer metadataServer;
	
	/** An access object to access the tables in the MO DB that stores metadata about MO features */
	private IDBMetadata dbMetadata;
	
	/** An access object to access the tables in the MO DB that stores input Data specific to each offer */
	private IInputDataDB inputDataDB;
	
	/** An access object to access the tables in the MO DB that stores the input Data campaign measure data specific to each offer */
	private IInputDataMeasuresDB inputDataMeasuresDB;
	
	/** An access object to access the time period table in the MO DB */
	private ITimePeriodDB timePeriodDB;
	
	/** Module to build SQL queries and perform CRUD operations to the database given queries */
	private DBQueryManager dbQueryManager;
	
	/** An object that can run MO database stored processes that create ids for tables */
	private DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess;
	
	/** An object that can run MO database stored processes that are related to input data */
	private InputDataStoredProcess inputDataStoredProcess;
	
	/** An object that provides facilities to create, lock, unlock, open, close workspace connections to both a regular connection and an inside server connection */
	private WorkspaceConnectionFactory workspaceConnectionFactory;
	
	/** Meta data about the MO input data feature */
	private MOInputDataMetadata moInputDataMetadata;
	
	/** An object that is used by various services to interact with the scheduler service */
	private SchedulerServiceUtil schedulerServiceUtil;
	
	/** An object that is used to send MO client events related to input data to the client/user interface */
	private ClientEventsTopicSender clientEventsTopicSender;
	
	/** An object that is used by the input data service to perform lower level tasks */
	private InputDataServiceUtil inputDataServiceUtil;
	
	/** An object that contains logic for validating MO object names, especially when renaming */
	private NameValidator nameValidator;
	
	/** An object that is used to perform task related to comments and stored on the metadata server */
	private CommentServiceInterface commentService;

	/** An object that is used to perform task related to comments and stored on the metadata server */
	private CommentAdminServiceInterface commentAdminService;
	
	/** An object that is used for locking input data */
	private ILockingService lockingService;

	/** Used to log into the local environment, which is needed before creating a workspace session */
	private ILoginService loginService;

	/** object that is used to retrieve the authentication token for rest api calls */
	private AuthenticationServiceInterface authenticationService;

	/** Used to send event of input data change */
	private EventSenderInterface eventSender;
	
	/** The alerts service */
	private AlertsServiceInterface alertService;

	/** Object that is used to convert an input data object to a fully hydrated output data object */
	private InputDataConverter inputDataConverter;

	/** Object that is used to convert a scenario object to a fully hydrated scenario DO object */
	private ScenarioConverter scenarioConverter;

	/** An object that is used for synching/updating tasks in the database when the input data for a task is changed */
	private ITaskSyncService taskSyncService;

	/**
	 * Holds the most recently constructed instance. Each constructor call overwrites it, so with
	 * more than one instance getInstance returns whichever was built last.
	 */
	private static InputDataServiceImpl instance = null;

	/**
	 * Publishes this object through the static instance before any setter has run. A caller of
	 * getInstance can therefore see an instance whose collaborators are still null.
	 */
	public  InputDataServiceImpl( )
	{
		instance = this;
	}

	/**
	 * Returns null until the constructor has run at least once.
	 */
	public static InputDataServiceImpl getInstance(){
		return instance;
	}

	/** An object used to perform capability based authorization */
	private AuthorizationHelper authorizationHelper;
	
	/**
	 * Sets the authorizationHelper
	 * @param authorizationHelper
	 */
	public void setAuthorizationHelper(AuthorizationHelper authorizationHelper) {
		this.authorizationHelper = authorizationHelper;
	}

	/**
	 * Gets the configuration
	 * @return
	 */
	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Sets the configuration
	 * @param configuration
	 */
	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}



	/**
	 * Gets the scheduler service util object which provides scheduling related services
	 * @return
	 */
	public SchedulerServiceUtil getSchedulerServiceUtil() {
		return schedulerServiceUtil;
	}

	/**
	 * Sets the scheduler service util object which provides scheduling related services
	 * @param schedulerServiceUtil
	 */
	public void setSchedulerServiceUtil(SchedulerServiceUtil schedulerServiceUtil) {
		this.schedulerServiceUtil = schedulerServiceUtil;
	}

	/**
	 * Gets the object that will help access the MO db metadata tables
	 * @return MO db metadata access object
	 */
	public IDBMetadata getDbMetadata() {
		return dbMetadata;
	}

	/**
	 * Sets the object that will help access the MO db metadata tables
	 * @param dbMetadata
	 */
	public void setDbMetadata(IDBMetadata dbMetadata) {
		this.dbMetadata = dbMetadata;
	}

	/**
	 * Gets the object that will help access the MO input data table in the MO metadata db
	 * @return object that will help access the MO input data table in the MO metadata db
	 */
	public IInputDataDB getInputDataDB() {
		return inputDataDB;
	}
	
	/**
	 * Sets the object that will help access the MO input data table in the MO metadata db
	 * @param inputDataDB
	 */
	public void setInputDataDB(IInputDataDB inputDataDB) {
		this.inputDataDB = inputDataDB;
	}
	
	/**
	 * Gets the object that will help access the MO input data measures table in the MO output db
	 * @return object that will help access the MO input data measures table in the MO output db
	 */
	public IInputDataMeasuresDB getInputDataMeasuresDB() {
		return inputDataMeasuresDB;
	}
	
	/**
	 * Sets the object that will help access the MO input data measures table in the MO output db
	 * @param inputDataMeasuresDB
	 */
	public void setInputDataMeasuresDB(IInputDataMeasuresDB inputDataMeasuresDB) {
		this.inputDataMeasuresDB = inputDataMeasuresDB;
	}
	
	/**
	 * Gets the object that will help access the MO time period table
	 * @return object that will help access the MO time period table
	 */
	public ITimePeriodDB getTimePeriodDB() {
		return timePeriodDB;
	}
	
	/**
	 * Sets the object that will help access the MO time period table
	 * @param timePeriodDB
	 */
	public void setTimePeriodDB(ITimePeriodDB timePeriodDB) {
		this.timePeriodDB = timePeriodDB;
	}
	
	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}

	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}
	
	public DatabaseIdGeneratorStoredProcess getDatabaseIdGeneratorStoredProcess() {
		return databaseIdGeneratorStoredProcess;
	}

	public void setDatabaseIdGeneratorStoredProcess(
			DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess) {
		this.databaseIdGeneratorStoredProcess = databaseIdGeneratorStoredProcess;
	}

	public IMetadataServer getMetadataServer() {
		return metadataServer;
	}

	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	public InputDataStoredProcess getInputDataStoredProcess() {
		return inputDataStoredProcess;
	}

	public void setInputDataStoredProcess(
			InputDataStoredProcess inputDataStoredProcess) {
		this.inputDataStoredProcess = inputDataStoredProcess;
	}

	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	public void setWorkspaceConnectionFactory(
			WorkspaceConnectionFactory workspaceConnectionUtil) {
		this.workspaceConnectionFactory = workspaceConnectionUtil;
	}
	
	public MOInputDataMetadata getMoInputDataMetadata() {
		return moInputDataMetadata;
	}

	public void setMoInputDataMetadata(MOInputDataMetadata moInputDataMetadata) {
		this.moInputDataMetadata = moInputDataMetadata;
	}
	
	

	/**
	 * Gets the comment service
	 * @return
	 */
	public CommentServiceInterface getCommentService() {
		return commentService;
	}

	/**
	 * Sets the comment service
	 * @param commentService
	 */
	public void setCommentService(CommentServiceInterface commentService) {
		this.commentService = commentService;
	}

	public CommentAdminServiceInterface getCommentAdminService() {
		return commentAdminService;
	}

	public void setCommentAdminService(CommentAdminServiceInterface commentAdminService) {
		this.commentAdminService = commentAdminService;
	}

	/**
	 * Gets the clientEventsTopicSender
	 * @return
	 */
	public ClientEventsTopicSender getClientEventsTopicSender() {
		return clientEventsTopicSender;
	}

	/**
	 * Sets the clientEventsTopicSender
	 * @param clientEventsTopicSender
	 */
	public void setClientEventsTopicSender(
			ClientEventsTopicSender clientEventsTopicSender) {
		this.clientEventsTopicSender = clientEventsTopicSender;
	}

	
	
	/**
	 * Gets util class used to perform lower level operations
	 * @return
	 */
	public InputDataServiceUtil getInputDataServiceUtil() {
		return inputDataServiceUtil;
	}

	/**
	 * Sets util class used to perform lower level operations
	 * @param inputDataServiceUtil
	 */
	public void setInputDataServiceUtil(InputDataServiceUtil inputDataServiceUtil) {
		this.inputDataServiceUtil = inputDataServiceUtil;
	}

	
	
	/**
	 * Gets the object that validations name related values
	 * @return
	 */
	public NameValidator getNameValidator() {
		return nameValidator;
	}

	/**
	 * Sets the object that validations name related values
	 * @param nameValidator
	 */
	public void setNameValidator(NameValidator nameValidator) {
		this.nameValidator = nameValidator;
	}
	
	/**
	 * Gets the object that is used for locking input data
	 * @return
	 */
	public ILockingService getLockingService() {
		return lockingService;
	}

	/**
	 * Sets the object that is used for locking input data
	 * @param lockingService
	 */
	public void setLockingService(ILockingService lockingService) {
		this.lockingService = lockingService;
	}

	/**
	 * Gets the object that is used to retrieve the authentication token for rest api calls
	 */
	public AuthenticationServiceInterface getAuthenticationService() {
		return authenticationService;
	}

	/**
	 * Sets the object that is used to retrieve the authentication token for rest api calls
	 */
	public void setAuthenticationService(AuthenticationServiceInterface authenticationService) {
		this.authenticationService = authenticationService;
	} 
	

	/**
	 * Gets the login service
	 * @return
	 */
	public ILoginService getLoginService() {
		return loginService;
	}

	/**
	 * Sets the login service
	 * @param loginService
	 */
	public void setLoginService(ILoginService loginService) {
		this.loginService = loginService;
	}
	
	/**
	 * Gets the EventSenderInterface
	 * @return
	 */
	public EventSenderInterface getEventSender() {
		return eventSender;
	}

	/**
	 * Sets the EventSenderInterface
	 * @param eventSender
	 */
	public void setEventSender(EventSenderInterface eventSender) {
		this.eventSender = eventSender;
	}	
	
	/**
	 * Gets the AlertsServiceInterface
	 * @return
	 */
	public AlertsServiceInterface getAlertService() {
		return alertService;
	}

	/**
	 * Sets the AlertsServiceInterface
	 * @param alertService
	 */
	public void setAlertService(AlertsServiceInterface alertService) {
		this.alertService = alertService;
	}

	/**
	 * Gets the object that is used to convert an input data object to a fully hydrated output data object
	 * @return object that is used to convert an input data object to a fully hydrated output data object
	 */
	public InputDataConverter getInputDataConverter() {
		return inputDataConverter;
	}

	/**
	 * Sets the object that is used to convert an input data object to a fully hydrated output data object
	 * @param inputDataConverter
	 */
	public void setInputDataConverter(InputDataConverter inputDataConverter) {
		this.inputDataConverter = inputDataConverter;
	}

	/**
	 * Gets the object that is used to convert a scenario object to a fully hydrated scenario DO object
	 * @return object that is used to convert a scenario object to a fully hydrated scenario DO object
	 */
	public ScenarioConverter getScenarioConverter() {
		return scenarioConverter;
	}

	/**
	 * Sets the object that is used to convert a scenario object to a fully hydrated scenario DO object
	 * @param scenarioConverter
	 */
	public void setScenarioConverter(ScenarioConverter scenarioConverter) {
		this.scenarioConverter = scenarioConverter;
	}

	/**
	 * Gets the task sync service
	 * @return
	 */
	public ITaskSyncService getTaskSyncService() {
		return taskSyncService;
	}

	/**
	 * Sets the task sync service
	 * @param taskSyncService
	 */
	public void setTaskSyncService(ITaskSyncService taskSyncService) {
		this.taskSyncService = taskSyncService;
	}

	
	/**
	 * Asks the database stored process for a new input data id over a pooled workspace connection.
	 * If the stored process throws, the exception propagates and no id is returned.
	 */
	@Override
	public int generateId() throws MOException
	{
		int id = -1;
		WorkspaceConnection workspaceConnection = null;

		try
		{
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " generate input data id");

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			id = databaseIdGeneratorStoredProcess.generateInputDataId(workspaceConnection);

		}
		finally
		{
			// Runs even when obtaining the connection failed, in which case the connection passed
			// here is still null. The connection is released whether or not id generation
			// succeeded.
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return id;

	}
	
	@Override
	public List<SASLibraryDO> getSASLibraries() throws MOException
	{
		// The capability check comes before any connection is opened. An unauthorized caller is
		// rejected without touching the workspace server.
		authorizationHelper.assertInputDataCapabilities();

		long startTime = System.currentTimeMillis();

		if (log.isTraceEnabled())
		{
			log.trace("-> getSASLibraries()");
		}

		// Starts as an empty list, so the trace log's size call has a list to work on if nothing
		// is assigned below.
		List<SASLibraryDO> librariesDO = Collections.emptyList();
		WorkspaceConnection workspaceConnection = null;
		Connection sqlConnection;
		
		try
		{
			if (log.isDebugEnabled())
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all SAS libraries that are not already used in MO");
			}

			// The SQL connection comes from the workspace connection and is only used while that
			// connection is open. It must not be kept after the finally block closes the workspace
			// connection.
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			sqlConnection = workspaceConnection.getSQLConnection();

			// don't list existing libraries used for inputData and campaignlibraryForOptimization
			List<String> excludeInputDataCampaignLibraryMetadataIds = inputDataDB.getInputDataAndOptimizationGroupCampaignLibraryMetadataIdList(sqlConnection);
			if (log.isDebugEnabled())
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " the following list of library metadata ids have already been used to create input data in MO: " + excludeInputDataCampaignLibraryMetadataIds);
			}
			
			// Libraries whose metadata ids are already used for input data or for an optimization
			// group campaign library are excluded. This keeps one library from being registered
			// twice.
			librariesDO = metadataServer.getSASLibraries(excludeInputDataCampaignLibraryMetadataIds);
			
			if (log.isDebugEnabled())
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved the following sas libraries from OMR that are not used in MO: " + librariesDO);
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		if (log.isTraceEnabled())
		{
			long duration = System.currentTimeMillis() - startTime;
			log.trace("<- getSASLibraries() returns " + librariesDO.size() + " objects with " + duration + " milliseconds to run");
		}

		return librariesDO;

	}
	
	@Override
	public List<SASLibraryDO> getSASLibrariesForExternalSolutions() throws MOException
	{
		List<SASLibraryDO> results = metadataServer.getSASLibrariesForExternalSolutions();

		return results;

	}
	
	/**
	 * Looks up the campaign library metadata id for the given input data id. The connection is
	 * closed in the finally block whether or not the lookup succeeds.
	 */
	@Override
	public String getInputDataCampaignLibraryMetadataId(int inputDataId) throws MOException
	{
		
		String campaignLibraryMetadataId = "";
		WorkspaceConnection workspaceConnection = null;
		Connection sqlConnection;
		
		try
		{
			
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			sqlConnection = workspaceConnection.getSQLConnection();
			campaignLibraryMetadataId = dbQueryManager.getInputDataCampaignLibraryMetadataIdUsingInputDataId(sqlConnection, inputDataId);
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return campaignLibraryMetadataId;
	}
	
	
	/**
	 * Validation runs in two stages. Library attributes are checked first, and tables are examined
	 * only when the attributes pass. The library is always attached to the result, marked
	 * validated only when both stages succeed.
	 */
	@Override
	public InputDataValidationResult validateInputDataLibraryAndTables(String campaignLibraryMetadataId, String libraryMetadataIdToValidate, boolean checkIfLibraryIsAlreadyInUseForInputData) throws MOException
	{
		InputDataValidationResult result = new InputDataValidationResult();

		// A null library id returns an empty result without opening a connection, so no library,
		// name or sub-results are set.
		if (libraryMetadataIdToValidate == null)
		{
			return result;

		}

		log.debug(WebAppContext.getContextService().getCurrentUserName() + " validate input data library with metadata id = " + libraryMetadataIdToValidate + " and tables associated with library");

		WorkspaceConnection workspaceConnection = null;
		Connection sqlConnection;

		try
		{

			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			
			sqlConnection = workspaceConnection.getSQLConnection();

			// Get the name of the input data that uses the given campaign library
			String inputDataName = dbQueryManager.getInputDataNameUsingCampaignLibraryMetadataId(sqlConnection, campaignLibraryMetadataId);
			result.setInputDataName(inputDataName);

			// 1. Validate library directly - call sas to stored process to validate sas library attributes
			LibraryAttributesValidationResult libraryAttributesValidationResult = inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, libraryMetadataIdToValidate, checkIfLibraryIsAlreadyInUseForInputData);

			result.setLibraryAttributesValidationResult(libraryAttributesValidationResult);

			// The same checkIfLibraryIsAlreadyInUseForInputData flag is passed to the stored
			// process and to both isValid checks. The attribute check and the overall check
			// therefore apply the same rule about libraries already in use.
			if(libraryAttributesValidationResult.isValid(checkIfLibraryIsAlreadyInUseForInputData))
			{
				// 2. Validate tables associated with library

				boolean fullyPopulated = true;
				// The table check needs the library with its tables and columns, so it is fetched
				// fully populated. The failure branch below fetches it without that detail.
				SASLibraryDO libraryDO = metadataServer.getSASLibraryWithId(libraryMetadataIdToValidate, fullyPopulated);

				// validate library
				LibraryTablesValidationResult libraryTablesValidationResult = validateLibrary(libraryDO);

				result.setLibraryTablesValidationResult(libraryTablesValidationResult);

				// This is the combined verdict over the attribute result and the table result set
				// just above. Passing the attribute check alone is not enough.
				if (result.isValid(checkIfLibraryIsAlreadyInUseForInputData) )
				{
					libraryDO.setValidated(true);
					
					if (log.isDebugEnabled())
					{
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data library with metadata id = " + libraryMetadataIdToValidate + " is valid");
						
					}
				}
				else
				{
					if (log.isDebugEnabled())
					{
						log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data library with metadata id = " + libraryMetadataIdToValidate + " is not valid");
					
					}
				}
				
				result.setLibraryDO(libraryDO);
			}
			else
			{
				// The attributes already failed, so the tables are not inspected and the cheaper,
				// not fully populated library is fetched.
				boolean fullyPopulated = false; 
				SASLibraryDO libraryDO = metadataServer.getSASLibraryWithId(libraryMetadataIdToValidate, fullyPopulated);
				
				// the library is still returned, marked as not valid
				libraryDO.setValidated(false);
				result.setLibraryDO(libraryDO);
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return result;

	}
	
	
	/**
	 * Sorts the library's tables into three disjoint groups with a fixed precedence: control
	 * first, then communication, then campaign. A table that has the required columns for several
	 * roles counts only once, in the highest-precedence role. For example, a table holding both
	 * the control and the campaign columns counts as a control table only. A table holding the
	 * communication and campaign columns but not the control columns counts as a communication
	 * table only.
	 */
	private LibraryTablesValidationResult validateLibrary(SASLibraryDO libraryDO)
	{

		long startTime = System.currentTimeMillis();

		if (log.isTraceEnabled())
		{

			log.trace("-> validateLibrary(" + libraryDO.getMetadataId() + ")");
		}

		LibraryTablesValidationResult result = new LibraryTablesValidationResult();

		log.debug(WebAppContext.getContextService().getCurrentUserName() + " check if sas library " + libraryDO.getName() + " contains valid tables and columns");
		
		// Control tables are found first because the later groups are defined by removing them.
		// Computing this list after the others would change which role a shared table lands in.
		List<TableDO> controlTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredControlTableColumnNames());
		
		if (log.isDebugEnabled())
		{

			String names = getTableNamesForLogging(controlTablesDO);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " contains the following tables that contain required control table column: " + names);
		}

		// get a list of tables that might contain communication data
		List<TableDO> potentialCommunicationTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredCommunicationTableColumnNames());

		// A table that also qualifies as a control table is removed here, so the communication
		// list never overlaps the control list.
		List<TableDO> communicationTablesDO = getTablesNotInList(potentialCommunicationTablesDO, controlTablesDO);

		if (log.isDebugEnabled())
		{

			String names = getTableNamesForLogging(communicationTablesDO);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " contains the following tables that contain required communication table columns and are not already considered control tables: " + names);
		}

		// get a list of tables that might contain campaign data
		List<TableDO> potentialCampaignTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredCampaignTableColumnNames());

		// remove the control tables from this list of tables that might be campaign tables
		potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, controlTablesDO);

		List<TableDO> campaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationTablesDO);

		if (log.isDebugEnabled())
		{

			String names = getTableNamesForLogging(campaignTablesDO);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " contains the following tables that contain required campaign table columns and are not already considered control or communication tables: " + names);

			// This check only chooses the log message. The result object itself records each of
			// the three flags separately below.
			if (controlTablesDO.size() > 0 && campaignTablesDO.size() > 0 && communicationTablesDO.size() > 0)
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library is a valid mo library");
			}
			else
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library is not a valid mo library");
			}
		}

		// Each flag is true when at least one table was assigned to that role. An empty library
		// leaves all three false.
		result.setContainsControlTable(controlTablesDO.size() > 0);
		result.setContainsCampaignTable(campaignTablesDO.size() > 0);
		result.setContainsCommunicationTable(communicationTablesDO.size() > 0);
		// The required column names are copied into the result so the caller can report which
		// columns a missing table type would need.
		result.setRequiredControlTableColumnNames(moInputDataMetadata.getRequiredControlTableColumnNames());
		result.setRequiredCampaignTableColumnNames(moInputDataMetadata.getRequiredCampaignTableColumnNames());
		result.setRequiredCommunicationTableColumnNames(moInputDataMetadata.getRequiredCommunicationTableColumnNames());

		if (log.isTraceEnabled())
		{
			long duration = System.currentTimeMillis() - startTime;
			log.trace("<- validateLibrary() " + duration + " milliseconds to run");
		}

		return result;

	}

	
	
	/**
	 * Returns a string of table names separated by a comma suitable for logging
	 * 
	 * @param tables
	 * @return
	 */
	private String getTableNamesForLogging(List<TableDO> tables)
	{
		StringBuilder b = new StringBuilder();

		int size = tables.size();
		for (int i = 0; i < size; i++)
		{
			TableDO table = tables.get(i);
			b.append(table.getName());

			if (i < size - 1)
			{
				b.append(", ");
			}
		}

		return b.toString();
	}

	
	@Override
	public SASLibraryDO getSASLibrary(String libraryMetadataId, boolean fullyPopulated) throws MOException
	{
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve sas library with metadata id: "+ libraryMetadataId );
		return metadataServer.getSASLibraryWithId(libraryMetadataId, fullyPopulated);
	}
	
	/**
	 * The metadata refresh must finish before the tables are read so the column lists reflect the
	 * refreshed metadata. The workspace connection stays open across both steps and is closed
	 * afterwards, even if either step throws.
	 */
	@Override
	public MatchingInputDataTables getTablesWithRequiredColumnsAfterRefreshInputDataMetadata(String libraryMetadataId) throws MOException
	{
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " refresh input data and retrieve tables with required columns for sas library with metadata id: "+ libraryMetadataId );
		WorkspaceConnection workspaceConnection = null;
		MatchingInputDataTables tables = null;

		try
		{
			
			// Get a connection
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			
			// refresh metadata 
			inputDataStoredProcess.refreshInputDataMetadata(workspaceConnection,libraryMetadataId);
			
			// Always asks for the control table column-value map, unlike the public overload,
			// where the caller chooses.
			tables = getTablesWithRequiredColumns(libraryMetadataId, true);
			
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return tables;
	}
	
	/**
	 * Looks up the library fully populated, then delegates to the overload that takes the library
	 * object.
	 */
	@Override
	public MatchingInputDataTables getTablesWithRequiredColumns(String libraryMetadataId, boolean populateControlTableColumnNameValuesMap) throws MOException
	{
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve tables with required columns for sas library with metadata id: "+ libraryMetadataId );
		MatchingInputDataTables tables = new MatchingInputDataTables();
		
		boolean fullyPopulated = true;
		SASLibraryDO libraryDO = metadataServer.getSASLibraryWithId(libraryMetadataId, fullyPopulated);
		// When no library is found for the id, an empty MatchingInputDataTables is returned rather
		// than null.
		if(libraryDO != null)
		{
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " found sas library with metadata id: "+ libraryMetadataId + " name: " + libraryDO.getName());
			tables = getTablesWithRequiredColumns(libraryDO, populateControlTableColumnNameValuesMap);

		}
		
		return tables;
	}

}
