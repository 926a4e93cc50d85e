/*
 * Implements the input data service: sorts SAS library tables into input data categories by their
 * required column names, creates, saves, uploads, renames and deletes input data, and manages
 * refresh schedules, preferred scenarios and table content reads. Most methods borrow a workspace
 * connection from the factory, call the DB helpers, query manager, stored processes or metadata
 * server, and hand the connection back in a finally block. Changes first check authorization, then
 * build a LockingRequest, lock or query it, turn the result into a refusal message with
 * interpretLockResult, and unlock in finally where they locked. Each constructor run publishes the
 * object for getInstance.
 */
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
import com.ralnoro.analytics.mo.model.inputdata.ColumnDO;
import com.ralnoro.analytics.mo.model.inputdata.DBTable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.PhysicalTableValidationResult;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import java.rmi.RemoteException;
import java.util.Collection;
import org.apache.commons.lang.time.StopWatch;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.moma.MOMAInputData;
import com.ralnoro.analytics.mo.model.requests.UploadMessageRequest;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.InputDataSchedule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.svcs.comments.client.Comment;
import java.util.LinkedList;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttribute;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessExecutionStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessValidationStatus;
import java.util.Locale;
import com.ralnoro.analytics.mo.model.inputdata.ContactHistoryDO;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTimestampsInfo;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataInformationForPublicObjectUse;
import com.ralnoro.analytics.mo.model.inputdata.InputDataScenarioCounts;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.services.report.InputDataSummaryReport;

/**
 * Sorts the tables of a SAS library into input-data categories by their column names, and reads
 * control table column values and full table contents through workspace connections. Tables are
 * matched to one another by metadata id, and column names are matched without regard to case.
 * Service for input data: direct SQL reads through the DB helpers and the query manager, and
 * writes and schedule changes through stored processes. Every public method borrows a workspace
 * connection and closes it in a finally block, so the connection is released even when the call
 * throws.
 * Service for preferred scenario assignment on input data, plus read-only lookups of input data
 * timestamps, priority optimization and contact history. Every method borrows a pooled workspace
 * connection and hands it back to the factory in a finally block.
 */
public class InputDataServiceImpl implements IInputDataService, SessionAware {
	
	/**
	 * Besides naming the logger, this string is the prefix of the critical section names built by
	 * openInputData and closeInputData. Both concatenate it with the INPUT_DATA object type and
	 * the id, so opening and closing the same input data enter one named section while different
	 * ids use different sections.
	 */
	private static final String thisClass = InputDataServiceImpl.class.getName();
	/**
	 * The log
	 * Constants, variables and constructor
	 * logger for this class
	 */
	private static final Logger log = Logger.getLogger(thisClass);
	
	/**
	 * Injected by Spring instead of a setter. Only the two concise-format list methods use it, to
	 * fill in library names on the InputDataConcise entries after they are read from the database.
	 */
	@Autowired
	private LibraryHelper libraryHelper;
	
	/**
	 * Injected by Spring. executeUpload asks it for a new ExecuteUploadThread for every upload
	 * request, so no upload execution object is reused across calls.
	 */
	@Autowired
	private ExecutionFactory executionFactory;
	
	/** Used to get MO configuration */
	private Configuration configuration;
	
	/** used to get metadata from the metadata server */
	private IMetadataServer metadataServer;
	
	/** An access object to access the tables in the MO DB that stores metadata about MO features */
	private IDBMetadata dbMetadata;
	
	/**
	 * An access object to access the tables in the MO DB that stores input Data specific to each offer
	 * for database methods that are without stored processes
	 */
	private IInputDataDB inputDataDB;
	
	/** An access object to access the tables in the MO DB that stores the input Data campaign measure data specific to each offer */
	private IInputDataMeasuresDB inputDataMeasuresDB;
	
	/** An access object to access the time period table in the MO DB */
	private ITimePeriodDB timePeriodDB;
	
	/**
	 * Module to build SQL queries and perform CRUD operations to the database given queries
	 * database methods implemented using direct sql calls
	 */
	private DBQueryManager dbQueryManager;
	
	/** An object that can run MO database stored processes that create ids for tables */
	private DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess;
	
	/**
	 * An object that can run MO database stored processes that are related to input data
	 * database methods implemented using stored processes
	 */
	private InputDataStoredProcess inputDataStoredProcess;
	
	/**
	 * An object that provides facilities to create, lock, unlock, open, close workspace connections to both a regular connection and an inside server connection
	 * factory for creating connections to the db and workspace servers
	 */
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
	 * Static and shared by all objects of this class. Each constructor run overwrites it, so
	 * getInstance returns the most recently constructed service, and null before any has been
	 * built.
	 */
	private static InputDataServiceImpl instance = null;

	/**
	 * Besides creating the object, construction publishes it through the static instance field.
	 * This lets code that holds no reference to the container-built service reach it with
	 * getInstance.
	 */
	public  InputDataServiceImpl( )
	{
		instance = this;
	}

	/**
	 * Returns the object stored by the last constructor run; it is null if called before the
	 * service has been built.
	 */
	public static InputDataServiceImpl getInstance(){
		return instance;
	}

	/**
	 * An object used to perform capability based authorization
	 * Utility class used for authorization
	 */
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

	
	@Override
	public int generateId() throws MOException
	{
		// The -1 start value is overwritten whenever the stored process call returns normally. If
		// the call throws, the exception leaves the method after the finally block has handed the
		// pooled connection back, so -1 comes back only if the generator itself yields it.
		int id = -1;
		WorkspaceConnection workspaceConnection = null;

		try
		{
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " generate input data id");

			// A pooled connection is enough here because only the id generator stored process runs
			// on it.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			id = databaseIdGeneratorStoredProcess.generateInputDataId(workspaceConnection);

		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return id;

	}
	
	@Override
	public List<SASLibraryDO> getSASLibraries() throws MOException
	{
		// The input data capability assertion runs before the timer starts and before any
		// connection is borrowed.
		authorizationHelper.assertInputDataCapabilities();

		long startTime = System.currentTimeMillis();

		if (log.isTraceEnabled())
		{
			log.trace("-> getSASLibraries()");
		}

		List<SASLibraryDO> librariesDO = Collections.emptyList();
		WorkspaceConnection workspaceConnection = null;
		Connection sqlConnection;
		
		try
		{
			if (log.isDebugEnabled())
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all SAS libraries that are not already used in MO");
			}

			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			// Only the SQL side of the connection is used, to read the library metadata ids
			// already taken by input data or by optimization group campaigns.
			sqlConnection = workspaceConnection.getSQLConnection();

			// don't list existing libraries used for inputData and campaignlibraryForOptimization
			List<String> excludeInputDataCampaignLibraryMetadataIds = inputDataDB.getInputDataAndOptimizationGroupCampaignLibraryMetadataIdList(sqlConnection);
			if (log.isDebugEnabled())
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " the following list of library metadata ids have already been used to create input data in MO: " + excludeInputDataCampaignLibraryMetadataIds);
			}
			
			// The database list is read first because the metadata server call needs it as the set
			// of library ids to leave out of its answer.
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
			// Elapsed wall-clock milliseconds since entry, computed only when trace logging is on;
			// for example entry at 1000 and exit at 1250 logs 250 milliseconds.
			long duration = System.currentTimeMillis() - startTime;
			log.trace("<- getSASLibraries() returns " + librariesDO.size() + " objects with " + duration + " milliseconds to run");
		}

		return librariesDO;

	}
	
	@Override
	public List<SASLibraryDO> getSASLibrariesForExternalSolutions() throws MOException
	{
		// Goes straight to the metadata server: unlike getSASLibraries there is no capability
		// assertion, no exclusion list and no workspace connection.
		List<SASLibraryDO> results = metadataServer.getSASLibrariesForExternalSolutions();

		return results;

	}
	
	@Override
	public String getInputDataCampaignLibraryMetadataId(int inputDataId) throws MOException
	{
		
		// Replaced by whatever the query manager returns for the id; the empty string is only the
		// value before the query runs.
		String campaignLibraryMetadataId = "";
		WorkspaceConnection workspaceConnection = null;
		Connection sqlConnection;
		
		try
		{
			
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			sqlConnection = workspaceConnection.getSQLConnection();
			// Looks up the campaign library recorded for the given input data id in the MO
			// database through direct SQL.
			campaignLibraryMetadataId = dbQueryManager.getInputDataCampaignLibraryMetadataIdUsingInputDataId(sqlConnection, inputDataId);
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return campaignLibraryMetadataId;
	}
	
	
	@Override
	public InputDataValidationResult validateInputDataLibraryAndTables(String campaignLibraryMetadataId, String libraryMetadataIdToValidate, boolean checkIfLibraryIsAlreadyInUseForInputData) throws MOException
	{
		// A fresh result object; with a null library id it is returned with nothing set and no
		// connection is borrowed.
		InputDataValidationResult result = new InputDataValidationResult();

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
			// The name lookup uses the campaign library id, which can differ from the library
			// being validated. The name is set before either validation stage so it is present on
			// every result returned.
			result.setInputDataName(inputDataName);

			// 1. Validate library directly - call sas to stored process to validate sas library attributes
			LibraryAttributesValidationResult libraryAttributesValidationResult = inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, libraryMetadataIdToValidate, checkIfLibraryIsAlreadyInUseForInputData);

			// Stage one is the attributes stored process. The same flag tells it whether being
			// already in use by input data counts against the library.
			result.setLibraryAttributesValidationResult(libraryAttributesValidationResult);

			// The flag passed to isValid matches the one passed to the stored process, so the
			// in-use condition affects validity only when the caller asked for it. Stage two, the
			// table check, runs only when stage one passed.
			if(libraryAttributesValidationResult.isValid(checkIfLibraryIsAlreadyInUseForInputData))
			{
				// 2. Validate tables associated with library

				boolean fullyPopulated = true;
				// A fully populated library is fetched here because validateLibrary walks every
				// table and its columns.
				SASLibraryDO libraryDO = metadataServer.getSASLibraryWithId(libraryMetadataIdToValidate, fullyPopulated);

				// validate library
				LibraryTablesValidationResult libraryTablesValidationResult = validateLibrary(libraryDO);

				result.setLibraryTablesValidationResult(libraryTablesValidationResult);

				// The overall isValid combines both stages, which is why the table result is set
				// on the result object just before this check.
				if (result.isValid(checkIfLibraryIsAlreadyInUseForInputData) )
				{
					// Only a library that passes both stages is explicitly marked validated here;
					// on the invalid path of this branch the flag is left untouched.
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
				// When the attribute check fails the tables are not inspected, so the cheaper, not
				// fully populated library object is enough.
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
	 * Decides whether a library can serve input data by sorting its tables into three categories.
	 * Control tables have every required control column; communication tables have every required
	 * communication column and are not control tables; campaign tables have every required
	 * campaign column and are neither of the others. Example: a table holding both the control and
	 * the campaign columns counts only as control, so a library made of just that table reports a
	 * control table but no campaign table. Only the presence of each category is recorded, not the
	 * tables.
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
		
		// Control tables are found first because both later categories subtract them.
		List<TableDO> controlTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredControlTableColumnNames());
		
		if (log.isDebugEnabled())
		{

			String names = getTableNamesForLogging(controlTablesDO);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " contains the following tables that contain required control table column: " + names);
		}

		// get a list of tables that might contain communication data
		List<TableDO> potentialCommunicationTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredCommunicationTableColumnNames());

		// Subtraction compares metadata ids, so a table is removed even when the two lists hold
		// different objects for it.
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

		// Campaign candidates lose both the control and the communication tables, which gives each
		// table at most one of the three categories in this method.
		List<TableDO> campaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationTablesDO);

		if (log.isDebugEnabled())
		{

			String names = getTableNamesForLogging(campaignTablesDO);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " contains the following tables that contain required campaign table columns and are not already considered control or communication tables: " + names);

			// This check only chooses a log line; the result flags below are set the same way
			// whether or not debug logging is enabled.
			if (controlTablesDO.size() > 0 && campaignTablesDO.size() > 0 && communicationTablesDO.size() > 0)
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library is a valid mo library");
			}
			else
			{
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library is not a valid mo library");
			}
		}

		// Each flag is true when at least one table landed in that category. The required column
		// name lists are attached too, so a caller can show what a missing category would have
		// needed.
		result.setContainsControlTable(controlTablesDO.size() > 0);
		result.setContainsCampaignTable(campaignTablesDO.size() > 0);
		result.setContainsCommunicationTable(communicationTablesDO.size() > 0);
		result.setRequiredControlTableColumnNames(moInputDataMetadata.getRequiredControlTableColumnNames());
		result.setRequiredCampaignTableColumnNames(moInputDataMetadata.getRequiredCampaignTableColumnNames());
		result.setRequiredCommunicationTableColumnNames(moInputDataMetadata.getRequiredCommunicationTableColumnNames());

		if (log.isTraceEnabled())
		{
			long duration = System.currentTimeMillis() - startTime;
			// Milliseconds spent in the method, logged only at trace level.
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
		// The builder collects names for a single log line; an empty list produces an empty
		// string.
		StringBuilder b = new StringBuilder();

		int size = tables.size();
		for (int i = 0; i < size; i++)
		{
			TableDO table = tables.get(i);
			b.append(table.getName());

			// The separator goes after every name but the last, so tables A, B and C give "A, B,
			// C" and a single table gives just its name.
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
		// Logs and delegates. Callers that go on to match tables by column pass fullyPopulated
		// true, as createNewInputData does.
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve sas library with metadata id: "+ libraryMetadataId );
		return metadataServer.getSASLibraryWithId(libraryMetadataId, fullyPopulated);
	}
	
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
			
			// The refresh stored process has already run on this connection, so the table
			// categorization reads the library after its metadata was refreshed. The control table
			// value map is always requested here, and the nested call borrows its own connections
			// for those value reads while this one stays open.
			tables = getTablesWithRequiredColumns(libraryMetadataId, true);
			
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return tables;
	}
	
	@Override
	public MatchingInputDataTables getTablesWithRequiredColumns(String libraryMetadataId, boolean populateControlTableColumnNameValuesMap) throws MOException
	{
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve tables with required columns for sas library with metadata id: "+ libraryMetadataId );
		// Starts as an empty result so that an unknown library id yields empty category lists
		// rather than null.
		MatchingInputDataTables tables = new MatchingInputDataTables();
		
		boolean fullyPopulated = true;
		SASLibraryDO libraryDO = metadataServer.getSASLibraryWithId(libraryMetadataId, fullyPopulated);
		// A null library from the metadata server skips categorization entirely; no exception is
		// raised for an unknown id.
		if(libraryDO != null)
		{
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " found sas library with metadata id: "+ libraryMetadataId + " name: " + libraryDO.getName());
			tables = getTablesWithRequiredColumns(libraryDO, populateControlTableColumnNameValuesMap);

		}
		
		return tables;
	}


    /**
     * Sorts every table of a fully populated library into input data categories. Each category
     * starts from getTablesThatContainColumnNames and then removes, by metadata id, tables claimed
     * by earlier categories, so step order decides which category wins: control first, then
     * contact and communication history in new and old formats, communication, campaign and
     * channel. Time period, agent, constraint and contact policy tables are matched without
     * subtraction, and customer tables are whatever no category took. It ends by reading control
     * table column values, one input-data connection per table and column.
     */
    @Override
    public MatchingInputDataTables getTablesWithRequiredColumns(SASLibraryDO libraryDO, boolean populateControlTableColumnNameValuesMap) throws MOException {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve tables with required columns for sas library " + libraryDO.getName());

        // Control tables: tables that contain the required control table columns
        MatchingInputDataTables tables = new MatchingInputDataTables();
        // Control tables take precedence: the contact history, communication history,
        // communication and campaign lists all subtract this list, while the channel, time period,
        // agent, constraint and contact policy lists do not.
        List<TableDO> controlTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredControlTableColumnNames());
        tables.setControlTables(controlTablesDO);
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(controlTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " contains the following tables that contain required control table column: " + names);
        }

        // Contact History table
        // Get new format tables
        List<TableDO> contactHistoryTablesDONewFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredContactHistoryTableColumnNamesNewFormat());
        // Get old format tables
        List<TableDO> contactHistoryTablesDOOldFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata
                .getRequiredContactHistoryTableColumnNamesOldFormat());
        // Combine into potential new Format List and potential old Format List
        List<TableDO> potentialContactHistoryTablesNewFormatDO = new ArrayList<TableDO>();
        // New and old formats are matched independently and never subtracted from each other, so a
        // table carrying both column sets appears in both format lists.
        List<TableDO> potentialContactHistoryTablesOldFormatDO = new ArrayList<TableDO>();
        potentialContactHistoryTablesNewFormatDO.addAll(contactHistoryTablesDONewFormat);
        potentialContactHistoryTablesOldFormatDO.addAll(contactHistoryTablesDOOldFormat);

        // Remove any duplicates
        potentialContactHistoryTablesNewFormatDO = removeDuplicates(potentialContactHistoryTablesNewFormatDO);
        // Each list comes from one pass over the library's tables, so duplicates arise only if the
        // library lists a table twice; removeDuplicates also reorders the list into hash set
        // order.
        potentialContactHistoryTablesOldFormatDO = removeDuplicates(potentialContactHistoryTablesOldFormatDO);

        // Finally, exclude any found in the control tables list
        List<TableDO> contactHistoryTablesNewFormatDO = getTablesNotInList(potentialContactHistoryTablesNewFormatDO, controlTablesDO);
        // A table that has both the control columns and the new-format contact history columns
        // stays a control table only.
        tables.setContactHistoryTablesNewFormat(contactHistoryTablesNewFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(contactHistoryTablesNewFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required contact history table columns (new Format) and are not already considered control tables: " + names);
        }
        // The old-format list gets the same control-table subtraction as the new-format list, but
        // neither contact history list is later taken out of the communication history lists.
        List<TableDO> contactHistoryTablesOldFormatDO = getTablesNotInList(potentialContactHistoryTablesOldFormatDO, controlTablesDO);
        tables.setContactHistoryTablesOldFormat(contactHistoryTablesOldFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(contactHistoryTablesOldFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                    + " contains the following tables that contain required contact history table columns (old format) and are not already considered control tables: " + names);
        }

        // Communication History table
        // Get new format tables
        List<TableDO> communicationHistoryTablesDONewFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata
                .getRequiredCommunicationHistoryTableColumnNamesNewFormat());
        // Get old format tables
        List<TableDO> communicationHistoryTablesDOOldFormat = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata
                .getRequiredCommunicationHistoryTableColumnNamesOldFormat());
        // Combine into potential new Format List and potential old Format
        // List
        List<TableDO> potentialCommunicationHistoryTablesNewFormatDO = new ArrayList<TableDO>();
        // Communication history candidates are built exactly like the contact history ones, with
        // their own new and old format column lists.
        List<TableDO> potentialCommunicationHistoryTablesOldFormatDO = new ArrayList<TableDO>();
        potentialCommunicationHistoryTablesNewFormatDO.addAll(communicationHistoryTablesDONewFormat);
        potentialCommunicationHistoryTablesOldFormatDO.addAll(communicationHistoryTablesDOOldFormat);

        // Remove any duplicates
        potentialCommunicationHistoryTablesNewFormatDO = removeDuplicates(potentialCommunicationHistoryTablesNewFormatDO);
        potentialCommunicationHistoryTablesOldFormatDO = removeDuplicates(potentialCommunicationHistoryTablesOldFormatDO);

        // Finally, exclude any found in the control tables list
        List<TableDO> communicationHistoryTablesNewFormatDO = getTablesNotInList(potentialCommunicationHistoryTablesNewFormatDO, controlTablesDO);
        tables.setCommunicationHistoryTablesNewFormat(communicationHistoryTablesNewFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(communicationHistoryTablesNewFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required communication history table columns (new Format) and are not already considered control tables: "
                            + names
                    );
        }
        List<TableDO> communicationHistoryTablesOldFormatDO = getTablesNotInList(potentialCommunicationHistoryTablesOldFormatDO, controlTablesDO);
        tables.setCommunicationHistoryTablesOldFormat(communicationHistoryTablesOldFormatDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(communicationHistoryTablesOldFormatDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required communication history table columns (old format) and are not already considered control tables: " + names
                    );
        }

        // Communication table
        List<TableDO> potentialCommunicationTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredCommunicationTableColumnNames());
        // Communication tables subtract only the control tables, so a table with both the
        // communication and the communication history columns is listed in both categories.
        List<TableDO> communicationTablesDO = getTablesNotInList(potentialCommunicationTablesDO, controlTablesDO);
        tables.setCommunicationTables(communicationTablesDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(communicationTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required communication table columns and are not already considered control tables: "
                            + names
                    );
        }

        // Campaign table
        List<TableDO> potentialCampaignTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredCampaignTableColumnNames());
        // remove any tables that have already been identified as other type of
        // table
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, controlTablesDO);
        // Campaign candidates lose every category found so far: control, both contact history
        // formats, both communication history formats and communication. Example: a table with the
        // campaign and the communication columns ends up only among the communication tables.
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, contactHistoryTablesNewFormatDO);
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, contactHistoryTablesOldFormatDO);
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationHistoryTablesNewFormatDO);
        potentialCampaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationHistoryTablesOldFormatDO);
        List<TableDO> campaignTablesDO = getTablesNotInList(potentialCampaignTablesDO, communicationTablesDO);
        tables.setCampaignTables(campaignTablesDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(campaignTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required campaign table columns and are not already considered control, communication history or communication tables: "
                            + names
                    );
        }

        // Channel table
        List<TableDO> potentialChannelTablesDO = getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredChannelTableColumnNames());
        // remove tables that have already been identified as something else
        potentialChannelTablesDO = getTablesNotInList(potentialChannelTablesDO, communicationHistoryTablesNewFormatDO);
        // Channel candidates subtract the communication history and communication tables but not
        // the control tables, so a table with both control and channel columns appears in both
        // lists.
        potentialChannelTablesDO = getTablesNotInList(potentialChannelTablesDO, communicationHistoryTablesOldFormatDO);
        List<TableDO> channelTablesDO = getTablesNotInList(potentialChannelTablesDO, communicationTablesDO);
        tables.setChannelTables(channelTablesDO);

        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(channelTablesDO);
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following tables that contain required columns and are not already considered  communication tables: "
                            + names
                    );
        }

        // Time period table
        tables.setTimePeriodTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredTimePeriodTableColumnNames()));
        // Time period tables are matched with no subtraction, so a table can be both a time period
        // table and, say, a control table; getCustomerTables still removes it from the customer
        // list.
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getTimePeriodTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following time tables that contain required columns: "
                            + names
                    );
        }

        // Agent table
        tables.setAgentTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredAgentTableColumnNames()));
        // remove the non agent id columns from the agent tables
        removeColumnsFromTables(tables.getAgentTables(), moInputDataMetadata.getNonAgentIdColumnNames());
        // The column removal just above edits the TableDO objects that the library itself holds.
        // Any other list containing those same table objects, and the later constraint and contact
        // policy matching on this library, therefore see the agent tables without those columns.
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getAgentTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following agent tables that contain required columns: "
                            + names
                    );
        }

        // Constraint tables
        tables.setConstraintTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredConstraintTableColumnNames()));
        // Constraint and contact policy tables are matched the same way as time period tables,
        // with no subtraction of other categories.
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getConstraintTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following constraint tables that contain required columns: "
                            + names
                    );
        }

        // Contact policy tables
        tables.setContactPolicyTables(getTablesThatContainColumnNames(libraryDO, moInputDataMetadata.getRequiredContactPolicyTableColumnNames()));
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getContactPolicyTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following contact policy tables that contain required columns: "
                            + names
                    );
        }

        // Customer tables
        tables.setCustomerTables(getCustomerTables(libraryDO, tables));
        // Customer tables are computed last because they are the library's tables minus every
        // category list already set on the result.
        if (log.isDebugEnabled()) {
            String names = getTableNamesForLogging(tables.getCustomerTables());
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName()
                            + " contains the following customer tables (tables that have not already been assigned to a category): "
                            + names
                    );
        }

        // populate any Control table-related mapping when required.
        if (populateControlTableColumnNameValuesMap) {
            // Built only on request: createNewInputData asks for it on the campaign library and
            // not on the customer or history library. Each control table costs one column value
            // read through stored processes.
            Map<String, String[]> columnNmColumnValuesMap = createControlTableColumnNameValuesMap(libraryDO.getMetadataId(), controlTablesDO);
            tables.setControlTableColumnNameValuesMap(columnNmColumnValuesMap);
        }

        // Unlike the control column map, the numeric measure map is always built, at the cost of
        // one more value read per control table.
        Map<String, String[]> numericMeasureColumnValuesMap = createControlTableNumericMeasureColumnNameValuesMap(libraryDO.getMetadataId(), controlTablesDO);
        tables.setControlTableNumericMeasureColumnNameValuesMap(numericMeasureColumnValuesMap);

        return tables;
    }

    // Remove any duplicate tables from the list.
    private List<TableDO> removeDuplicates(List<TableDO> list) {
        // Duplicates are judged by TableDO's equals and hashCode, not by metadata id as elsewhere
        // in this class, and the result follows hash set iteration order rather than the input
        // order; for example [T1, T2, T1] yields T1 and T2 in no set order.
        List<TableDO> newList = new ArrayList<TableDO>();
        Set<TableDO> hashSet = new HashSet<TableDO>();
        hashSet.addAll(list);
        Iterator<TableDO> iter = hashSet.iterator();
        while (iter.hasNext()) {
            newList.add(iter.next());
        }
        return newList;
    }

    // Remove any duplicate strings from the list.
    private List<String> removeDuplicateStrings(List<String> list) {
        // String equality is case sensitive, so values "Revenue" and "revenue" both stay; the
        // output order is the hash set's, not the input's.
        List<String> newList = new ArrayList<String>();
        Set<String> hashSet = new HashSet<String>();
        hashSet.addAll(list);
        Iterator<String> iter = hashSet.iterator();
        while (iter.hasNext()) {
            newList.add(iter.next());
        }
        return newList;
    }

    /**
     * Keys are the control tables' physical names and values are the raw values of the configured
     * control column, read per table with getColumnValues and not deduplicated. If two control
     * tables share a physical name, the later one's values replace the earlier one's under the
     * single key.
     */
    private Map<String, String[]> createControlTableColumnNameValuesMap(String campaignLibraryMetadataId, List<TableDO> controlTablesDO) throws MOException {
        Map<String, String[]> map = new HashMap<String, String[]>();
        for (int i = 0; i < controlTablesDO.size(); i++) {
            TableDO controlTable = controlTablesDO.get(i);
            String controlTableName = controlTable.getPhysicalName();
            List<String> columnValues = getColumnValues(campaignLibraryMetadataId, controlTableName, moInputDataMetadata.getControlTableColumnName());
            // A table whose library, table or column check fails contributes an empty array, not a
            // missing key.
            String[] columnValuesArray = columnValues.toArray(new String[columnValues.size()]);
            map.put(controlTableName, columnValuesArray);
        }
        return map;
    }

    private Map<String, String[]> createControlTableNumericMeasureColumnNameValuesMap(String campaignLibraryMetadataId, List<TableDO> controlTablesDO) throws MOException {
        Map<String, String[]> map = new HashMap<String, String[]>();
        for (int i = 0; i < controlTablesDO.size(); i++) {
            TableDO controlTable = controlTablesDO.get(i);
            String controlTableName = controlTable.getPhysicalName();
            // The numeric measure values are deduplicated before conversion, so each value appears
            // once and the array follows hash set order.
            List<String> numericMeasureColumnValues = removeDuplicateStrings(getColumnValues(campaignLibraryMetadataId, controlTableName, moInputDataMetadata
                    .getControlTableNumericMeasureColumnName()));
            String[] numericMeasureColumnValuesArray = numericMeasureColumnValues.toArray(new String[numericMeasureColumnValues.size()]);
            map.put(controlTableName, numericMeasureColumnValuesArray);
        }
        return map;
    }

    /**
     * Returns the library tables that belong to no category. Each getTablesNotInList step builds a
     * new list, so the library's own table list is left as it was; a library whose every table
     * matched some category, or that has no tables, yields an empty list.
     */
    private List<TableDO> getCustomerTables(SASLibraryDO libraryDO, MatchingInputDataTables tables) {
        // filter the list of all tables, excluding any tables that have already been
        // assigned to a category (i.e control table). What remain are the customer data tables.
        List<TableDO> potentialCustomerTables = libraryDO.getTables();
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getControlTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCampaignTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCommunicationTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getChannelTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getTimePeriodTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getAgentTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getConstraintTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getContactPolicyTables());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getContactHistoryTablesNewFormat());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getContactHistoryTablesOldFormat());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCommunicationHistoryTablesNewFormat());
        potentialCustomerTables = getTablesNotInList(potentialCustomerTables, tables.getCommunicationHistoryTablesOldFormat());
        return potentialCustomerTables;
    }

    /*
     * finds the list of tables (within the library) that contain the list of
     * required columns required by MO
     */
    private List<TableDO> getTablesThatContainColumnNames(SASLibraryDO libraryDO, List<String> requiredColumnNames) {
        // Keeps the library's table order. Tables with a null or empty column list are only logged
        // and never match, even when the required list is empty; any table with columns matches an
        // empty required list because isColumnsInTable then finds nothing missing.
        List<TableDO> tablesDO = new ArrayList<TableDO>();
        for (int i = 0; i < libraryDO.getTables().size(); i++) {
            TableDO tableDO = libraryDO.getTables().get(i);
            if ((tableDO.getColumns() == null) || tableDO.getColumns().isEmpty()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " sas library " + libraryDO.getName() + " table "
                        + tableDO.getName() + " contains 0 columns");
            } else {
                boolean containsRequiredColumns = isColumnsInTable(requiredColumnNames, tableDO);
                if (containsRequiredColumns) {
                    tablesDO.add(tableDO);
                }
            }
        }
        return tablesDO;
    }

    // Remove the given columns from each table
    private void removeColumnsFromTables(List<TableDO> tablesDO, List<String> columnNames) {
        // Applies removeColumnsFromTable to each table in turn; the tables are changed in place
        // and nothing is returned.
        for (int i = 0; i < tablesDO.size(); i++) {
            TableDO tableDO = tablesDO.get(i);
            removeColumnsFromTable(tableDO, columnNames);
        }
    }
    // Remove the given columns from a table
    private void removeColumnsFromTable(TableDO tableDO, List<String> columnNames) {
        // iterate the list of columns in the table and remove any that are found in the column name list
        Iterator<ColumnDO> iter = tableDO.getColumns().iterator();
        while (iter.hasNext()) {
            ColumnDO columnDO = iter.next();
            // Matching uses the column's physical name, compared without regard to case, so a list
            // entry "agent_id" removes a column named "AGENT_ID".
            String columnName = columnDO.getPhysicalName();
            //Determine if name is in the list, if so remove from table
            boolean found = false;
            for (int i = 0; i < columnNames.size(); i++) {
                String nameInList = columnNames.get(i);
                if (nameInList.equalsIgnoreCase(columnName)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                // Removal goes through the iterator so the column list can shrink while it is
                // walked; removing through the list itself during this loop would raise a
                // ConcurrentModificationException on the standard list types.
                iter.remove();
            }
        }
    }

    /**
     * True only when every required name is found among the table's columns, compared without
     * regard to case. The loop stops at the first missing name, and an empty required list gives
     * true.
     */
    private boolean isColumnsInTable(List<String> requiredColumnNames, TableDO tableDO) {
        boolean containColumns = true;
        List<ColumnDO> columnsDO = tableDO.getColumns();
        for (int i = 0; i < requiredColumnNames.size(); i++) {
            String columnName = requiredColumnNames.get(i);
            boolean found = isColumnNameInColumnsDOList(columnName, columnsDO);
            if (!found) {
                containColumns = false;
                // if any column name is not found, then the table cannot have the required columns
                break;
            }
        }
        return containColumns;
    }

    /**
     * Linear search over the columns' physical names, ignoring case; for example the required name
     * "customer_id" matches a column whose physical name is "Customer_ID".
     */
    private boolean isColumnNameInColumnsDOList(String columnName, List<ColumnDO> columnsDO) {
        boolean found = false;
        for (int i = 0; i < columnsDO.size(); i++) {
            ColumnDO columnDO = columnsDO.get(i);
            if (columnName.equalsIgnoreCase(columnDO.getPhysicalName())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /*
     * find tables that are in masterTableDOList but not in the otherTableDOList
     */
    private List<TableDO> getTablesNotInList(List<TableDO> masterTableDOList, List<TableDO> otherTableDOList) {
        // Keeps the master list's order and modifies neither input. Each master table is checked
        // against the whole other list, so the work grows with the product of the two sizes.
        List<TableDO> list = new ArrayList<TableDO>();
        for (int i = 0; i < masterTableDOList.size(); i++) {
            TableDO tableDO = masterTableDOList.get(i);
            if (isTableDOInList(tableDO, otherTableDOList) == false) {
                list.add(tableDO);
            }
        }
        return list;
    }

    /**
     * Two different TableDO objects with the same metadata id count as the same table; names are
     * not compared.
     */
    private boolean isTableDOInList(TableDO tableDO, List<TableDO> tablesDO) {
        boolean found = false;
        for (int i = 0; i < tablesDO.size(); i++) {
            TableDO tempTableDO = tablesDO.get(i);
            if (tableDO.getMetadataId().equals(tempTableDO.getMetadataId())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Get the values of the given column of the given table, or an empty list when the
     * library, table or column is not valid.
     */
    private List<String> getColumnValues(String genericLibraryMetadataId, String tableName, String columnName) throws MOException {
        // Each call borrows its own input-data connection. The three stored process checks run in
        // order, library attributes then physical table then physical column, and the && stops at
        // the first that fails, so for a missing table the column check never runs.
        List<String> columnValues = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
            if (inputDataStoredProcess.validateLibraryAttributes(workspaceConnection, genericLibraryMetadataId).isValid()
                    && inputDataStoredProcess.validatePhysicalTable(workspaceConnection, genericLibraryMetadataId, tableName).isValid()
                    && inputDataStoredProcess.validatePhysicalColumn(workspaceConnection, genericLibraryMetadataId, tableName, columnName).isValid()) {
                // Values are read only after all three checks passed; the list from the metadata
                // DB helper is returned as it came.
                columnValues = dbMetadata.getColumnValues(workspaceConnection, genericLibraryMetadataId, tableName, columnName);
            } else {
                columnValues = new ArrayList<String>();
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return columnValues;
    }

    /**
     * Reads a table's content for display. Type codes 0 and 9 go through the SAS tier with 1000 as
     * the row limit and then set the row count from a separate query on a second, pooled
     * connection. Every other code, including 1 and 10 passed by getUploadedTableContent, reads
     * directly with -1 for both limits and leaves the row count to the caller; for example code 1
     * for a control table takes the default branch.
     */
    @Override
    public DBTable getTable(String libraryMetadataId, int inputDataId, String tableName, int tableTypeCode) throws MOException {
        DBTable dbTable = null;
        WorkspaceConnection workspaceConnection = null;
        WorkspaceConnection pooledWorkspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
            if (log.isDebugEnabled()) {
                log.debug("Full table contents being retrieved for " + libraryMetadataId + "." + tableName);
            }
            switch (tableTypeCode) {
                case 0:
                    dbTable = getTable(workspaceConnection, libraryMetadataId, tableName, 1000, -1, true);
                    // The row count query runs only when content came back, so a table that does
                    // not exist or is not accessible costs no second connection.
                    if (dbTable != null) {
                        pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                        dbTable.setNumberRows(dbMetadata.getNumberOfRows(pooledWorkspaceConnection, libraryMetadataId, tableName));
                    }
                    break;

                case 9:
                    dbTable = getTable(workspaceConnection, libraryMetadataId, tableName, 1000, -1, true);
                    if (dbTable != null) {
                        pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
                        dbTable.setNumberRows(dbMetadata.getNumberOfRows(pooledWorkspaceConnection, libraryMetadataId, tableName));
                    }
                    break;

                default:
                    dbTable = getTable(workspaceConnection, libraryMetadataId, tableName, -1, -1, false);
                    break;
            }
        } catch (MOException e) {
            // MOException passes through unchanged and any other exception is wrapped, so callers
            // only ever see MOException.
            throw e;
        } catch (Exception e) {
            throw new MOException(e);
        } finally {
            // The pooled connection is closed first; it is still null when the default branch ran
            // or the content was null.
            workspaceConnectionFactory.close(pooledWorkspaceConnection);
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return dbTable;
    }

	/**
	 * Checks that the current user may read the library, validates the physical table with a
	 * stored process, and reads content only when that table exists and is accessible. With
	 * useSASTier a temporary table is created and read through the libref it returns; the finally
	 * block deletes that temporary table whenever a libref was obtained, even if the read threw.
	 */
	private DBTable getTable(WorkspaceConnection workspaceConnection, String libraryMetadataId, String tableName,
			int maxRows, int maxCols, boolean useSASTier) throws MOException {
		StopWatch watch = new StopWatch();
		// The stop watch only times the steps for the trace log lines.
		watch.start();
		DBTable table = null;
		// Stays empty unless a temporary table is created, which is what the finally block tests
		// before deleting one.
		String libref = "";
		try {
			// The user's metadata id comes from the web context; a RemoteException from this
			// lookup becomes an MOException carrying only its message.
			String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
			if (!metadataServer.isUserAuthorizedForReadSASLibrary(userMetadataId, libraryMetadataId)) {
				log.debug(WebAppContext.getContextService().getCurrentUserName()
						+ " view table content of input data denied because user does not have permission to the SASLibrary");
				// A user without read access on the library gets the localized view-content denial
				// before any stored process runs.
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.view.table.content.txt"));
			}
			if (log.isDebugEnabled()) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " get table content for table with name: "
						+ tableName + " associated with sas library with metadata id: " + libraryMetadataId);
			}
			if (log.isTraceEnabled()) {
				log.trace("Have workspace connection in " + watch);
			}
			// The stored process reports whether the table exists and is accessible; content is
			// read only when both hold, otherwise table stays null and no error is raised.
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
					// The temporary table is created on the same connection with the row limit
					// passed down; its libref is what both the read and the later delete use.
					libref = inputDataStoredProcess.createTempTable(workspaceConnection, libraryMetadataId, tableName,
							maxRows);
					// An empty libref means no temporary table was made, and table stays null.
					if (!StringUtil.isEmpty(libref)) {
						table = dbMetadata.getTableUsingLibref(workspaceConnection, libref, tableName, maxRows, maxCols);
					}
				} else {
					// Without the SAS tier the table is read directly through the library metadata
					// id with the limits given.
					table = dbMetadata.getTable(workspaceConnection, libraryMetadataId, tableName, maxRows, maxCols);
				}
				if (log.isTraceEnabled()) {
					log.trace("Retrieved table in " + watch);
				}
			}
		} catch (RemoteException re) {
			// Only the message of the remote failure is kept in the new MOException.
			throw new MOException(re.getMessage());
		} finally {
			if (!StringUtil.isEmpty(libref)) {
				inputDataStoredProcess.deleteTempTable(workspaceConnection, libref);
			}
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
		// A null input data returns null without any query. Otherwise the table metadata and the
		// two counts are fetched with three separate connections, one after another.
		if (inputData != null) {
			tables = getInputDataTablesImpl(libraryMetadataId, inputData);
			// update number of customers for input data
			int numberCustomers = getNumberCustomersInInputData(inputData.getId());
			// The customer count comes from the MO database by input data id, not from the library
			// tables read just above.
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
			// The DB metadata helper builds the table and column metadata for all of the input
			// data's tables on this connection.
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
			// A pooled connection suffices: only one direct SQL count by input data id runs on it.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			numberCustomers = dbQueryManager.getNumberOfCustomersInInputData(
					workspaceConnection.getSQLConnection(), inputDataId);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return numberCustomers;
	}

	private int getNumberHistoricalContactsInInputData(int inputDataId) throws MOException {
		int numberCustomers = 0;
		WorkspaceConnection workspaceConnection = null;
		try {
			// Same pattern as the customer count, here for the number of historical contacts.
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
        // Checks the three libraries in a fixed order, campaign then customer then history, and
        // throws for the first one the user cannot read, naming it in a localized message; a null
        // library is skipped. An MOException passes through, and any other exception, such as a
        // remote failure while looking up the user, is wrapped.
        try {
            String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();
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
			throw e;
		} catch (Exception e) {
            throw new MOException(e);
        }
    }

	@Override
	public InputData createNewInputData(String campaignLibraryMetadataId, String customerLibraryMetadataId,
			String historyLibraryMetadataId) throws MOException {
		// Builds an InputData for the client to start editing. No input data rows are created
		// here; only a new id is drawn from the id generator, and the object returned carries the
		// libraries, matched tables, a placeholder folder and summary document, default
		// permissions and the default schedule.
		InputData inputData = new InputData();
		WorkspaceConnection workspaceConnection = null;
		// The capability assertion runs before the try, so a failure there never borrows a
		// connection.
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
			// The campaign library is fetched even when its id is null, while the customer and
			// history libraries are fetched only when their ids are given.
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
			// Only the campaign library's matching tables include the control table column value
			// map; customer and history libraries are categorized without it. Each call fetches
			// its library again from the metadata server.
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
			
			// The id is drawn only after the permission check and the table matching succeeded, so
			// a refusal there does not use up an id.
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
			// The folder paths are empty strings; the client receives a placeholder folder rather
			// than one read from the metadata server.
			folder.setOmrFullPathName("");
			folder.setContentFullPathName("");
			folder.setBcRelativePathName("");
			inputData.setPublicObjectFolder(folder);

			// assign the permissions to the returned inputData
			// add write permissions to the requesting user
			inputData.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
			Collection<PermissionSet> userPermissionSetList = new ArrayList<PermissionSet>();
			// The current user's permission set grants read and write metadata; the person is
			// looked up twice, once for the name and once for the display name.
			PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(),
					metadataServer.getPerson(userContext).getDisplayName(), false);
			userPermissionSet.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata });
			userPermissionSetList.add(userPermissionSet);
			// The same one-element collection becomes both the explicit and the bulk permissions,
			// and the permissions object is flagged dirty.
			inputData.getPermissions().setExplicitPermissions(userPermissionSetList);
			inputData.getPermissions().setBulkPermissions(userPermissionSetList);
			inputData.getPermissions().setDirty(true);

			// set a default schedule and set it on the input data we return to client
			inputData.setSchedule(WebAppContext.getSchedulerServiceUtil().getDefaultInputDataSchedule());

		} catch (RemoteException e) {
			// RemoteException is wrapped with its cause, while ServiceException is logged and
			// rethrown with only its message.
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
		// Capability check before borrowing the connection; the private overload does the work on
		// this connection.
		authorizationHelper.assertInputDataCapabilities();
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection(); 
			// The returned object replaces the argument: on success it is the reloaded input data
			// from openInputData, on validation problems the argument with id -1.
			inputData = createInputData(workspaceConnection, inputData, moLockKey);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;
	}

	/**
	 * Creates an input data from the client's selections. It refuses a campaign library already
	 * used by any input data, validates the selections against the three fully populated
	 * libraries, and only if the problem report is empty runs the create, definition properties,
	 * optional schedule, PDF settings and default checklist stored processes in that order. It
	 * then creates the public object on the metadata server, stores its metadata id, reloads
	 * through openInputData and, except for MOMA input data, fires a create event.
	 */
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
			// Exact match against every campaign library id in use; the message names the input
			// data that already uses the library.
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
		// The report is attached whether or not it holds problems, so the client sees it in both
		// outcomes.
		inputData.setProblemReport(problemReport);
		
		if (!problemReport.containsProblems()) {
			// The remaining stored processes all take the current user's numeric id, which is
			// looked up once just below this call.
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

			
			inputDataStoredProcess.saveInputDataDefintionProperties(currentUser, workspaceConnection, inputData);
			
			// A schedule row is created only when the input data carries a schedule;
			// createNewInputData sets the default one on the object it returns.
			if (inputData.getSchedule() != null) {
				inputDataStoredProcess.createInputDataSchedule(workspaceConnection, currentUser, inputData);
			}

			// PDF settings are saved with the locale held for the current thread.
			inputDataStoredProcess.saveInputDataPdfDocumentSettings(workspaceConnection, currentUser, inputData, LocaleHolder.get());
			// save default checklist items
			inputDataStoredProcess.saveInputDataChecklistItems(workspaceConnection, currentUser, inputData, true);

			// create an input data public object

			String smartObjMetadataId = metadataServer.createInputDataPublicObject(inputData);

			// The public object is created after the database rows, and its metadata id is then
			// written both to the database and to the object in memory.
			inputDataStoredProcess.assignInputDataPublicObjectMetadataId(workspaceConnection, inputData.getId(), smartObjMetadataId);

			inputData.setPublicObjectMetadataId(smartObjMetadataId);

			// openInputData takes an edit lock under moLockKey and keeps it on success, so the
			// creating session holds the edit lock afterwards; closeInputData is what releases it.
			inputData = openInputData(inputData.getId(), moLockKey, false);

			// MOMA input data is created without the internal create event.
			if (inputData.getType() != InputDataType.MOMA) {
				// fire off an internal event notification for this input data
				MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.INPUTDATA_CREATE, inputData.getId());
			}

		} else {
			// -1 is the value createAndUploadInputData and closeInputData test to recognize an
			// input data that was not created.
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

			// The upload runs only when creation succeeded, with save off and not scheduled; it
			// borrows its own connection while the outer one stays open until the finally block.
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
			// The WRITE check happens before any connection is borrowed; a refusal throws the
			// localized save denial.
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

	/**
	 * Saves an existing input data after two gates: a switch to priority based optimization is
	 * refused while scenarios exist, and the selections must validate cleanly. Only then does it
	 * write through stored processes, update the public object, save the latest attachment and
	 * reload the input data on this connection.
	 */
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
		// Only the change from not priority based to priority based is checked. Example: stored
		// false, requested true and 2 scenarios throws; stored true, requested false is allowed
		// whatever the scenario count.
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

		// With problems found nothing is written and the report goes back to the caller unchanged.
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
				// When the definition is unchanged only the other properties are written;
				// otherwise the full save stored process runs.
				inputDataStoredProcess.saveNonInputDataDefintionProperties(currentUser, workspaceConnection, inputData);
			} else {
				inputDataStoredProcess.saveInputData(currentUser, workspaceConnection, inputData);
			}
			inputDataStoredProcess.saveInputDataPdfDocumentSettings(workspaceConnection, currentUser, inputData, LocaleHolder.get());
			
			// The public object on the metadata server is updated after the database save, from
			// the same in-memory object.
			metadataServer.updateInputDataPublicObject(inputData);
			
			//Save the latest attachment if any
			try{
				(new AttachmentsHelper()).saveInputDataAttachment(inputData);
			}catch(Exception e){
				// Any failure saving the attachment is wrapped in MOException, which stops the
				// method before the reload.
				throw new MOException(e);
			}
			// reload the saved input data
			getInputData(workspaceConnection, inputData.getId());
		}
		return problemReport;
	}

	/**
	 * Chooses whether the upload runs synchronously: a standalone input data uploads synchronously
	 * only when scheduled, a MOMA input data always does, and every other type never does.
	 * Example: an interactive standalone upload gives false, a scheduled one true.
	 */
	private boolean isSynchronousUpload(InputData inputData, boolean scheduled) {
		boolean synchronous = false;
		switch (inputData.getType().getCode()) {
		case InputDataType.STANDALONE_CODE:
			if (scheduled) {
				synchronous = true;
			}
			break;
		case InputDataType.MOMA_CODE:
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
		// An interactive upload with no save first; the lock check in the private overload
		// applies.
		ValidateInputDataResult validateResult = uploadInputData(inputData, false, saveFirst, moLockKey, rmbAction);
		return validateResult;
	}

    /**
     * Uploads an input data: checks WRITE permission, then, unless it is an optimization group or
     * a scheduled run, queries the lock state and refuses when interpretLockResult returns a
     * message. It optionally saves, reads the current status and hands a request to a new upload
     * execution. The initial result only carries the id and is replaced by the execution's result
     * when one comes back.
     */
    private ValidateInputDataResult uploadInputData(InputData inputData, boolean scheduled, boolean save, String moLockKey, boolean rmbAction) throws MOException{
		int inputDataId = inputData.getId();

		ValidateInputDataResult validateResult = new ValidateInputDataResult(inputDataId);
		//Input data Authorization
		
		/*
		 *Return false means we "deny" the permission. 
		 */
		if(!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId, "upload input data denied because user does not have Edit permission")){
			throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.upload.txt"));
		}
		//Lock and load these input data first
		/*
		 * If a scheduler is uploading the data, then there is no need to 
		 * lock input data and its associated scenarios
		 */
		/*
		 * There is also no need to lock a MOMA campaign
		 */
		if (!inputData.isOptimizationGroup() && !scheduled) {
			//query the lock state of the input data
			String exceptionMessage = "";
			try {
                User user = WebAppContext.getContextService().getUser();
                
                int currentUserId = user.getUserId();
				LockingRequest queryLockRequest = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_UPLOAD,
					WebAppContext.getContextService().getSessionId(), user, moLockKey, rmbAction);
				queryLockRequest.addRequestItem(currentUserId, MOLockImpl.ObjectType.INPUT_DATA, inputDataId);
			
                // The request is built with reason LOCK_FOR_UPLOAD and then switched to LOCK_INFO,
                // so the locking service is queried rather than asked to lock.
                queryLockRequest.setOperation(LockingRequest.RequestType.LOCK_INFO);
                LockingResult queryLockResult = lockingService.query(queryLockRequest);
                // Expected status LOCKED_FOR_EDIT: with a successful query the upload goes on only
                // when the input data is edit-locked by this user, session and moLockKey,
                // otherwise the locked-by-you message is thrown. A failed query leads to the
                // deletion or already-locked message.
                exceptionMessage = interpretLockResult(queryLockRequest, queryLockResult, inputDataId, LockStatus.LOCKED_FOR_EDIT,
                			moLockKey, rmbAction, "upload input data", "Locking.inputData.locked.for.deletion.txt",
                			"Locking.inputData.cannot.be.uploaded.because.locked.fmt.txt",
                			"Locking.inputData.cannot.be.uploaded.because.lockedByYou.fmt.txt",
                			"Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
				if (!StringUtil.isEmpty(exceptionMessage)) {
					throw new MOException(exceptionMessage);
				}

			} catch (RemoteException e) {
				throw new MOException(e);
			} 
		}
		//Save inputdata first 
		if (save){
			// Saving happens after the lock check and before the status is read; saveInputData
			// repeats the WRITE check and borrows its own connection.
			this.saveInputData(inputData);
		}
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			//get original status in case upload fails for some reason
			InputDataStatus originalStatus = dbQueryManager.getInputDataStatus(sqlConnection, inputDataId);
			log.debug("Original inputdata status == "+originalStatus);

			boolean synchronous = isSynchronousUpload(inputData, scheduled);

			// The request records the status as it was before the upload, together with the sync
			// flag computed just above.
			UploadMessageRequest uploadRequest = getUploadMessageRequest(inputData, scheduled, synchronous, originalStatus, moLockKey, rmbAction);

			validateResult = executeUpload(validateResult, uploadRequest);
			
		} finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return validateResult;
	}

	/**
	 * @see IInputDataService#queryLockForUpload(Integer, String, boolean)
	 */
	@Override
	public ValidateInputDataResult queryLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		// Builds the full upload request, the input data plus every associated scenario with each
		// checked for WRITE, turns it into a LOCK_INFO query and returns the raw locking result
		// without interpreting it.
		ValidateInputDataResult validateResult = new ValidateInputDataResult(inputDataId);
		LockingRequest fullLockRequest = getUploadFullLockRequest(inputDataId.intValue(), moLockKey, rmbAction);
		fullLockRequest.setOperation(LockingRequest.RequestType.LOCK_INFO);
		LockingResult queryResult = lockingService.query(fullLockRequest);
		validateResult.setLockingResult(queryResult);
		return validateResult;
	}

	/**
	 * @see IInputDataService#preLockForUpload(Integer, String, boolean)
	 */
	@Override
	public ValidateInputDataResult preLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		// Delegates to the locking helper from the web context; this service adds nothing to the
		// call.
		return WebAppContext.getLockingHelper().preLockForUpload(inputDataId, moLockKey, rmbAction);
	}

	/**
	 * @see IInputDataService#cancelPreLockForUpload(Integer, String, boolean)
	 */
	@Override
	public ValidateInputDataResult cancelPreLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		return WebAppContext.getLockingHelper().cancelPreLockForUpload(inputDataId, moLockKey, rmbAction);
	}

	private ValidateInputDataResult executeUpload(ValidateInputDataResult validateResult,
			UploadMessageRequest uploadRequest) throws MOException {
		ValidateInputDataResult returnVal = validateResult;
		int inputDataId = uploadRequest.getInputDataId();
		
		log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to process upload request for input data ID = " + inputDataId);
		try {
			// A new execution object per request; a null result leaves the caller's result object
			// in place, so the caller always gets a non-null value back.
			ExecuteUploadThread<?> uploadThread = executionFactory.newExecution(ExecuteUploadThread.class);
			ValidateInputDataResult result = uploadThread.execute(uploadRequest);
			if(result != null) {
				returnVal = result;
			}
		} catch (MOException e) {
			// MOException is rethrown as is and every other exception is wrapped.
			throw e;
		}catch (Exception e) {
			throw new MOException(e);
		}

		return returnVal;
	}
	
	@Override
	public StoredProcessReturnValue setInputDataStatus(int inputDataId, InputDataStatus status) {
		WorkspaceConnection workspaceConnection = null;
		StoredProcessReturnValue returnValue = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			returnValue = inputDataStoredProcess.editInputDataStatus(workspaceConnection, inputDataId, status);
		} catch (MOException e) {
			// A failed status change is only logged at debug level and the method returns null, so
			// a null return is the sign that the stored process call threw.
			log.debug("error setting upload status..", e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValue;
	}

	
	
	/**
	 * Packs the caller's context into the request: business context, the current thread's locale,
	 * the current user, the status before the upload, the MOMA flag, the lock key and the rmb
	 * flag. A RemoteException from the context service is wrapped.
	 */
	private UploadMessageRequest getUploadMessageRequest(InputData inputData, boolean scheduled, boolean synchronous, InputDataStatus status, String moLockKey, boolean rmbAction) throws MOException {
		UploadMessageRequest request = new UploadMessageRequest();
		try {

			int inputDataId = inputData.getId();
			BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();
			request.setInputDataId(inputDataId);
			request.setScheduled(scheduled);
			request.setSynchronous(synchronous);
			request.setBcInfo(businessContext);
			request.setLocale(LocaleHolder.get());
			request.setUser(WebAppContext.getContextService().getUser());
			request.setOriginalStatus(status);
			request.setMoma(inputData.getType() == InputDataType.MOMA);
			request.setMOLockKey(moLockKey);
			request.setRmbAction(rmbAction);
			return request;
			
		} catch (RemoteException e) {
			throw new MOException(e);
		} 
	}
	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#saveAndUploadInputData(com.ralnoro.analytics.mo.model.inputdata.InputData, java.lang.String)
	 */
	@Override
	public ValidateInputDataResult saveAndUploadInputData(InputData inputData, String moLockKey) throws MOException{
		// Same path as uploadInputData but with save on, so the input data is saved after the lock
		// check and before the upload starts.
		boolean saveFirst = true;
		ValidateInputDataResult validateInputDataResult = uploadInputData(inputData, false, saveFirst, moLockKey, false);
		return validateInputDataResult;
	}



	private LockingRequest getUploadFullLockRequest(int inputDataId, String moLockKey, boolean rmbAction) throws MOException {
		// Default reason LOCK_FOR_UPLOAD with all-or-none fulfillment.
		return getUploadFullLockRequest(inputDataId, LockingRequest.RequestReason.LOCK_FOR_UPLOAD, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, rmbAction);

	}
	
	/**
	 * Builds a lock request for the input data followed by every scenario associated with it. Each
	 * scenario is checked for WRITE before it is added and the first unauthorized one throws, so
	 * no partial request is returned. A RemoteException while reading the user becomes the
	 * cannot-get-user-id message.
	 */
	private LockingRequest getUploadFullLockRequest(int inputDataId, LockingRequest.RequestReason reason, LockingRequest.RequestFulfillmentLevel fulfillment, String moLockKey, boolean rmbAction)
			throws MOException {
		long start = System.currentTimeMillis();
		LockingRequest request = null;
		WorkspaceConnection workspaceConnection = null;
		try {

			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			User user = WebAppContext.getContextService().getUser();
            
            int currentUserId = user.getUserId();
			request = new LockingRequest(LockingRequest.RequestType.LOCK, fulfillment, reason,
					WebAppContext.getContextService().getSessionId(), user, moLockKey, rmbAction);
			request.addRequestItem(currentUserId, MOLockImpl.ObjectType.INPUT_DATA, inputDataId);

			//then get list of associated scenarios
			List<Integer> scenarioIds = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
			for(Integer scenarioId : scenarioIds) {
				if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId.intValue(), "upload input data " + inputDataId +" denied because user does not have Edit permission to scenario " + scenarioId )) {
					throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.upload.txt"));
				}
				//the scenario is added to the lock request once the user is authorized to edit it
				request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId.intValue());
			}

		} catch (RemoteException e) {
            			log.error(e.getMessage());
			
			String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
			throw new MOException(errorMessage);
		} finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		if (log.isDebugEnabled()) {
			// Build time uses integer division by 1000, so anything under a second logs 0sec and
			// 1999 milliseconds logs 1sec.
			log.debug("Upload lock request built in "+((System.currentTimeMillis()-start)/1000L)+"sec");
		}
		return request;
	}

	@Override
	public CreateRefreshInputDataResult createMOMAInputData(int inputDataId, MOMAInputData momaInputData, boolean priorityOptimization) throws MOException{
		CreateRefreshInputDataResult result = null;

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			//get data for log message
			String inputDataName = "";
			// The name is looked up only when debug logging is on, which is also the only time the
			// log lines that use it are written.
			if (log.isDebugEnabled()) {
				inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " create MOMA input data "+inputDataName);
			}
			
			boolean refresh = false;
			// refresh false selects creation in the MOMA stored process shared with
			// refreshMOMAInputData.
			StoredProcessReturnValue storedProcessReturnValue = inputDataStoredProcess.createMOMAInputData(workspaceConnection, inputDataId, momaInputData, refresh, priorityOptimization);
			// getCreateInputDataResult reloads the input data on success and marks the result
			// failed when the stored process reports an error.
			result = getCreateInputDataResult(inputDataId,storedProcessReturnValue, workspaceConnection);
			// These branches only choose which log line to write; the result is returned the same
			// way in every case.
			if (!result.isProcessFailedInMO()) {
				if (result.isContainsErrors()){
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data "+inputDataName+" contains errors");
				}else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data "+inputDataName+" was successfully created");
				}
			} else {
				//server problem creating input data
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " create input data stored process failed to execute when creating input data "+inputDataName);
			}


		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return result;
	}


	@Override
	public CreateRefreshInputDataResult refreshMOMAInputData(int inputDataId, MOMAInputData momaInputData, boolean priorityOptimization) throws MOException{
		CreateRefreshInputDataResult result = null;

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			//get data for log message
			String inputDataName = "";
			if (log.isDebugEnabled()) {
				inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " refresh MOMA input data "+inputDataName);
			}
			// Same stored process as createMOMAInputData with refresh true; the result is built by
			// getInputDataRefreshResult, which adds an empty message list and no stored process
			// name.
			boolean refresh = true;
			StoredProcessReturnValue returnValue = inputDataStoredProcess.createMOMAInputData(workspaceConnection, inputDataId, momaInputData, refresh, priorityOptimization);

			// Success and error are checked separately; a return that is neither only skips
			// logging and still yields a result object.
			if (returnValue.isSuccess()) {
				if (returnValue.containsValidationErrors()){
					log.debug(WebAppContext.getContextService().getCurrentUserName()+ " input data "+inputDataName+" contains errors");
				}else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " input data "+inputDataName+" was successfully created");
				}
			} else if (returnValue.isError()){
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " create input data stored process failed to execute when creating input data "+inputDataName);
			}

			result = getInputDataRefreshResult(inputDataId, returnValue, workspaceConnection);


		} finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return result;
	}


		
	@Override
	public String getInputDataName(int inputDataId) throws MOException {
		String name = "";
		
		WorkspaceConnection workspaceConnection = null;
		try {
			// A pooled connection is enough for a single name lookup by id.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			name = dbQueryManager.getInputDataName(sqlConnection, inputDataId);
		}finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return name;
	}
	@Override	
	public InputDataType getInputDataType(int inputDataId) throws MOException {
		InputDataType inputDataType = null;
		
		WorkspaceConnection workspaceConnection = null;
		try {
			// Reads the type with direct SQL by input data id.
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			inputDataType = dbQueryManager.getInputDataTypeUsingInputDataId(sqlConnection, inputDataId);
		}finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataType;
	}

	@Override
	public List<Measure> getInputDataMeasures(int inputDataId) throws MOException {
		List<Measure> measures = null;

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			// Reads the measures for the input data id through the query manager.
			measures = dbQueryManager.getInputDataMeasures(sqlConnection, inputDataId);
		}finally {
			 workspaceConnectionFactory.close(workspaceConnection);
		}

		return measures;
	}


	/**
	 * Validates an input data while holding an edit lock on it. An all-or-none edit lock is
	 * requested after the WRITE check, and a refusal message from interpretLockResult is thrown.
	 * The finally block unlocks whenever the request object was built, including when the lock
	 * attempt was refused.
	 */
	@Override
	public InputDataValidation validateInputData(InputDataConcise inputDataConcise, String moLockKey, boolean rmbAction) throws MOException
	{
		InputDataValidation result;

		WorkspaceConnection workspaceConnection = null;
        User currentUser = null;
        String sessionId = "";
		LockingRequest lockingRequest = null;

		try {
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();

			//Input data authorization
			int inputDataId = dbQueryManager.getInputDataIdUsingCampaignLibraryMetadataId(workspaceConnection.getSQLConnection(), inputDataConcise.getCampaignLibraryMetadataId());
			// The id is resolved from the concise object's campaign library id just above, then
			// WRITE permission is checked on it.
			if(!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId, "validate input data denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.validate.txt"));
			}
            // first lock input data
            
                currentUser = WebAppContext.getContextService().getUser();
                sessionId = WebAppContext.getContextService().getSessionId();
            
			lockingRequest = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT,
					sessionId, currentUser, moLockKey, rmbAction);
			// A single-item request: only the input data is locked, not its scenarios.
			lockingRequest.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.INPUT_DATA, inputDataId);
			LockingResult lockingResult = lockingService.lock(lockingRequest);
			String exceptionMessage = interpretLockResult(lockingRequest, lockingResult, inputDataId, LockStatus.LOCKED_FOR_EDIT,
						moLockKey, rmbAction, "validate input data", "Locking.inputData.locked.for.deletion.txt",
						"Locking.inputData.cannot.be.validated.because.locked.fmt.txt",
						"Locking.inputData.cannot.be.validated.because.lockedByYou.fmt.txt",
						"Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
			if (!StringUtil.isEmpty(exceptionMessage)) {
				throw new MOException(exceptionMessage);
			}
			
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " validating input data "+inputDataConcise.getName());

			// The validation stored process runs only after the lock was granted to this session.
			result = inputDataStoredProcess.validateInputData(workspaceConnection, inputDataConcise);

        } catch (RemoteException e) {
            // A RemoteException while reading the user or session is reported with the
            // cannot-get-user-id message.
            log.error(e.getMessage());
            
            String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
            throw new MOException(errorMessage);
		} finally {
			if(lockingRequest != null) {
				// The request is switched to UNLOCK before being passed to unlock.
				lockingRequest.setOperation(LockingRequest.RequestType.UNLOCK);
				lockingService.unlock(lockingRequest);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return result;
	}

    @Override
	public void deleteInputDataValidations(int inputDataId, boolean messagesOnly, List<Integer> validationIds) throws MOException {
            // No permission check here; the two public callers, deleteValidations and
            // deleteValidationMessages, check WRITE first. messagesOnly and the validation ids are
            // passed straight to the stored process.
            WorkspaceConnection workspaceConnection = null;
            try {
                workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
            
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " delete validation messages for input data with id = " + inputDataId);
        
                    inputDataStoredProcess.deleteInputDataValidations(workspaceConnection, inputDataId, messagesOnly, validationIds);
            } finally {
                workspaceConnectionFactory.close(workspaceConnection);
            }
	}


    /**
     * Renames an input data under an edit lock. rmbAction is fixed to true, so interpretLockResult
     * applies its rename rule, refusing when the same-session rmb reference count is above 1. On
     * success the object, the public object and a reloaded copy are updated; when the stored
     * process does not report success, null is returned. The lock is released in the finally
     * block.
     */
    @Override
	public InputData renameInputData(InputData inputData, String newName, String newDescription, String moLockKey) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		InputData renamedInputData = null;
		
		//1- check input data write permission
		int inputDataId = inputData.getId();
		LockingRequest request = null;
		User currentUser = null;
		String sessionId = "";
		boolean rmbAction = true;
        
		try {
            // The WRITE check uses the id taken from the object.
            if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputData.getId(), "rename input data denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.rename.txt"));
            }
        
            // lock input data

        	try 
        	{
                    currentUser = WebAppContext.getContextService().getUser();
                    sessionId = WebAppContext.getContextService().getSessionId();
              	} 
        	catch (RemoteException e) 
        	{
                log.error(e.getMessage());
                String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
                throw new MOException(errorMessage);
            }

			request = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT,
					sessionId, currentUser, moLockKey, rmbAction);
        	// A single-item request for the input data only.
        	request.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.INPUT_DATA, inputDataId);
        	LockingResult result = lockingService.lock(request);
        	String exceptionMessage = interpretLockResult(request, result, inputDataId, LockStatus.LOCKED_FOR_EDIT,
			moLockKey, rmbAction, "rename input data", "Locking.inputData.locked.for.deletion.txt",
			"Locking.inputData.cannot.be.renamed.because.locked.fmt.txt",
			"Locking.inputData.cannot.be.renamed.because.lockedByYou.fmt.txt",
			"Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
        	if (!StringUtil.isEmpty(exceptionMessage)) {
        		throw new MOException(exceptionMessage);
        	}

			// The connection is borrowed only after the lock was granted, so a refusal does not
			// touch the pool.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			StoredProcessReturnValue returnValue = inputDataStoredProcess.renameInputData(workspaceConnection, inputDataId, currentUser.getUserId(), newName, newDescription);

			// The in-memory object is changed before the public object update, which reads the new
			// name and description from it.
			if (returnValue.isSuccess()) {
				inputData.setName(newName);
				inputData.setDescription(newDescription);

				//update metadata
				metadataServer.updateInputDataPublicObject(inputData);
				
				//now we get the updated input data
				renamedInputData = getInputData(inputDataId);
			}
		} finally {
			if(request!=null) {
				request.setOperation(LockingRequest.RequestType.UNLOCK);
				lockingService.unlock(request);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}


		return renamedInputData;
	}
    
	/**
	 * Changes only the description of an optimization group by reusing the rename stored process;
	 * it takes no lock and checks no permission.
	 */
	@Override
	public void updateOptimizationGroupDescription(int inputDataId, String newDescription) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// The existing name is read and passed back unchanged, so only the description differs
			// in the stored process call.
			String name = dbQueryManager.getInputDataName(sqlConnection, inputDataId);
			int currentUser = 0;
			try {
				currentUser = WebAppContext.getContextService().getUser().getUserId();
			}
			catch (RemoteException e) {
				log.error(e.getMessage());
				String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}
			inputDataStoredProcess.renameInputData(workspaceConnection, inputDataId, currentUser, name, newDescription);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#deleteInputData(int[], java.lang.String)
	 */
	@Override
	public StoredProcessReturnValueDO deleteInputData( int[] inputDataIds,
                                                       String moLockKey ) throws MOException {
		// Deletes several input data in one batch. All ids are locked for deletion in one
		// all-or-none request and each id's result is interpreted; any refusal aborts the batch.
		// Scenarios are checked for all ids before anything is removed, then each id is deleted in
		// turn: schedule job, public object, database rows, comments, attachment and a delete
		// event. The returned value reflects only the last id's stored process call. The finally
		// block unlocks whenever the request exists.
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
        LockingRequest lockingRequest = null;
        LockingResult lockingResult = null;
        // rmbAction is fixed to true; with the "delete input data" text interpretLockResult
        // refuses when the same-session rmb reference count is above 2.
        boolean rmbAction = true;
		try {
            User user = WebAppContext.getContextService().getUser();
            String sessionId = WebAppContext.getContextService().getSessionId();
    
            lockingRequest = new LockingRequest( LockingRequest.RequestType.LOCK,
                                                 LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                                 LockingRequest.RequestReason.LOCK_FOR_DELETION,
                                                 sessionId,
                                                 user,
                                                 moLockKey,
                                                 rmbAction );
      
            // Every id goes into one request, so one lock call covers the whole batch.
            for( int i = 0; i < inputDataIds.length; i++ ) {
                lockingRequest.addRequestItem( user.getUserId(), 
                                               MOLockImpl.ObjectType.INPUT_DATA, 
                                               inputDataIds[i] );
            }
    
            lockingResult = lockingService.lock( lockingRequest ); 
            
            // Each id is checked separately, and the first id whose lock result yields a message
            // stops the batch with that message.
            for( int i = 0; i < inputDataIds.length; i++ ) {
                String exceptionMessage = interpretLockResult( lockingRequest, 
                                                               lockingResult, 
                                                               inputDataIds[i],
                                                               LockStatus.LOCKED_FOR_DELETION, 
                                                               moLockKey, 
                                                               rmbAction,
                                                               "delete input data",
                													  "Locking.inputData.locked.for.deletion.txt",
                													  "Locking.inputData.cannot.be.deleted.because.locked.fmt.txt",
                													  "Locking.inputData.cannot.be.deleted.because.lockedByYou.fmt.txt",
                													  "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
                if( !StringUtil.isEmpty(exceptionMessage) ) {
                    throw new MOException( exceptionMessage );
                }
            }
            
			workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
			// checkScenarios runs for every id before the loop, so one id with associated
			// scenarios stops the batch before any deletion happens.
			checkScenarios(workspaceConnection, inputDataIds);
			for (int i = 0; i < inputDataIds.length; i++) {

    				// Loaded with validation on, to read the schedule, job flow id and attachment
    				// id before the rows are deleted below.
    				InputData inputData = getInputData(inputDataIds[i]);
    				
    				// A scheduled input data first has its scheduler job deleted and its
    				// sent-to-scheduler time cleared.
    				if (inputData.isScheduled()) {
    					log.debug("Removing schedule for InputData '" + inputData.getName() + "' jobFLowID == " + inputData.getJobFlowId());
    					schedulerServiceUtil.deleteJob(inputData.getJobFlowId());
    					removeDateTimeSentToScheduler(inputData.getId());
    				}
    				
    				// delete the input data object from the metadata server
    				metadataServer.deleteInputDataPublicObject(inputData);
    				
    				// Delete the input data records from workspace datastore, one id at a time
    				int[] tempInputDataIds = { inputDataIds[i] };
    				// The stored process takes an array; a one-element array deletes one id per
    				// call.
    				StoredProcessReturnValue returnValue = inputDataStoredProcess.deleteInputData(workspaceConnection, tempInputDataIds);
    				returnValueDO = createStoredProcessReturnValueDO(returnValue);
    				
                    // Delete comments
    				List<Comment> comments = commentService.find(152000L, "inputData" + inputData.getId());
    				// Comments were looked up with the fixed number and the key "inputData" plus
    				// the id, e.g. "inputData42"; each delete failure is logged at debug level and
    				// the loop goes on.
    				for (Comment comment : comments) {
    					try {
    						commentAdminService.delete(comment.getId(), true);
    					} catch (Exception e) {
    						log.debug(e.getMessage(), e);
    					}
    				}
    				
                    // Delete attachments
    				try {
                           // An attachment deletion failure is logged at debug level and does not
                           // stop the batch.
                           new AttachmentsHelper().deleteInputDataAttachment(inputData, inputData.getAttachmentID());
    				} catch (Exception e) {
    					log.debug(e.getMessage(), e);
    				}
    				// The delete event fires for each id after its data has been removed.
    				MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.INPUTDATA_DELETE,inputDataIds[i]);			
			}
		}
		catch (RemoteException e) {
			// A remote failure while reading the user or session is logged and wrapped.
			log.error(e.getMessage());
			Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
			throw new MOException(e);
		} finally {
		       if(lockingRequest != null){
                   lockingService.unlock( lockingRequest ); 
		       }
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValueDO;
	}


	/**
	 * Throws for the first input data id that still has scenarios; the message lists their names,
	 * each preceded by a space, so id 7 with scenarios Q1 and Q2 gives "...id[7]. Scenarios still
	 * associated:  Q1 Q2" with two spaces after the colon.
	 */
	private void checkScenarios(WorkspaceConnection workspaceConnection,
			int[] inputDataIds) throws MOException {
		
		Connection sqlConnection = workspaceConnection.getSQLConnection();
		for (int i = 0; i < inputDataIds.length; i++ ) {
		    int inputDataId = inputDataIds[i];
			List<Integer> scenarioIds = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
			if (!scenarioIds.isEmpty()) {
				StringBuilder scenarioStr = new StringBuilder();
				for (Integer scenarioId : scenarioIds) {
					String name = dbQueryManager.getScenarioName(sqlConnection, scenarioId);
					scenarioStr = scenarioStr.append(" ").append(name);
				}
				throw new MOException("Abort delete of Inputdata id[" + inputDataId + "]. Scenarios still associated: " + scenarioStr);
			}
		}
	}

    
    
	@Override
	public List<InputDataConcise> getAllValidInputDataConciseFormat(String businessContextId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputDataConcise> inputDataList = null;
		try
		{
			// Touches the current user before reading; this list method has no capability
			// assertion, unlike getAllInputDataConciseFormat.
			UserUtil.touchCurrentUser();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all valid input data in concise format");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Only valid input data of the business context are read; library names are then
			// filled in by the library helper.
			inputDataList = inputDataDB.getValidInputDataListConciseFormat(sqlConnection,businessContextId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved all valid input data in concise format");

            libraryHelper.setLibraryNames( inputDataList );
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataList;
	}
    

	@Override
	public List<InputDataConcise> getAllInputDataConciseFormat(String businessContextId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputDataConcise> inputDataList = null;
        
        // The capability assertion runs before the try, so a refusal never borrows a connection.
        authorizationHelper.assertInputDataCapabilities();
        
		try
		{
			UserUtil.touchCurrentUser();
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all input data in concise format");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Reads the input data of the business context through the DB helper, then library
			// names are filled in below.
			inputDataList = inputDataDB.getInputDataListConciseFormat(sqlConnection,businessContextId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved all input data in concise format");

            libraryHelper.setLibraryNames( inputDataList );
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataList;
	}

	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#getAllInputData()
	 */
	@Override
	public List<InputData> getAllInputData() throws MOException {

		// Builds the full input data list in two steps: the campaign library ids come from the MO
		// database, and only if there are any are the matching libraries fetched from the metadata
		// server and combined with the database rows by the query manager.
		WorkspaceConnection workspaceConnection = null;
		List<InputData> inputDataList = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all input data");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			// first get the list of SAS Library metadata identifiers of all campaign libraries defined for all input data
			List<String> campaignLibraryMetadataIdList = inputDataDB.getInputDataCampaignLibraryMetadataIdList(sqlConnection);
			
			if( log.isDebugEnabled() ) {
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas library metadata ids for all mo input data entries");
			}
			
			// If there are no entries then no need to do more
			if (campaignLibraryMetadataIdList.isEmpty()) {
				// An empty LinkedList rather than null is returned when there are no input data.
				inputDataList = new LinkedList<InputData>();
				if( log.isDebugEnabled()) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " there are no mo input data entries");
				}
			}
			else {
				// We have a list of ids. That is all we have. Now we need to validate those ids against OMR. 
				boolean fullyPopulated = true;
				// The metadata server returns fully populated libraries for the ids; the query
				// manager builds each InputData from them and the database rows.
				List<SASLibraryDO> campaignLibrariesDO = metadataServer.getSASLibrariesWithMetadataId(campaignLibraryMetadataIdList, fullyPopulated);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas libraries from omr that correspond to library metadata ids associated with mo input data entries");
				inputDataList = dbQueryManager.getInputDataList(campaignLibrariesDO, sqlConnection);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved and populated all mo input data");
			}
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputDataList;        
	}
    
    
    /**
     * Opens an input data for editing. After a READ check it takes an edit lock inside a critical
     * section named for this id. A refused lock stops the open only when the existing lock is for
     * deletion; otherwise the input data is still loaded and returned, for example when another
     * user holds the edit lock. A lost schedule is then cleaned up. On any exception the edit lock
     * is released; on success it is kept.
     */
    @Override
    public InputData openInputData(int inputDataId, String moLockKey, boolean rmbAction ) throws MOException {		

        InputData inputData = null;
        WorkspaceConnection workspaceConnection = null;
        LockingRequest editLockRequest = null;
        // Same name that closeInputData builds for this id, so both methods enter the same named
        // section for a given input data.
        String criticalSectionName = thisClass + MOLockImpl.ObjectType.INPUT_DATA + inputDataId;
        CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection( criticalSectionName );
        
        try {

            if(!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId, "retrieve input data denied because user does not have Read permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.retrieve.txt"));
            }   	
        	
            workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection(); 
            // The section is entered only after the permission check and connection borrowing; the
            // finally block exits it on every path.
            criticalSection.enter(); // ensure there is no contention for the lock
            editLockRequest = getInputDataEditLockRequest(inputDataId, moLockKey, rmbAction);
            LockingResult result = lockingService.lock( editLockRequest );
            String exceptionMessage = interpretLockResult(  editLockRequest, 
                                                            result, 
                                                            inputDataId,
                                                            LockStatus.LOCKED_FOR_EDIT,
                                                            moLockKey,
                                                            rmbAction,
                                                            "open input data",
        													  "Locking.inputData.locked.for.deletion.txt",
        													  "Locking.InputData.Already.Locked.fmt.txt",
        													  "Locking.InputData.Already.LockedByYou.fmt.txt",
        													  "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt" );
            
            // All four conditions must hold to throw: a message, a failed lock, a result map, and
            // an entry for this id whose lock is for deletion. Example: edit-locked by another
            // user gives a message and a failed result, but the status is not deletion, so the
            // open continues.
            if( !StringUtil.isEmpty(exceptionMessage) &&
                !result.isSuccess() &&
                 result.getResults() != null &&
                 result.getResults().get(inputDataId) != null ) {
                MOLockImpl moLock = result.getResults().get(inputDataId).getLock();
                if( moLock.getLockStatus().getLockStatusCode() == LockStatus.LOCKED_FOR_DELETION_CODE ) {
                    throw new MOException( exceptionMessage );
                }
            }
            
            try {
				inputData = getInputData(workspaceConnection, inputDataId);
				
                String jobFlowId = inputData.getJobFlowId();
				// Both a null and an empty job flow id skip the scheduler check; a non-empty one
				// is looked up in the scheduler's object store.
				if (jobFlowId != null && !jobFlowId.isEmpty()) {
					//Now we have to check to see if we lost a scheduled refresh
					boolean flowExist = schedulerServiceUtil.doesFlowExist(jobFlowId,schedulerServiceUtil.getObjectStore());
					if(flowExist == false){
						//If the flow does not exist this is a lost schedule, so we need to clear all schedule information from the InputData object 
						// cannot delete the schedule(it isn't there) so use the cancel schedule so we can remove all traces of it
						StoredProcessReturnValueDO retval = cancelScheduledRefresh(inputData.getId(),jobFlowId);
						// Only a successful cancel is followed by clearing the sent-to-scheduler
						// time, saving the schedule control type and blanking the two schedule
						// fields on the returned object.
						if(retval.getExecutionStatus().isSucess() ) {
							//Now that we canceled the schedule we can clean out the left over items
							removeDateTimeSentToScheduler(inputData.getId());
							updateScheduleControlType(inputData);
							inputData.setDateTimeSentToScheduler(null);
							inputData.setJobFlowId("");
						}
					}
				}
            } catch ( MOException e ) {
                // Always release the lock if we have done an edit lock.
                lockingService.unlock( editLockRequest );
                throw e;
            } catch ( Exception e ) {
                // Always release the lock if we have done an edit lock.
                lockingService.unlock( editLockRequest );
                throw new MOException( e );
            }
        	
        	
        } 
        catch (MOException moe) { 
            // Always release the lock if we have done an edit lock.
            lockingService.unlock( editLockRequest );
        	// Rebuilt from the message alone, so the original cause is not attached.
        	throw new MOException(moe.getMessage());
        }
        catch ( Exception e ) {
        	// Always release the lock if we have done an edit lock.
            lockingService.unlock( editLockRequest );
            log.error(e.getMessage());
			throw new MOException(e);
		} 
		finally {
		    criticalSection.exit();
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return inputData;
    }

    
    /**
     * Builds the single-item all-or-none edit lock request for the current user and session;
     * openInputData locks with it and closeInputData unlocks with one built the same way.
     */
    private LockingRequest getInputDataEditLockRequest( int inputDataId, String moLockKey, boolean rmbAction ) throws MOException {
        LockingRequest request = null;
        try {
            User user = WebAppContext.getContextService().getUser();
            String sessionId = WebAppContext.getContextService().getSessionId();
            request = new LockingRequest( LockingRequest.RequestType.LOCK,
                                          LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                          LockingRequest.RequestReason.LOCK_FOR_EDIT,
                                          sessionId,
                                          user,
                                          moLockKey,
                                          rmbAction  );
            request.addRequestItem( user.getUserId(), MOLockImpl.ObjectType.INPUT_DATA, inputDataId );
            return request;
        } catch ( RemoteException e ) {
            throw new MOException( e );
        } 
    }
    
    
    @Override
	public void closeInputData( int inputDataId, String moLockKey, boolean rmbAction ) throws MOException {
        String criticalSectionName = thisClass + MOLockImpl.ObjectType.INPUT_DATA + inputDataId;
        CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection( criticalSectionName );
        
        try {
            // -1 marks an input data whose creation failed validation; nothing is unlocked for it.
            if( inputDataId != -1 ) {
                criticalSection.enter(); // ensure there is no contention for the lock
                LockingRequest request = getInputDataEditLockRequest( inputDataId, moLockKey, rmbAction );
                LockingResult result = lockingService.unlock( request );
                // A failed unlock throws with the id and the current lock owner in the message.
                if( !result.isSuccess() ) {
                    String[] args = {"inputDataId-" + String.valueOf(inputDataId) , result.getLockedBy()};
                    String logMessage = Messages.getInstance().getValue("Locking.InputData.Unlock.Failed.fmt.txt", args);
                    throw new MOException( logMessage );
                }
            } 
        } finally {
            criticalSection.exit();
        }
    }


	@Override
	public InputData getInputData(int inputDataId, boolean doValidation) throws MOException {
		// Delegates to the service util; doValidation is passed as given.
		return inputDataServiceUtil.getInputData(inputDataId, doValidation);
	}


	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#getInputData(int)
	 */
	@Override
	public InputData getInputData(int inputDataId) throws MOException {
		// This overload always asks the service util to validate.
		return inputDataServiceUtil.getInputData(inputDataId, true);
	}

	
	/**
	 * get the schedule associated with an input data
	 * @return InputDataSchedule retrieved schedule
	 */
	@Override
	public InputDataSchedule getInputDataSchedule(Integer  inputDataId) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
		InputDataSchedule schedule = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " getInputDataSchedule(" + inputDataId +")");
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			// Reads the schedule with direct SQL by input data id on a pooled connection.
			schedule = dbQueryManager.getInputDataSchedule(workspaceConnection.getSQLConnection(), inputDataId); 
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return schedule;
	}

	
	private InputData getInputData(WorkspaceConnection workspaceConnection, int inputDataId) throws MOException {
		// Reuses the caller's connection, always with validation on.
		return inputDataServiceUtil.getInputData(workspaceConnection, inputDataId, true);
	}

	
	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IInputDataService#getAllOptimizationGroups(java.lang.String)
	 */
	@Override
	public List<InputData> getAllOptimizationGroups(String businessContext) throws MOException {
		// Same two-step build as getAllInputData, limited to optimization groups of the given
		// business context, and with an empty ArrayList when there are none.
		WorkspaceConnection workspaceConnection = null;
		List<InputData> optimizationGroups = null;
		try {
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all optimization groups for business context: " + businessContext);
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			
			// first get the list of SAS Library metadata identifiers of all campaign libraries defined for all optimization groups
			List<String> campaignLibraryMetadataIdList = inputDataDB.getOptimizationGroupCampaignLibraryMetadataIdList(sqlConnection, businessContext);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas library metadata ids for all optimization groups");
			
			// If there are no entries then no need to do more
			if (campaignLibraryMetadataIdList.isEmpty()) {
				optimizationGroups = new ArrayList<InputData>();
				if( log.isDebugEnabled()) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " there are no optimization groups");
				}
			}
			else {
				// We have a list of ids. That is all we have. Now we need to validate those ids against OMR. 
				boolean fullyPopulated = true;
				List<SASLibraryDO> campaignLibrariesDO = metadataServer.getSASLibrariesWithMetadataId(campaignLibraryMetadataIdList, fullyPopulated);
				if( log.isDebugEnabled() ) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved sas libraries from omr that correspond to library metadata ids associated with optimization groups");
				}
				optimizationGroups = inputDataDB.getOptimizationGroups(campaignLibrariesDO, sqlConnection);
				if( log.isDebugEnabled() ) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved and populated all optimization groups");
				}
			}
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return optimizationGroups;
	}
	
    
	@Override
	public List<InputDataValidation> getInputDataValidations(int inputDataId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		List<InputDataValidation> validations = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Reads the stored validations for the id through the query manager.
			validations = dbQueryManager.getInputDataValidations(sqlConnection, inputDataId);
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return validations;
	}


	/**
	 * Applies the naming rules in order and stops at the first that fails, setting its localized
	 * message; a connection is borrowed only when every earlier rule passed and the database
	 * uniqueness check is reached. Example: "" fails as blank, a 40-character name fails the
	 * length rule, and a valid name in a missing folder fails the folder rule.
	 */
	@Override
	public NameValidationResult validateName(String name, Folder folder, String businessContextId) throws MOException {
		
		NameValidationResult result = new NameValidationResult();
		WorkspaceConnection workspaceConnection = null;
		
		try {
			
			/*
			 * =======
			 * rules
			 * =======
			 * - name may not be blank
			 * - name cannot be longer than 32 characters
			 * - name cannot contain illegal characters such as slashes
			 * - the folder in which it is created/saved must exist
			 * - the name must be unique in its folder
			 * - the name must be unique within the business context
			 */

			// if string is blank
			if (StringUtil.getStringUtf8ByteLength(name) < 1) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_CANNOT_BE_BLANK_txt"));
			}
			// max 32 characters
			else if (name.length() > 32) {
				// The blank test counts UTF-8 bytes but this test counts Java chars, so a
				// 20-character name of accented letters passes here even when it needs more than
				// 32 bytes.
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_EXCEEDS_MAX_NUMBER_CHARACTERS_txt"));
			}
			// if name contains illegal characters such as slashes
			else if (! nameValidator.isValidDirectoryName(name)) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("NAME_CONTAINS_INVALID_CHARACTERS_txt"));
			}
			// if folder in which we intend to save does not exist on the OMR
			else if (! metadataServer.validateFolderPathString(folder.getOmrFullPathName())) {
				result.setValid(false);
				result.setValidationMessage(Messages.getInstance().getValue("FOLDER_DOES_NOT_EXIST_fmt_txt", folder.getOmrFullPathName()));
			}
			// if name already exists in folder
			else if (! metadataServer.validateInputDataPublicObjectNameUniqueInFolder(name,folder)) {
				result.setValid(false);
				// Only the folder uniqueness failure also clears the unique-in-folder flag; the
				// other failures leave it as the result's constructor set it.
				result.setUniqueInFolder(false);
				result.setValidationMessage(Messages.getInstance().getValue("INPUT_DATA_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",new String[]{name, folder.getContentFullPathName()}));
			}
			else {
				// The connection is borrowed only on this last branch; after an earlier failure it
				// is still null when the finally block runs.
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				Connection sqlConnection = workspaceConnection.getSQLConnection();
					
				// name already exists within given context
				if (! inputDataDB.isNameUnique(sqlConnection, name, businessContextId)) {
					result.setValid(false);
					result.setValidationMessage(Messages.getInstance().getValue("NAME_ALREADY_EXISTS_txt"));
				}
				else {
					result.setValid(true);
				}
			}
		}
		finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		
		return result;
	}

  /*-----------------------------------------------------------------------
   *
   * Public methods
   *
   *-----------------------------------------------------------------------*/

  /**
   * Returns the required customer attribute column names of the input data as the result object.
   */
  @Override
  public StoredProcessReturnValueDO getRequiredCustomerAttributeColumnNames(InputData inputData) throws MOException {
    // Runs the stored process that computes required customer columns and converts its return
    // value. The name value "required_cust_cols" may be absent, a single String or an ArrayList,
    // and is turned into a list: the String "AGE" becomes a one-element list, absence becomes an
    // empty list, and any other type leaves the result object null.
    StoredProcessReturnValueDO returnValueDO = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all customer attribute columns for input data: " + inputData.getName());
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
      StoredProcessReturnValue returnValue = inputDataStoredProcess.getRequiredCustomerColumns(workspaceConnection, inputData);
      returnValueDO = createStoredProcessReturnValueDO(returnValue);
      List columnNames = null;
      Object columnNamesObject = returnValue.getNameValues().get("required_cust_cols");
      if (columnNamesObject == null) {
        columnNames = new ArrayList();
      }
      else if (columnNamesObject instanceof String) {
        String columnName = (String) columnNamesObject;
        columnNames = new ArrayList();
        columnNames.add(columnName);
      }
      else if (columnNamesObject instanceof ArrayList) {
        columnNames = (ArrayList) columnNamesObject;
      }
      returnValueDO.setResultObject(columnNames);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }

    return returnValueDO;
  }

  /**
   * create a StoredProcessReturnValueDO from a StoredProcessReturnValue
   * 
   * @param returnValue
   * @return
   * @throws MOException
   */
  private StoredProcessReturnValueDO createStoredProcessReturnValueDO(StoredProcessReturnValue returnValue) throws MOException {
    // Maps execution and validation state. Success sets SUCCESS and, when validation status is
    // present, ERRORS if there are errors even alongside warnings, WARNINGS if only warnings,
    // otherwise NO_ERRORS_OR_WARNINGS; success without validation status sets none. An error sets
    // ERROR, and a value that is neither success nor error sets no execution status.
    StoredProcessReturnValueDO returnValueDO = new StoredProcessReturnValueDO();
    returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
    returnValueDO.setId(returnValue.getId());

    if (returnValue.isSuccess()) {
      returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);

      if (returnValue.containsValidationStatus()) {
        if (returnValue.containsValidationErrors() || returnValue.containsValidationWarnings()) {
          StoredProcessValidationStatus validationStatus = returnValue.containsValidationErrors() ? StoredProcessValidationStatus.ERRORS : StoredProcessValidationStatus.WARNINGS;
          returnValueDO.setValidationStatus(validationStatus);
        }
        else {
          returnValueDO.setValidationStatus(StoredProcessValidationStatus.NO_ERRORS_OR_WARNINGS);
        }
      }
    }
    else {
      if (returnValue.isError()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
      }
    }

    return returnValueDO;
  }

  @Override
  public List<String> getObjectiveAttributeNames(int inputDataId) throws MOException {
    List<String> attributeNames = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      // The three name lists are appended in order, numeric customer attributes then customer
      // offer attributes then numeric communication attributes, into the list returned by the
      // first query, with no deduplication.
      attributeNames = inputDataMeasuresDB.getNumericCustomerAttributeNames(sqlConnection, inputDataId);
      attributeNames.addAll(inputDataMeasuresDB.getCustomerOfferAttributeNames(sqlConnection, inputDataId));
      attributeNames.addAll(inputDataMeasuresDB.getNumericCommunicationAttributeNames(sqlConnection, inputDataId));
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return attributeNames;
  }

  @Override
  public TimePeriodsModel getTimePeriodsModel(int inputDataId) throws MOException {
    TimePeriodsModel timePeriodsModel = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      // Reads the time period model by input data id.
      timePeriodsModel = timePeriodDB.getTimePeriodsModel(sqlConnection, inputDataId);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return timePeriodsModel;
  }

  @Override
  public List<CommunicationAttribute> getCharacterCommunicationAttributes(int inputDataId) throws MOException {
    List<CommunicationAttribute> attributes = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      // Character communication attributes come from the input data DB helper.
      attributes = inputDataDB.getCharacterCommunicationAttributes(sqlConnection, inputDataId);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return attributes;
  }

  @Override
  public InputDataTableColumnMetadataNames getInputDataTableColumnMetadataNames(int inputDataId) throws MOException {
    InputDataTableColumnMetadataNames metadataNames = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      // Reads the metadata names of the input data's table columns with direct SQL.
      metadataNames = dbQueryManager.getInputDataTableColumnMetadataNames(sqlConnection, inputDataId);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return metadataNames;
  }

  /*-----------------------------------------------------------------------
   *
   * Update Refresh Schedule methods 
   *
   *-----------------------------------------------------------------------*/
  @Override
  public StoredProcessReturnValueDO updateScheduleDefinition(InputData inputData) throws MOException {
    StoredProcessReturnValueDO returnValueDO = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      
      int currentUser = 0;
      try {
        currentUser = WebAppContext.getContextService().getUser().getUserId();
      }
      catch (RemoteException e) {
        log.error(e.getMessage());
        String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
        throw new MOException(errorMessage);
      }

      // No schedule on the object means nothing is written. A null or blank id, such as "   ",
      // creates a schedule row; any other id saves over the existing one.
      if (inputData.getSchedule() != null) {
        if (inputData.getSchedule().getId() == null || inputData.getSchedule().getId().trim().equals("")) {
          inputDataStoredProcess.createInputDataSchedule(workspaceConnection, currentUser, inputData);
        }
        else {
          inputDataStoredProcess.saveInputDataSchedule(workspaceConnection, currentUser, inputData);
        }
      }
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }

    return returnValueDO;
  }

  @Override
  public void updateScheduleControlType(InputData inputData) throws MOException {
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
      String inputDataName = null;
      if (log.isDebugEnabled()) {
        inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputData.getId());
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " saving schedule control information for input data: " + inputDataName);
      }

      int currentUser = 0;
      try {
        currentUser = WebAppContext.getContextService().getUser().getUserId();
      }
      catch (RemoteException e) {
        log.error(e.getMessage());
        String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
        throw new MOException(errorMessage);
      }

      // Saves the schedule control type for the current user; the input data name was read only
      // for the debug lines.
      inputDataStoredProcess.saveScheduleControlType(currentUser, workspaceConnection, inputData);
      if (log.isDebugEnabled()) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished saving schedule control information for input data: " + inputDataName);
      }
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
  }

  @Override
  public StoredProcessReturnValueDO updateDateTimeSentToScheduler(int inputDataId) throws MOException {
    StoredProcessReturnValueDO returnValueDO = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
      String inputDataName = null;
      if (log.isDebugEnabled()) {
        inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " saving schedule refresh information for input data: " + inputDataName);
      }

      int currentUser = 0;
      try {
        currentUser = WebAppContext.getContextService().getUser().getUserId();
      }
      catch (RemoteException e) {
        log.error(e.getMessage());
        String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
        throw new MOException(errorMessage);
      }

      // The stored process result is mapped: success copies the name values, error records the
      // stored process name, and a value that is neither leaves a bare result object.
      StoredProcessReturnValue returnValue = inputDataStoredProcess.updateDateTimeSentToScheduler(workspaceConnection, inputDataId, currentUser);
      returnValueDO = new StoredProcessReturnValueDO();
      if (returnValue.isSuccess()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
        returnValueDO.setNameValuesMap(returnValue.getNameValues());
      }
      else if (returnValue.isError()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
        returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
      }
      if (log.isDebugEnabled()) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished saving schedule refresh information for input data: " + inputDataName);
      }
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return returnValueDO;
  }

  @Override
  public StoredProcessReturnValueDO removeDateTimeSentToScheduler(int inputDataId) throws MOException {
    StoredProcessReturnValueDO returnValueDO = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
      String inputDataName = null;
      if (log.isDebugEnabled()) {
        inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " saving schedule refresh information for input data: " + inputDataName);
      }

      int currentUser = 0;
      try {
        currentUser = WebAppContext.getContextService().getUser().getUserId();
      }
      catch (RemoteException e) {
        log.error(e.getMessage());
        String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
        throw new MOException(errorMessage);
      }

      // Same mapping as updateDateTimeSentToScheduler, after the stored process clears the
      // sent-to-scheduler time.
      StoredProcessReturnValue returnValue = inputDataStoredProcess.removeDateTimeSentToScheduler(workspaceConnection, inputDataId, currentUser);
      returnValueDO = new StoredProcessReturnValueDO();
      if (returnValue.isSuccess()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
        returnValueDO.setNameValuesMap(returnValue.getNameValues());
      }
      else if (returnValue.isError()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
        returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
      }
      if (log.isDebugEnabled()) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished saving schedule refresh information for input data: " + inputDataName);
      }
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return returnValueDO;
  }

  @Override
  public StoredProcessReturnValueDO saveScheduledRefreshInputDataInfo(int inputDataId, String jobFlowId) throws MOException {
    StoredProcessReturnValueDO returnValueDO = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      // Permissions check
      if (!this.authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId, "save upload schedule denied because user does not have Edit permission to the input data")) {
        throw new MOException(Messages.getInstance().getValue("\tPermissions.inputData.deny.save.upload.schedule.txt"));
      }

      // WRITE permission was checked before any connection is borrowed; the job flow id is saved
      // by the stored process and the result mapped as in the other schedule methods.
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
      String inputDataName = null;
      if (log.isDebugEnabled()) {
        inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " saving schedule refresh information for input data: " + inputDataName);
      }

      StoredProcessReturnValue returnValue = inputDataStoredProcess.saveScheduledRefreshInputDataInfo(workspaceConnection, inputDataId, jobFlowId);
      returnValueDO = new StoredProcessReturnValueDO();
      if (returnValue.isSuccess()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
        returnValueDO.setNameValuesMap(returnValue.getNameValues());
      }
      else if (returnValue.isError()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
        returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
      }
      if (log.isDebugEnabled()) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished saving schedule refresh information for input data: " + inputDataName);
      }
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return returnValueDO;
  }

  @Override
  public StoredProcessReturnValueDO cancelScheduledRefresh(int inputDataId, String jobFlowId) throws MOException {
    StoredProcessReturnValueDO returnValueDO = null;
    WorkspaceConnection workspaceConnection = null;
    String inputDataName = "";
    try {
      // Permissions check
      if (!this.authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId, "cancel scheduled upload denied because user does not have Edit permission to the input data")) {
        throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.cancel.scheduled.upload.txt"));
      }
      // After the WRITE check, a pooled connection runs the cancel stored process with the input
      // data id.
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      if (log.isDebugEnabled()) {
        inputDataName = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " cancel scheduled refresh for input data: " + inputDataName);
      }

      StoredProcessReturnValue returnValue = inputDataStoredProcess.cancelScheduledRefreshInputData(workspaceConnection, inputDataId);
      returnValueDO = new StoredProcessReturnValueDO();
      if (returnValue.isSuccess()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
        returnValueDO.setNameValuesMap(returnValue.getNameValues());
      }
      else if (returnValue.isError()) {
        returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
        returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
      }
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return returnValueDO;
  }

  @Override
  public ValidateInputDataResult processScheduledUploadInputData(int inputDataId, Locale locale, String moLockKey) throws MOException {
    WorkspaceConnection workspaceConnection = null;
    ValidateInputDataResult validateInputDataResult;
    try {
      // Scheduled runs need a business context already set on the context service; without one it
      // throws before anything else happens.
      if(WebAppContext.getContextService().getBusinessContextInformation() == null)
    	  throw new MOException("processScheduledUploadInputData(" + inputDataId + ") - business context not set.");
      // Sets the locale for this thread, so getUploadMessageRequest later records the schedule's
      // locale in the upload request.
      LocaleHolder.set(locale);
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();

      log.debug(WebAppContext.getContextService().getCurrentUserName() + " process scheduled refresh for input data with id = " + inputDataId);

      InputData inputData = getInputData(inputDataId);
      boolean saveFirst = false;
      // flag indicating this is a scheduled upload
      boolean scheduled = true;
      // scheduled true skips the lock check and, for a standalone input data, makes the upload
      // synchronous; MOMA is synchronous either way.
      validateInputDataResult = uploadInputData(inputData, scheduled, saveFirst, moLockKey, false);

      // The status logged is the one loaded before the upload ran, not the status after it.
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " finished processing scheduled upload for input data: " + inputData.getName() + " input data status: " + inputData.getStatus());

    }
    catch (RemoteException e) {
      throw new MOException(e);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return validateInputDataResult;
  }

  /*-----------------------------------------------------------------------
   *
   * Private and protected utility methods 
   *
   *-----------------------------------------------------------------------*/


  /**
   * Use this method for Create Input Data calls 
   * 
   * @param inputDataId
   * @param storedProcessReturnValue
   * @return CreateRefreshInputDataResult used by UI
   * @throws MOException
   */
  private CreateRefreshInputDataResult getCreateInputDataResult(int inputDataId, StoredProcessReturnValue storedProcessReturnValue, WorkspaceConnection workspaceConnection) throws MOException {
    // Success sets the error and warning flags, reloads the input data on the given connection and
    // records the stored process name; an error sets the failed flag and the name; a value that is
    // neither returns an empty result.
    CreateRefreshInputDataResult result = new CreateRefreshInputDataResult();
    if (storedProcessReturnValue.isSuccess()) {
      result.setContainsErrors(storedProcessReturnValue.containsValidationErrors());
      result.setContainsWarnings(storedProcessReturnValue.containsValidationWarnings());

      InputData newInputData = getInputData(workspaceConnection, inputDataId);
      result.setNewInputData(newInputData);
      result.setStoredProcessName(storedProcessReturnValue.getStoredProcessName());
    }
    else if (storedProcessReturnValue.isError()) {
      result.setProcessFailedInMO(true);
      result.setStoredProcessName(storedProcessReturnValue.getStoredProcessName());
    }

    return result;
  }

  /**
   * Use this method for refresh input data calls; the result carries an empty message list
   * 
   * @param inputDataId
   * @param storedProcessReturnValue
   * @return CreateRefreshInputDataResult used by the UI
   * @throws MOException
   */
  private CreateRefreshInputDataResult getInputDataRefreshResult(int inputDataId, StoredProcessReturnValue storedProcessReturnValue, WorkspaceConnection workspaceConnection) throws MOException {
    // Differs from getCreateInputDataResult in that success carries an empty message list and no
    // stored process name, and an error sets only the failed flag.
    CreateRefreshInputDataResult result = new CreateRefreshInputDataResult();
    if (storedProcessReturnValue.isSuccess()) {
      result.setContainsErrors(storedProcessReturnValue.containsValidationErrors());
      result.setContainsWarnings(storedProcessReturnValue.containsValidationWarnings());

      InputData newInputData = getInputData(workspaceConnection, inputDataId);
      result.setNewInputData(newInputData);

      List<String> messages = new ArrayList<String>();
      result.setMessages(messages);
    }
    else if (storedProcessReturnValue.isError()) {
      result.setProcessFailedInMO(true);
    }

    return result;
  }

  @Override
  public List<PreferredScenarioAssignment> getPreferredScenarioAssignments(int inputDataId) throws MOException {
    List<PreferredScenarioAssignment> entries = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      // Reads every preferred scenario assignment entry for the input data.
      entries = dbQueryManager.getPreferredScenarioAssignments(sqlConnection, inputDataId);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return entries;
  }

	/**
	 * This is used to determine if we will be replacing an already assigned
	 * preferred scenario when assigning/unassigning. Although the current
	 * preferred scenario assignment should be cached in the browser, it may
	 * have been changed. Also throws exception when locks are held. Note:
	 * the response to this should always be PreferredScenarioAssignment
	 * containing the current preferred scenario for the input data.
	 * @param scenarioId
	 * @param inputDataId
	 * @param assignRequest - true if this is an assign preferred request,
	 * 	   false if this is an unassign preferred scenario request  
	 * @throws MOException
	 */
	@Override
	public PreferredScenarioAssignment validatePreferredScenarioChange(
			int scenarioId, int inputDataId, boolean assignRequest, 
			String moLockKey, boolean rmbAction) throws MOException {
		
		PreferredScenarioAssignment currentPreferredScenarioAssignment = null;

        WorkspaceConnection workspaceConnection = null;

        // assert business rules below:

        // this will check at a high level of the license
        authorizationHelper.assertPreferredScenarioAssignment();

        // The license-level assertion ran before the try; the checks below run in this order:
        // input data exists, WRITE permission, input data lock, target scenario lock, and for an
        // assign the current preferred scenario's lock.
        try 
        {
            // check if the specified input data id is valid. exception thrown if invalid.
        	try
        	{
        		// inputDataExists will throw an exception if inputDataId is invalid (i.e., it's been deleted)
        	    // so we'll remap the generic 'campaigngroup no longer exists" exception to something
        	    // more relevant to the preferred scenario error handling.
	            inputDataExists(inputDataId);
        	}
            catch (MOException moe)
            {
                throw new MOException(Messages.getInstance().getValue(
                		"CANNOT_ASSIGN_PREFERRED_SCENARIO_CAMPAIGN_GROUP_DELETED_txt"));
            }

            // The text only shapes the denial log line; the thrown message is chosen by
            // assignRequest.
            String requestTypeText = "assign ";
            if (!assignRequest)
            {
            	requestTypeText = "unassign ";
            }
            // is user authorized to write to this input data?            
            if(!authorizationHelper.isUserAuthorizedForInputData(
            			AuthorizationHelper.AuthLevel.WRITE, 
            			inputDataId, requestTypeText 
            				+ "preferred scenario " + requestTypeText
            				+ " denied because user does not have Edit "
            					+ "permission to the input data"))
            {
                if (assignRequest)
                {
                	throw new MOException(Messages.getInstance().getValue(
                			"CANNOT_ASSIGN_PREFERRED_SCENARIO_NO_CAMPAIGN_GROUP_PERMISSION_txt"));
                }
            	throw new MOException(Messages.getInstance().getValue(
            			"CANNOT_UNASSIGN_PREFERRED_SCENARIO_NO_CAMPAIGN_GROUP_PERMISSION_txt"));
            }
            
            // get session and user so we can determine lock ownership
            String sessionId = WebAppContext.getContextService().getSessionId();
            // User metadata id and session id identify the caller when comparing against lock
            // owners below.
            String userMetadataId = WebAppContext.getContextService().getUser().getMetadataId();

            // get db connection so we can determine the current preferred scenario id 
            // if there is one.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

	        MOLockImpl moLockImpl = 
	        		lockingService.queryLock(inputDataId, 
	        					MOLockImpl.ObjectType.INPUT_DATA);
	        LockStatus lockStatus = moLockImpl.getLockStatus();
	        
	        // The input data lock blocks when it is held by another user or session, or when it is
	        // held for a scheduled upload or an upload even by this session. Example: edit-locked
	        // by this same session passes; locked for upload by this session is refused.
	        if ((moLockImpl.isLocked() && 
	        		((moLockImpl.isLockedForUserSession(
	        				userMetadataId, sessionId) 
	        			   != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION)
	        		   || lockStatus.isLockedForScheduledUpload() 
	        				|| lockStatus.isLockedForUpload())))
	        {
	        	// cannot change the preferred scenario if the input data is locked by
	        	// another session, has a scheduled upload or has started the upload process
	        	
                if (assignRequest)
                {
                	throw new MOException(Messages.getInstance().getValue(
                			"CANNOT_ASSIGN_PREFERRED_SCENARIO_CAMPAIGN_GROUP_LOCKED_fmt_txt",
                			moLockImpl.getLockedBy()));
                }
            	throw new MOException(Messages.getInstance().getValue(
            			"CANNOT_UNASSIGN_PREFERRED_SCENARIO_CAMPAIGN_GROUP_LOCKED_fmt_txt",
            			moLockImpl.getLockedBy()));
	        }
         
	        // need to see what the current preferred scenario is (if any) 
	        // so we can check its lock when needed
	        currentPreferredScenarioAssignment = dbQueryManager.getPreferredScenarioAssignment(
	        		sqlConnection, inputDataId);

		    // find out if this user is allowed to update the locked scenario 
		    // and also if the scenario is currently locked and if it is locked 
		    // by another user
        	moLockImpl = lockingService.queryLock(
        			scenarioId, MOLockImpl.ObjectType.SCENARIO);
        	
	        // The target scenario's lock passes only when it is unlocked or edit-locked by this
	        // user and session under the same moLockKey; any other lock refuses with the scenario
	        // name and owner.
	        if (moLockImpl.isLocked() && 
	        		moLockImpl.isLockedForUserSessionStatusAndLockKey(
	        				userMetadataId, sessionId, 
	        				LockStatus.LOCKED_FOR_EDIT, moLockKey)
					   != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) 
	        {

	        	String scenarioName = dbQueryManager.getScenarioName(sqlConnection, scenarioId);
	        	String lockOwner = moLockImpl.getLockedBy();
	            if (assignRequest)
	            {
	            	throw new MOException(Messages.getInstance().getValue(
	            			"Locking.scenario.cannot.assign.preferred.because.locked.fmt.txt", 
	            			new String[]{scenarioName, lockOwner}));
	            }
	        	throw new MOException(Messages.getInstance().getValue(
	        			"Locking.scenario.cannot.unassign.preferred.because.locked.fmt.txt", 
	        			new String[]{scenarioName, lockOwner}));
	        }
	        
	        // An assign first unassigns the current preferred scenario, so that scenario's lock
	        // must pass the same test; the refusal then uses the unassign message.
	        if (assignRequest && currentPreferredScenarioAssignment != null)
	        {
	            // if there is a current preferred scenario it will be unassigned 
	            // before the requested one is assigned
	            
	            // find out if this user is allowed to update the locked scenario 
	            // and also if the scenario is currently locked and if it is locked 
	            // by another user
	        	moLockImpl = lockingService.queryLock(
	        			currentPreferredScenarioAssignment.getScenarioId(), 
	        			MOLockImpl.ObjectType.SCENARIO);
	        	
		        if (moLockImpl.isLocked() 
		        		&& moLockImpl.isLockedForUserSessionStatusAndLockKey(
		        				userMetadataId, sessionId, 
		        				LockStatus.LOCKED_FOR_EDIT, moLockKey) 
		        			!= MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) 
		        {
		        	String scenarioName = dbQueryManager.getScenarioName(sqlConnection,
		        			currentPreferredScenarioAssignment.getScenarioId());
		        	String lockOwner = moLockImpl.getLockedBy();
		        	throw new MOException(Messages.getInstance().getValue(
		        			"Locking.scenario.cannot.unassign.preferred.because.locked.fmt.txt", 
		        			new String[]{scenarioName, lockOwner}));
		        }
	        }
            
		} 
		catch (RemoteException e)
		{
			// A remote failure while reading the user is wrapped.
			throw new MOException(e);
		}
		finally 
		{
            workspaceConnectionFactory.close(workspaceConnection);
		}
		
		// NOTE: this may be null if there is no current preferredScenarioAssignment
        return currentPreferredScenarioAssignment;
	}
	
	/**
	 * Locks the scenario for edit for the whole operation, also when
	 * rmbAction is set.
	 */
	@Override
	public PreferredScenarioAssignment assignPreferredScenario(
			PreferredScenarioAssignment preferredScenarioAssignment, 
			String moLockKey, boolean rmbAction) 
			throws MOException {

		// Assigns a scenario as preferred: checks WRITE on input data and scenario, reads the
		// current assignment, edit-locks the new scenario, unassigns the current one if any, runs
		// the assign stored process and reloads the assignment, flagging whether it replaced
		// another. Every exception, an MOException included, is wrapped in a new MOException, and
		// the lock is released in the finally block.
		PreferredScenarioAssignment updatedPreferredScenarioAssignment = null;
		
		WorkspaceConnection workspaceConnection = null;
         
        LockingRequest request = null;
		 
        User user = null;
        String sessionId = "";
        
		// this will check at a high level of the license
        authorizationHelper.assertPreferredScenarioAssignment();

		try 
		{
            // is user authorized to write to this input data?            
            if(!authorizationHelper.isUserAuthorizedForInputData(
            			AuthorizationHelper.AuthLevel.WRITE, 
						preferredScenarioAssignment.getInputDataId(), 
						"assign preferred scenario " 
							+ preferredScenarioAssignment.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the input data"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.inputData.deny.assign.preferred.scenario.txt"));
            }
            // is user authorized to write to this scenario
            if(!authorizationHelper.isUserAuthorizedForScenario(
            			AuthorizationHelper.AuthLevel.WRITE, 
						preferredScenarioAssignment.getScenarioId(), 
						"assign preferred scenario" 
							+ preferredScenarioAssignment.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the scenario"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.scenario.deny.assign.preferred.txt"));
            }
			
            
			user = WebAppContext.getContextService().getUser();
			sessionId = WebAppContext.getContextService().getSessionId();
			
			int scenarioId = preferredScenarioAssignment.getScenarioId();

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
	        Connection sqlConnection = workspaceConnection.getSQLConnection();

	        // need to see what the current preferred scenario is (if any) 
	        PreferredScenarioAssignment currentPreferredScenarioAssignment = 
	        		dbQueryManager.getPreferredScenarioAssignment(sqlConnection, 
	        				preferredScenarioAssignment.getInputDataId());
	        		
	        //lock the scenario
	        request = new LockingRequest(LockingRequest.RequestType.LOCK, 
		        				LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, 
		        				LockingRequest.RequestReason.LOCK_FOR_EDIT, 
			        			sessionId, 
			        			user, moLockKey, rmbAction);
	        
	        // first, request the scenario to be edited
	        request.addRequestItem(user.getUserId(), 
	        			MOLockImpl.ObjectType.SCENARIO, scenarioId);
	        // Only the new scenario goes into this request; the current preferred one is locked
	        // separately inside unAssignPreferredScenario.
	        LockingResult result = lockingService.lock(request);
		        
            String exceptionMessage = interpretLockResult(request, result,
            	scenarioId, LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
            			"assign preferred scenario", 
			            "Locking.scenario.locked.for.deletion.txt",
			            "Locking.scenario.cannot.assign.preferred.because.locked.fmt.txt",
			            "Locking.scenario.cannot.assign.preferred.because.lockedByYou.fmt.txt",
			            "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
     
            if (!StringUtil.isEmpty(exceptionMessage)) 
            {
                throw new MOException(exceptionMessage);
            }

            log.debug(WebAppContext.getContextService().getCurrentUserName() + 
            		" assign preferred scenario " 
            		+ preferredScenarioAssignment.getScenarioName());

        	// unassign the current preferred scenario first, if there is one
            if (currentPreferredScenarioAssignment != null)
            {
                // The unassign runs its own permission checks, lock, connection and unlock, while
                // this method still holds the lock on the new scenario.
                unAssignPreferredScenario(currentPreferredScenarioAssignment, moLockKey, rmbAction);
            }

	        // replace the current preferred scenario with the new one 

			StoredProcessReturnValue returnValue = inputDataStoredProcess
	                .assignPreferredScenario(workspaceConnection, 
	                		preferredScenarioAssignment);

            // Only success reloads; an error throws with the stored process name, and a value that
            // is neither returns null.
            if (returnValue.isSuccess())
            {
                int inputDataId = preferredScenarioAssignment.getInputDataId();

                // reload the assignment as it is now stored
                updatedPreferredScenarioAssignment = dbQueryManager
                        .getPreferredScenarioAssignment(
                        				sqlConnection, inputDataId);

                if (updatedPreferredScenarioAssignment != null)
                {
                    // The replaced flag and id come from the assignment read before the change.
                    // Example: scenario 5 preferred and scenario 8 assigned gives replaced true
                    // with replaced id 5.
                    if (currentPreferredScenarioAssignment != null)
                    { // REPLACED A PREFERRED SCENARIO ASSIGNMENT
                        updatedPreferredScenarioAssignment
                                .setReplacedPreferred(true);
                        updatedPreferredScenarioAssignment
                                .setReplacedScenarioId(currentPreferredScenarioAssignment
                                		.getScenarioId());
                    } else
                    {
                        updatedPreferredScenarioAssignment
                                .setReplacedPreferred(false);
                    }

                }
            } else if (returnValue.isError()) 
            {
                String[] parms = new String[1];
                parms[0] = returnValue.getStoredProcessName();
                throw new MOException(Messages.getInstance().getValue( 
                		"Assignment.Failed.fmt.txt", parms));
            }

		} catch (Exception e) 
		{
			// MOException from the checks above is wrapped here too, so callers see it as the
			// cause of a new MOException.
			throw new MOException(e);
		} finally 
		{
			// always unlock lock request
		    if (request != null)
		    {
		    	lockingService.unlock(request);
		    }
			
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return updatedPreferredScenarioAssignment;
	}

	/**
	 * Locks the scenario for edit while it is unassigned, also when
	 * rmbAction is set.
	 */
	@Override
	public PreferredScenarioAssignment unAssignPreferredScenario(
			PreferredScenarioAssignment unAssignedPreferredScenarioAssignment, 
			String moLockKey, boolean rmbAction) throws MOException {
		
		// Unassigns a scenario only when it is the input data's current preferred scenario;
		// otherwise nothing is locked or changed. Either way the most recent unassignment record
		// for that input data and scenario is looked up and returned.
		WorkspaceConnection workspaceConnection = null;

        PreferredScenarioAssignment mostRecentUnassignedPreferredScenarioAssignment = null;
        PreferredScenarioAssignment currentPreferredScenarioAssignment = null;
        
        LockingRequest request = null;
		 
        User user = null;
        String sessionId = "";
        
		try 
		{
            // is user authorized to write to this input data?            
            if(!authorizationHelper.isUserAuthorizedForInputData(
            			AuthorizationHelper.AuthLevel.WRITE, 
						unAssignedPreferredScenarioAssignment
							.getInputDataId(), 
						"unassign preferred scenario " 
							+ unAssignedPreferredScenarioAssignment
								.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the input data"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.inputData.deny.unassign.preferred.scenario.txt"));
            }
            // is user authorized to write to this scenario
            if(!authorizationHelper.isUserAuthorizedForScenario(
            			AuthorizationHelper.AuthLevel.WRITE, 
						unAssignedPreferredScenarioAssignment.getScenarioId(), 
						"unassign preferred scenario" 
							+ unAssignedPreferredScenarioAssignment.getScenarioName() 
							+ " denied because user does not have Edit "
								+ "permission to the scenario"))
            {
            	throw new MOException(Messages.getInstance().getValue( 
            			"Permissions.scenario.deny.unassign.preferred.txt"));
            }

			user = WebAppContext.getContextService().getUser();
			sessionId = WebAppContext.getContextService().getSessionId();
        	
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	
        	Connection sqlConnection = workspaceConnection.getSQLConnection();

			int inputDataId = unAssignedPreferredScenarioAssignment.getInputDataId();
			int scenarioId = unAssignedPreferredScenarioAssignment.getScenarioId();
			
	        // Determine the current preferred scenario
			currentPreferredScenarioAssignment = dbQueryManager.getPreferredScenarioAssignment(
					sqlConnection, inputDataId);

			// Example: the current preferred is scenario 5; a request for 5 locks and unassigns
			// it, while a request for 8 skips straight to the lookup below.
			if (currentPreferredScenarioAssignment != null
					&& currentPreferredScenarioAssignment.getScenarioId() 
						== scenarioId)
			{
				// we have verified what the current preferred scenario is and
				// we will be needing to lock the scenario
				
	            request = new LockingRequest(LockingRequest.RequestType.LOCK, 
	        			LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, 
	        			LockingRequest.RequestReason.LOCK_FOR_EDIT, 
	    			sessionId, user, moLockKey, rmbAction);
	            
		        // now request the scenario to be edited
	            request.addRequestItem(user.getUserId(), 
	        			MOLockImpl.ObjectType.SCENARIO, 
	        			unAssignedPreferredScenarioAssignment.getScenarioId());

			    LockingResult result = lockingService.lock(request);
		        
	            String exceptionMessage = interpretLockResult(request, result,
	            		scenarioId, LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
	            			"unassign preferred scenario", 
		    					"Locking.scenario.locked.for.deletion.txt",
			        			"Locking.scenario.cannot.unassign.preferred.because.locked.fmt.txt",
			        			"Locking.scenario.cannot.unassign.preferred.because.lockedByYou.fmt.txt",
			        			"Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt"
			        		  );
	     
	            if (!StringUtil.isEmpty(exceptionMessage)) 
	            {
	                throw new MOException(exceptionMessage);
	            }

	            log.debug(WebAppContext.getContextService().getCurrentUserName() + 
	            		" unassign preferred scenario " 
	            		+ unAssignedPreferredScenarioAssignment.getScenarioName());
	            
				// the scenario is locked, so it is safe to unassign it
				StoredProcessReturnValue returnValue = inputDataStoredProcess
						.unAssignPreferredScenario(workspaceConnection, 
								unAssignedPreferredScenarioAssignment);
	
	            // Only an error throws; a return that is neither success nor error goes on to the
	            // lookup.
	            if (returnValue.isError()) 
	            {
	                String[] parms = new String[1];
	                parms[0] = returnValue.getStoredProcessName();
	                throw new MOException(Messages.getInstance().getValue(
	                		"Unassignment.Failed.fmt.txt", parms));
	            }
			}
			
            // even if the scenario was not the current preferred one,
            // send back the most recent unassignment
        	mostRecentUnassignedPreferredScenarioAssignment = 
        			dbQueryManager.getMostRecentPreferredScenarioUnAssignment(
        				sqlConnection, inputDataId, scenarioId);

        } catch (RemoteException e) 
		{
			throw new MOException(e);
		} finally 
		{
			// always unlock
		    if (request != null)
		    {
		        // Unlocks only when a request was built, which happens only on the branch that
		        // unassigned.
		        lockingService.unlock(request);
		    }

			workspaceConnectionFactory.close(workspaceConnection);
		}
		return mostRecentUnassignedPreferredScenarioAssignment;
	}
	
	/**
	 * Returns the last updated timestamps, of importance, for a given 
	 * Input Data.
	 */
	@Override
	public InputDataTimestampsInfo getInputDataTimestampsInfo(
			int inputDataId) throws MOException
	{
        InputDataTimestampsInfo inputDataTimestampsInfo = null;
        WorkspaceConnection workspaceConnection = null;

		try 
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Reads the important last-updated timestamps for the input data with direct SQL.
			inputDataTimestampsInfo = dbQueryManager.getInputDataTimestamps(
					sqlConnection, inputDataId);

		}
        finally 
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
        
        return inputDataTimestampsInfo;
	}

	@Override
	public boolean isPriorityOptimization(int inputDataId)
			throws MOException 
	{
        boolean priorityOptimization = false;
        WorkspaceConnection workspaceConnection = null;

		try 
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Reads whether the stored input data uses priority based optimization; the same query
			// guards the optimization method switch in saveInputData.
			priorityOptimization = dbQueryManager
				.isInputDataUsingPriorityOptimization(sqlConnection, 
														inputDataId);

		}
        finally 
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return priorityOptimization;
	}
	
	@Override
	public ContactHistoryDO getContactHistory(int inputDataId) 
			throws MOException 
	{
        ContactHistoryDO contactHistoryDO = null;
        WorkspaceConnection workspaceConnection = null;

		try 
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
        	Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Reads the contact history information for the id.
			contactHistoryDO = dbQueryManager.getContactHistory(sqlConnection, 
																inputDataId);

		}
        finally 
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
        
        return contactHistoryDO;
	}

	@Override
	public DBTable getUploadedTableContent(String tableType, 
                                 String libraryMetadataID, 
                                 String physicalName, 
                                 int inputDataId) 
                                 throws MOException {
		// Returns table content for an input data by table type. CUSTOMER, CONTROL,
		// CONTACT_HISTORY and COMMUNICATION_HISTORY are read from the SAS library only after it is
		// found, valid and still lists the physical table; the other known types are read from the
		// uploaded copies in the MO database by input data id. An unknown type, or a library that
		// is missing or invalid, returns null.
		DBTable dbTable = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, 
                                                                  inputDataId, 
                                                                  "view table content for input data denied because user does not have VIEW permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.view.table.content.txt"));
			}

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();

			// The input data supplies the physical names recorded for its tables and, for agents,
			// the agent id column name.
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
					// A library not found or not valid leaves the flag false, so the matching
					// branch below is skipped and null is returned without an error.
					libraryExistsAndIsValid = inputDataServiceUtil.isSasLibraryValid(libraryDo.getMetadataId());
					if(libraryExistsAndIsValid){
						// the library is valid, check whether it lists the given physical table name
						if (libraryDo.containsTableWithPhysicalName(physicalName)) {
							// ok, we found the table listed in the OMR metadata for the library
							libraryDo.setValidated(true);
						} else {
							// Choose the right message
							String msgKey = "customer.table.missing.in.omr.fmt.txt";
							// The customer message is the default; for example CONTACT_HISTORY
							// selects the contact history message. The two arguments are the
							// physical table name and the library name.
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
				// Type code 0 takes the SAS tier path with the 1000 row limit; the row count set
				// there is then replaced by the customer count stored for the input data.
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
				// Type code 1 takes the direct read, which sets no row count, so the count becomes
				// the number of rows read.
				dbTable = getTable(libraryMetadataID, inputDataId, physicalName, 1);
					if (dbTable!=null) {
						// use the physical name recorded for the input data when there is one
						if (inputData.getControlTableDO() != null && inputData.getControlTableDO().getPhysicalName() != null) {
							dbTable.setTableName(inputData.getControlTableDO().getPhysicalName());
						} else {
							dbTable.setTableName(physicalName);
						}
						dbTable.setNumberRows(dbTable.getRows().size());
					}
			} else if (libraryExistsAndIsValid && tableType.equals("CONTACT_HISTORY")) {
				// Type code 9 takes the SAS tier path; its row count is replaced by the historical
				// contact count stored for the input data.
				dbTable = getTable(libraryMetadataID, inputDataId, physicalName, 9);
				if (dbTable!=null) {
					// use the physical name recorded for the input data when there is one
					if (inputData.getContactHistoryTableDO() != null && inputData.getContactHistoryTableDO().getPhysicalName() != null) {
						dbTable.setTableName(inputData.getContactHistoryTableDO().getPhysicalName());
					} else {
						dbTable.setTableName(physicalName);
					}
					dbTable.setNumberRows(dbQueryManager.getNumberOfHistoricalContactsInInputData(sqlConnection, inputDataId));
				}
			} else if (libraryExistsAndIsValid && tableType.equals("COMMUNICATION_HISTORY")) {
				// Type code 10 takes the direct read, and the count is the number of rows read, as
				// for control tables.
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
				// The remaining types read uploaded copies from the MO database by input data id,
				// without any library checks.
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getCampaignsTable(sqlConnection, inputDataId);
			} else if (tableType.equals("COMMUNICATION")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getCommunicationsTable(sqlConnection, inputDataId);
			} else if (tableType.equals("CHANNEL")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getChannelsTable(sqlConnection, inputDataId);
			} else if (tableType.equals("TIME_PERIOD")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getTimePeriods(sqlConnection, inputDataId);
			} else if (tableType.equals("AGENT")) {
				// Agents are read using the agent id column name from the input data's current
				// selections.
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getAgents(sqlConnection, inputDataId, inputData.getCurrentInputDataSelections().getAgentIdName());
			} else if (tableType.equals("CONSTRAINT")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getConstraints(sqlConnection, inputDataId);
			} else if (tableType.equals("CONTACT_POLICY")) {
				dbTable = getDbQueryManager().getUploadedInputDataTablesDB().getContactPolicies(sqlConnection, inputDataId);
			}
		} finally {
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

			// Only valid input data of the business context are listed; each is copied into a
			// public-object entry with trimmed id, name and description.
			inputDataList = inputDataDB.getValidInputDataListConciseFormat(sqlConnection, businessContextId);
			log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieved all input data for BC " + businessContextId + " in concise format");
			for (int i=0; i<inputDataList.size(); i++) {
				InputDataConcise inputDataConcise = inputDataList.get(i);
				InputDataInformationForPublicObjectUse inputDataInformationForPublicObjectUse = new InputDataInformationForPublicObjectUse();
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
				// Codes 1 and 4 both map to the upload-failed label, and code 5 and any unlisted
				// code map to the not-uploaded label. Example: code 3 gives the uploading label.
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

		// After the WRITE check, a null or empty list does nothing; otherwise the validation ids
		// are collected and deleted with messagesOnly false.
		if (validationsToDelete != null && validationsToDelete.size() > 0) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (InputDataValidation item : validationsToDelete) {
				list.add(item.getValidationId());
			}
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
		
		// Same as deleteValidations but with messagesOnly true.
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
			// With no user in context nothing is generated and an empty attachment id is returned.
			if (user != null) {
				// The display name is used unless it is empty, in which case the login name is
				// used.
				userName = (user.getDisplayName().length() > 0) ? user.getDisplayName() : user.getName();
				InputDataSummaryReport inputDataSummaryPDF = new InputDataSummaryReport(inputData, inputDataSummaryDocument, userName);
				// The argument 0 is passed to the report generator as is; the resulting attachment
				// id is added to the user's temporary attachment ids, and the user is then stored
				// back into the session.
				attachmentID = inputDataSummaryPDF.generateDocument(0);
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
		// With no locking service set, null is returned instead of querying.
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
	
		// Both the input data and the scenario capability assertions run before any connection is
		// borrowed.
		authorizationHelper.assertInputDataCapabilities();
		authorizationHelper.assertScenarioCapabilities();
	
		try {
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
		// Delegates to the service util.
		return inputDataServiceUtil.inputDataExists(inputDataId);
	}

	// Builds the localized message explaining why a lock request was denied; returns an empty string if it was not.
	private String interpretLockResult(LockingRequest request, LockingResult result, 
                                       int datastoreId, LockStatus lockStatus,
                                       String moLockKey, boolean rmbAction,
                                       String requestTypeString, String alreadyLockedForDeletionMessageKey,
                                       String alreadyLockedMessageKey, String alreadyLockedByYouMessageKey, String alreadyLockedForRMBActionMessageKey) {
		
		// Returns an empty string when the request may proceed and a localized refusal otherwise.
		// The caller's expected lock status and moLockKey are compared with the lock found for
		// datastoreId in the result, and the message key chosen depends on the outcome.
		String exceptionMessage = "";
		LockResultItem lockResultItem = null;
		MOLockImpl moLock = null;
		String lockOwner = "";
		String lockedItemName = "";
		
		// Stays at this default when the result has no map, no entry for the id or no lock, so a
		// successful result without an entry still fails the own-lock test below and gives the
		// locked-by-you message.
		MOLockImpl.IsLockedResponse isLockedResponse = MOLockImpl.IsLockedResponse.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
		Map<Integer,LockResultItem> moLockMap = result.getResults();
		if (moLockMap!=null) {
			lockResultItem = moLockMap.get(datastoreId);
			if (lockResultItem!=null){
				moLock = lockResultItem.getLock();
				if (moLock!=null){
					lockOwner = moLock.getLockedBy();
					lockedItemName = moLock.getDisplayName();
					// Compares the lock against the requesting user's metadata id, the request's
					// session id, the expected status and moLockKey.
					isLockedResponse = moLock.isLockedForUserSessionStatusAndLockKey(request.getUser().getMetadataId(), request.getForSessionId(), lockStatus, moLockKey);
				}
			}
		}
		
		// A failed result prefers the locked-for-deletion message when the existing lock is for
		// deletion; otherwise the already-locked message names the item and its owner.
		if (!result.isSuccess()) {
			if (!StringUtil.isEmpty(alreadyLockedForDeletionMessageKey) &&  moLock.getLockStatus().getLockStatusCode() == LockStatus.LOCKED_FOR_DELETION_CODE) {
				// locked for deletion
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is locked for deletion");
				exceptionMessage = Messages.getInstance().getValue(alreadyLockedForDeletionMessageKey);
			}else if (!StringUtil.isEmpty(alreadyLockedMessageKey)){
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is already locked in another session or for another reason.");
				exceptionMessage = Messages.getInstance().getValue(alreadyLockedMessageKey,new String[]{lockedItemName,lockOwner});
			} 
		}else if (!StringUtil.isEmpty(alreadyLockedByYouMessageKey) && 
				isLockedResponse != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY){
				// Reached when the lock call succeeded but the lock is not held by this user and
				// session for the expected status under the same moLockKey.
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is already locked by you.");
				exceptionMessage = Messages.getInstance().getValue(alreadyLockedByYouMessageKey,new String[]{lockedItemName});
		}else if (!StringUtil.isEmpty(alreadyLockedForRMBActionMessageKey) && rmbAction){
			// For rmb actions the same-session rmb reference count is limited: a rename is refused
			// when it exceeds 1, any other request when it exceeds 2. Example: a count of 2
			// refuses a rename but lets an upload through.
			int lockedForRMBActionSameSessionIdReferenceCount = moLock.getLockedForRMBActionSameSessionIdReferenceCount();
			
			boolean rmbActionExceeded = false;
			
			// The rename rule is chosen by the request text containing "rename", which
			// renameInputData's "rename input data" does.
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
		// The default object is replaced by the query result.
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
			// The return inside the try still runs the finally block, so the connection is handed
			// back on success too; any exception is logged at debug level and wrapped.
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
			// Compares the number of scenarios associated with the input data with the size of the
			// concise scenario list, returning false if they differ, then requires write
			// authorization on each. Example: 3 ids and 2 concise entries give false; 2 and 2 give
			// true only if both are write-authorized; no scenarios at all gives true.
			List<Integer> totalScenarios = this.dbQueryManager.getScenarioIdsAssociatedWithInputDataId(connection, inputDataId);
			int totalScenarioCount = totalScenarios.size();

			List<ScenarioConcise> scenarioList = this.dbQueryManager.getScenarioConciseList(connection, inputDataId);

			if (totalScenarioCount != scenarioList.size()) {
				return false;
			}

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
		// The default is a document with this id and zero bytes; every exception, a permission
		// denial included, is logged and the default is returned, so callers never see an
		// exception.
		MODocument pdfDocument = new MODocument(pdfDocumentId, new byte[0]);
		try{
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, 
                                                                  inputDataId, 
                                                                  "retrieve input data pdf document denied because user does not have Read permission")) {
                                                                  throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.retrieve.txt"));
			}

			// The input data is loaded on this pooled connection and passed to the attachments
			// helper, which looks up the PDF by its id.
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
