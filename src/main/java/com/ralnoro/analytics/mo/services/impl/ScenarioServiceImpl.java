/*
 * Serves scenario operations by combining three back ends: the database query manager reads
 * scenario rows over the SQL connection of a workspace connection, stored processes run on that
 * connection change them, and the metadata server keeps scenario public objects and published
 * artifacts in step with scenarios that are created, copied, imported, renamed, hidden and
 * deleted. Most changing operations keep one order: permission checks through the authorization
 * helper, a LockingRequest sent to the locking service, an empty or non-empty message from the
 * locking helper deciding whether to go on, the work itself, and then unlock and connection return
 * in a finally block. Collaborators are injected once and shared by all calls, while user, session
 * and lock key are read per call. openScenario and closeScenario enter a critical section named
 * after the scenario id. Optimization, LASR export and external report generation are handed to
 * execution objects built by the execution factory.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.UploadedInputDataTablesDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.report.ReportFontPreferences;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioRequest;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IIOMFileReader;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.PlatformUtil;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.ILoginService;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.ExecutionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.TaskHelper;
import com.ralnoro.analytics.mo.storedprocess.DatabaseIdGeneratorStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.OptimizationJobsStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.permissions.Permission;
import com.ralnoro.ci.services.common.permissions.PermissionSet;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.synchronization.CISynchronizationService;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.comments.client.CommentAdminServiceInterface;
import com.ralnoro.svcs.comments.client.CommentServiceInterface;
import com.ralnoro.svcs.events.client.senders.EventSenderInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import com.ralnoro.analytics.mo.exceptions.MAException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionEmailNotificationResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElement;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementType;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureRequest;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureResponse;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessExecutionStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.scenario.OlapCubeDO;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionRequest;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionValidationResult;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.exceptions.SASCodeFailedException;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.inputdata.InputDataRefreshInfo;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureRequest;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureResult;
import com.ralnoro.analytics.mo.model.publish.PublishReportsRequest;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.OptimizeResult;
import com.ralnoro.analytics.mo.model.storedprocess.ImportSolutionResult;
import com.ralnoro.analytics.mo.model.storedprocess.ResultPackageFileContent;
import com.ralnoro.analytics.mo.util.Constants;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.StringTokenizer;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.moma.MOMATask;
import com.ralnoro.analytics.mo.model.scenario.ExportFileStatus;
import com.ralnoro.analytics.mo.model.scenario.ImportScenarioResults;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.storedprocess.ValidateImportScenarioResult;
import com.ralnoro.ci.services.common.persistence.UidGenerator;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.analytics.mo.model.NameValidationResult;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasures;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.RealtimeScoreCodeValidator;
import com.ralnoro.analytics.mo.services.report.AttachmentsHelper;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.svcs.comments.client.Comment;
import com.ralnoro.analytics.mo.services.report.ScenarioSummaryReport;
import com.ralnoro.analytics.mo.services.report.ScenarioSummaryReportXLS;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportData;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportParameters;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionStatus;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionValidation;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.iom.SAS.IFileService;
import edu.umd.cs.findbugs.annotations.NonNull;
import com.ralnoro.analytics.mo.model.MODocument;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.requests.ExportToLasrRequest;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrResult;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrValidationResult;

/**
 * Scenario operations run against pooled workspace connections. Each public method obtains its own
 * connection and closes it in a finally block. Locks taken for copy and rename are always released
 * before returning.
 * Publish validation for a scenario. Each public validate or check method borrows its own pooled
 * workspace connection and hands it back in a finally block.
 * Scenario service: each call takes its own pooled workspace connection and closes it in finally,
 * so no connection is held across calls.
 */
public class ScenarioServiceImpl implements IScenarioService, SessionAware {
  /**
   * Class name that names the logger and also prefixes the critical section names built in
   * openScenario and closeScenario, so both methods derive the same name for one scenario id.
   */
  private static final String thisClass = ScenarioServiceImpl.class.getName();
  /**
   * Several methods build their debug text only after checking isDebugEnabled, because the
   * scenario name they would log costs an extra query.
   */
  private static final Logger log = Logger.getLogger(thisClass);
  /**
   * Autowired factory that builds the execution objects running optimization, LASR export and
   * external report generation; each request asks it for a new instance.
   */
  @Autowired private ExecutionFactory executionFactory;
  /**
   * Autowired table reader used only by createNewScenario, to learn whether the communications
   * table of the input data has a time_period column.
   */
  @Autowired private UploadedInputDataTablesDB uploadedInputDataTablesDB;
  /**
   * Sender for the promote alert event raised at the end of promoteScenario; set through
   * setEventSender, apart from the setters grouped at the end of the class.
   */
  private EventSenderInterface eventSender;
  /**
   * Client side configuration settings
   */
  // Services and utilities
  /**
   * Application configuration
   */
  private Configuration configuration;
  /**
   * Used to convert names into their platform specific form
   * Operating system platform Utility
   */
  private PlatformUtil platformUtil;
  /**
   * Service to get library metadata
   */
  private IMetadataServer metadataServer;
  /**
   * Generates new ids: input data ids for generateId, and scenario ids for createNewScenario and
   * for the save-as path of createScenario.
   */
  private DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess;
  /**
   * Holds all of the client side methods that will execute stored processes for scenario
   * Stored processes for scenarios
   */
  private ScenarioStoredProcess scenarioStoredProcess;
  /**
   * Runs the stored processes that delete optimization jobs, their logs, published and promoted
   * solutions and OLAP cubes, addressed by scenario id and optimization occurrence number.
   */
  private OptimizationJobsStoredProcess optimizationJobsStoredProcess;
  /**
   * Used to get a connection to the SAS Workspace Server used to execute stored processes
   * Factory used to create workspace connection
   */
  private WorkspaceConnectionFactory workspaceConnectionFactory;
  /**
   * Helper used to read a file through a workspace connection.
   */
  private IIOMFileReader iomFileReader;
  /**
   * Target of publishReports, which hands the whole request over without taking a connection or
   * checking any permission.
   */
  private IEmailSenderHelper emailSenderHelper; 
  /**
   * Performs the promotion itself and sends the promote email; promoteScenario wraps it with
   * permission, lock and input data status checks.
   */
  private PromoteSolutionUtil promoteSolutionUtil;
  /**
   * Supplies the default schedule for new scenarios, checks whether a job flow still exists in
   * getScenario, and deletes the flow of a scheduled scenario in deleteScenarios.
   */
  private SchedulerServiceUtil schedulerServiceUtil; 
  /**
   * Used only by the login variant of createExportFileContent, which brackets the export with
   * login and logout.
   */
  private ILoginService loginService;
  /**
   * Checks in validateName that a proposed name can serve as a directory name; also handed out
   * through getNameValidator.
   */
  private NameValidator nameValidator;
  /**
   * Receives the alert registration for the current user in promoteScenario.
   */
  private AlertsServiceInterface alertService;
  // Comment Services
  private CommentServiceInterface commentService;
  /**
   * Removes the comments found for a scenario during deleteScenarios; a failed removal is logged
   * and the remaining comments are still processed.
   */
  private CommentAdminServiceInterface commentAdminService;  
  // Locking Service and helper
  /**
   * Service to manage definition locking
   */
  private ILockingService lockingService;
  /**
   * Helper to interpret locking results
   */
  private ILockingHelper lockingHelper;  
  // Helper Classes
  private ScenarioHelper scenarioHelper;
  /**
   * Answers whether a LASR export of a scenario is running or done, deletes exported tables, and
   * backs every LASR method of this service.
   */
  private LasrHelper lasrHelper; // LASR artifact operations
  // LASR artifact operations
  /**
   * Authorization helper
   */
  private AuthorizationHelper authorizationHelper;
  /**
   * Source of the current user, session id and business context; it stays null until
   * setContextService runs, and most methods read it before doing anything else.
   */
  private IContextService contextService = null;
  /**
   * Stops running optimizations and LASR exports for stopOptimization and stopExportToLasr.
   */
  private TaskHelper<?> taskHelper;
  /**
   * Creates the named critical sections that openScenario and closeScenario enter for one scenario
   * id.
   */
  private CISynchronizationService synchronizationService;
  /**
   * Last object built by the constructor; getInstance returns it, and it is null before any
   * instance exists. If more than one instance is built, the newest replaces the earlier one.
   */
  private static ScenarioServiceImpl instance=null;
 
  public ScenarioServiceImpl() {
    // Registers the new object as the shared instance before any setter has injected a
    // collaborator.
    instance=this;
  }
  
  public static ScenarioServiceImpl getInstance() {
    // Returns the registered object, which still lacks collaborators if called before Spring has
    // finished injecting them.
    return instance;
  }
  
  public void setAuthorizationHelper(AuthorizationHelper authorizationHelper) {
    // Nearly every public method asks this helper for scenario or input data permissions, so it
    // must be set before the service is used.
    this.authorizationHelper=authorizationHelper;
  }

  public void setEventSender(EventSenderInterface eventSender) {
    // Only promoteScenario sends through this sender.
    this.eventSender = eventSender;
  }

  public NameValidator getNameValidator() {
    // Returns the injected validator, or null until setNameValidator runs.
    return nameValidator;
  }  
  
  /**
   * Despite its generic name, reserves a new input data id through the id generator. The pooled
   * connection is returned even when the stored process throws, and that exception reaches the
   * caller instead of the -1 starting value.
   */
  @Override
  public int generateId() throws MOException {
    int id = -1;
    WorkspaceConnection workspaceConnection = null;
    try {
      // Logged before the connection is taken, so the entry also appears when the pool cannot
      // supply one.
      log.debug(contextService.getCurrentUserName() + " generate input data id");
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      id = databaseIdGeneratorStoredProcess.generateInputDataId(workspaceConnection);
    }
    finally {
      // Runs with a null argument when the pool call itself threw, as in every method here that
      // starts its connection variable at null.
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return id;
  }
  
  /**
   * Reads the name without a permission check; the empty string is only the starting value and is
   * replaced by whatever the query returns.
   */
  @Override
  public String getScenarioName(int scenarioId) throws MOException {
    String name = "";
    WorkspaceConnection workspaceConnection = null;
    try {      
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      name = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenarioId);
    }    
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return name;
  }
  
  /**
   * No permission check; the query may yield null for an unknown id, which
   * isScenarioBeingOptimized treats as not submitted.
   */
  @Override
  public ScenarioStatus getScenarioStatus(int scenarioId) throws MOException {
    ScenarioStatus scenarioStatus = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      scenarioStatus = WebAppContext.getDbQueryManager().getScenarioStatus(sqlConnection, scenarioId);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return scenarioStatus;
  }
  
  
  /**
   * CopyScenario
   * 
   * Copies the original scenario of the request, under a new scenario name and
   * description, to the input data ID given in the request.
   *
   *@param copyScenarioRequest the original scenario, the new scenario name,
   *       description, input data id and public object folder
   *@param moLockKey the lock key of the caller
   *
   *@return new CopyScenarioResult object containing the new scenario and whether 
   *the new scenario name is unique.
   */   
  @Override
  public CopyScenarioResult copyScenario(CopyScenarioRequest copyScenarioRequest, String moLockKey) throws MOException { 
    // Starts as an unsuccessful result; nameUnique, newScenario, messages and successful are
    // filled in only as each step passes, so a name already used in the target folder returns
    // nameUnique false and no scenario instead of throwing.
    CopyScenarioResult copyScenarioResult = new CopyScenarioResult();
    Scenario newScenario = null;
    // Stays null on the save-as path, whose locking happens inside createScenario; the finally
    // block unlocks only a request this method built.
    LockingRequest inputDataLockRequest = null;
    WorkspaceConnection workspaceConnection = null;
    User user = null;
    int userId = -1;
    Scenario scenario = null;
    String newScenarioName = "";
    String newScenarioDescription = "";
    int newInputDataId = -1;
    int originalScenarioId = -1;
    int originalInputDataId = -1;
    // Handed to interpretLockResult so clashes get the editor wording; the lock request itself is
    // built with a literal false.
    boolean rmbAction = false; //this is not an rmb action.

    try {
      // Supplies the source ids now and, on the stored-process path, is rewritten later so that it
      // describes the copy.
      scenario = copyScenarioRequest.getOriginalScenario();
      originalInputDataId = scenario.getInputDataId();
      originalScenarioId = scenario.getId();
      newInputDataId = copyScenarioRequest.getNewScenarioInputDataId();
      newScenarioName = copyScenarioRequest.getNewScenarioName();
      newScenarioDescription = copyScenarioRequest.getNewScenarioDescription();
      // Uniqueness is judged in the target input data and the requested public folder before any
      // permission check or lock, so a name clash costs neither.
      boolean nameUnique = scenarioHelper.isScenarioNameUnique(newScenarioName, newInputDataId, copyScenarioRequest.getPublicObjectFolder());
      copyScenarioResult.setNameUnique(nameUnique);
      if (nameUnique) {

        // A copy into the same input data while the definitions carry unsaved edits is a save-as;
        // every other case runs the copy stored process. Example: a modified scenario on input
        // data 7 copied to 7 goes to createScenario, copied to 9 it takes the stored-process path.
        boolean copyToSameInputData = ((originalInputDataId == newInputDataId) ? true : false);
        // createScenario makes its own Read checks on the source and input data, its own input
        // data lock and its own open of the new scenario, so the else branch is not run for it.
        if (scenario.isScenarioDefinitionModified() && copyToSameInputData) {
          // When the Scenario Definitions were modified and the copy goes to the same
          // Input Data ("Save As"), simply save the modified Scenario instead of
          // executing the Copy Scenario stored process.
          newScenario = createScenario(scenario, true, moLockKey);
        }
        else {
          // We are *not* performing a "Save As" from Scenario Definitions.  We must be
          // copying a scenario. Perform the necessary security checks.
          if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, copyScenarioRequest.getOriginalScenario().getId(),
              "copy scenario denied because user does not have Read permission")) {
            // Read on the source is all that is asked of it, since the copy receives its own owner
            // permissions further down.
            throw new MOException (Messages.getInstance().getValue("Permissions.scenario.deny.copy.txt"));
          }
          // Read, not Write, on the target input data is enough here, even though that input data
          // is then locked for edit.
          if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, copyScenarioRequest.getNewScenarioInputDataId(),
              "copy scenario denied because user does not have permission to the input data")) {
            throw new MOException (Messages.getInstance().getValue("Permissions.scenario.deny.copy.due.to.inputtxt"));
          }

          // The user context is needed later to look up the person for the owner permission set;
          // the user id is passed to the copy stored process.
          UserContextInterface userContext = contextService.getUserContext();
          user = contextService.getUser();    
          userId = user.getUserId();
          
          // Lock the input data whose id matches newInputDataId since the inputdata record is being modified.
          inputDataLockRequest = getInputdataLockRequest(newInputDataId, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, false); //this is not an rmb action.
          // One item with ALL_OR_NONE: either the target input data is locked for edit under this
          // session and key, or nothing is locked.
          LockingResult lockingResult = lockingService.lock(inputDataLockRequest);
          // An empty message means the lock holds; otherwise it is the localized text for the kind
          // of clash, chosen from the keys for a deletion lock, another user's lock, the caller's
          // own lock and an rmb conflict.
          String exceptionMessage = lockingHelper.interpretLockResult(inputDataLockRequest, lockingResult, 
                                                                      newInputDataId, LockStatus.LOCKED_FOR_EDIT, 
                                                                      moLockKey, rmbAction, "copy scenario", "Locking.inputData.locked.for.deletion.txt",
                                                                      "Locking.InputData.Already.Locked.fmt.txt", "Locking.InputData.Already.LockedByYou.fmt.txt",
                                                                      "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
          // Throwing here still runs the finally block, which calls unlock on the request although
          // the lock was not granted.
          if(!StringUtil.isEmpty(exceptionMessage)) {
            throw new MOException(exceptionMessage);
          }
          // Reached only after the clash check passed; logs operation, input data id, fulfillment
          // level and the raw lock outcome.
          log.debug("copyScenario("+scenario.getName()+" to "+newScenarioName+") "+
                    inputDataLockRequest.getOperation().name()+" "+newInputDataId+" "+
                    inputDataLockRequest.getFulfillmentLevel().name()+" success== "+
                    lockingResult.isSuccess()+
          " ... proceeding with scenario copy.");
          
          // The pooled connection is taken only once the lock is granted, so a locking failure
          // never holds a connection.
          workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
          Connection sqlConnection = workspaceConnection.getSQLConnection();          
          // The stored process copies the source row by id and returns the new scenario id in its
          // return value; the user id owns the new row.
          StoredProcessReturnValue returnValue = scenarioStoredProcess.copyScenario(workspaceConnection, originalScenarioId, 
              newScenarioName, newScenarioDescription, newInputDataId, userId);
          // A failed copy raises nothing here; newScenario stays null, so the result returns with
          // successful false.
          if (returnValue.isSuccess()) {
            // Creating securable metadata objects if needed.
            int newScenarioId = returnValue.getId();
            // The source scenario object is rewritten with the new id, input data, name,
            // description and folder so that it describes the copy when its public object is
            // created.
            scenario.setId(newScenarioId);
            scenario.setInputDataId(newInputDataId);
            scenario.setName(newScenarioName);
            scenario.setDescription(newScenarioDescription);
            scenario.setPublicObjectFolder(copyScenarioRequest.getPublicObjectFolder());
            // The creator gets write level plus an explicit ReadMetadata and WriteMetadata set;
            // marking the permissions dirty has the metadata server apply them along with the
            // public object.
            scenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
            PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(), metadataServer.getPerson(userContext).getDisplayName(), false);
            userPermissionSet.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata });
            scenario.getPermissions().getExplicitPermissions().add(userPermissionSet); 
            scenario.getPermissions().setDirty(true);
            // The copy is made visible even when its source was hidden.
            scenario.getHiddenDO().setHidden(false);
            // Creates the metadata public object for the copy; its metadata id is stored on the
            // new datastore row, linking the two.
            String smartObjMetadataId = metadataServer.createScenarioPublicObject(scenario);
            scenarioStoredProcess.assignScenarioPublicObjectMetadataId(workspaceConnection, newScenarioId, smartObjMetadataId);
            
            // Locks the new scenario for edit under the caller's key; openScenario borrows and
            // returns its own pooled connection while this one is still held, and its returned
            // scenario is dropped.
            openScenario(newScenarioId, moLockKey, false);
            // re-read the scenario after opening it
            newScenario = getScenario(newScenarioId, workspaceConnection);

            // get the message
            String messagesExistValue = returnValue.getValue("refresh_msg_exist");
            // Only the literal flag "1" counts; an empty value, an absent value or "0" leaves
            // containsMessages false and no message list set.
            if (!StringUtil.isEmpty(messagesExistValue) && messagesExistValue.equals("1")) {
              copyScenarioResult.setContainsMessages(true);
              // Warning messages the copy stored process recorded for the new scenario id are read
              // back on the same SQL connection.
              List<ScenarioWarningMessage> messages = WebAppContext.getDbQueryManager().getCopyScenarioMessages(sqlConnection, newScenarioId);
              copyScenarioResult.setMessages(messages);
            }
            
            // Fired with the new id, since the scenario object now carries it.
            MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.SCENARIO_CREATE, scenario.getId());
          }
        }
        // On the save-as path newScenario is createScenario's result; on the copy path it stays
        // null unless the stored process succeeded.
        copyScenarioResult.setNewScenario(newScenario);
        if (newScenario != null) {
          copyScenarioResult.setSuccessful(true);
        }
      }
    } 
    catch (RemoteException e) {
      // Only the message text of the remote failure is kept.
      throw new MOException(e.getMessage());
    }
    catch(ServiceException se) {
      // Log it and throw MOException.
      log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());
      // A service failure is logged with the user name and rethrown as MOException carrying its
      // message.
      throw new MOException(se.getMessage());
    }
    finally {
      // Unlock runs even after a refused lock; it is skipped on the save-as path, whose lock
      // belongs to createScenario.
      if (inputDataLockRequest != null) {lockingService.unlock(inputDataLockRequest);}
      workspaceConnectionFactory.close(workspaceConnection);
    } 
    return copyScenarioResult;
  }
    
  /**
   * Renames a scenario after the permission, pathname, lock and LASR checks, in that order,
   * deleting its LASR-exported tables before the rename stored process runs. A rename the stored
   * process reports as failed returns null rather than throwing.
   */
  @Override
  public Scenario renameScenario(Scenario scenario, String newName, String newDescription, String moLockKey) throws MOException {
    WorkspaceConnection workspaceConnection = null;   
    LockingRequest request = null;
    // Read before the try, so a null scenario fails before any lock or connection exists.
    int scenarioId = scenario.getId();
    Scenario renamedScenario = null;
    User currentUser = null;
    String sessionId = "";
    // Unlike copyScenario, this lock request is flagged as an rmb action.
    boolean rmbAction = true; //This gate request is flagged as coming from an rmb action.
    
    try {
      // Edit permission on the scenario is required; no input data permission is checked here.
      if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenario.getId(),
                                            "rename scenario denied because user does not have Edit permission")) {
        throw new MOException (Messages.getInstance().getValue("Permissions.scenario.deny.rename.txt"));           
      }
      
      try {
        // A failure to read user or session is reported with the cluster id, not with the remote
        // error text.
        currentUser = contextService.getUser();
        sessionId = contextService.getSessionId();
      } 
      catch (RemoteException e) {
        log.error(e.getMessage());
        String errorMessage = Messages.getInstance().getValue("SCENARIO_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
        throw new MOException(errorMessage);
      }     
      
      // Taken before locking, so the pathname check and the LASR deletions share it.
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      // The input data id comes from the datastore, not from the passed scenario object.
      int inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
      // Asks whether the pathname the new name would produce stays within the enforced maximum;
      // the last flag is false here and true in createBatchProgram.
      StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection, newName, inputDataId, currentUser.getUserId(), false);
      
      // A too-long path is refused before any lock is taken; the message carries the new name, the
      // enforced length and the offending path.
      if (returnValue.isMaxPathnameLengthExceeded()) {
        String enforcedLength = (String)returnValue.getMaxPathnameLengthEnforced();
        String longPathname = (String)returnValue.getPathnameExceedingMaxLength();
        String exceptionMessage = Messages.getInstance().getValue("SCENARIO_PATHNAME_EXCEEDS_MAX_LENGTH_RENAME_fmt_txt", 
            new String[]{newName, enforcedLength, longPathname});
        throw new MOException(exceptionMessage);
      }
      
      // A single-item ALL_OR_NONE edit lock on the scenario, owned by this user and session under
      // the caller's key.
      request = new LockingRequest(LockingRequest.RequestType.LOCK,
                                   LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                   LockingRequest.RequestReason.LOCK_FOR_EDIT, 
                                   sessionId, 
                                   currentUser,
                                   moLockKey,
                                   rmbAction);
      request.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);
      LockingResult result = lockingService.lock(request);
      // Empty message means the lock is held; the keys given select rename wording for each kind
      // of clash.
      String exceptionMessage = lockingHelper.interpretLockResult(request, result, 
                                                                  scenarioId, LockStatus.LOCKED_FOR_EDIT, 
                                                                  moLockKey, rmbAction, "rename scenario", "Locking.scenario.locked.for.deletion.txt",
                                                                  "Locking.scenario.cannot.be.renamed.because.locked.fmt.txt", "Locking.scenario.cannot.be.renamed.because.lockedByYou.fmt.txt",
                                                                  "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
      if(!StringUtil.isEmpty(exceptionMessage)) {
        throw new MOException(exceptionMessage);
      }
      
      // Checked only once the lock is held; a running LASR export stops the rename with a message
      // naming the current scenario name.
      if (lasrHelper.isExportToLasrInProgress(scenarioId)) {
        exceptionMessage = Messages.getInstance().getValue("Locking.scenario.cannot.be.renamed.because.export.to.lasr.in.progress.fmt.txt",
                                                          scenario.getName());
        throw new MOException(exceptionMessage);
      }
      
      // Delete the tables exported to LASR, one occurrence at a time, before renaming the scenario.
      if (lasrHelper.isExportedToLasr(scenarioId)) {
        // Keys of the returned map are optimization occurrence numbers, and every one of them is
        // processed on this connection.
        for (Integer optOccurrenceNum : lasrHelper.getExportedToLasrLibraryAndTableMetadataForScenario(scenarioId, workspaceConnection).keySet()) {
          lasrHelper.deleteExportedToLasrSolutionTable(scenarioId, optOccurrenceNum.intValue(), workspaceConnection);
        }
      }
            
      // The modifier recorded comes from the passed scenario object, not from the current user.
      returnValue = scenarioStoredProcess.renameScenario(workspaceConnection, scenario.getId(), newName, newDescription, scenario.getModifiedBy());                  

      // On failure the in-memory scenario and its public object are left unchanged and null is
      // returned.
      if (returnValue.isSuccess()) {
        scenario.setName(newName);
        scenario.setDescription(newDescription);
        // The public object is renamed from the updated in-memory object, only after the datastore
        // rename succeeded.
        metadataServer.updateScenarioPublicObject(scenario);
        // The returned scenario is a fresh datastore read, not the object passed in.
        renamedScenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenario.getId());
      }
    }
    finally {
      // Unlocks on every exit once the request exists, including a refused lock; the connection
      // goes back last.
      if (request != null) {lockingService.unlock(request);}
      workspaceConnectionFactory.close(workspaceConnection);
    }
    
    return renamedScenario;
  }
  
  /**
   * Returns "" instead of throwing on any failure, a failed connection included; the error is
   * logged only at debug level.
   */
  @Override
  public String getInputDataNameUsingScenarioId(int scenarioId) throws MOException {
    String name = "";
    WorkspaceConnection workspaceConnection = null;
    try {      
      // Uses getWorkspaceConnection rather than the pooled variant, yet hands it back through the
      // same close call.
      workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      name = WebAppContext.getDbQueryManager().getInputDataNameUsingScenarioId(sqlConnection, scenarioId);
    }
    catch (Exception e) {
      log.debug(contextService.getCurrentUserName() + " following error occurred: " + e.getMessage());
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return name;
  }
  
  /**
   * Reads a scenario without acquiring any locks.
   */
  @Override
  public Scenario getScenario(int scenarioId, int inputDataId, Locale locale, ReportFontPreferences reportFontPreferences) throws MOException {
    // Reads by scenario id alone through the private overload; unlike getScenario(int), no
    // capability or permission check is made.
    Scenario scenario = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      scenario = getScenario(scenarioId, workspaceConnection);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return scenario;
  }
  
  /**
   * Reads a scenario using the given workspace connection.
   * 
   * @param scenarioId
   * @param workspaceConnection
   * @return scenario
   * @throws MOException
   */
  private Scenario getScenario(int scenarioId, WorkspaceConnection workspaceConnection) throws MOException {        
    // Reads on the caller's connection, which this method neither opens nor closes, so callers
    // decide its lifetime.
    UserUtil.touchCurrentUser();
    Connection sqlConnection = workspaceConnection.getSQLConnection();
    // No permission check; returns whatever the query manager yields for the id.
    Scenario scenario = WebAppContext.getDbQueryManager().getScenario(sqlConnection, scenarioId);
     return scenario;
    }

  @Override
  public List<OptimizationJob> getMyOptimizationJobs() throws MOException {
    // Jobs of the current user across all business contexts; the overload below narrows them to
    // one.
    List<OptimizationJob> jobs = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      // Only the user lookup can raise RemoteException here; it becomes MOException with the same
      // message.
      User user = contextService.getUser();
      int userId = user.getUserId();
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();      
      jobs = WebAppContext.getDbQueryManager().getMyOptimizationJobs(sqlConnection, userId);
      
    } catch (RemoteException e) {
      throw new MOException(e.getMessage());
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return jobs;
  }
  
  /* (non-Javadoc)
   * @see com.ralnoro.analytics.mo.services.IScenarioService#getMyOptimizationJobs(java.lang.String)
   */
  @Override
  public List<OptimizationJob> getMyOptimizationJobs(String businessContext) throws MOException {
    // Same as the unfiltered version, with the business context passed to the query.
    List<OptimizationJob> jobs = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      User user = contextService.getUser();
      int userId = user.getUserId();
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();      
      jobs = WebAppContext.getDbQueryManager().getMyOptimizationJobs(sqlConnection, userId, businessContext);
    } catch (RemoteException e) {
      throw new MOException(e.getMessage());
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return jobs;
  }

    /**
     * Get pre-populated list of constraints for the specified input data id.
     */
    public List<Constraint> getPrepopulatedConstraints(final int inputDataId) throws MOException {

        // No permission check; returns the constraints held on the input data, the same list
        // createNewScenario copies into a new scenario.
        List<Constraint> constraints = null;
        WorkspaceConnection workspaceConnection = null;

        try {

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            Connection sqlConnection = workspaceConnection.getSQLConnection();
            constraints = WebAppContext.getDbQueryManager().getPrepopulatedConstraints(sqlConnection, inputDataId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return constraints;
    }

    /**
     * Get a list of constraint IDs for constraints that make a specific optimization problem infeasible.
     */
    public int[] getInfeasibleConstraintIds(final int scenarioId) throws MOException {

        // No permission check; the query's array is returned as it comes.
        int[] constraintIds = null;
        WorkspaceConnection workspaceConnection = null;

        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            Connection sqlConnection = workspaceConnection.getSQLConnection();
            constraintIds = WebAppContext.getDbQueryManager().getInfeasibleConstraintIds(sqlConnection, scenarioId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return constraintIds;
    }

    /**
     * Get pre-populated list of contact policy for the specified input data id.
     */
    public List<ContactPolicy> getPrepopulatedContactPolicies(final int inputDataId) throws MOException {
        // No permission check; the same contact policies createNewScenario copies into a new
        // scenario.
        List<ContactPolicy> contactPolicies = null;
        WorkspaceConnection workspaceConnection = null;

        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();
            contactPolicies =
                WebAppContext.getDbQueryManager().getPrepopulatedContactPolicies(sqlConnection, inputDataId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return contactPolicies;
    }

    /**
     * Get pre-populated list of blocking contact policy for the specified input data id.
     */
    public List<BlockingContactPolicy> getPrepopulatedBlockingContactPolicies(final int inputDataId)
            throws MOException {

        // No permission check; the same blocking policies createNewScenario copies into a new
        // scenario.
        List<BlockingContactPolicy> blockingContactPolicies = null;
        WorkspaceConnection workspaceConnection = null;

        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection =
                workspaceConnection.getSQLConnection();
            blockingContactPolicies =
                WebAppContext.getDbQueryManager().
                getPrepopulatedBlockingContactPolicies(
                                                       sqlConnection,
                                                       inputDataId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return blockingContactPolicies;
    }

    /**
     * Collects the scenario elements that reference the measure of the request.
     */
    public ScenarioElementsThatUseMeasureResponse getScenarioElementsThatUseMeasure(
            ScenarioElementsThatUseMeasureRequest request) throws MOException {

        // Initialize result object
        StoredProcessReturnValueDO returnValueDO = null;
        // Starts empty; the measure and success flag are set at once, and only a failed or missing
        // stored-process answer turns success off at the end.
        ScenarioElementsThatUseMeasureResponse response = new ScenarioElementsThatUseMeasureResponse();

        /*
         * Assert Read permissions to the specified scenario
         */
        boolean isScenarioReadAllowed = authorizationHelper.isUserAuthorizedForScenario(
            AuthorizationHelper.AuthLevel.READ,
            request.getScenario().getId(),
            "get scenario elements using measure denied because user does not have Read permission");

        // Read on the scenario is the only permission checked; nothing is checked on the measure.
        if (!isScenarioReadAllowed) {
            throw new MOException(
                Messages.getInstance().getValue("Permissions.scenario.deny.scenario.elements.measure.content.txt"));
        }

        // Unwrap all the interesting pieces of this transaction
        Scenario scenario = request.getScenario();
        Measure measure = request.getMeasure();

        // Create the collection of ScenarioELements
        List<ScenarioElement> itemsThatUseMeasure = new ArrayList<ScenarioElement>();

        // Set the measure in the returned object
        response.setMeasure(measure);
        // Marked successful before any comparison, so a measure used nowhere still gives a
        // successful response.
        response.setSuccessful(true);

        // Compare the measure to each of the possible homes for measure
        // reference
        if (scenario.getOptimizationParameters().getObjectiveAttribute().equals(measure.getName())) {
            ScenarioElement scenarioElement = new ScenarioElement();
            // Note that there's not a scenario name attached to an objective
            // attribute- empty string is there to avoid problems down stream.
            scenarioElement.setScenarioElementName("");
            scenarioElement.setScenarioElementType(ScenarioElementType.OBJECTIVE);
            itemsThatUseMeasure.add(scenarioElement);
        }
        if (scenario.getOptimizationParameters().getSecondaryObjectiveAttribute().equals(measure.getName())) {
            ScenarioElement scenarioElement = new ScenarioElement();
            // Note that there's not a scenario name attached to an objective
            // attribute- empty string is there to avoid problems down stream.
            scenarioElement.setScenarioElementName("");
            scenarioElement.setScenarioElementType(ScenarioElementType.SECONDARY_OBJECTIVE);
            itemsThatUseMeasure.add(scenarioElement);
        }
        // A single ROI_FORMULA element is added even when the measure is both numerator and
        // denominator.
        if (scenario.getOptimizationParameters().getRoiDenominatorAttributeName().equals(measure.getName()) || scenario
            .getOptimizationParameters().getRoiNumeratorAttributeName().equals(measure.getName())) {
            ScenarioElement scenarioElement = new ScenarioElement();
            // Note that there's not a scenario name attached to a calculation
            // referencing attribute- empty string is there to avoid problems
            // down stream.
            scenarioElement.setScenarioElementName("");
            scenarioElement.setScenarioElementType(ScenarioElementType.ROI_FORMULA);
            itemsThatUseMeasure.add(scenarioElement);
        }
        // Each matching suppression rule adds one element carrying its own name; the rule's
        // isMeasureUsed decides the match.
        List<SuppressionRule> suppressionRules = scenario.getSuppressionRulesModel().getEntries();
        for (int i = 0; i < suppressionRules.size(); i++) {
            SuppressionRule rule = suppressionRules.get(i);
            if (rule.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(rule.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.SUPPRESSION_RULE);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        // Same pattern for constraints, in list order.
        List<Constraint> constraints = scenario.getConstraintsModel().getEntries();
        for (int i = 0; i < constraints.size(); i++) {
            Constraint constraint = constraints.get(i);
            if (constraint.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(constraint.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CONSTRAINT);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        // Same pattern for contact policies.
        List<ContactPolicy> contactPolicies = scenario.getContactPoliciesModel().getEntries();
        for (int i = 0; i < contactPolicies.size(); i++) {
            ContactPolicy contactPolicy = contactPolicies.get(i);
            if (contactPolicy.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(contactPolicy.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CONTACT_POLICY);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        // Blocking contact policies are reported as CONTACT_POLICY_BLOCKING.
        List<BlockingContactPolicy> blockingContactPolicies =
            scenario.getBlockingContactPoliciesModel().getEntries();
        for (int i = 0; i < blockingContactPolicies.size(); i++) {
            BlockingContactPolicy blockingContactPolicy = blockingContactPolicies.get(i);
            if (blockingContactPolicy.isMeasureUsed(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(blockingContactPolicy.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CONTACT_POLICY_BLOCKING);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        // Communication filters match through isMeasureUsedInRules and are reported as
        // OFFER_MEASURE.
        List<MeasureFilter> communicationMeasureFilters = scenario.getMeasureFilters().getCommunicationFilters();
        for (int i = 0; i < communicationMeasureFilters.size(); i++) {
            MeasureFilter measureFilter = communicationMeasureFilters.get(i);
            if (measureFilter.isMeasureUsedInRules(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(measureFilter.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.OFFER_MEASURE);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }

        // Customer filters are reported as CUSTOMER_MEASURE.
        List<MeasureFilter> customerMeasureFilters = scenario.getMeasureFilters().getCustomerFilters();
        for (int i = 0; i < customerMeasureFilters.size(); i++) {
            MeasureFilter measureFilter = customerMeasureFilters.get(i);
            if (measureFilter.isMeasureUsedInRules(measure)) {
                ScenarioElement scenarioElement = new ScenarioElement();
                scenarioElement.setScenarioElementName(measureFilter.getName());
                scenarioElement.setScenarioElementType(ScenarioElementType.CUSTOMER_MEASURE);
                itemsThatUseMeasure.add(scenarioElement);
            }
        }
        // By the time we get here, we should have a full collection of
        // references to the measure in the "scenario elements". Go have the
        // stored process tell us if it has anything to contribute
        returnValueDO = validateDeleteMeasure(request.getScenario(), request.getMeasure().getName());
        // validateDeleteMeasure borrows its own pooled connection. A null answer, an ERROR status
        // or an unset status all make the response unsuccessful, and then no element list is set
        // at all, not even the elements found above.
        if ((returnValueDO == null) || (returnValueDO.getExecutionStatus() != StoredProcessExecutionStatus.SUCCESS)) {
            // we have a problem- no response from the stored process...
            // switch up the response object
            response.setSuccessful(false);
        } else {
            // a single name comes back as a String, several names as a List
            List<String> measureNames = new ArrayList<String>();
            // Calculated measures that reference this measure come back under
            // calc_attributes_use_deleted; a missing entry means there are none.
            Object resultMeasures = returnValueDO.getNameValuesMap().get("calc_attributes_use_deleted");
            if (resultMeasures != null) {
                // A single name arrives as a plain String and is wrapped in a one-item list, so
                // both shapes feed the same loop.
                if (resultMeasures instanceof String) {
                    measureNames.add(resultMeasures.toString());
                } else {
                    measureNames = (List<String>) resultMeasures;
                }
                // We have names, loop building and adding to our result
                // elements
                for (int i = 0; i < measureNames.size(); i++) {
                    // Each returned name becomes a MEASURE element after all the ones found
                    // locally.
                    ScenarioElement scenarioElement = new ScenarioElement();
                    scenarioElement.setScenarioElementName(measureNames.get(i));
                    scenarioElement.setScenarioElementType(ScenarioElementType.MEASURE);
                    itemsThatUseMeasure.add(scenarioElement);
                }
            }
            // glom our results onto the real response
            response.setScenarioElements(itemsThatUseMeasure);
        }
        // Example: a measure "Revenue" used as the objective, in constraint "MinRev" and in
        // calculated measure "Margin" yields OBJECTIVE with an empty name, CONSTRAINT "MinRev" and
        // MEASURE "Margin", in that order.
        return response;
    }

    /**
     * Validate that the attribute can be deleted. get empty returnValue or list of scenario that have a content
     * reference attribute
     */
    public StoredProcessReturnValueDO validateDeleteMeasure(final Scenario scenario,
                                                            final String measureName) throws MOException {
        // Never returns null: either the stored process answers and a wrapper is returned, or its
        // exception propagates after the connection is handed back.
        StoredProcessReturnValueDO returnValueDO = null;
        // Check we can get a connection.
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            StoredProcessReturnValue returnValue =
                scenarioStoredProcess.validateDeleteMeasure(workspaceConnection, scenario, measureName);
            // A wrapper is built for every answer; one that is neither success nor error leaves
            // its status unset.
            returnValueDO = new StoredProcessReturnValueDO();

            // On success the raw name/value map is passed through, and callers pick keys such as
            // calc_attributes_use_deleted from it.
            if (returnValue.isSuccess()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
                returnValueDO.setNameValuesMap(returnValue.getNameValues());
            } else if (returnValue.isError()) {
                // On error only the stored process name is kept for the caller.
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
                returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return returnValueDO;
    }

    /**
     * Promote the scenario
     * 
     * @param scenarioId -
     *            the scenario id
     * @param solutionDataSetName
     * @param solutionDataSetDescription
     * @param moLockKey
     *            -the key of the editor requesting the operation. It may be null (in case of requests from RMB)
     * @param rmbAction
     *            -true if the request arrives from RMB and false when it comes from an editor.
     */
    public PromotedSolutionResult promoteScenario(final int scenarioId,
                                                  final String solutionDataSetName,
                                                  final String solutionDataSetDescription,
                                                  final String moLockKey,
                                                  final boolean rmbAction) throws MOException, MAException {

        // Check we can get a connection.
        WorkspaceConnection workspaceConnection = null;
        // Built only after the permission checks pass; the finally block unlocks it only if it
        // exists.
        LockingRequest request = null;
        User user = null;
        // default to empty string because we're most likely called from RMB
        String sessionId = "";
        int inputDataId = -1;

        // Checked before the try and before any connection, so a missing capability leaves nothing
        // to release.
        authorizationHelper.assertPromoteSolutionCapabilities();

        PromotedSolutionResult promotedSolutionResult;
        try {
            // Check EDIT permission for the scenario
            boolean isScenarioEditAllowed = authorizationHelper.isUserAuthorizedForScenario(
                    AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "promote solution denied because user does not have Edit permission");
            if (!isScenarioEditAllowed) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.promote.txt"));
            }

            // user and session are needed by ILockingService methods
            user = this.contextService.getUser();
            // User and session identify the lock owner; both are read before the connection is
            // taken.
            sessionId = this.contextService.getSessionId();

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();
            // Get inputDataId from the DB using the scenarioId
            inputDataId =
                    WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection,
                        scenarioId);

            // Check READ permission to the input data
            boolean isInputDataReadAllowed = authorizationHelper.isUserAuthorizedForInputData(
                    AuthorizationHelper.AuthLevel.READ, inputDataId,
                    "promote solution denied because user does not have permission to the input data");

            // Read on the input data the scenario belongs to, whose id came from the datastore by
            // scenario id.
            if (!isInputDataReadAllowed) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.promote.due.to.input.txt"));
            }

            // Check if the scenario is locked
            Scenario scenario =
                    WebAppContext.getDbQueryManager().getScenario(sqlConnection, scenarioId);
            // Used in the debug log, the alert name and the status message.
            String scenarioName = scenario.getName();
            // initialize the locking request with the corresponding values and add the scenario id
            request =
                    new LockingRequest(LockingRequest.RequestType.LOCK,
                            LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                            LockingRequest.RequestReason.LOCK_FOR_EDIT, sessionId, user, moLockKey, rmbAction);
            // Single-item ALL_OR_NONE edit lock, carrying the caller's rmbAction.
            request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);
            // Check if the user can promote the scenario
            LockingResult result = lockingService.lock(request);
            // Empty message means the lock is held; otherwise it describes the clash in promote
            // wording.
            String exceptionMessage =
                    lockingHelper.interpretLockResult(request, result, scenarioId,
                            LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
                            "promote solution", "Locking.scenario.locked.for.deletion.txt",
                            "Locking.scenario.cannot.be.promoted.because.locked.fmt.txt",
                            "Locking.scenario.cannot.be.promoted.because.lockedByYou.fmt.txt",
                            "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");

            // a non-empty message means the scenario cannot be promoted
            if (!StringUtil.isEmpty(exceptionMessage)) {
                throw new MOException(exceptionMessage);
            }

            /*
             * If the input data upload failed, the scenario is not promoted.
             */
            InputDataStatus inputDataStatus =
                    WebAppContext.getDbQueryManager().getInputDataStatus(sqlConnection, inputDataId);
            // A failed input data upload stops the promotion after the lock was taken; the message
            // includes the status text and the finally block releases the lock.
            if (inputDataStatus.isDataUploadFailed()) {
                log.debug(this.contextService.getCurrentUserName() + " scenario " + scenarioName
                        + " cannot be promoted because the input data has a status of refresh failed, the scenario status will be set to failed");
                String errorMessage =
                        Messages.getInstance()
                                .getValue("PROMOTE_ACTION_REFRESH_FAILED_MESSAGE_fmt_txt",
                                    new String[] { inputDataStatus.toString() });

                throw new MOException(errorMessage);
            }

            // The alert subscriber id is derived from the current user.
            String alertSubscriber = UserUtil.getAlertId(this.contextService.getUser());

            // create alert condition list for scenario
            AlertCondition scenarioCondition =
                    new AlertCondition("Scenario", 4,
                            Integer.toString(scenarioId));
            // Together with the scenario condition, these match promote events for this scenario
            // id whose status is Promoted.
            AlertCondition promotedCondition =
                    new AlertCondition("Status", 4, "Promoted");

            // create the List of AlertConditions
            List<AlertCondition> promotedConditions = new ArrayList<AlertCondition>();
            promotedConditions.add(promotedCondition);
            promotedConditions.add(scenarioCondition);

            // The localized Promoted label is used in both the alert name and the event
            // description.
            String status = Messages.getInstance().getValue("SCENARIO_STATUS_PROMOTED_LABEL_txt");

            // The alert is registered before the promotion runs, so it stays registered when the
            // promotion throws.
            String alertName =
                    Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_NAME_fmt_txt",
                        new String[] { status, scenarioName });
            // register the alerts for the scenario
            AlertNotificationUtil.registerAlert(alertService, "SAS.PromoteEvent", alertSubscriber,
                    alertName, promotedConditions);

            // call promote solution after acquiring the lock and confirming the scenario
            // isn't locked and we can get the input data status
            promotedSolutionResult =
                    this.promoteSolutionUtil.promoteScenario(scenarioId, solutionDataSetName,
                            solutionDataSetDescription);

            /* If the scenario promotion is successful, update the access control associated with the promoted change */
            if (promotedSolutionResult.isPromoteSuccessful()) {
                // Access control is updated only after a successful promotion, for the promoted
                // dataset in the configured promoted-solution library and folder.
                this.metadataServer.updateScenarioAssociatedPromoteArtifactPermissions(
                    scenario,
                    this.configuration.getPromotedSolutionLibraryName(),
                    this.configuration.getPromotedSolutionFolderName(),
                    promotedSolutionResult.getPromotedSolutionDataSetName());
            }

            // Send off a PromoteEvent to AlertService

            // Create SimpleAlertableEvent
            SimpleAlertableEvent alertEvent =
                    new SimpleAlertableEvent("SAS.PromoteEvent");
            alertEvent.setNotificationType(64);

            // set up alertable conditions
            // key=Scenario, value={scenario id}
            // key=Status, value=Promoted
            Map<String, Object> alertableConditions = new HashMap<String, Object>();
            // Keys and values mirror the alert conditions registered above: the scenario id as a
            // string and the status Promoted.
            alertableConditions.put("Scenario", Integer.toString(scenarioId));
            alertableConditions.put("Status", "Promoted");
            alertEvent.setAlertableConditions(alertableConditions);

            // Additional information
            String desc =
                    Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_DESCRIPTION_fmt_txt", status);
            // The DESC variable carries the localized promote description.
            NotificationVariable nvar = new NotificationVariable("DESC", desc);
            alertEvent.addNotificationVariable(nvar);
            // Send off the event to the server
            log.debug(this.contextService.getCurrentUserName()
                    + " about to send SAS.PromoteEvent event for scenario id = " + scenarioId);
            // The event is sent after promoteSolutionUtil returns, whether or not
            // isPromoteSuccessful is true.
            this.eventSender.send(alertEvent);
            log.debug(this.contextService.getCurrentUserName()
                    + " sent SAS.PromoteEvent event for scenario id = " + scenarioId);

        } catch (RemoteException e) {
            // Remote failures keep only their message.
            throw new MOException(e.getMessage());
        } finally {
            // Unlock runs on every exit once the request exists, including a refused lock.
            if (request != null) {
                lockingService.unlock(request);
            }
            workspaceConnectionFactory.close(workspaceConnection);
        }

        // Always assigned when this line is reached, since every path that skips the promotion
        // throws.
        return promotedSolutionResult;
    }

    /**
     * Sends email notification when a scenario has been promoted.
     */
    public PromotedSolutionEmailNotificationResult sendPromotedSolutionEmailNotification(final int scenarioId,
                                                                                         final PromotedSolutionResult promotedSolutionResult) throws MOException,
                                                                                                                                            MAException {

        // Delegates with no permission check, lock or connection of its own.
        return promoteSolutionUtil.sendPromoteEventEmailNotification(scenarioId, promotedSolutionResult);
    }

    @Override
    public String getInputDataLibraryName(final int scenarioId) throws MOException {

        // The datastore supplies the metadata id of the scenario's input data library; the
        // metadata server turns it into the library whose name is returned.
        String inputDataLibraryName = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final Connection sqlConnection = workspaceConnection.getSQLConnection();
            final String inputDataLibraryMetadataId = WebAppContext.getDbQueryManager()
                    .getScenarioInputDataLibraryMetadataId(sqlConnection, scenarioId);
            // A lightweight lookup is enough, since only the name is read.
            final boolean fullyPopulated = false;
            final SASLibraryDO inputDataLibrary = metadataServer.getSASLibraryWithId(inputDataLibraryMetadataId, fullyPopulated);
            inputDataLibraryName = inputDataLibrary.getName();
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return inputDataLibraryName;
    }

    @Override
    public int getInputDataId(final int scenarioId) throws MOException {

        // No permission check; returns the datastore's value for the scenario.
        int inputDataId = -1;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final Connection sqlConnection = workspaceConnection.getSQLConnection();
            inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection, scenarioId);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return inputDataId;
    }

    /**
     * Validate the OLAP cube [publishSolutionRequest].
     * <p>
     * <p>The validation includes:
     * <p>
     * • authorization
     * <p>
     * • unique cube name in schema and folder
     * <p>
     * • valid pathname
     *
     * @param publishSolutionRequest
     * @return result of the validation
     */
    @Override
    public PublishSolutionValidationResult validateOlapCube(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        // Fields are set only on the branch taken; the rest keep the result's defaults.
        PublishSolutionValidationResult result = new PublishSolutionValidationResult();
        WorkspaceConnection workspaceConnection = null;
        try {
            // Edit permission on the scenario is required even for this check.
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,
                    publishSolutionRequest.getScenarioId(), "publish solution denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));
            }
            final int scenarioId = publishSolutionRequest.getScenarioId();
            final String olapCubeName = publishSolutionRequest.getOlapCubeName();
            // Folder clashes are judged against the content path of the requested public folder.
            final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            // Used only in the too-long-path message.
            final String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    scenarioId);

            // The schema check runs a stored process on a second pooled connection that
            // isOlapCubeNameUniqueInSchema opens and closes itself.
            boolean uniqueInSchema = isOlapCubeNameUniqueInSchema(publishSolutionRequest);
            // The folder check asks the metadata server; an empty folder path counts as unique.
            boolean uniqueInFolder = isOlapCubeNameUniqueInFolder(publishSolutionRequest);
            // Overwriting is presumed allowed; it turns false only when an existing cube is found
            // that no optimization job records as its own.
            boolean overwriteCubeAllowed = true;
            // At least one factor is not unique.
            if (!uniqueInSchema || !uniqueInFolder) {
                // Check whether the cube was created by us.
                OlapCubeDO olapCubeDO = null;
                // A schema clash takes precedence: when the name clashes in both places, only the
                // schema cube is looked up.
                if (!uniqueInSchema) {
                    olapCubeDO = metadataServer.getOlapCubeWithNameInSchema(olapCubeName);
                } else if (!uniqueInFolder) {
                    olapCubeDO = metadataServer.getOlapCubeWithNameInFolder(olapCubeName, publishContentFolderPath);
                }
                // If the clashing cube cannot be found, overwriting stays allowed.
                if (olapCubeDO != null) {
                    final OptimizationJob optimizationJob = WebAppContext.getDbQueryManager()
                            .getOptimizationJobWithOlapCubeMetadataId(workspaceConnection.getSQLConnection(),
                                    olapCubeDO.getMetadataId());
                    // A cube counts as owned only if some optimization job records its metadata
                    // id.
                    if (optimizationJob == null) {
                        // The only place this flag turns false, so the branch below is taken
                        // exactly when it stays true. Example: a schema clash with a job-owned
                        // cube leads to a valid result with a warning; a foreign cube leads to the
                        // rejection branch.
                        overwriteCubeAllowed = false;
                    }
                }
            }
            // Either the name is unique in both places or we are allowed
            // to overwrite.
            if ((uniqueInFolder && uniqueInSchema) || (!uniqueInFolder && overwriteCubeAllowed)
                    || (!uniqueInSchema && overwriteCubeAllowed)) {

                // It is fine to overwrite.
                result.setUniqueInSchema(uniqueInSchema);
                result.setUniqueInFolder(uniqueInFolder);
                result.setOverwriteCubeAllowed(overwriteCubeAllowed);

                // Verify requested pathname is valid.
                final StoredProcessReturnValue returnValue = scenarioStoredProcess
                        .validateOlapCubePathname(workspaceConnection, scenarioId, publishSolutionRequest.getOlapCubeName());
                // The pathname check runs only when the name is acceptable; its stored process
                // gets the scenario id and the cube name.
                if (!returnValue.isMaxPathnameLengthExceeded()) {
                    result.setValid(true);
                    // The schema warning wins over the folder warning when both apply; with no
                    // clash the message is left as it was.
                    if (!uniqueInSchema && overwriteCubeAllowed) {
                        result.setValidationMessage(Messages.getInstance().getValue("OLAP_CUBE_NAME_NOT_UNIQUE_IN_SCHEMA_fmt_txt",
                                new String[] { publishSolutionRequest.getOlapCubeName(),
                                        publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));
                    } else if (!uniqueInFolder && overwriteCubeAllowed) {
                        result.setValidationMessage(Messages.getInstance().getValue("OLAP_CUBE_NAME_NOT_UNIQUE_IN_FOLDER_fmt_txt",
                                new String[] { publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));
                    }
                } else {
                    // Too long a path makes the result invalid and flags the tier pathname; the
                    // message names cube, scenario, enforced length and offending path.
                    result.setValid(false);
                    result.setAssociatedSasTierPathnameValid(false);
                    // The stored process returns these as objects; they are cast to String for the
                    // message.
                    final String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
                    final String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
                    result.setValidationMessage(Messages.getInstance()
                            .getValue("OLAP_CUBE_PATHNAME_EXCEEDS_MAX_LENGTH_fmt_txt",
                                    new String[] { olapCubeName, scenarioName, enforcedLength, longPathname }));
                }
            } else {

                // We are not allowed to overwrite.
                // Write the proper error message depending on the unique
                // requirement that is violated.
                result.setValid(false);
                // Reached only when a cube no job owns holds the name.
                result.setOverwriteCubeAllowed(false);

                // The schema clash is reported before the folder clash, matching the lookup order
                // above.
                if (!uniqueInSchema) {
                    result.setUniqueInSchema(false);
                    result.setValidationMessage(Messages.getInstance()
                            .getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_SCHEMA_fmt_txt", new String[] { olapCubeName }));
                } else if (!uniqueInFolder) {
                    result.setUniqueInFolder(false);
                    result.setValidationMessage(Messages.getInstance()
                            .getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
                                    new String[] { olapCubeName, publishContentFolderPath }));
                }
            }
        } finally {
            // Runs on every exit, a thrown permission error included, so the log reflects whatever
            // the result held at that moment.
            if (result.isValid()) {
                if (result.getValidationMessage().isEmpty()) {
                    log.debug(contextService.getCurrentUserName() + " publish olap cube valid");
                } else {
                    log.debug(contextService.getCurrentUserName() + " publish olap cube valid with this message: "
                            + result.getValidationMessage());
                }
            } else {
                log.debug(contextService.getCurrentUserName() + " publish olap cube invalid with this message: "
                        + result.getValidationMessage());
            }

            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    /**
     * @param publishSolutionRequest
     * @return true, if the proposed OLAP cube name is unique in the requested
     * folder. A false return value indicates that an OLAP cube already
     * exists with the requested name in the same folder.
     * @throws MOException
     */
    public boolean isOlapCubeNameUniqueInFolder(final PublishSolutionRequest publishSolutionRequest) throws MOException {

        // Answers from the metadata server alone; no connection is taken.
        boolean unique = true;
        final String olapCubeName = publishSolutionRequest.getOlapCubeName();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();

        // It is not unique in the folder if there is an existing OLAP cube
        // that has same name.
        if (!StringUtil.isEmpty(publishContentFolderPath)
                && metadataServer.isOlapCubeWithNameInFolder(olapCubeName, publishContentFolderPath)) {
            // False only when a folder path is given and a cube of that name is in it; a blank
            // path skips the lookup and reports unique.
            unique = false;
        }
        return unique;
    }

    /**
     * @param publishSolutionRequest
     * @return true, if the proposed OLAP cube name is unique in the OLAP cube
     * schema. A false return value indicates that an OLAP cube already
     * exists with the requested name but the location is unknown.
     * @throws MOException
     */
    public boolean isOlapCubeNameUniqueInSchema(final PublishSolutionRequest publishSolutionRequest) throws MOException {

        // Opens its own pooled connection for the stored-process check, even when the caller
        // already holds one.
        boolean unique = true;
        WorkspaceConnection workspaceConnection = null;
        try {
            final String olapCubeName = publishSolutionRequest.getOlapCubeName();
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            // The stored process judges the cube name alone; no folder takes part.
            unique = scenarioStoredProcess.isOlapCubeNameUnique(workspaceConnection, olapCubeName);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return unique;
    }

    /**
     * Three checks in order: whether this scenario occurrence already has a publish library,
     * whether a library or solution tables of the requested names sit in the target folder and may
     * be overwritten, and whether the resulting pathname is too long. The first failing check
     * decides the message.
     */
    @Override
    public PublishSolutionValidationResult validatePublishSolution(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        // Establish basic assumptions
        PublishSolutionValidationResult result = new PublishSolutionValidationResult();
        // Starting with an empty message lets the finally block test isEmpty on every path.
        result.setValidationMessage("");
        WorkspaceConnection workspaceConnection = null;
        try {
            // Edit permission on the scenario is required before anything is looked up.
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,
                    publishSolutionRequest.getScenarioId(), "publish solution denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));
            }
            final int scenarioId = publishSolutionRequest.getScenarioId();
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    scenarioId);
            // A publish library recorded on the optimization job of the requested occurrence means
            // that occurrence was already published.
            final SASLibraryDO publishLibraryMetadata = getPublishLibraryForScenarioOptOccurence(publishSolutionRequest,
                    workspaceConnection);
            // First check: Does a publish library exist for a scenario+opt
            // occurrence already?
            if (publishLibraryMetadata == null) {
                // Library name uniqueness is checked in the target folder's content path.
                boolean uniqueInFolder = scenarioHelper.isLibraryNameUniqueInFolder(publishSolutionRequest.getLibraryName(),
                        publishSolutionRequest.getPublicObjectFolder().getContentFullPathName());

                // If the library is not unique in the folder, only allow
                // overwriting it when it was created by an optimization job.
                boolean overwriteAllowed = true;
                if (!uniqueInFolder) {
                    SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithNameInFolder(
                            publishSolutionRequest.getLibraryName(), publishSolutionRequest.getPublicObjectFolder()
                                    .getContentFullPathName());
                    // Are we the creators of the library with the same
                    // name?
                    // If not, don't allow the overwrite of the library.
                    if (sasLibraryDO != null) {
                        // A library is owned when some optimization job records its metadata id; a
                        // library no job owns may not be overwritten.
                        final OptimizationJob optimizationJob = WebAppContext.getDbQueryManager()
                                .getOptimizationJobWithPublishLibraryMetadataId(workspaceConnection.getSQLConnection(),
                                        sasLibraryDO.getMetadataId());
                        // The only place overwriteAllowed turns false.
                        if (optimizationJob == null) {
                            overwriteAllowed = false;
                        }
                    }
                }
                // Are we not allowed to overwrite the existing owned publish
                // library
                if (!uniqueInFolder && (uniqueInFolder || !overwriteAllowed)) {
                    // The condition above reduces to: the name is taken and overwriting is not
                    // allowed, that is, a library no job owns already holds the name in the
                    // folder.
                    result.setValid(false);
                    result.setUniqueInFolder(false);
                    result.setOverwriteAllowed(false);
                    result.setValidationMessage(Messages.getInstance().getValue("LIBRARY_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
                            new String[] { publishSolutionRequest.getLibraryName(),
                                    publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));
                } else {
                    // From here on overwriteAllowed is true whenever uniqueInFolder is false,
                    // because the case with both false was rejected above.
                    result.setUniqueInFolder(uniqueInFolder);
                    result.setOverwriteAllowed(overwriteAllowed);

                    // Second check: do the solution tables already exist in
                    // the folder, and may they be overwritten?
                    boolean solutionTablesExist = isOneOrMoreOptimizationSolutionTablesExistInFolder(publishSolutionRequest);
                    // The condition reduces to solutionTablesExist && !overwriteAllowed, with
                    // overwriteAllowed being the library flag computed above.
                    if (solutionTablesExist && (!solutionTablesExist || !overwriteAllowed)) {
                        result.setValid(false);
                        result.setSolutionTablesInFolder(true);
                        result.setValidationMessage(Messages.getInstance().getValue("TABLES_ALREADY_EXIST_fmt_txt",
                                new String[] { publishSolutionRequest.getPublicObjectFolder().getContentFullPathName() }));

                    } else {
                        // Records whether solution tables already sit in the folder; when they do,
                        // they are to be overwritten.
                        result.setSolutionTablesInFolder(solutionTablesExist);

                        // Third check: Is the requested target pathname too
                        // long?
                        final StoredProcessReturnValue returnValue = scenarioStoredProcess.validatePublishSolutionPathname(
                                workspaceConnection, scenarioId, publishSolutionRequest.getLibraryName());
                        // Pathname check for the library name, on this connection.
                        if (!returnValue.isMaxPathnameLengthExceeded()) {
                            result.setValid(true);
                            // A library overwrite warning takes precedence over a table overwrite
                            // warning; with neither, the message stays empty. Example: library
                            // "OPT1" owned by an earlier job plus existing tables gives a valid
                            // result with only the library warning.
                            if (!uniqueInFolder && overwriteAllowed) {
                                // we will overwrite
                                result.setValidationMessage(Messages
                                        .getInstance()
                                        .getValue("PUBLISH_SOLUTION_LIBRARY_NOT_UNIQUE_IN_FOLDER_fmt_txt",
                                                new String[] { publishSolutionRequest.getLibraryName(),
                                                        publishSolutionRequest.getPublicObjectFolder()
                                                                .getContentFullPathName() }));
                            } else if (solutionTablesExist && overwriteAllowed) {
                                // we will overwrite
                                result.setValidationMessage(Messages
                                        .getInstance()
                                        .getValue("PUBLISH_SOLUTION_TABLES_NOT_UNIQUE_IN_FOLDER_fmt_txt",
                                                new String[] { publishSolutionRequest.getPublicObjectFolder()
                                                        .getContentFullPathName() }));
                            }

                        } else {
                            // Too long a path makes the result invalid, naming scenario, enforced
                            // length and offending path.
                            result.setValid(false);
                            result.setAssociatedSasTierPathnameValid(false);
                            final String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
                            final String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
                            result.setValidationMessage(Messages
                                    .getInstance()
                                    .getValue("PUBLISH_SOLUTION_PATHNAME_EXCEEDS_MAX_LENGTH_fmt_txt",
                                            new String[] { scenarioName, enforcedLength, longPathname }));
                        }
                    }
                }
            } else {
                // This occurrence was already published: the result is invalid and not allowed,
                // naming the existing library.
                result.setValid(false);
                result.setAllowed(false);
                result.setValidationMessage(Messages.getInstance().getValue("PUBLISH_SOLUTION_LIBRARY_ALREADY_PERFORMED_fmt_txt",
                        new String[] { publishLibraryMetadata.getName(), scenarioName }));
            }
        } finally {
            // Logged on every exit, a thrown permission error included.
            if (result.isValid()) {
                if (result.getValidationMessage().isEmpty()) {
                    log.debug(contextService.getCurrentUserName() + " publish request valid");
                } else {
                    log.debug(contextService.getCurrentUserName() + " publish request valid with this message: "
                            + result.getValidationMessage());
                }
            } else {
                log.debug(contextService.getCurrentUserName() + " publish request invalid with this message: "
                        + result.getValidationMessage());
            }
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    /**
     * Only one type of situation is checked, by the method
     * getPublishLibraryForScenarioOptOccurence():
     * <p>
     * The requested scenario + optOccurrence already has a publish library
     * definition.
     *
     * @param publishSolutionRequest
     * @return result of the check
     * @throws MOException
     */
    @Override
    public PublishSolutionValidationResult isPublishAllowed(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        // Performs only the already-published check of validatePublishSolution; valid and allowed
        // always carry the same value.
        final PublishSolutionValidationResult result = new PublishSolutionValidationResult();
        WorkspaceConnection workspaceConnection = null;
        try {
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,
                    publishSolutionRequest.getScenarioId(), "publish solution denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));
            }
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            final String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    publishSolutionRequest.getScenarioId());
            final SASLibraryDO publishLibraryMetadata = getPublishLibraryForScenarioOptOccurence(publishSolutionRequest,
                    workspaceConnection);
            // Allowed exactly when the occurrence has no publish library yet.
            final boolean allowed = publishLibraryMetadata == null;
            result.setValid(allowed);
            result.setAllowed(allowed);
            if (!allowed) {
                if (publishLibraryMetadata != null) {
                    result.setValidationMessage(Messages.getInstance().getValue("PUBLISH_SOLUTION_LIBRARY_ALREADY_PERFORMED_fmt_txt",
                            new String[] { publishLibraryMetadata.getName(), scenarioName }));
                }
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    /**
     * Looks up the publish library recorded for the optimization job of the
     * requested scenario + optOccurrence.
     *
     * @param publishSolutionRequest
     * @param workspaceConnection
     * @return A publish library or null.
     */
    public SASLibraryDO getPublishLibraryForScenarioOptOccurence(final PublishSolutionRequest publishSolutionRequest,
                                                                 final WorkspaceConnection workspaceConnection) throws MOException {
        // Null means the occurrence was never published.
        SASLibraryDO publishLibraryMetadata = null;
        final int scenarioId = publishSolutionRequest.getScenarioId();
        final int optOccurrenceNum = publishSolutionRequest.getOptOccurrenceNum();
        // The job for scenario and occurrence is expected to exist; its publish library id is read
        // from it directly.
        final OptimizationJob optimizationJob = WebAppContext.getDbQueryManager()
                .getOptimizationJobWithScenarioIdOccurrenceNum(workspaceConnection.getSQLConnection(), scenarioId, optOccurrenceNum);
        final String publishLibraryMetadataId = optimizationJob.getPublishLibraryMetadataId();
        // An empty id means no publish library; otherwise the id is resolved through a lightweight
        // metadata lookup.
        if (!publishLibraryMetadataId.isEmpty()) {
            publishLibraryMetadata = metadataServer.getSASLibraryWithId(publishLibraryMetadataId, false);
        }
        return publishLibraryMetadata;
    }

    public boolean isOneOrMoreOptimizationSolutionTablesExistInFolder(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        // Checks every solution table name without stopping at the first hit, one metadata query
        // per name; true if any one of them exists.
        boolean oneOrMoreTablesExist = false;
        final List<String> solutionTableNames = PublishSolutionUtil.getAllOptimizationSolutionTableNames();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
        for (int i = 0; i < solutionTableNames.size(); i++) {
            final String tableName = solutionTableNames.get(i);
            if (metadataServer.isTableWithNameInFolder(tableName, publishContentFolderPath)) {
                oneOrMoreTablesExist = true;
            }

        }
        return oneOrMoreTablesExist;
    }

    public List<TableDO> getOptimizationSolutionTablesExistInFolder(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {
        // Collects the physical tables found under the solution table names; names with no table
        // are skipped, so the list may be empty.
        final List<TableDO> tableDOList = new ArrayList<>();
        final List<String> solutionTableNames = PublishSolutionUtil.getAllOptimizationSolutionTableNames();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
        for (int i = 0; i < solutionTableNames.size(); i++) {
            final String tableName = solutionTableNames.get(i);
            final TableDO tableDO = metadataServer.getPhysicalTableWithNameInFolder(tableName, publishContentFolderPath);
            if (tableDO != null) {
                tableDOList.add(tableDO);
            }
        }
        return tableDOList;
    }

    private void deleteOptimizationSolutionTablesExistInFolder(final PublishSolutionRequest publishSolutionRequest)
            throws MOException {

        // Deletes by the full list of solution table names in one metadata call, whether or not
        // each one is present.
        final List<String> solutionTableNames = PublishSolutionUtil.getAllOptimizationSolutionTableNames();
        final String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
        metadataServer.deletePhysicalTablesWithNameFromFolder(solutionTableNames, publishContentFolderPath);
    }

	/**
	 * Publishes the scenario's solution tables into a new library, optionally with an OLAP cube.
	 * After permission and lock it refuses any clash the caller did not allow to be overwritten,
	 * removes conflicting artifacts owned by optimization jobs, creates the directory and library,
	 * runs the publish stored process and sets permissions.
	 */
	@Override
	public void publishSolution(PublishSolutionRequest publishSolutionRequest, String moLockKey, boolean rmbAction) throws MOException {
		
		WorkspaceConnection workspaceConnection = null;
		LockingRequest request = null;
		// Holds each stored-process answer in turn; only the last one, from publishSolution, is
		// examined.
		StoredProcessReturnValue returnValue = null;
		String scenarioName= "";
		User user = null;
		String sessionId = "";

		// Get values from the PublishSolutionRequest object
		int scenarioId = publishSolutionRequest.getScenarioId();
		String libraryName  = publishSolutionRequest.getLibraryName();
		String libraryDescription  = publishSolutionRequest.getLibraryDescription();
		// Governs cube creation and cube deletion, but not the cube clash checks.
		boolean createOlapCube = publishSolutionRequest.isCreateOlapCube();		
		String olapCubeName = publishSolutionRequest.getOlapCubeName();
		String olapCubeDescription = publishSolutionRequest.getOlapCubeDescription();
		// Every folder lookup and the new library use this content path.
		String publishContentFolderPath = publishSolutionRequest.getPublicObjectFolder().getContentFullPathName();
		// Allows replacing a clashing library or clashing solution tables.
		boolean overwriteExistingSolution = publishSolutionRequest.isOverwriteExistingSolution();
		// Allows replacing a clashing cube.
		boolean overwriteExistingCube = publishSolutionRequest.isOverwriteExistingCube();

		try {
				
		    // Check authorization before executing
		    if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, publishSolutionRequest.getScenarioId(), "publish scenario denied because user does not have Edit permission")) {
	            throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.publish.txt"));         
	        }
		    
		    // We will need some values from the context service.
		    user = contextService.getUser();
		    // User and session identify the lock owner.
		    sessionId = contextService.getSessionId(); 		    

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();  

			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Used only in log text.
			scenarioName  = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenarioId);
									

            // Get an object lock on the scenario prior to publishing
            request = new LockingRequest(LockingRequest.RequestType.LOCK, 
                                         LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                         LockingRequest.RequestReason.LOCK_FOR_EDIT, 
                                         sessionId, 
                                         user, 
                                         moLockKey, 
                                         rmbAction); 
            // Single-item ALL_OR_NONE edit lock under the caller's key and rmb flag.
            request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);                     
            LockingResult result = lockingService.lock(request);
            // Now use our locking helper to interpret what the results of the locking request mean, and throw the appropriate exception message
            // if in fact the lock was not able to be retrieved - because this scenario is lockedStatus.
            String exceptionMessage = lockingHelper.interpretLockResult(request,
                                                                  result,
                                                                  scenarioId,
                                                                  LockStatus.LOCKED_FOR_EDIT,
                                                                  moLockKey,
                                                                  rmbAction,
                                                                  "publish scenario",
                                                                  "Locking.scenario.locked.for.deletion.txt",
                                                                  "Locking.scenario.cannot.be.published.because.locked.fmt.txt",
                                                                  "Locking.scenario.cannot.be.published.because.lockedByYou.fmt.txt",
                                                                  "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
            // Empty message means the lock is held.
            if (!StringUtil.isEmpty(exceptionMessage)) {
            	throw new MOException(exceptionMessage);
            } 
            						
	            
			log.debug(contextService.getCurrentUserName() + " publish scenario " + scenarioName +  
					  " with library name = " + libraryName + " in folder = " + publishContentFolderPath);
							

			// The four clash flags are computed once, after the lock; the schema check borrows its
			// own pooled connection.
			boolean libraryWithNameInFolder = !scenarioHelper.isLibraryNameUniqueInFolder(publishSolutionRequest.getLibraryName(), publishSolutionRequest.getPublicObjectFolder().getContentFullPathName());
			boolean tablesWithNameInFolder = isOneOrMoreOptimizationSolutionTablesExistInFolder(publishSolutionRequest);
			boolean cubeWithNameInFolder = !isOlapCubeNameUniqueInFolder(publishSolutionRequest);
			// The cube flags are enforced whether or not createOlapCube is set, so a clashing cube
			// name stops the publish unless overwriteExistingCube is true.
			boolean cubeWithNameInSchema = !isOlapCubeNameUniqueInSchema(publishSolutionRequest);

				
			// Only overwrite solution if user explicitly allows it
			if (libraryWithNameInFolder && !overwriteExistingSolution) {
				// Clashes are checked in the order library, tables, schema cube, folder cube; the
				// first one not covered by an overwrite flag throws, and the catch below turns it
				// into MOException.
				String errorMessage = Messages.getInstance().getValue("LIBRARY_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
								                                              new String[] { libraryName, publishContentFolderPath });
				throw new ObjectAlreadyExistsException(errorMessage);		
			}
		 
			// Only overwrite tables if user explicitly allows it			
			if (tablesWithNameInFolder && !overwriteExistingSolution) {
				String errorMessage = Messages.getInstance().getValue("TABLES_ALREADY_EXIST_fmt_txt", new String[] { publishContentFolderPath });		
				throw new ObjectAlreadyExistsException(errorMessage);
			}

			// Only overwrite existing cube if user explicitly allows it
			if(cubeWithNameInSchema && !overwriteExistingCube) {
				String errorMessage = Messages.getInstance().getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_SCHEMA_fmt_txt", new String[] { olapCubeName });
		        throw new ObjectAlreadyExistsException(errorMessage);
		    }	
	
			// Only overwrite existing cube if user explicitly allows it
			if(cubeWithNameInFolder && !overwriteExistingCube) {
				String errorMessage = Messages.getInstance().getValue("OLAP_CUBE_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
								                                              new String[] { olapCubeName, publishContentFolderPath });
				throw new ObjectAlreadyExistsException(errorMessage);
			}

			
			// If overwriteExistingSolution == true then delete any solution tables that exist in the publish library folder.
		    if (overwriteExistingSolution) {	
		    	
		    	// If publish library exists in folder then delete the published solution of the optimization job using this library.
		    	if (libraryWithNameInFolder) {
		    		// On a library clash only the published solution of the job owning that
		    		// library is deleted.
		    		SASLibraryDO sasLibraryDO = metadataServer.getSASLibraryWithNameInFolder(libraryName, publishContentFolderPath);
		    		if (sasLibraryDO!=null) {
		    		  OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithPublishLibraryMetadataId(workspaceConnection.getSQLConnection(), 
																																	sasLibraryDO.getMetadataId());
		    		  // A library no job records is left as it is.
		    		  if (optimizationJob!=null) {
						  String overwriteScenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), optimizationJob.getScenarioId());	 
				  	      log.debug(contextService.getCurrentUserName() + " publish action will overwrite solution for scenario " + overwriteScenarioName + ", optimization occurrence number = " + optimizationJob.getOptOccurrenceNum());
						  // This answer is not inspected; the directory stored process replaces
						  // it.
						  returnValue = optimizationJobsStoredProcess.deleteOptimizationPublishedSolution(workspaceConnection, optimizationJob.getScenarioId(), optimizationJob.getOptOccurrenceNum(), true);		    			      
		    		  }
		    		}
		    	} else if (tablesWithNameInFolder) {
		    		// The else-if means this runs only when the library name is free but tables
		    		// clash; the libraries in the folder are listed just to log which job, if any,
		    		// owns each.
		    		List <SASLibraryDO> sasLibraryDOList = metadataServer.getSASLibrariesInFolder(publishContentFolderPath, false);
		    		if (sasLibraryDOList!=null) {		    		  
		    			// The loop only logs; nothing is deleted per library.
		    			for(int i = 0; i < sasLibraryDOList.size(); i++) {				   					
		    				SASLibraryDO sasLibraryDO = sasLibraryDOList.get(i);		
		    				if (sasLibraryDO!=null) {
		    					OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithPublishLibraryMetadataId(workspaceConnection.getSQLConnection(), 
																																			sasLibraryDO.getMetadataId());
		    					if (optimizationJob!=null) {
		    						String overwriteScenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), optimizationJob.getScenarioId());	 
							  	    log.debug(contextService.getCurrentUserName() + " publish action will remove metadata tables for scenario " + overwriteScenarioName + ", optimization occurrence number = " + optimizationJob.getOptOccurrenceNum() + ", publish library name = " + sasLibraryDO.getName());
		    					} else {
		    						log.debug(contextService.getCurrentUserName() + " publish action will remove metadata tables for unknown entity with library name = " + sasLibraryDO.getName());
		    					}
		    				}
		    			}		    		
		    		}		    		
 		    		// Deletes the solution tables by name from the folder's metadata, whatever
 		    		// library they belong to.
 		    		deleteOptimizationSolutionTablesExistInFolder(publishSolutionRequest);

		    	}
		    }
		   
			// If overwriteExistingCube == true and cubeWithNameInSchema == true then delete the existing cube in the schema.
			// If overwriteExistingCube == true and cubeWithNameInFolder == true then delete the cube in the folder.
			if (createOlapCube && overwriteExistingCube) {
   			  // A cube is replaced only when both flags are set.
   			  OlapCubeDO olapCubeDO = null;
			  // A schema clash takes precedence over a folder clash, as in validateOlapCube.
			  if (cubeWithNameInSchema) {
				 olapCubeDO = metadataServer.getOlapCubeWithNameInSchema(olapCubeName);							 
			  } else if (cubeWithNameInFolder) {
				 olapCubeDO = metadataServer.getOlapCubeWithNameInFolder(olapCubeName, publishContentFolderPath);
			  }
			  if (olapCubeDO!=null) {
				  OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithOlapCubeMetadataId(workspaceConnection.getSQLConnection(), 
																																olapCubeDO.getMetadataId());
				  // Only a cube owned by a job is deleted through the stored process; a cube no
				  // job records is not deleted here.
				  if (optimizationJob!=null) {
					  String overwriteScenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), optimizationJob.getScenarioId());
				  	  log.debug(contextService.getCurrentUserName() + " publish action will overwrite olap cube for scenario " + overwriteScenarioName + ", optimization occurrence number = " + optimizationJob.getOptOccurrenceNum());
					  returnValue = optimizationJobsStoredProcess.deleteOptimizationOlapCube(workspaceConnection, optimizationJob.getScenarioId(), optimizationJob.getOptOccurrenceNum());
				  }
			  }
		    } 
								 			  

	         // We will need to call the scenarioStoredProcess.publishSolution(...) stored process, but first 
	         // we want to set up a physical directory for the SAS library to which the optimization tables will be published.
	         returnValue = scenarioStoredProcess.createPublishDirectory(workspaceConnection, scenarioId, libraryName);
	      
	         // Create the SAS library in the publish folder, pointing at the physical directory created above.
		     String[] subFolderNames = new String[0];
		     // The directory stored process reports the created physical location under "path",
		     // which becomes the library's path.
		     String directoryPath = returnValue.getValue("path");	
		     				     		          		  
		     // The library is created directly in the publish folder, with no subfolders.
		     SASLibraryDO publishLibraryMetadata = metadataServer.createLibrary(libraryName, libraryDescription, publishContentFolderPath, subFolderNames, directoryPath);

		     // Publish the solution tables to the new SAS library.
	         returnValue = scenarioStoredProcess.publishSolution(workspaceConnection, publishLibraryMetadata.getMetadataId(), scenarioId, publishContentFolderPath, createOlapCube, olapCubeName, olapCubeDescription);
		
	         // Set the metadata permissions on the library and cube.
	         Scenario scenario = WebAppContext.getDbQueryManager().getScenario(sqlConnection, scenarioId);
  			 // Reads the job for the scenario's current occurrence to find the library and cube
  			 // metadata ids recorded on it.
  			 OptimizationJob optimizationJob = WebAppContext.getDbQueryManager().getOptimizationJobWithScenarioIdOccurrenceNum(sqlConnection, scenarioId, scenario.getOptOccurrenceNum());	 
	         
	         // Permissions on the published library and cube are derived from the scenario.
	         metadataServer.updateScenarioAssociatedPublishArtifactPermissions(scenario,
	        		                                                           optimizationJob.getPublishLibraryMetadataId(), 
	        		                                                           optimizationJob.getPublishOlapCubeMetadataId());
	        		                          
		     // No cube is created when the solution dataset does not exist.
		     if (createOlapCube) {
	        	// Checked only after publishing and setting permissions, so nothing created
	        	// earlier in this method is undone when the solution dataset is reported absent.
	        	if ((returnValue.isSolutionDatasetNotExist())) {
	               String message  = Messages.getInstance().getValue("OLAP_CUBE_NOT_CREATED_PROMOTE_SOLUTION_DATASET_DOES_NOT_EXIST_txt");
	               throw new MOException(message);
	            } 
		     }        
	        	
		} catch(ObjectAlreadyExistsException e) {
			
			// The overwrite refusal keeps its localized text when it has one.
			if (e.getMessage() != null)
				throw new MOException(e.getMessage());
			else 
				throw new MOException();
			
		}catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} finally {
	 	  			
		  // Unlock runs on every exit once the request exists.
		  if (request!=null) {
		      lockingService.unlock(request);
		  }
		  			  
		  workspaceConnectionFactory.close(workspaceConnection);
					
		}
	}  
	
	/**
	 * Generates a batch program for the scenario after edit permission, pathname and lock checks,
	 * passing the library statements of its campaign, customer and history libraries to the stored
	 * process.
	 */
	@Override
	public void createBatchProgram(int scenarioId, String moLockKey, boolean rmbAction) throws MOException {

		WorkspaceConnection workspaceConnection = null;
		LockingRequest request = null;
		User currentUser = null;
		String sessionId = "";
		
		try {
			// Check authorization before executing
		    if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "create batch program denied because user does not have Edit permission")) {
	            throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.batch.txt"));         
	        }
						
			// Taken before the user lookup, so a remote failure there still returns the connection
			// in the finally block.
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// We will need some information about the scenario before calling the service
	         currentUser = contextService.getUser(); 
	         sessionId = contextService.getSessionId(); 		    
			
			// Validate scenario name against the context pathName
			String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
			
			// Get the inputData id of the scenario and check the scenario pathname length
			int inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
			// Same pathname check as rename and optimize, but with the last flag true; a too-long
			// path stops before any lock is taken.
			StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection, scenarioName, inputDataId, currentUser.getUserId(), true);
			if (returnValue.isMaxPathnameLengthExceeded()) {
				String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
				String longPathname = (String) returnValue.getPathnameExceedingMaxLength();							
				String exceptionMessage = Messages.getInstance().getValue("SCENARIO_PATHNAME_EXCEEDS_MAX_LENGTH_BATCH_fmt_txt", new String[] {scenarioName, enforcedLength, longPathname });
				throw new MOException(exceptionMessage); 			
			}
		
			// We now want to obtain an object lock for the scenario.
		    request = new LockingRequest(LockingRequest.RequestType.LOCK, 
                                         LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                         LockingRequest.RequestReason.LOCK_FOR_EDIT, 
                                         sessionId, 
                                         currentUser, 
                                         moLockKey, 
                                         rmbAction); 
		    // Single-item ALL_OR_NONE edit lock on the scenario.
		    request.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);                     
		    LockingResult result = lockingService.lock(request);
		    // Now use our locking helper to interpret what the results of the locking request mean, and throw the appropriate exception message
		    // if in fact the lock was not able to be retrieved - because this scenario is lockedStatus.
		    String exceptionMessage = lockingHelper.interpretLockResult(request,
                                                                  		result,
                                                                  		scenarioId,
                                                                  		LockStatus.LOCKED_FOR_EDIT,
                                                                  		moLockKey,
                                                                  		rmbAction,
                                                                  		"create batch program",
                                                                  		"Locking.scenario.locked.for.deletion.txt",
                                                                  		"Locking.scenario.cannot.create.batch.because.locked.fmt.txt",
                                                                  		"Locking.scenario.cannot.create.batch.because.lockedByYou.fmt.txt",
                                                                  		"Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
		    if (!StringUtil.isEmpty(exceptionMessage)) {
		      	throw new MOException(exceptionMessage);
		    } 
			
				
			// Determine the LIBNAME statements for the campaign, customer and history input libraries
			// of the inputData object associated with this scenario.
			InputDataConcise inputDataConcise = WebAppContext.getDbQueryManager().getInputDataConcise(workspaceConnection.getSQLConnection(), inputDataId);
			// Each input library is turned into its library statement by the metadata server,
			// using the metadata ids on the input data record.
			String campaignLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getCampaignLibraryMetadataId());
			String customerLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getCustomerLibraryMetadataId());
			String historyLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getHistoryLibraryMetadataId());
												
			// Call the stored process to create the batch program.			
			scenarioStoredProcess.createBatchProgram(workspaceConnection, scenarioId, campaignLibnameStmt, customerLibnameStmt, historyLibnameStmt);			
		} 
		catch(RemoteException e) {
			// Any remote failure is reported through the cluster-id message; its own text only
			// goes to the log.
			log.error(e.getMessage());
			String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt",ClusterUtil.getClusterID());
			throw new MOException(errorMessage);				    
		}
		finally {		    
			
            if (request!=null) {
      	      lockingService.unlock(request);
            }					
			//Now close the workspace connection which returns it to the pool
			workspaceConnectionFactory.close(workspaceConnection);	
		}	
	}

    /**
     * Imports a solution file as a new scenario on the given input data. The outcome is reported
     * through flags on the result: invalid file name, name not unique, stored-process error, a
     * list of error lines, or the new scenario.
     */
    @Override
    public ImportSolutionResult importSolution(String solutionFilename, String scenarioName, String scenarioDescription,
            int inputDataId, Folder publicObjectFolder) throws MOException {

        // Flags are set only on the path taken; the rest keep their defaults.
        ImportSolutionResult resultDO = new ImportSolutionResult();
        WorkspaceConnection workspaceConnection = null;
        try {

            // Read on the target input data is the only permission checked.
            if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId,
                    "import solution denied because user does not have permission to the input data")) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.import.solution.due.to.input.txt"));
            }

            // Needed for the owner permission set of the new scenario.
            UserContextInterface userContext = contextService.getUserContext();
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            //
            // extract file name and pathname from path
            //
            final String separator = configuration.isUnix() ? "/" : "\\";
            // The path is split at its last separator by searching the reversed string.
            String reverse = StringUtil.reverse(solutionFilename);
            // In the reversed string, the index of the first separator equals the number of
            // characters after the last one. Example: "/data/sol/pkg.zip" has length 17 and index
            // 7, giving file name "pkg.zip" and path "/data/sol".
            int index = reverse.indexOf(separator);

            // A name without a separator of the server's kind is reported as invalid; on a Unix
            // server a backslash path has none.
            if (index != -1) { // will be false if file does not contain a separator

                // Name uniqueness is checked only after the path parses.
                if (scenarioHelper.isScenarioNameUnique(scenarioName, inputDataId, publicObjectFolder)) {

                    int length = solutionFilename.length();
                    // Keeps the characters after the separator; the path below drops the separator
                    // itself.
                    String fileName = solutionFilename.substring(length - index);
                    String pathName = solutionFilename.substring(0, length - index - 1);

                    // The stored process receives directory and file name separately, plus the new
                    // name, description and input data id.
                    ResultPackageFileContent resultPackageFileContent = scenarioStoredProcess.importSolution(
                            workspaceConnection, fileName, pathName, scenarioName, scenarioDescription, inputDataId);

                    // A successful run can still carry an invalid-file code or an error listing;
                    // they are checked in that order, and only a clean run creates metadata.
                    if (resultPackageFileContent.getReturnValue().isSuccess()) {

                        resultDO.setStoredProcessExceutionStatus(StoredProcessExecutionStatus.SUCCESS);

                        String errorCode = resultPackageFileContent.getReturnValue().getErrorCode();
                        String[] fileContent = resultPackageFileContent.getFileContent();
                        // This code marks the file itself as unusable; no scenario metadata is
                        // created.
                        if ("IMPORT_INVALID_FILE_ERROR".equals(errorCode)) {
                            resultDO.setValidSolutionFileName(false);
                        } else if (fileContent != null && fileContent.length == 1) {

                            List<String> errors = new ArrayList<>();
                            // A single content string is a newline-separated error list;
                            // StringTokenizer skips empty tokens, so blank lines add no entries.
                            StringTokenizer tokenizer = new StringTokenizer(fileContent[0], Constants.NEWLINE);

                            while (tokenizer.hasMoreTokens()) {
                                String token = tokenizer.nextToken();
                                errors.add(token);
                            }
                            resultDO.setErrors(errors);

                        } else {

                            //
                            // Create Metadata
                            //
                            int newScenarioId = resultPackageFileContent.getReturnValue().getId();
                            // Read with basic information only, enough to build the public object.
                            Scenario newScenario = WebAppContext.getDbQueryManager()
                                    .getScenarioWithBasicInfo(sqlConnection, newScenarioId);
                            // With no folder path given, all four folder fields are set to the
                            // same default scenarios folder.
                            if (publicObjectFolder.getOmrFullPathName().isEmpty()) {
                                publicObjectFolder.setOmrFullPathName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                                publicObjectFolder.setContentFullPathName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                                publicObjectFolder.setBcRelativePathName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                                publicObjectFolder.setName(
                                        "/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                            }
                            newScenario.setPublicObjectFolder(publicObjectFolder);
                            newScenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
                            // One owner permission set with ReadMetadata and WriteMetadata
                            // replaces both the explicit and the bulk permission lists.
                            Collection<PermissionSet> userPermissionSetList = new ArrayList<>();
                            PermissionSet userPermissionSet = new PermissionSet(
                                    metadataServer.getPerson(userContext).getName(),
                                    metadataServer.getPerson(userContext).getDisplayName(), false);
                            userPermissionSet.addPermissions(
                                    new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata } );
                            userPermissionSetList.add(userPermissionSet);

                            newScenario.getPermissions().setExplicitPermissions(userPermissionSetList);
                            newScenario.getPermissions().setBulkPermissions(userPermissionSetList);
                            newScenario.getPermissions().setDirty(true);
                            // The returned metadata id is recorded on the new datastore row.
                            String smartObjMetadataId = metadataServer.createScenarioPublicObject(newScenario);

                            scenarioStoredProcess.assignScenarioPublicObjectMetadataId(workspaceConnection,
                                    newScenario.getId(), smartObjMetadataId);
                            // Re-read after the metadata id is stored, so the returned scenario
                            // carries it.
                            newScenario = WebAppContext.getDbQueryManager().getScenarioWithBasicInfo(sqlConnection,
                                    newScenarioId);

                            resultDO.setNewScenario(newScenario);
                        }

                    } else if (resultPackageFileContent.getReturnValue().isError()) {
                        // An answer that is neither success nor error leaves the status unset.
                        resultDO.setStoredProcessExceutionStatus(StoredProcessExecutionStatus.ERROR);
                    }

                } else {
                    // Nothing is imported when the name is taken.
                    resultDO.setScenarioNameUnique(false);
                }

            } else {
                resultDO.setValidSolutionFileName(false);
            }

        } catch (RemoteException e) {
            // Remote failures keep only their message.
            throw new MOException(e.getMessage());
        } catch (ServiceException se) {
            log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());
            throw new MOException(se.getMessage());
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return resultDO;
    }

    /**
     * Records the job flow id on the scenario through a stored process after an edit check, and
     * wraps the answer: SUCCESS with its name/value map, ERROR with the stored process name, or an
     * unset status otherwise.
     */
    @Override
    public StoredProcessReturnValueDO saveScheduledScenarioOptimizationInfo(int scenarioId, String jobFlowId)
            throws MOException {

        StoredProcessReturnValueDO returnValueDO = null;
        WorkspaceConnection workspaceConnection = null;
        try {

            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "save optimization schedule denied because user does not have Edit permission to the input data")) {
                throw new MOException(Messages.getInstance()
                        .getValue("Permissions.scenario.deny.save.optimization.schedule.txt"));
            }

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            StoredProcessReturnValue returnValue = scenarioStoredProcess
                    .saveScheduledScenarioOptimizationInfo(workspaceConnection, scenarioId, jobFlowId);

            returnValueDO = new StoredProcessReturnValueDO();
            if (returnValue.isSuccess()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
                returnValueDO.setNameValuesMap(returnValue.getNameValues());
            } else if (returnValue.isError()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
                returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
            }
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return returnValueDO;
    }

    /**
     * Same wrapping as the schedule save. getScenario(int) also calls this when a flow has
     * vanished, so that read needs Edit permission whenever it meets a stale flow.
     */
    @Override
    public StoredProcessReturnValueDO cancelScheduledOptimization(int scenarioId, String jobFlowId)
            throws MOException {

        StoredProcessReturnValueDO returnValueDO = null;

        WorkspaceConnection workspaceConnection = null;
        try {

            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "cancel scheduled optimization denied because user does not have Edit permission to the scenario")) {
                throw new MOException(Messages.getInstance()
                        .getValue("Permissions.scenario.deny.cancel.scheduled.optimization.txt"));
            }

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            StoredProcessReturnValue returnValue = scenarioStoredProcess.cancelScheduledOptimization(workspaceConnection,
                    scenarioId);

            returnValueDO = new StoredProcessReturnValueDO();
            if (returnValue.isSuccess()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
                returnValueDO.setNameValuesMap(returnValue.getNameValues());
            } else if (returnValue.isError()) {
                returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
                returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
            }
        } catch (MOException e) {
            // MOException, the permission refusal included, passes through unchanged; everything
            // else is wrapped with its message only.
            throw e;
        } catch (Exception e) {
            throw new MOException(e.getMessage());
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return returnValueDO;
    }

    /**
     * No permission check; the stored process validates the measure and builds the result.
     */
    @Override
    public ValidateMeasureResult validateCalculatedMeasure(ValidateMeasureRequest request) throws MOException {

        ValidateMeasureResult result = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            result = scenarioStoredProcess.validateCalculatedMeasure(workspaceConnection, request);

        } catch (SASCodeFailedException e) {
            // The failed-code exception becomes the cause of the MOException.
            throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return result;
    }

    /**
     * Reads one job's optimization log from the server file system. The path is assembled from
     * configuration and job fields after each user-supplied name part is checked to be a single
     * path segment.
     */
    @Override
    public String getLogFileContent(OptimizationJob job) throws MOException {
        
        String logFileContent = null;
        String filename = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            // check if the user has permission before sending the log file content
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, job.getScenarioId(),
                    "get log file content denied because user does not have Read permission")) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.delete.log.file.content.txt"));
            }
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            
            // Names are turned into their platform-specific forms first, and those forms are what
            // the segment check and the path use.
            String username = platformUtil.getPlatformSpecificName(job.getUsername());
            String inputDataName = platformUtil.getPlatformSpecificName(job.getInputDataName());
            String scenarioName = platformUtil.getPlatformSpecificName(job.getScenarioName());
            // Each part must stay one directory level: ".", "..", slashes, backslashes and NUL are
            // refused. Example: a scenario name "../q" is rejected before any file is read.
            if (!isSinglePathSegment(username) || !isSinglePathSegment(inputDataName)
                    || !isSinglePathSegment(scenarioName)) {
                throw new MOException("Invalid log file path for scenario " + job.getScenarioId());
            }
            
            // The business context name skips the segment check; it goes through the
            // special-character conversion instead.
            BusinessContextInformation bcInfo = contextService.getBusinessContextInformation();
            String bctxName = platformUtil.getPlatformSpecificName(bcInfo.getBusinessContextName());
            // Special characters are replaced with '_' before the name joins the path.
            String bctxNameConverted = StringUtil.convertSpecialCharactersToReplacementCharacter(bctxName, '_');
            String softwareComponentLogFileName = configuration.getOptimizationLogFileName();
            String optLogFileName = "";
            // if it is 0, it is the first optimization so just use the base log file name;
            // other optimizations for the given scenario will have the
            // optimization_occurrence_number tacked on to the log file name; i.e.
            // <base name>_${optimization_occurrence_number}.log
            if (job.getOptOccurrenceNum() != 0) {
                // The configured base name is expected to contain a dot. Example: base name
                // "opt.log" with occurrence 3 gives "opt_3.log"; whatever followed the last dot is
                // replaced by log.
                int endIndex = softwareComponentLogFileName.lastIndexOf('.');
                optLogFileName = softwareComponentLogFileName.substring(0, endIndex) + "_" + job.getOptOccurrenceNum()
                        + ".log";
            } else {
                optLogFileName = softwareComponentLogFileName;
            }

            // <scenarios root>/<username>/<business context name>/<input data name>_<input data id>/
            // <scenario name>_<scenario id>/<optimization log directory>/<optimization log file name>
            StringBuilder pathBuilder = new StringBuilder();
            // Example result: root/user1/Retail/Q3Data_12/Plan_40/logs/opt_3.log, with the input
            // data and scenario ids appended to their names.
            pathBuilder.append(configuration.getScenariosRootDirectoryPath());
            pathBuilder.append("/");
            pathBuilder.append(username);
            pathBuilder.append("/");
            pathBuilder.append(bctxNameConverted);
            pathBuilder.append("/");
            pathBuilder.append(inputDataName);
            pathBuilder.append("_");
            pathBuilder.append(job.getInputDataId());
            pathBuilder.append("/");
            pathBuilder.append(scenarioName);
            pathBuilder.append("_");
            pathBuilder.append(job.getScenarioId());
            pathBuilder.append("/");
            pathBuilder.append(configuration.getOptimizationLogDirectoryName());
            pathBuilder.append("/");
            pathBuilder.append(optLogFileName);

            filename = pathBuilder.toString();
            
            log.debug(job.getUsername() + " retrieving SAS log content for the log file " + filename);

            // Reads the file through this workspace connection; a read failure arrives as
            // GenericError.
            logFileContent = iomFileReader.getFileContent(filename, 10000, 100000, workspaceConnection);

            log.debug(job.getUsername() + " successfully retrieved SAS log content for the log file " + filename);

        } catch (RemoteException e) {
            throw new MOException(e);
        } catch (GenericError e) {
            // The path and error are logged at warn level before rethrowing.
            log.warn(job.getUsername()
                    + " the following problem occurred while retrieving SAS log content for the log file " + filename
                    + " : " + e.toString());
            throw new MOException(e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return logFileContent;
    }

    /**
     * Returns true if the given name can be used as a single directory name below its parent.
     */
    private static boolean isSinglePathSegment(String name) {
        // A null name passes the check.
        if (name == null) {
            return true;
        }
        // Trimming applies only to the dot comparisons, so " .. " is refused, while the separator
        // and NUL checks look at the untrimmed name.
        String trimmed = name.trim();
        return !".".equals(trimmed) && !"..".equals(trimmed) && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    @Override
    public List<ScenarioWarningMessage> getRefreshMessages(int scenarioId) throws MOException {

        // No permission check.
        List<ScenarioWarningMessage> messages = null;

        WorkspaceConnection workspaceConnection = null;

        try {

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            messages = WebAppContext.getDbQueryManager().getScenarioRefreshMessages(sqlConnection, scenarioId);

        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return messages;
    }

    @Override
    public void publishReports(PublishReportsRequest request) throws MOException {
        // Sends through the email helper; no connection is taken here.
        emailSenderHelper.sendMessage(request);
    }

    /**
     * Given a timestamp and an input data id, return true if the timestamp was before the refresh of the
     * given input data was started.
     *
     * @param scenarioLoadedTimestamp last time scenario was loaded
     * @param inputDataId input data the scenario is associated to
     * @return true, if the scenario was loaded before the refresh was started
     *
     * @throws MOException
     */
    @Override
    public boolean isScenarioLoadedBeforeRefreshStarted(Timestamp scenarioLoadedTimestamp, int inputDataId)
            throws MOException {
        // The refresh record decides; false is only the starting value.
        boolean scenarioLoadedBeforeRefreshStarted = false;
        WorkspaceConnection workspaceConnection = null;
        try {
            // Get a SQL connection to query for the refresh data
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            // Get the refresh data for the given input data id
            InputDataRefreshInfo inputDataRefreshDO = WebAppContext.getDbQueryManager().getRefreshData(sqlConnection, inputDataId);

            // Determine if the refresh started timestamp from the refresh is after the scenario loaded time stamp
            scenarioLoadedBeforeRefreshStarted = inputDataRefreshDO.isTimestampBeforeRefreshStarted(scenarioLoadedTimestamp);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return scenarioLoadedBeforeRefreshStarted;
    }

    /**
     * Forces a scenario status with no permission check and never throws: any failure is logged at
     * error level with its stack trace and the method returns normally.
     */
    @Override
    public void setScenarioStatus(int scenarioId, ScenarioStatus status) {
        String scenarioName = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            // The name is read only for the log line.
            scenarioName = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection, scenarioId);
            log.debug("forcing scenario " + scenarioName + "(" + scenarioId + ") to status == " + status);

            scenarioStoredProcess.editScenarioStatus(workspaceConnection, scenarioId, status);
        } catch (Exception e) {
            log.error("resetScenarioStatus() error: " + e.getMessage(), e);
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return;
    }

    /**
     * Starts an optimization after session, permission, pathname and LASR checks, through a new
     * execution object.
     */
    @Override
    public OptimizeResult optimize(OptimizeMessageRequest request) throws MOException {
        OptimizeResult optimizeResult = null;
        WorkspaceConnection workspaceConnection = null;
        try {
            // The business context must already be in the session; nothing loads it here.
            if(contextService.getBusinessContextInformation() == null){
                throw new MOException("optimize(" + request.getScenarioId() + ") - business context not set.");
            }
            int scenarioId = request.getScenarioId();
            // Edit on the scenario and Read on the request's input data are both required.
            if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                    "optimize scenario denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.optimize.txt"));
            }


            if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, request.getInputDataId(),
                    "optimize scenario denied because user does not have permission to the input data")) {
                throw new MOException(
                        Messages.getInstance().getValue("Permissions.scenario.deny.optimize.due.to.input.txt"));
            }

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            // before executing optimization, check if the scenario path name exceeds the max allowed
            User currentUser = contextService.getUser();
            String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                    scenarioId);
            // The input data id for the path check is read from the datastore, not taken from the
            // request.
            int inputDataId = WebAppContext.getDbQueryManager()
                    .getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
            StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection,
                    scenarioName, inputDataId, currentUser.getUserId(), false);
            // A too-long path stops before any export is cancelled.
            if (returnValue.isMaxPathnameLengthExceeded()) {
                String enforcedLength = (String) returnValue.getMaxPathnameLengthEnforced();
                String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
                String exceptionMessage = Messages.getInstance().getValue(
                        "SCENARIO_PATHNAME_EXCEEDS_MAX_LENGTH_OPTIMIZE_fmt_txt",
                        new String[] { scenarioName, enforcedLength, longPathname });
                throw new MOException(exceptionMessage);
            }
            // A running LASR export for the scenario is stopped rather than blocking the
            // optimization.
            if (isExportToLasrInProgress(scenarioId)) {
                // automatically cancel the export to LASR job
                stopExportToLasr(scenarioId);
            }

            log.debug(contextService.getCurrentUserName() + " about to process optimization request for scenario id = "
                    + request.getScenarioId());

            // A new execution object per request; its execute supplies the result.
            ExecuteOptimizationThread<?> optimizeThread = executionFactory.newExecution(ExecuteOptimizationThread.class);
            optimizeResult = optimizeThread.execute(request);

        } catch (RemoteException e) {
            // Remote failures are reported through the cluster-id message.
            log.error(e.getMessage());
            String errorMessage = Messages.getInstance().getValue(
                    "SCENARIO_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
            throw new MOException(errorMessage);
        } catch (MOException e) {
            // Rethrown unchanged so the generic catch below does not rewrap it.
            throw e;
        } catch (Exception e) {
            // Any other failure is logged at debug with its stack and rethrown with only its
            // message.
            log.debug(contextService.getCurrentUserName() + " following error occurred: " + e.getMessage(), e);
            throw new MOException(e.getMessage());
        } finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return optimizeResult;
    }

    @Override
    public void stopOptimization(int scenarioId) throws MOException {

        // No permission check here.
        taskHelper.stopOptimization(scenarioId);
    }
    
    @Override
    public boolean stopExportToLasr(int scenarioId) throws MOException {
        
        // Returns whether an export was running at the moment of the check; only then is the task
        // helper asked to stop it.
        boolean exportInProgess  = lasrHelper.isExportToLasrInProgress(scenarioId);
        if (exportInProgess) {
            taskHelper.stopExportToLasr(scenarioId);
        }
        return exportInProgess;
    }

    @Override
    public int[] getInputDataIds(int[] scenarioIds) throws MOException  {

        // Results line up with the input by position, one query per id on a single connection; an
        // empty array still borrows a connection and returns an empty array.
        int[] inputDataIds = new int[scenarioIds.length];
        
        WorkspaceConnection workspaceConnection = null;
        try {
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            for (int i = 0; i < scenarioIds.length; i++) {
                inputDataIds[i] = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection, scenarioIds[i]);
            }
            
        }
        finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        
        return inputDataIds;
        
    }

    @Override
    public boolean isScenarioRunningInOptimizeNow(int scenarioId) throws MOException {
        // Only the preferred scenario of its input data can be part of an optimize-now run.
        boolean includedInOptimizeNow = false;

        WorkspaceConnection workspaceConnection = null;
        try {

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            int inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(sqlConnection, scenarioId);
            
            PreferredScenarioAssignment preferredScenarioAssignment =  WebAppContext.getDbQueryManager().getPreferredScenarioAssignment(sqlConnection, inputDataId);
            
            // True only when the input data has a preferred assignment naming this scenario.
            boolean preferredScenario = (preferredScenarioAssignment != null && scenarioId == preferredScenarioAssignment.getScenarioId()) ? true : false;

            if (preferredScenario) {
            
                // The input data's task type decides whether an optimize-now run is in progress.
                MOMATask momaTask = WebAppContext.getDbQueryManager().getMOMATask(sqlConnection, inputDataId);

                if (momaTask.getType().isOptimizeNowInProgress())   {
                    includedInOptimizeNow = true;
                }
            }
            
        }
        finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }        
  
        return includedInOptimizeNow;
    }

    @Override
    public boolean isScenarioBeingOptimized(int scenarioId) throws MOException {
        // Borrows its own connection through getScenarioStatus.
        ScenarioStatus scenarioStatus = getScenarioStatus(scenarioId);

        // A null status counts as not submitted.
        boolean submitted = (scenarioStatus != null && scenarioStatus.isSubmitted()) ? true : false;

        return submitted;
    }

    /**
     * Brackets the export with login and logout; with no finally block, logout is not reached when
     * the export throws.
     */
    @Override
    public List<Byte> createExportFileContent(final int scenarioId, final boolean login) throws MOException {
        List<Byte> exportContent = null;

        loginService.login();

        exportContent = createExportFileContent(scenarioId);

        loginService.logout();

        return exportContent;
    }

    @Override
    public List<Byte> createExportFileContent(final int scenarioId) throws MOException {
        // Produces the export file content as a list of bytes through the stored process, after a
        // Read check.
        List<Byte> exportContent = null;

        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            // A missing session business context is loaded from the scenario's own business
            // context, before the permission check runs.
            if (contextService.getBusinessContextInformation() == null) {
                String businessContextId = WebAppContext.getDbQueryManager().getScenarioBusinessContextId(workspaceConnection.getSQLConnection(), scenarioId);
                BusinessContextInformation bcInfo = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
                contextService.addBusinessContextInformationToSession(bcInfo);
            }

            if (!authorizationHelper.isUserAuthorizedForScenario(
                    AuthorizationHelper.AuthLevel.READ,
                    scenarioId,
                    "export scenario denied because user does not have Read permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.export.txt"));
            }

            log.debug(contextService.getCurrentUserName() + " export scenario with id = " + scenarioId);

            exportContent = scenarioStoredProcess.createExportFileContent(workspaceConnection, scenarioId);

        }
        catch (RemoteException e) {

            // Logged with user, scenario id and remote message; the thrown message is the generic
            // text built from that message.
            log.error(contextService.getCurrentUserName()
                    + " scenario with id = " + scenarioId + " could not be exported because the following exception occurred: "
                    + e.getMessage());

            String errorMessage = Messages.getInstance().getValue("GENERIC_ERROR_MESSAGE_fmt_txt",
                    e.getMessage());
            
            throw new MOException(errorMessage);
        }
        finally {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return exportContent;
    }

    @Override
    public ExportFileStatus validateExportFileType(List<Byte> exportFileContent) throws MOException {
        // No permission check; the stored process judges the file type.
        ExportFileStatus exportFileStatus = null;

        WorkspaceConnection workspaceConnection = null;

        try {

            log.debug(contextService.getCurrentUserName() + " validate export file type");

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            exportFileStatus = scenarioStoredProcess.validateExportFileType(workspaceConnection, exportFileContent);

        }
        finally {

            workspaceConnectionFactory.close(workspaceConnection);
        }
        return exportFileStatus;
    }

    @Override
    public void deleteImportScenarioUploadDirectory(String importScenarioUploadFilename) throws MOException {
        // No permission check; the stored process removes the upload directory of the given file
        // name.
        WorkspaceConnection workspaceConnection = null;

        try {

            log.debug(contextService.getCurrentUserName() + " delete import scenario upload directory");

            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            scenarioStoredProcess.deleteImportScenarioUploadDirectory(workspaceConnection, importScenarioUploadFilename);

        }
        finally {

            workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    /**
     * Imports a scenario file into the given input data: loads the business context when needed,
     * checks Read on the input data, locks it only when the user may also write it, optionally
     * validates the file, runs the import stored process and creates the public object for the new
     * scenario.
     */
    @Override
    public ImportScenarioResults importScenario(final boolean validateImportScenarioFile, final String importScenarioUploadFilename,
            final String scenarioName,
            final String scenarioDescription,
            final int inputDataId,
            final Folder publicObjectFolder) throws MOException {

        // The new scenario is not placed in the results; callers see only these flags and
        // messages, or an exception.
        ImportScenarioResults importScenarioResults = new ImportScenarioResults();

        WorkspaceConnection pooledWorkspaceConnection = null;

        int userId = -1;
        LockingRequest inputDataLockRequest = null;
        // A fresh lock key per import, so this lock cannot match any editor's key.
        String moLockKey = new UidGenerator().createId();
        boolean rmbAction = false;
        
        // Falls back to English when the thread holds no locale.
        if (LocaleHolder.get() == null) {
            LocaleHolder.set(Locale.ENGLISH);
        }
        
        try {

            pooledWorkspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            
            // The session business context is filled from the input data's own when absent.
            if (contextService.getBusinessContextInformation() == null) {
                String businessContextId = WebAppContext.getDbQueryManager().getInputDataBusinessContextId(sqlConnection, inputDataId);
                BusinessContextInformation bcInfo = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
                contextService.addBusinessContextInformationToSession(bcInfo);
            }

            if (!authorizationHelper.isUserAuthorizedForInputData(
                    AuthorizationHelper.AuthLevel.READ,
                    inputDataId,
                    "import scenario denied because user does not have permission to the input data")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.import.due.to.input.txt"));
            }

            // The input data is locked only when the user has Write permission; otherwise the import continues without a lock.
            if (authorizationHelper.isUserAuthorizedForInputData(
                    AuthorizationHelper.AuthLevel.WRITE, 
                    inputDataId,
                    "User does not have Write permission to the input data. Scenario import will continue without locking.")) {
                
                // Single-item ALL_OR_NONE edit lock on the input data.
                inputDataLockRequest = getInputdataLockRequest(inputDataId, moLockKey, false);

                LockingResult lockingResult = lockingService.lock(inputDataLockRequest);

                String exceptionMessage = lockingHelper.interpretLockResult(inputDataLockRequest, 
                        lockingResult, 
                        inputDataId, 
                        LockStatus.LOCKED_FOR_EDIT,
                        moLockKey,
                        rmbAction, 
                        "import scenario",
                        "Locking.inputData.locked.for.deletion.txt",
                        "Locking.InputData.Already.Locked.fmt.txt",
                        "Locking.InputData.Already.LockedByYou.fmt.txt",
                        "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");

                // A clash stops the import; the finally block still attempts the unlock.
                if (!StringUtil.isEmpty(exceptionMessage)) {
                    throw new MOException(exceptionMessage);
                }
            }
            
            log.debug(contextService.getCurrentUserName()
                    + " import scenario with name = " + scenarioName);

            UserContextInterface userContext = contextService.getUserContext();
            userId = contextService.getUser().getUserId();

            ValidateImportScenarioResult validateImportScenarioResult = null;
            // Validation runs only on request; without it the import proceeds at once.
            if (validateImportScenarioFile) {
                validateImportScenarioResult = scenarioStoredProcess.validateImportScenario(pooledWorkspaceConnection, importScenarioUploadFilename, scenarioName, scenarioDescription, inputDataId, userId);
                // This flag and the validation messages are reported but do not stop the import by
                // themselves; only isValidImport does.
                if (validateImportScenarioResult.isImportAnalyticBasedScenarioToPriorityBasedProject()) {
                    importScenarioResults.setImportAnalyticBasedScenarioToPriorityBasedProject(true);
                }
                else if (validateImportScenarioResult.containsImportValidationMessages()) {
                    List<ScenarioWarningMessage> importValidationMessages = validateImportScenarioResult.getImportValidationMessages();
                    importScenarioResults.setImportValidationMessages(importValidationMessages);
                }
            }

            // Equivalent to: no validation requested, or validation ran and judged the import
            // valid.
            if (!validateImportScenarioFile || (validateImportScenarioFile && validateImportScenarioResult != null && validateImportScenarioResult.isValidImport())) {
                // The stored process returns the new scenario id.
                int newScenarioId = scenarioStoredProcess.importScenario(pooledWorkspaceConnection, importScenarioUploadFilename, scenarioName, scenarioDescription, inputDataId, userId);

                Scenario newScenario = WebAppContext.getDbQueryManager().getScenario(sqlConnection, newScenarioId);
    
                // A returned id with no scenario row is an error naming the stored process and the
                // id.
                if (newScenario == null) {
                    String storedProcessName = scenarioStoredProcess.getImportScenarioStoredProcessName();
                    log.error(contextService.getCurrentUserName() + " SAS code " + storedProcessName + " created a scenario id " + newScenarioId + " for the imported scenario that does not exist in the scenarios table");
    
                    String errorMessage = Messages.getInstance().getValue("IMPORT_PROCESS_RETURNED_INVALID_SCENARIO_ID_fmt_txt",
                            new String[] { storedProcessName, String.valueOf(newScenarioId) });
    
                    throw new MOException(errorMessage);
                }
    
                // Household, agent and contact-history flags of the input data are copied onto the
                // scenario before its public object is built.
                InputDataTableColumnMetadataNames inputDataMetadataNames = WebAppContext.getDbQueryManager().getInputDataTableColumnMetadataNames(sqlConnection, inputDataId);
    
                newScenario.setInputDataContainsHouseholds(inputDataMetadataNames.isHouseholdIdColumnSelected());
                newScenario.setInputDataContainsAgents(inputDataMetadataNames.isAgentsTableSelected());
                newScenario.setInputDataContainsContactHistory(inputDataMetadataNames.isContactHistoryTablesSelected());
    
                // Same default folder as importSolution when the request has none.
                if (publicObjectFolder.getOmrFullPathName().isEmpty()) {
                    log.debug(contextService.getCurrentUserName()
                            + " scenario with name = " + scenarioName + " import request did not include a folder so setting up a default one.");
    
                    publicObjectFolder.setOmrFullPathName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                    publicObjectFolder.setContentFullPathName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                    publicObjectFolder.setBcRelativePathName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                    publicObjectFolder.setName("/Shared Data/Marketing Optimization/Marketing Optimization Scenarios/");
                }
    
                newScenario.setPublicObjectFolder(publicObjectFolder);
                newScenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
    
                // One owner permission set replaces both the explicit and the bulk lists.
                Collection<PermissionSet> userPermissionSetList = new ArrayList<PermissionSet>();
    
                PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(), metadataServer
                        .getPerson(userContext).getDisplayName(), false);
                userPermissionSet.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata });
    
                userPermissionSetList.add(userPermissionSet);
    
                newScenario.getPermissions().setExplicitPermissions(userPermissionSetList);
                newScenario.getPermissions().setBulkPermissions(userPermissionSetList);
                newScenario.getPermissions().setDirty(true);
    
                // Imported scenarios are made visible.
                newScenario.getHiddenDO().setHidden(false);
    
                String smartObjMetadataId = metadataServer.createScenarioPublicObject(newScenario);
    
                // Links the new datastore row to its public object.
                scenarioStoredProcess.assignScenarioPublicObjectMetadataId(pooledWorkspaceConnection, newScenario.getId(), smartObjMetadataId);
            }
        }
        catch (RemoteException e) {

            // Logged with user, scenario name and remote message before the generic error is
            // thrown.
            log.error(contextService.getCurrentUserName()
                    + " scenario with name = " + scenarioName + " could not be imported because the following exception occurred: "
                    + e.getMessage());

            String errorMessage = Messages.getInstance().getValue("GENERIC_ERROR_MESSAGE_fmt_txt",
                    e.getMessage());
            
            throw new MOException(errorMessage);
        }
        catch (ServiceException se) {
            log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());

            throw new MOException(se.getMessage());
        }
        finally {
            // The connection goes back before the unlock.
            workspaceConnectionFactory.close(pooledWorkspaceConnection);
            
            // Unlock the input data
            try {
            // Called even when no lock was requested; any exception from it is logged at debug and
            // dropped.
            lockingService.unlock(inputDataLockRequest);
            } catch (Exception e) {
                log.debug("importScenario.finally", e);
            }
        }
        return importScenarioResults;
    }
    
    /**
     * The capability check runs before the try, so a refusal takes no connection.
     */
    @Override
    public List<ScenarioConcise> getScenarioConciseList(String businessContextId, boolean includeHidden) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        
        authorizationHelper.assertScenarioCapabilities();
        
        List<ScenarioConcise> scenarioConciseList;
        try {

            UserUtil.touchCurrentUser();
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            // includeHidden decides whether hidden scenarios are listed.
            scenarioConciseList = WebAppContext.getDbQueryManager().getScenarioConciseList(workspaceConnection.getSQLConnection(), businessContextId, includeHidden);
            
          } finally {
            workspaceConnectionFactory.close(workspaceConnection);
          }
        return scenarioConciseList;
    }

    /**
     * Unlike the business-context variant, no capability check is made.
     */
    @Override
    public List<ScenarioConcise> getScenarioConciseList(int inputDataId) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        List<ScenarioConcise> scenarioConciseList;
        try {

            UserUtil.touchCurrentUser();
            
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

            scenarioConciseList = WebAppContext.getDbQueryManager().getScenarioConciseList(workspaceConnection.getSQLConnection(), inputDataId);
            
          } finally {
            workspaceConnectionFactory.close(workspaceConnection);
          }
        return scenarioConciseList;
    }

	/**
	 * Builds a new scenario in memory for the given input data, filled from that input data and
	 * configured defaults. Only its id is reserved here; nothing else is saved, though a create
	 * event is fired.
	 */
	@Override
	public Scenario createNewScenario(int inputDataId) throws MOException {
		Scenario scenario = new Scenario();
		WorkspaceConnection workspaceConnection = null;

		authorizationHelper.assertScenarioCapabilities();

		try {
			//create scenario is not authorized if user cannot read input data
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId, "create scenario denied because user does not have permission to the input data")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.due.to.input.txt"));
			}
			UserContextInterface userContext = contextService.getUserContext();
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			// Status, concise record, business context, description, measures and table selections
			// are all read for the same input data on one connection.
			InputDataStatus inputDataStatus = WebAppContext.getDbQueryManager().getInputDataStatus(sqlConnection, inputDataId);
			InputDataConcise inputDataConcise = WebAppContext.getDbQueryManager().getInputDataDB().getInputDataConcise(sqlConnection, inputDataId);
			String businessContextId = WebAppContext.getDbQueryManager().getInputDataBusinessContextId(sqlConnection, inputDataId);
			String inputDataDescription = WebAppContext.getDbQueryManager().getInputDataDescription(sqlConnection, inputDataId);
			List<Measure> inputDataMeasures = WebAppContext.getDbQueryManager().getInputDataMeasures(sqlConnection, inputDataId);
			// The numeric measures serve as the pre-calculated set.
			List<Measure> numericInputDataMeasures = WebAppContext.getDbQueryManager().getNumericInputDataMeasures(sqlConnection, inputDataId, true);
			InputDataTableColumnMetadataNames inputDataMetadataNames = WebAppContext.getDbQueryManager().getInputDataTableColumnMetadataNames(sqlConnection, inputDataId);

			ScenarioMeasures scenarioMeasures = new ScenarioMeasures();
			scenarioMeasures.setInputDataMeasures(inputDataMeasures);
			scenarioMeasures.setPreCalculatedMeasures(numericInputDataMeasures);

			// Sample ratio and seed, sensitivity size and secondary objective tolerance and range
			// start from configured defaults.
			OptimizationParameters optimizationParameters = new OptimizationParameters();
            optimizationParameters.setSampleRatio(configuration.getDefaultSampleRatio());
            optimizationParameters.setSampleSeed(configuration.getDefaultSampleSeed());
            optimizationParameters.setSensitivityAnalysisSize(configuration.getDefaultSensitivitySize());
            optimizationParameters.setSecondaryObjectiveTolerance(configuration.getDefaultSecondaryObjectiveTolerance());
            optimizationParameters.setSecondaryObjectiveRange(configuration.getDefaultSecondaryObjectiveRange());

			OptimizationHistory optimizationHistory = new OptimizationHistory();

			ScenarioSummaryDocument scenarioSummaryDocument = new ScenarioSummaryDocument("");

			// Reserves the new scenario id.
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
			// communications table really has a time_period column.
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
			// The time periods model comes from the input data.
			scenario.setTimePeriodsModel(WebAppContext.getDbQueryManager().getTimePeriodsModel(sqlConnection,inputDataId));
			scenario.setOptimizationHistory(optimizationHistory);
			scenario.setScenarioSummaryDocument(scenarioSummaryDocument);
			scenario.setPriorityOptimization(inputDataConcise.isUsesPrioritization());
			// Empty folder paths mean no folder has been chosen yet.
			Folder folder = new Folder();
			folder.setOmrFullPathName("");
			folder.setContentFullPathName("");
			folder.setBcRelativePathName("");
			scenario.setPublicObjectFolder(folder);

			// The creator gets write level and a ReadMetadata and WriteMetadata set that replaces
			// both permission lists.
			scenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
			Collection<PermissionSet> userPermissionSetList = new ArrayList<PermissionSet>();
			PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(),metadataServer.getPerson(userContext).getDisplayName(),false);
			userPermissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata,Permission.Type.WriteMetadata});
			userPermissionSetList.add(userPermissionSet);
			scenario.getPermissions().setExplicitPermissions(userPermissionSetList);
			scenario.getPermissions().setBulkPermissions(userPermissionSetList);
			scenario.getPermissions().setDirty(true);

			// The default schedule comes from the scheduler helper.
			scenario.setSchedule(schedulerServiceUtil.getDefaultScenarioSchedule());

			//locking
			MOLockImpl moLock = new MOLockImpl(id,MOLockImpl.ObjectType.SCENARIO,contextService.getUser().getMetadataId());
			scenario.setLock(moLock);
			// The input data lock state is queried, not taken.
			MOLockImpl inputDataLock = lockingService.queryLock(inputDataId,MOLockImpl.ObjectType.INPUT_DATA);
			scenario.setInputDataLock(inputDataLock);

			//fire create event
			MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.SCENARIO_CREATE, scenario.getId());

		} catch ( RemoteException e ) {
			// Remote failures keep only their message.
			throw new MOException(e.getMessage());
		} catch (ServiceException se) {
			log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());
			throw new MOException(se.getMessage());
		} finally {		
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return scenario;
	}	


	/**
	 * Checks a proposed scenario name in order: not blank, at most 32 characters, valid as a
	 * directory name, folder exists, unique in folder, pathname within limit. The first failing
	 * check sets valid false with its message; only the last check needs a connection.
	 */
	@Override
	public NameValidationResult validateName(String name, Folder folder, int inputDataId) throws MOException {
		NameValidationResult result = new NameValidationResult();
		WorkspaceConnection workspaceConnection = null;
		try {
			// A UTF-8 byte length below 1 means the name is empty.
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
				result.setUniqueInFolder(false);
				result.setValidationMessage(Messages.getInstance().getValue("SCENARIO_NAME_ALREADY_EXISTS_IN_FOLDER_fmt_txt",new String[]{name,folder.getContentFullPathName()}));
			}
			else{
				//verify that the scenario's pathname on the SAS tier will not exceed the max pathname length
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();	
				int userId = contextService.getUser().getUserId();
				// Used only in the too-long message.
				String inputDataName = WebAppContext.getDbQueryManager().getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
				StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection, name, inputDataId, userId, false);

				if(!returnValue.isMaxPathnameLengthExceeded()){
					// valid is set true only here.
					result.setValid(true);
				}else{
					//show message regarding pathname length exceeds
					result.setValid(false);
					String enforcedLength = (String)returnValue.getMaxPathnameLengthEnforced();
					String longPathname = (String) returnValue.getPathnameExceedingMaxLength();
					// Marks the tier pathname as invalid alongside the message.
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
		// Holds the re-read scenario once every step succeeded; the finally block uses it to
		// attach the input data lock state seen after release.
		Scenario newScenario = null;
		WorkspaceConnection workspaceConnection = null;
		// Built only when the input data was not already locked for edit, and unlocked in the
		// finally block only then.
		LockingRequest inputDataLockRequest = null;
		int inputDataId = scenario.getInputDataId();
		// Passed to the lock interpreter and to openScenario.
		boolean rmbAction = false;

		try {
			//save as requires permission to the source scenario - also creating implies permission to the input data
			if (saveAs && !authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenario.getId(), "copy scenario denied because user does not have Read permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.copy.txt"));
			}
			// A refusal on the input data gets copy wording for save-as and create wording
			// otherwise.
			if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId, "create scenario denied because user does not have permission to the input data")) {
				if (saveAs) {
					throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.copy.due.to.inputtxt"));
				}
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.due.to.input.txt"));
			}

			//================ LOCK INPUT DATA ===============
			// shared locking of input data, request all or none
			MOLockImpl inputDataLock = lockingService.queryLock(inputDataId,MOLockImpl.ObjectType.INPUT_DATA);
			// When the input data is already locked for edit, by anyone, creation goes on without
			// a lock of its own.
			if(!inputDataLock.isLockedForEdit()){
				//if you own this lock or you are unlocked, then try to lock
				inputDataLockRequest = getInputdataLockRequest(inputDataId, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, false);
				LockingResult result = lockingService.lock(inputDataLockRequest);
				String exceptionMessage = lockingHelper.interpretLockResult(inputDataLockRequest,result,inputDataId,LockStatus.LOCKED_FOR_EDIT,moLockKey,rmbAction,"create scenario","Locking.inputData.locked.for.deletion.txt","Locking.InputData.Already.Locked.fmt.txt","Locking.InputData.Already.LockedByYou.fmt.txt","Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
				if(!StringUtil.isEmpty(exceptionMessage)){
					//a lock clash is tolerated; the scenario is created anyway
				}
				// Logs operation, id and outcome; runs whether or not the lock was granted.
				log.debug("createScenario("+scenario.getName()+") "+inputDataLockRequest.getOperation().name()+" "+inputDataId+" "+inputDataLockRequest.getFulfillmentLevel().name()+" success= "+result.isSuccess()+" ... proceeding with scenario creation.");	
			}
			//=====================================================================
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();		
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			int originalScenarioId = -1;
			int userId = contextService.getUser().getUserId();
			UserContextInterface userContext = contextService.getUserContext();

			// Save-as turns the passed object into a new scenario: current user as owner, source
			// id kept for the stored process, a new id, write level, an owner permission set added
			// to the existing explicit ones, and visibility.
			if (saveAs) {
				scenario.setUserId(userId);
				originalScenarioId = scenario.getId();
				int id = databaseIdGeneratorStoredProcess.generateScenarioId(workspaceConnection);
				scenario.setId(id);
				scenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
				PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(),metadataServer.getPerson(userContext).getDisplayName(),false);
				userPermissionSet.addPermissions(new Permission.Type[]{Permission.Type.ReadMetadata,Permission.Type.WriteMetadata});
				scenario.getPermissions().getExplicitPermissions().add(userPermissionSet);
				scenario.getPermissions().setDirty(true);
				scenario.getHiddenDO().setHidden(false);
			}

			// A failed create removes any partly written row when a name can be read for the id,
			// then throws a create-failed message; a failure during that cleanup is only logged.
			try {
				scenarioStoredProcess.createScenario(workspaceConnection, userId, scenario, saveAs, originalScenarioId);

			}
			catch(MOException moe) {

				log.error("Failed to create new scenario " + scenario.getName() + " with scenario ID " + scenario.getId() + "in the MO datastore. Removing partially created scenario and exiting creation process.");
				try {
					// A non-empty name shows that a row exists for the id.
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

			// Schedule type, document settings and checklist are secondary: a failure in any of
			// them is logged and creation continues.
			try {
				//set default schedule type for this scenario
				scenarioStoredProcess.saveScheduleControlType(workspaceConnection, scenario);
				//save default pdf settings along with scenario
				scenarioStoredProcess.saveScenarioPdfDocumentSettings(workspaceConnection,userId, scenario, LocaleHolder.get());
				// The checklist flag is true here and false in saveScenario.
				scenarioStoredProcess.saveChecklistItems(workspaceConnection, userId, scenario, true);
			}
			catch(MOException moe) {
				log.error("Failed to save one or more of the following while creating scenario " + scenario.getName() + " with scenario ID " + scenario.getId() + ": schedule type, document settings, or checklist items");
				//datastore is partially filled out, but still usable, so don't delete the scenario, simply log the failure
			}

			//we made a scenario in the MO datastore, so now try to create it in the metadata server
			String smartObjMetadataId = metadataServer.createScenarioPublicObject(scenario);

			// A null metadata id means the public object was not created; the datastore row is
			// removed and creation fails.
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
			// After the metadata id is linked, openScenario locks the new scenario for edit under
			// the caller's key, the scenario is re-read from the datastore and a create event is
			// fired.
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
			// Service failures are logged with the user name and rethrown with their message.
			throw new MOException(se.getMessage());
		} finally {		
			// The connection goes back before the input data lock is released.
			workspaceConnectionFactory.close(workspaceConnection);
			if(inputDataLockRequest!=null) {
				//release the input data lock taken above
				lockingService.unlock(inputDataLockRequest);
				// Only a created scenario gets the input data lock state as queried after the
				// release.
				if(newScenario!=null) {
					MOLockImpl moLock = null;
					moLock = lockingService.queryLock(inputDataId,MOLockImpl.ObjectType.INPUT_DATA);
					// When the query returns nothing, an unlocked input data lock for this id is
					// attached instead.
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

	/**
	 * Saves a scenario after edit permission and score-code validation, updates its public object,
	 * carries changed permissions over to published, promoted and LASR artifacts, saves its
	 * attachment and returns a fresh read.
	 */
	@Override
	public Scenario saveScenario(Scenario scenario) throws MOException {
		Scenario updatedScenario = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			if (!authorizationHelper
					.isUserAuthorizedForScenario(
							AuthorizationHelper.AuthLevel.WRITE,
							scenario.getId(),
							"save of scenario "
									+ scenario.getName()
									+ " denied because user does not have Edit permission")) {
				throw new MOException(Messages.getInstance().getValue(
						"Permissions.scenario.deny.save.txt"));
			}

			// Validation runs before any connection; a failure reaches the generic catch and keeps
			// only its message.
			RealtimeScoreCodeValidator scoreCodeValidator = new RealtimeScoreCodeValidator(
					scenario);
			scoreCodeValidator.validate();
			int userId = contextService.getUser().getUserId();
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();

			// With unchanged definitions only name and description are written, through the rename
			// stored process; otherwise the whole scenario is saved.
			if (!scenario.isScenarioDefinitionModified()) {
				// If scenario definition does not have any changes then just
				// update the name and description.
				scenarioStoredProcess.renameScenario(workspaceConnection,
						scenario.getId(), scenario.getName(),
						scenario.getDescription(), scenario.getModifiedBy());
			} else {
				// Save scenario to SAS Data set.
				scenarioStoredProcess.saveScenario(workspaceConnection,
						scenario);
			}
			// Warning messages are cleared after every save.
			scenarioStoredProcess.deleteScenarioWarningMessages(
					workspaceConnection, scenario);

			// Schedule type, schedule, document settings and checklist are saved in that order.
			scenarioStoredProcess.saveScheduleControlType(workspaceConnection,
					scenario);
			scenarioStoredProcess.saveScenarioSchedule(workspaceConnection,
					userId, scenario);

			scenarioStoredProcess.saveScenarioPdfDocumentSettings(
					workspaceConnection, userId, scenario,
					LocaleHolder.get());
			scenarioStoredProcess.saveChecklistItems(workspaceConnection,
					userId, scenario, false);

			// Save scenario to SAS meta data.
			metadataServer.updateScenarioPublicObject(scenario);

			// If the permissions changed, determine if a published, promoted
			// or LASR exported artifact exists. If so, we'll need to update
			// its permissions
			if (scenario.getPermissions().isDirty()) {
				String publishLibraryMetadataId;
				String publishOlapCubeMetadataId;
				// Promoted artifacts live in the configured library and folder.
				String promoteLibraryName = configuration
						.getPromotedSolutionLibraryName();
				String promoteFolderName = configuration
						.getPromotedSolutionFolderName();
				String promotedSolutionDataSetName;
				String exportedToLasrLibraryMetadataId;
				String exportedToLasrTableName;

				Connection sqlConnection = workspaceConnection
						.getSQLConnection();

				// get all the optimization jobs for the current scenario
				List<OptimizationJob> optimizationJobs = WebAppContext
						.getDbQueryManager().getOptimizationJobsWithScenarioId(
								sqlConnection, scenario.getId());

				// Every optimization job of the scenario is visited; each kind of artifact is
				// updated only when the job records one.
				for (int i = 0; i < optimizationJobs.size(); i++) {
					OptimizationJob optimizationJob = optimizationJobs.get(i);
					publishLibraryMetadataId = optimizationJob
							.getPublishLibraryMetadataId();
					publishOlapCubeMetadataId = optimizationJob
							.getPublishOlapCubeMetadataId();
					promotedSolutionDataSetName = optimizationJob
							.getPromoteSolutionDatasetName();
					exportedToLasrLibraryMetadataId = optimizationJob
							.getLasrExportLibraryMetadataId();
					exportedToLasrTableName = optimizationJob
							.getLasrExportSolutionTableName();
					// if we've published artifacts, we'll need to update the
					// permissions for those
					if (!StringUtil.isEmpty(publishLibraryMetadataId)) {
						// Library and cube are updated together from the job's publish ids.
						metadataServer
								.updateScenarioAssociatedPublishArtifactPermissions(
										scenario, publishLibraryMetadataId,
										publishOlapCubeMetadataId);
					}

					// if we've promoted a solution, we'll need to update the
					// permissions for those
					if (!StringUtil.isEmpty(promotedSolutionDataSetName)) {
						// Promoted dataset permissions use the configured promote location.
						metadataServer
								.updateScenarioAssociatedPromoteArtifactPermissions(
										scenario, promoteLibraryName,
										promoteFolderName,
										promotedSolutionDataSetName);
					}

					// if we've exported artifacts to the LASR, we'll need to
					// update the permissions for those (just the table, not
					// compiled table)
					if (!StringUtil.isEmpty(exportedToLasrLibraryMetadataId)) {
						// Only the table is updated, in the exported library's folder; a library
						// that cannot be found is skipped.
						SASLibraryDO exportedToLasrLibraryDO = metadataServer
								.getSASLibraryWithId(
										exportedToLasrLibraryMetadataId, false);
						if (exportedToLasrLibraryDO != null) {
							metadataServer
									.updateScenarioAssociatedLasrArtifactPermissions(
											scenario,
											exportedToLasrLibraryDO.getName(),
											exportedToLasrLibraryDO
													.getSasFolder()
													.getContentFullPathName(),
											exportedToLasrTableName);
						}
					}
				}
			}

			// Save scenario attachment.
			try {
				// A new helper per save; any failure becomes MOException with the cause attached.
				AttachmentsHelper attachmentsHelper = new AttachmentsHelper();
				attachmentsHelper.saveScenarioAttachment(scenario);
			} catch (Exception e) {
				// propagate the exception up.
				throw new MOException(e);
			}

			// Now get a fresh copy of the Scenario instead of returning the
			// unvalidated and un-refreshed version.
			updatedScenario = WebAppContext.getDbQueryManager().getScenario(
					workspaceConnection.getSQLConnection(), scenario.getId());
		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} catch (Exception e) {
			// Every other exception, MOException from the permission check included, is rethrown
			// as a new MOException carrying only the message.
			throw new MOException(e.getMessage());
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return updatedScenario;
	}

	/**
	 * Reads a scenario after capability and Read checks, then repairs its schedule state: each job
	 * flow id the scheduler no longer knows is cancelled and cleared.
	 */
	@Override
	public Scenario getScenario(int scenarioId) throws MOException {
		WorkspaceConnection workspaceConnection = null;
		Scenario scenario = null;
		authorizationHelper.assertScenarioCapabilities();
		try {

			if (!authorizationHelper
					.isUserAuthorizedForScenario(
							AuthorizationHelper.AuthLevel.READ, scenarioId,
							"retrieve scenario denied because user does not have Read permission")) {
				throw new MOException(Messages.getInstance().getValue(
						"Permissions.scenario.deny.retrieve.txt"));
			}

			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			scenario = WebAppContext.getDbQueryManager().getScenario(
					workspaceConnection.getSQLConnection(), scenarioId);
			// Job flow ids are held as one space-separated string; repeated spaces yield empty
			// entries, which the loop skips.
			String[] jobFlowIDs = scenario.getJobFlowId().split(" ");

			for (int i = 0; i < jobFlowIDs.length; i++) {
				if (jobFlowIDs[i] != null && !jobFlowIDs[i].trim().equals("")) {
					// Checked against the scheduler's object store.
					if (!schedulerServiceUtil.doesFlowExist(jobFlowIDs[i],
							schedulerServiceUtil.getObjectStore())) {
						// Cancelling requires Edit permission, so a reader without it gets an
						// exception here when the scenario has a stale flow.
						cancelScheduledOptimization(scenario.getId(),
								jobFlowIDs[i]);
						// Each of these helpers borrows its own pooled connection while this one
						// is still held.
						removeDateTimeSentToScheduler(scenario.getId());
						updateScheduleControlType(scenario.getId(),
								scenario.getScheduleControlType());
						// The returned object is cleared to match.
						scenario.setDateTimeSentToScheduler(null);
						scenario.setJobFlowId("");
					}
				}
			}

		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} catch (ServiceException e) {
			throw new MOException(e.getMessage());
		} catch (MdException e) {
			// Metadata errors keep only their message.
			throw new MOException(e.getMessage());
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return scenario;
	}

	/**
	 * Delete the specified scenarios.
	 * 
	 * Note: Deletion is pre-screened based on view/edit rights.
	 */
	@Override
	public List<Scenario> deleteScenarios(int[] scenarioIds,
			List<Scenario> scenariosDeleted, String moLockKey)
			throws MOException {

		// Deletes the scenarios the user may edit, locked together for deletion, and returns those
		// not deleted; ids the user can neither edit nor read appear in neither list.
		WorkspaceConnection workspaceConnection = null;
		LockingRequest lockingRequest = null;
		LockingResult lockingResult = null;
		List<Integer> editableScenarioIds = new ArrayList<Integer>();
		List<Scenario> scenariosNotDeleted = new ArrayList<Scenario>();
		boolean rmbAction = true;

		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			User user = contextService.getUser();
			String sessionId = contextService.getSessionId();

			// prescreen the list of scenarios to delete
			for (int i = 0; i < scenarioIds.length; i++) {
				// Edit permission makes a scenario a candidate; Read alone puts it on the
				// not-deleted list; neither leaves it out entirely.
				if (authorizationHelper
						.isUserAuthorizedForScenario(
								AuthorizationHelper.AuthLevel.WRITE,
								scenarioIds[i],
								"delete scenario denied because user does not have Edit permission")) {
					editableScenarioIds.add(scenarioIds[i]);
				} else if (authorizationHelper
						.isUserAuthorizedForScenario(
								AuthorizationHelper.AuthLevel.READ,
								scenarioIds[i],
								"read scenario denied because user does not have View permission")) {
					// Full read through getScenario(int), which may also clear stale schedule
					// flows.
					Scenario scenario = getScenario(scenarioIds[i]);
					scenariosNotDeleted.add(scenario);
				}
			}

			if (!editableScenarioIds.isEmpty()) {

				// A null list is replaced by a local one, so the caller receives nothing through
				// it; a non-null list is cleared and filled in place.
				if (scenariosDeleted == null) {
					scenariosDeleted = new ArrayList<Scenario>();
				} else if (scenariosDeleted.size() > 0) {
					scenariosDeleted.clear();
				}

				// Create a single lock request, add all the scenarios to be
				// locked, and acquire the lock
				lockingRequest = new LockingRequest(
						LockingRequest.RequestType.LOCK,
						LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
						LockingRequest.RequestReason.LOCK_FOR_DELETION,
						sessionId, user, moLockKey, rmbAction);
				// All candidates share one ALL_OR_NONE deletion lock.
				for (int i = 0; i < editableScenarioIds.size(); i++) {
					lockingRequest.addRequestItem(user.getUserId(),
							MOLockImpl.ObjectType.SCENARIO,
							editableScenarioIds.get(i));
				}
				lockingResult = lockingService.lock(lockingRequest);

				// The first candidate with a clash aborts the whole deletion; the finally block
				// releases the request.
				for (int i = 0; i < editableScenarioIds.size(); i++) {
					String exceptionMessage = lockingHelper
							.interpretLockResult(
									lockingRequest,
									lockingResult,
									editableScenarioIds.get(i),
									LockStatus.LOCKED_FOR_DELETION,
									moLockKey,
									rmbAction,
									"delete input data",
									"Locking.scenario.locked.for.deletion.txt",
									"Locking.scenario.cannot.be.deleted.because.locked.fmt.txt",
									"Locking.scenario.cannot.be.deleted.because.lockedByYou.fmt.txt",
									"Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
					if (!StringUtil.isEmpty(exceptionMessage)) {
						throw new MOException(exceptionMessage);
					}
				}

				// If there are any optimization jobs that will not allow
				// optimizations to be deleted, we need to stop the deletion.
				ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();
				// Serves only as the accumulator that the artifact checks report into.
				artifactDeletionByScenarioResult
						.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_OPTIMIZATION_JOB_REQUEST);
				// Remove the scenarios and associated optimizations
				// individually to make things simple.
				for (int i = 0; i < editableScenarioIds.size(); i++) {

					// Each candidate is re-read through the full read.
					Scenario scenario = getScenario(editableScenarioIds.get(i));

					// Create a lock object and query the lock to determine if
					// we were able to lock the scenario
					MOLockImpl lock = lockingService.queryLock(
							scenario.getId(), MOLockImpl.ObjectType.SCENARIO);
					// The lock must belong to this user, session, deletion reason and key.
					MOLockImpl.IsLockedResponse response = lock
							.isLockedForUserSessionStatusAndLockKey(
									user.getMetadataId(), sessionId,
									LockStatus.LOCKED_FOR_DELETION, moLockKey);
					boolean isLockedForDelete = (response == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY);

					// check each optimization job to make sure deletion is
					// allowed
					boolean allOptimizationJobsDeletable = true;
					// Checking stops at the first job whose artifacts may not be deleted.
					if (isLockedForDelete) {
						List<OptimizationJob> optimizationJobs = scenario
								.getOptimizationHistory().getOptimizationJobs();
						for (OptimizationJob optimizationJob : optimizationJobs) {
							if (!scenarioHelper
									.checkArtifactDeletionForOptimizationJobAllowed(
											optimizationJob,
											artifactDeletionByScenarioResult)) {
								allOptimizationJobsDeletable = false;
								break;
							}
						}
					} else {
						log.debug("Scenario '" + scenario.getName()
								+ "' could not be locked for deletion.");
					}

					// Example: of three candidates, one with a job whose artifacts may not be
					// deleted is kept and returned, while the other two are deleted.
					if (isLockedForDelete && allOptimizationJobsDeletable) {

						// Get the Scenario ID first, before deleting the
						// scenario
						int scenarioId = scenario.getId();

						/*
						 * Delete the schedule for this scenario if it is
						 * scheduled.
						 */
						if (scenario.isScheduled()) {
							log.debug("Removing schedule for scenario '"
									+ scenario.getName() + "' jobFLowID == "
									+ scenario.getJobFlowId());

							// The scheduler flow is deleted first, then the sent-to-scheduler time
							// is cleared.
							schedulerServiceUtil.deleteJob(scenario
									.getJobFlowId());
							// need to remove the date time sent to scheduler
							// since we are going to delete the flow
							removeDateTimeSentToScheduler(scenario.getId());
						}

						// if there is a LASR export in progress, stop it
						boolean exportToLasrInProgress = isExportToLasrInProgress(scenarioId);
						// A running LASR export is stopped before deletion.
						if (exportToLasrInProgress) {
							stopExportToLasr(scenarioId);
						}

						/* Delete scenario SAS metadata object. */
						metadataServer.deleteScenarioPublicObject(scenario);

						/* Delete the scenario */
						scenarioStoredProcess.deleteScenario(
								workspaceConnection, editableScenarioIds.get(i));

						// Recorded after the public object and then the datastore row are gone.
						scenariosDeleted.add(scenario);

						/* Delete comments associated with this scenario. */
						List<Comment> comments = commentService.find(
								152002L, "scenario"
										+ scenario.getId());
						// Comments are found by the key "scenario" followed by the id; each failed
						// removal is logged at warn.
						for (Comment comment : comments) {
							try {
								commentAdminService.delete(comment.getId(), true);
							} catch (Exception e) {
								log.warn(e.getMessage());
							}
						}

						/* Delete attachment. */
						try {
							// Attachment removal failures are logged at debug and ignored.
							AttachmentsHelper attachmentsHelper = new AttachmentsHelper();
							attachmentsHelper.deleteScenarioAttachment(
									scenario, scenario.getAttachmentID());
						} catch (Exception e) {
							log.debug(e.getMessage(), e);
						}
						// The delete event carries the id read before deletion.
						MOJMSMessenger.fireInternalEvent(
								MOJMSMessenger.EVENT_TYPE.SCENARIO_DELETE, scenarioId);

					} else {
						// Not locked for deletion, or blocked by a job: kept and reported.
						scenariosNotDeleted.add(scenario);
					}
				}
			}
		} catch (RemoteException e) {
			// Remote failures are reported through the cluster-id message.
			log.error(e.getMessage());
			String errorMessage = Messages.getInstance().getValue(
					"SCENARIO_CANNOT_GET_USERID_fmt_txt",
					ClusterUtil.getClusterID());
			throw new MOException(errorMessage);
		} finally {
			// unlock the scenarios if necessary
			if (lockingRequest != null) {
				lockingService.unlock(lockingRequest);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return scenariosNotDeleted;

	}

	@Override
	public boolean isScenariosAssociatedWithInputData(int[] inputDataIds)
			throws MOException {
		// No permission check.
		boolean scenariosAssociatedWithInputData = false;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			scenariosAssociatedWithInputData = WebAppContext
					.getDbQueryManager().isScenariosAssociatedWithInputData(
							workspaceConnection.getSQLConnection(),
							inputDataIds);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return scenariosAssociatedWithInputData;
	}

	@Override
	public StoredProcessReturnValueDO updateScheduleDefinition(Scenario scenario)
			throws MOException {
		// Returns null on every path; the saves report failure only by throwing.
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			int currentUser = 0;
			try {
				currentUser = contextService.getUser().getUserId();
			} catch (RemoteException e) {
				log.error(e.getMessage());
				String errorMessage = Messages.getInstance().getValue(
						"INPUTDATA_CANNOT_GET_USERID_fmt_txt",
						ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}
			// A scenario without a schedule leaves the datastore untouched.
			if (scenario.getSchedule() != null) {
				scenarioStoredProcess.saveScenarioSchedule(workspaceConnection,
						currentUser, scenario);
				scenarioStoredProcess.saveScheduleControlType(
						workspaceConnection, scenario);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValueDO;
	}

	@Override
	public StoredProcessReturnValueDO updateScheduleControlType(
			int scenarioId, int controlType) throws MOException {
		// Also returns null on every path.
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			String scenarioName = null;
			// The name is read only when debug logging is on, which saves a query otherwise.
			if (log.isDebugEnabled()) {
				scenarioName = WebAppContext.getDbQueryManager()
						.getScenarioName(workspaceConnection.getSQLConnection(),
								scenarioId);
				log.debug(contextService.getCurrentUserName()
						+ " saving schedule control information for scenario: "
						+ scenarioName);
			}
			scenarioStoredProcess.saveScheduleControlType(workspaceConnection,
					scenarioId, controlType);
			if (log.isDebugEnabled()) {
				log.debug(contextService.getCurrentUserName()
						+ " finished saving schedule control information for scenario: "
						+ scenarioName);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValueDO;
	}

	@Override
	public StoredProcessReturnValueDO updateDateTimeSentToScheduler(
			int scenarioId, int userID) throws MOException {
		// Same wrapping as the other stored-process wrappers; no permission check.
		StoredProcessReturnValueDO returnValueDO = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory
					.getPooledWorkspaceConnection();
			String scenarioName = null;
			if (log.isDebugEnabled()) {
				scenarioName = WebAppContext.getDbQueryManager()
						.getScenarioName(workspaceConnection.getSQLConnection(),
								scenarioId);
				log.debug(contextService.getCurrentUserName()
						+ " saving schedule refresh information for scenario: "
						+ scenarioName);
			}
			StoredProcessReturnValue returnValue = scenarioStoredProcess
					.updateDateTimeSentToScheduler(workspaceConnection,
							scenarioId, userID);

			returnValueDO = new StoredProcessReturnValueDO();
			if (returnValue.isSuccess()) {
				returnValueDO
						.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
				returnValueDO.setNameValuesMap(returnValue.getNameValues());
			} else if (returnValue.isError()) {
				returnValueDO
						.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
				returnValueDO.setStoredProcessName(returnValue
						.getStoredProcessName());
			}

			if (log.isDebugEnabled()) {
				log.debug(contextService.getCurrentUserName()
						+ " finished saving schedule refresh information for scenario: "
						+ scenarioName);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return returnValueDO;
	}

	/**
	 * Removes the DateTimeSentToScheduler field from the scenario after sending it to the scheduler to refresh the data in the scenario
	 * @param scenarioId
	 * @return the outcome of executing the stored process
	 * @throws MOException
	 */
	@Override
	public StoredProcessReturnValueDO removeDateTimeSentToScheduler(int scenarioId) throws MOException
	{
		// Same wrapping; the current user id is passed to the stored process.
		StoredProcessReturnValueDO returnValueDO = null;

		WorkspaceConnection workspaceConnection = null;

		try
		{
			// Get a connection to call the stored process
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			String scenarioName = null;
			if (log.isDebugEnabled())
			{
				scenarioName = WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(), scenarioId);
				log.debug(contextService.getCurrentUserName() + " saving schedule refresh information for scenario: " + scenarioName);
			}

			// Get current user id
			int currentUser = 0;
			try
			{
				currentUser = contextService.getUser().getUserId();
			}
			catch (RemoteException e)
			{
				log.error(e.getMessage());

				String errorMessage = com.ralnoro.analytics.mo.messages.Messages.getInstance().getValue("SCENARIO_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
				throw new MOException(errorMessage);
			}

			// Execute the stored process
			StoredProcessReturnValue returnValue = scenarioStoredProcess.removeDateTimeSentToScheduler(workspaceConnection, scenarioId, currentUser);

			// Convert the returned value to the data object wrapper to be serialized back to the client
			returnValueDO = new StoredProcessReturnValueDO();

			// Deal with certain statuses only
			if (returnValue.isSuccess())
			{
				returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);
				returnValueDO.setNameValuesMap(returnValue.getNameValues());
			}
			else if (returnValue.isError())
			{
				returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.ERROR);
				returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
			}

			if (log.isDebugEnabled())
			{
				log.debug(contextService.getCurrentUserName() + " finished saving schedule refresh information for scenario: " + scenarioName);
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return returnValueDO;
	}

	@Override
	public ArtifactDeletionByScenarioResult deleteOptimizations(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		WorkspaceConnection workspaceConnection = null;
		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			// Without Edit permission the method throws.
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete optimizations denied because user does not have Edit permission"))
			{

				// Starts successful with an empty per-occurrence list; refused jobs turn success
				// off.
				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_OPTIMIZATION_JOB_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				int userId = contextService.getUser().getUserId();

				// Get a connection to the database
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				// A null or empty list deletes nothing, yet the scenario is still re-read and
				// returned.
				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					List<Integer> optOccurrenceNumList = new ArrayList<>();
					OptimizationJob mostRecentOptimizationJob;
					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						// Check if artifact deletion is allowed for this optimization job
						if (scenarioHelper.checkArtifactDeletionForOptimizationJobAllowed(optimizationJob, artifactDeletionByScenarioResult))
						{
							int optOccurrenceNum = optimizationJob.getOptOccurrenceNum();
							// The most recent job is read again for each allowed job.
							mostRecentOptimizationJob = WebAppContext.getDbQueryManager().getMostRecentOptimizationJobForScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
							// Is this an in-progress export to LASR request?
							boolean exportToLasrInProgress = isExportToLasrInProgress(scenarioId);
							// A running LASR export is stopped only when the most recent
							// occurrence is among those deleted.
							if (optOccurrenceNum == mostRecentOptimizationJob.getOptOccurrenceNum() && exportToLasrInProgress)
							{
								stopExportToLasr(scenarioId);
							}

							optOccurrenceNumList.add(optimizationJob.getOptOccurrenceNum());
						}
						else
						{
							// A refusal is recorded but the remaining jobs are still processed.
							artifactDeletionByScenarioResult.setSuccess(false);
						}

					}

					if (!optOccurrenceNumList.isEmpty())
					{
						// One call deletes all allowed occurrences, with the configured LASR
						// persistence flag. Example: occurrences 1, 2 and 3 with 2 refused deletes
						// [1, 3] and reports success false.
						optimizationJobsStoredProcess.deleteOptimizationJobs(workspaceConnection, scenarioId, optOccurrenceNumList, userId, configuration.isLasrPersistenceEnabled());
					}
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.optimizations.txt"));
			}
		}
		catch (RemoteException e)
		{
			throw new MOException(e.getMessage());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public ArtifactDeletionByScenarioResult deleteOptimizationLogs(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{

		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;

		// No per-job deletion check: the log of every listed occurrence is deleted.
		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete optimization logs denied because user does not have Edit permission"))
			{
				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_OPTIMIZATION_LOG_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					ArrayList<Integer> optOccurrenceNumList = new ArrayList<>();

					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						optOccurrenceNumList.add(optimizationJob.getOptOccurrenceNum());
					}

					optimizationJobsStoredProcess.deleteOptimizationJobLogs(workspaceConnection, scenarioId, optOccurrenceNumList);
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.optimization.logs.txt"));
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public ArtifactDeletionByScenarioResult deletePublishedSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;

		// Only occurrences whose artifacts may be deleted are passed on; any refusal turns success
		// off.
		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete published solutions denied because user does not have Edit permission"))
			{

				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_PUBLISHED_SOLUTION_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					List<Integer> optOccurrenceNumList = new ArrayList<>();

					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						if (scenarioHelper.checkArtifactDeletionForOptimizationJobAllowed(optimizationJob, artifactDeletionByScenarioResult))
						{
							optOccurrenceNumList.add(optimizationJob.getOptOccurrenceNum());
						}
						else
						{
							artifactDeletionByScenarioResult.setSuccess(false);
						}
					}

					if (!optOccurrenceNumList.isEmpty())
					{
						optimizationJobsStoredProcess.deleteOptimizationPublishedSolutions(workspaceConnection, scenarioId, optOccurrenceNumList);
					}
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.published.solutions.txt"));
			}
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public ArtifactDeletionByScenarioResult deleteExportedToLasrSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		// Delegates entirely, permission check included.
		return lasrHelper.deleteExportedToLasrSolutions(scenarioId, optimizationsToDelete);
	}

	@Override
	public ArtifactDeletionByScenarioResult deletePromotedSolutions(int scenarioId, List<OptimizationJob> optimizationsToDelete) throws MOException
	{
		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;
		// Same pattern as published solutions, with the user id passed to the stored process.
		ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult = new ArtifactDeletionByScenarioResult();

		try
		{
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId, "delete promoted solutions denied because user does not have Edit permission"))
			{
				artifactDeletionByScenarioResult.setDeletionRequestType(ArtifactDeletionByScenarioResult.DeletionRequestType.DELETE_PROMOTED_SOLUTION_REQUEST);
				artifactDeletionByScenarioResult.setSuccess(true);
				artifactDeletionByScenarioResult.setArtifactDeletionByOptOccurrenceResultList(new ArrayList<>());

				int userId = contextService.getUser().getUserId();

				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				if (optimizationsToDelete != null && !optimizationsToDelete.isEmpty())
				{
					ArrayList<Integer> list = new ArrayList<>();

					for (OptimizationJob optimizationJob : optimizationsToDelete)
					{
						if (scenarioHelper.checkArtifactDeletionForOptimizationJobAllowed(optimizationJob, artifactDeletionByScenarioResult))
						{
							list.add(optimizationJob.getOptOccurrenceNum());
						}
						else
						{
							artifactDeletionByScenarioResult.setSuccess(false);
						}
					}

					if (!list.isEmpty())
					{
						optimizationJobsStoredProcess.deleteOptimizationPromotedSolutions(workspaceConnection, scenarioId, list, userId);
					}
				}

				Scenario scenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenarioId);
				artifactDeletionByScenarioResult.setScenario(scenario);
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.delete.promoted.solutions.txt"));
			}
		}
		catch (RemoteException e)
		{
			throw new MOException(e.getMessage());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return artifactDeletionByScenarioResult;
	}

	@Override
	public Map<String, OptimizationHistory> getOptimizationHistoryList(int[] scenarioIds) throws MOException
	{
		// Get a connection to the database
		WorkspaceConnection workspaceConnection = null;

		// Replaced by the query's map; the ids are passed to it as strings.
		Map<String, OptimizationHistory> optimizationHistoryList = new HashMap<>();

		// Capability check before any connection.
		authorizationHelper.assertScenarioCapabilities();

		// Convert scenario ids to string list
		List<String> ids = new ArrayList<>();
		for (int id : scenarioIds)
		{
			ids.add(Integer.toString(id));
		}

		try
		{
			UserUtil.touchCurrentUser();

			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			optimizationHistoryList = WebAppContext.getDbQueryManager().getOptimizationHistory(workspaceConnection.getSQLConnection(), ids);

		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return optimizationHistoryList;
	}

	@Override
	public String createSummaryPDF(Scenario scenario, ScenarioSummaryDocument scenarioSummaryDocument) throws MOException
	{
		// Uses no connection; "" is returned when no user is found.
		String attachmentID = "";

		try
		{
			// Check if user has READ permission to scenario
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenario.getId(), "create input data summary PDF for " + scenario.getName() + " denied because user does not have Read permission"))
			{
				// Get the full name of the user if available
				User user = contextService.getUser();
				String userName = "";
				if (user != null)
				{
					// Falls back to the login name when the display name is empty.
					userName = (!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());

					ScenarioSummaryReport scenarioSummaryPDF = new ScenarioSummaryReport(scenario, scenarioSummaryDocument, userName);
					// Document type 0 produces the PDF
					attachmentID = scenarioSummaryPDF.generateDocument(0);

					// Store in the user session so it can be removed on logout, or removed by scheduled task
					user.getTemporaryAttachmentIDs().add(attachmentID);
					// The user is stored back in the session so the new attachment id is kept
					// there.
					contextService.addUserToSession(user);
				}
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.summary.pdf.txt"));
			}
		}
		catch (RemoteException re)
		{
			throw new MOException(re.getMessage());
		}

		log.info("Scenario PDF document attachment ID: " + attachmentID);
		return attachmentID;
	}

	@Override
	public String createSummaryExcel(Scenario scenario, ScenarioSummaryDocument scenarioSummaryDocument) throws MOException
	{
		WorkspaceConnection workspaceConnection = null;
		// null is returned when no user is found.
		String attachmentID = null;

		try
		{

			// Check if user has READ permission to scenario
			if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenario.getId(), "create input data summary PDF for " + scenario.getName() + " denied because user does not have Read permission"))
			{
				// Connect to the sql database
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

				// Use the report xml held by the scenario, otherwise read it from the database
				String xmlContent = scenario.getReportXMLDoc();
				// The report XML held on the scenario is preferred; the datastore is read only
				// when it is empty.
				if (StringUtil.isEmpty(xmlContent))
				{
					xmlContent = WebAppContext.getDbQueryManager().getReportFileContent(scenario);
				}

				// Check if we have data for the scenario summary
				if (StringUtil.isEmpty(xmlContent))
				{
					// Without report XML no workbook can be built.
					throw new MOException(Messages.getInstance().getValue("ScenarioSummaryReport.generate.xml.error.fmt.txt", scenario.getName()));
				}

				// Get the full name of the user if available
				User user = contextService.getUser();
				String userName = "";
				if (user != null)
				{
					userName = (!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());

					ScenarioSummaryReportXLS scenarioSummaryXLS = new ScenarioSummaryReportXLS(scenario, scenarioSummaryDocument, userName, false, xmlContent);
					// Document type 2 produces the Excel workbook
					attachmentID = scenarioSummaryXLS.generateDocument(2);

					// Store in the user session so it can be removed on logout, or removed by scheduled task
					user.getTemporaryAttachmentIDs().add(attachmentID);
					contextService.addUserToSession(user);
				}
			}
			else
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.create.summary.pdf.txt"));
			}
		}
		catch (RemoteException re)
		{
			log.debug(re.getMessage(), re);
			throw new MOException(re.getMessage());
		}
		catch (Exception e)
		{
			// Every failure is logged at debug and rethrown with its message only.
			log.debug(e.getMessage(), e);

			throw new MOException(e.getMessage());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}

		log.info("Scenario Excel document attachment ID: " + attachmentID);
		return attachmentID;
	}	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#openScenario(int,
	 * java.lang.String, boolean)
	 */
	@Override
	public Scenario openScenario(int scenarioId, String moLockKey, boolean rmbAction) throws MOException
	{
		// Locks the scenario for edit under the caller's key and returns a full read; only a clash
		// with a deletion lock stops it, other clashes still return the scenario.
		Scenario scenario = null;
		LockingRequest editLockRequest = null;

        // prepare critical section name
        String criticalSectionName = thisClass+MOLockImpl.ObjectType.SCENARIO+scenarioId;
        
        // create critical section
        CICriticalSection criticalSection = synchronizationService.createCICriticalSection(criticalSectionName);
		
		// The section name joins class name, object type and scenario id, so openScenario and
		// closeScenario on the same id share one section; exit runs in finally even when the
		// permission check threw before enter.
		try 
		{
			//access check
			if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId, 
					"retrieve scenario denied because user does not have Read permission"))
			{
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.retrieve.txt"));
			} //end if
			
			//enter critical section
			criticalSection.enter();
			
			// Single-item ALL_OR_NONE edit lock for this session and user.
			editLockRequest = this.getScenarioLockRequest(scenarioId, moLockKey, rmbAction);			
			LockingResult result = this.lockingService.lock(editLockRequest);

			// interpret result and handle conflicts
			String exceptionMessage = lockingHelper.interpretLockResult(editLockRequest, result, scenarioId, LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction, "open scenario", "Locking.scenario.locked.for.deletion.txt", "Locking.Scenario.Already.Locked.fmt.txt", "Locking.Scenario.Already.LockedByYou.fmt.txt", "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
			
			//obtain lock status
			if (!StringUtil.isEmpty(exceptionMessage) && !result.isSuccess() && result.getResults()!=null && result.getResults().get(scenarioId)!=null)
			{
				// Reached only when a message was produced, the lock failed and a per-id result
				// exists.
				MOLockImpl moLock = result.getResults().get(scenarioId).getLock();
				if (moLock.getLockStatus().getLockStatusCode() == LockStatus.LOCKED_FOR_DELETION_CODE)
					throw new MOException(exceptionMessage);
			}
			
			// Read inside the section after the lock attempt; getScenario(int) repeats the Read
			// check on its own connection.
			scenario = this.getScenario(scenarioId);
		} //end try
		catch (RemoteException re)
		{
			throw new MOException(re.getMessage());
		} //end catch (RemoteException e)
		finally 
		{
            //exit critical section
            criticalSection.exit();		
		} //end finally
		
		return scenario;
	} //end openScenario
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#closeScenario(int,
	 * java.lang.String, boolean)
	 */
	//end openScenario
	@Override
	public void closeScenario(int scenarioId, String moLockKey, boolean rmbAction) throws MOException
	{
		// prepare critical section name
        String criticalSectionName = thisClass+MOLockImpl.ObjectType.SCENARIO+scenarioId;
        
        // create critical section
        CICriticalSection criticalSection = synchronizationService.createCICriticalSection(criticalSectionName);
        
		try 
		{
			// -1 means no scenario is open, so nothing is unlocked.
			if (scenarioId != -1)
			{
				// Read with its own connection, used only in the failure message.
				String scenarioName = this.getScenarioName(scenarioId);
				User user = contextService.getUser();
				String sessionId = contextService.getSessionId();
		
                //enter critical section
                criticalSection.enter();
                
				// UNLOCK request with the edit reason, this session, user and key.
				LockingRequest request = new LockingRequest(LockingRequest.RequestType.UNLOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT, sessionId, user, moLockKey, rmbAction);
				request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);
				LockingResult result = this.lockingService.unlock(request);
		
				// A failed unlock is logged at debug and not reported to the caller.
				if (!result.isSuccess())
				{						
					String logMessage = Messages.getInstance().getValue("Locking.Scenario.Unlock.Failed.fmt.txt", new String[]{scenarioName, result.getLockedBy()});
		            log.debug(logMessage);
				} //end if
			} //end if
		} //end try
		catch (RemoteException e)
		{
			throw new MOException(e.getMessage());
		} //end catch (RemoteException e)
		finally 
		{
            //exit critical section
            criticalSection.exit();		
		} //end finally
	} //end closeScenario
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#scenarioExists(int)
	 */
	//end closeScenario
	@Override
	public boolean scenarioExists(int scenarioId) throws MOException
	{
		// Delegates the existence check.
		return this.authorizationHelper.scenarioExists(scenarioId);
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#generateComparisonReportXML(com.ralnoro.analytics.mo.model.scenario.Scenario, int[])
	 */
	@Override
	public String generateComparisonReportXML(@NonNull Scenario scenario, @NonNull int[] scenarioIds) throws MOException 
	{
		
		WorkspaceConnection workspaceConnection = null;
		String reportFileContent = null;
		String reportFileName = "";
		User user = null;

		//nothing to do if the array is empty
		if (scenarioIds.length == 0)
		{
			// An empty id array returns null without a connection.
			return reportFileContent;
		}
		
		try 
		{
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();

			// Need to retrieve the real logged in user identity to prepare the destination
			// user's directory.
			user = contextService.getUser();
			if (user == null)
				throw new MOException("Null user");
			// The datastore user name, in platform form, names the user's directory.
			String dsUserName = WebAppContext.getDbQueryManager().getUserName(workspaceConnection.getSQLConnection(), user.getUserId());
			String username = platformUtil.getPlatformSpecificName(dsUserName);

			StringBuilder b = new StringBuilder();
			b.append(configuration.getScenariosRootDirectoryPath());
			b.append("/");
			b.append(username);
			b.append("/");
			b.append("all_comparison_reports.xml");
			// The same file name under the user's directory is used for every comparison that user
			// runs.
			reportFileName = b.toString();

			log.debug(user.getName()+" generating comparison report all xml " + reportFileName + " for anchor scenarioId="+scenario.getId());
			
			// The stored process writes the report to that file.
			scenarioStoredProcess.generateComparisonReportXML(workspaceConnection, scenario, scenarioIds, reportFileName, user.getUserId(), LocaleHolder.get());

			log.debug(user.getName()+" retrieving XML content from the file " + reportFileName);
			// The file is read back and then deleted; a read failure skips the deletion.
			reportFileContent = iomFileReader.getFileContent(reportFileName, 10000, 100000, workspaceConnection);
			log.debug(user.getName()+" successfully retrieved comparison report XML content from the file " + reportFileName);

			// Delete generated report from server.
			IFileService fileService = workspaceConnection.getWorkspace().FileService();
			fileService.DeleteFile(reportFileName);
			
		}
		catch (GenericError e)
		{
			log.error(user.getName()+" error retrieving XML content from the file " + reportFileName, e);
			String errmsg = e.getLocalizedMessage();
			throw new MOException(errmsg);
		}
		catch (RemoteException e)
		{
			throw new MOException(e);
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return reportFileContent;
	} //end generateComparisonReportXML	
	
    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.IScenarioService#validateExternalSolution(java.lang.String, java.lang.String, int)
     */
    //end generateComparisonReportXML
    @Override
    public ExternalSolutionValidation validateExternalSolution(String libraryMetadataId, String tableName, int scenarioId)
        throws MOException
    {
        // Uses getWorkspaceConnection rather than the pooled variant, taken before the scenario
        // permission check.
        WorkspaceConnection workspaceConnection = null;
        ExternalSolutionValidation externalSolutionValidation = null;

        try
        {
            workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();

            // check scenario access
            if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId,
                "validate external solution denied because user does not have Read permission to the scenario"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.external.solution.comparison.txt"));
            }

            // check input data access
            int inputDataId = WebAppContext. //
            getDbQueryManager().getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);

            if (!this.authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, inputDataId,
                "validate external solution denied because user does not have Read permission to the input data"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.external.solution.comparison.txt"));
            }

            externalSolutionValidation = scenarioStoredProcess.validateExternalSolution(workspaceConnection, libraryMetadataId, tableName, scenarioId);

        } //end try

        catch (Exception e)
        {
            // Every failure, permission refusals included, is logged at debug and rethrown with
            // its message only.
            log.debug(e.getMessage(), e);
            throw new MOException(e.getMessage());
        } //end catch
        finally
        {
            workspaceConnectionFactory.close(workspaceConnection);
        } //end finally

        return externalSolutionValidation;
    } //end validateExternalSolution    		

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.mo.services.IScenarioService#generateExternalReportData(java.lang.Integer, int, java.lang.String, java.lang.String, java.lang.String)
	 */
    //end validateExternalSolution
    @Override
    public void generateExternalReportData(Integer scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName)
        throws MOException
    {
        WorkspaceConnection workspaceConnection = null;
        
        try
        {
            // check scenario access
            if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId.intValue(),
                "generate external solution data denied because user does not have Edit permission to the scenario"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.external.solution.report.data.txt"));
            }

            // A non-pooled connection, taken after the permission check.
            workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();

            // Validate the pathname length of the external solution
            StoredProcessReturnValue returnValue = 
                scenarioStoredProcess.validateExternalSolutionPathname(workspaceConnection, scenarioId, occurrenceNum,
                libraryMetadataId, tableMetadataId, tableName);
                
            // A too-long path is reported with the library name looked up from its metadata id.
            if (returnValue.isMaxPathnameLengthExceeded())
            {
            	String libraryName = "";
            	SASLibraryDO libraryDO = metadataServer.getSASLibraryWithId(libraryMetadataId, false);
            	// The name stays empty when the library cannot be found.
            	if(libraryDO != null){
            		libraryName = libraryDO.getName();
            	}
            	String enforcedLength = (String)returnValue.getMaxPathnameLengthEnforced();
            	String longPathname = (String)returnValue.getPathnameExceedingMaxLength();
            	throw new MOException(Messages.getInstance().getValue("External.solution.pathname.exceeds.max.length.fmt.txt", new String[]{tableName, libraryName, enforcedLength, longPathname}));
            }
            // Runs the generation through an execution object while this connection is still held.
            this.executeGenerateExternalReportData(scenarioId, occurrenceNum, libraryMetadataId, tableMetadataId, tableName);
            
        } //end try
        catch (RemoteException e)
        {            
            log.error(e.getMessage(), e);
            throw new MOException(e.getMessage());
        }
        finally
        {
            workspaceConnectionFactory.close(workspaceConnection);
        } //end finally    
        		
    }
    
    /**
     * Creates {@link ExternalSolutionReportParameters} object and start GenerateExternalReportDataThread.
     * Throws exception from there, when failed.
     */
    private void executeGenerateExternalReportData(Integer scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName)
        throws RemoteException, MOException
    {
        log.debug(contextService.getCurrentUserName() + " about to process External Solution Report Generation request for scenario id = " + scenarioId);

        // Collects everything the execution needs into one parameter object.
        ExternalSolutionReportParameters parameters = //
        createExternalSolutionReportParameters(scenarioId, occurrenceNum, libraryMetadataId, tableMetadataId, tableName);

        GenerateExternalReportDataThread<?> report = //
        executionFactory.newExecution(GenerateExternalReportDataThread.class);
        // The debug line only notes that execute returned.
        report.execute(parameters);
        log.debug("GenerateExternalReportDataThread started.");

    }
    
    /**
     * Constructs the parameters for the external report data generation.
     */
    private ExternalSolutionReportParameters 
    createExternalSolutionReportParameters(Integer scenarioId, int occurrenceNum, String libraryMetadataId, String tableMetadataId, String tableName)
        throws MOException, RemoteException
    {
        // Captures user, business context, input data id and thread locale; getInputDataId borrows
        // its own pooled connection.
        User user = contextService.getUser();

        ExternalSolutionReportParameters parameters = //                
        new ExternalSolutionReportParameters(scenarioId, occurrenceNum, libraryMetadataId, tableMetadataId, tableName);

        parameters.setBcInfo(contextService.getBusinessContextInformation());
        parameters.setInputDataId(getInputDataId(scenarioId));
        parameters.setLocale(LocaleHolder.get());
        parameters.setUser(user);

        return parameters;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.analytics.mo.services.IScenarioService#generateExternalSolutionComparison(int, int, java.lang.String, java.lang.String)
     */
    @Override
    public ExternalSolutionReportData generateExternalSolutionComparison(int scenarioId, int occurrenceNum, String tableMetadataId, String tableName)
        throws MOException
    {
        WorkspaceConnection workspaceConnection = null;
        ExternalSolutionReportData externalSolutionReportData;
        try
        {
            // check scenario access
            if (!this.authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenarioId,
                "generate external solution data denied because user does not have Edit permission to the scenario"))
            {
                throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.external.solution.comparison.xml.txt"));
            }

            // Need to retrieve the real logged in user identity to prepare the destination
            // user's directory.
            User user = contextService.getUser();

            // A non-pooled connection, taken after the permission check.
            workspaceConnection = workspaceConnectionFactory.getWorkspaceConnection();

            String dsUserName = WebAppContext.getDbQueryManager().getUserName(workspaceConnection.getSQLConnection(), user.getUserId());
            String platformUserName = platformUtil.getPlatformSpecificName(dsUserName);

            StringBuilder b = new StringBuilder();
            b.append(configuration.getScenariosRootDirectoryPath());
            b.append("/");
            b.append(platformUserName);
            b.append("/");
            b.append("external_comparison_reports.xml");
            String reportFileName = b.toString();

            // The generated report file is not removed here.

            log.debug(user.getName() + " generating external solution comparison report " + reportFileName + " for anchor scenarioId=" + scenarioId);

            externalSolutionReportData = 
                scenarioStoredProcess.generateExternalSolutionComparison(workspaceConnection, scenarioId, occurrenceNum, 
                    tableMetadataId, tableName, reportFileName, user.getUserId(), LocaleHolder.get());
            
            // Set on every result, whatever its status.
            externalSolutionReportData.setReportFileName(reportFileName);
            
            if (externalSolutionReportData.getStatus() == ExternalSolutionStatus.SUCCESS)
            {
                // Content is read only when the status is SUCCESS.
                String reportFileContent = iomFileReader.getFileContent(reportFileName, 10000, 100000, workspaceConnection);
                externalSolutionReportData.setReportFileContent(reportFileContent);
                log.debug(user.getName() + " successfully retrieved external solution comparison report XML content from the file " + reportFileName);
            }
            
        }
        catch (RemoteException e)
        {
            throw new MOException(e.getMessage());
        }
        catch (GenericError e)
        {
            // Logged at warn, then rethrown with the localized message.
            log.warn(e);
            String errMsg = e.getLocalizedMessage();
            throw new MOException(errMsg);
        }
        finally
        {
            workspaceConnectionFactory.close(workspaceConnection);
        }
        return externalSolutionReportData;
    } //end generateExternalSolutionComparison
		
	//end generateExternalSolutionComparison
	private LockingRequest getScenarioLockRequest(int scenarioId, String moLockKey, boolean rmbAction) throws RemoteException
	{
		// Same builder as for input data, for the scenario object type.
		return getDatastoreLockRequest(scenarioId, MOLockImpl.ObjectType.SCENARIO, moLockKey, rmbAction);
	} //end getScenarioLockRequest
	
	//end getScenarioLockRequest
	private LockingRequest getInputdataLockRequest(int inputdataId, String moLockKey, boolean rmbAction) throws RemoteException
	{
		// Defaults the fulfillment level to ALL_OR_NONE.
		return getInputdataLockRequest(inputdataId, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, rmbAction);
	} //end getInputdataLockRequest
	
	/**
	 * The fulfillment level replaces the ALL_OR_NONE default set by the shared builder.
	 */
	//end getInputdataLockRequest
	private LockingRequest getInputdataLockRequest(int inputdataId, LockingRequest.RequestFulfillmentLevel fulfillmentLevel, String moLockKey, boolean rmbAction) throws RemoteException
	{
		LockingRequest request = getDatastoreLockRequest(inputdataId, MOLockImpl.ObjectType.INPUT_DATA, moLockKey, rmbAction);
		request.setFulfillmentLevel(fulfillmentLevel);
		return request;
	} //end getInputdataLockRequest
	
	/**
	 * Every lock request is built as LOCK_FOR_EDIT for the current session and user, with that
	 * user as the owner of the single item.
	 */
	//end getInputdataLockRequest
	private LockingRequest getDatastoreLockRequest(int datastoreId, MOLockImpl.ObjectType objectType, String moLockKey, boolean rmbAction) throws RemoteException
	{
		// Context lookups may raise RemoteException, which callers convert.
		User user = contextService.getUser();
		String sessionId = contextService.getSessionId();
		LockingRequest request = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT, 
													sessionId, user, moLockKey, rmbAction);
		request.addRequestItem(user.getUserId(), objectType, datastoreId);
		return request;
	} //end getDatastoreLockRequest

  //end class ScenarioServiceImpl

	/**
	 * Hides or unhides the scenarios if the user has correct permissions
	 *  @param scenarioIds
	 *  @param hidden
	 *  @param rmbAction context menu action (RMB)
	 *  @return ProblemReport with messages for any scenarios not hidden/unhidden because the user lacks
	 *   permission or because they are locked
	 */
	@Override
	public ProblemReport setScenariosHidden(int[] scenarioIds, boolean hidden, String moLockKey, boolean rmbAction) throws MOException {
		WorkspaceConnection workspaceConnection = null; 
		ProblemReport problemReport = new ProblemReport();
		// Starts with an empty problem list.
		problemReport.setProblemList(new ArrayList<Problem>());
		ArrayList<Integer> updatableScenarioIds = new ArrayList<Integer>();
		LockingRequest request = null;
		LockingResult lockingResult = null;
		try {
			// Header text is set even when no problem arises.
			problemReport.setHeaderMessage(Messages.getInstance().getValue(
					"ProblemReport.default.header.txt"));
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Connection sqlConnection = workspaceConnection.getSQLConnection();
			User user = contextService.getUser();
			String sessionId = contextService.getSessionId();
			// Example: ids 1, 2 and 3, where 2 lacks Edit but can be read and 3 is locked by
			// another user, give two problems and change only 1.
			for (int i=0; i < scenarioIds.length; i++) {
				// Edit permission is required; otherwise a problem is recorded and the id is
				// skipped.
				if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE,scenarioIds[i],
						"hide or unhide for scenario with ID "+scenarioIds[i]+" denied because user does not have Edit permission")) {
					Problem problem = new Problem();
					problem.setId(scenarioIds[i]);
					problem.setObjectType(Problem.ObjectType.SCENARIO);
					problem.setMessageType(2);
					// With Read, the message names the scenario; without it, a generic message is
					// used.
					if (authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ,scenarioIds[i],
							"hide or unhide for scenario of scenario with ID "+scenarioIds[i]+" denied because user does not have View permission")) {
						String scenarioName = WebAppContext.getDbQueryManager().getScenarioName(sqlConnection,
								scenarioIds[i]);
						problem.setMessage(Messages.getInstance().getValue(
								"ProblemReport.hideUnhide.deny.no.edit.permission.fmt.txt", scenarioName));
					} else {
						problem.setMessage(Messages.getInstance().getValue(
								"ProblemReport.hideUnhide.deny.no.read.permission.txt"));
					}
					problemReport.addProblem(problem);						
				} else {
					updatableScenarioIds.add(scenarioIds[i]);
				}
			}
			
			// now try lock
			if (!updatableScenarioIds.isEmpty()) {
				
 				request = new LockingRequest(LockingRequest.RequestType.LOCK, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
						LockingRequest.RequestReason.LOCK_FOR_EDIT, sessionId, user, moLockKey, 
						rmbAction);
	
				for (int i=0; i < updatableScenarioIds.size(); ++i) {
					request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, updatableScenarioIds.get(i));
				}

				// A failed lock is only logged; the outcome for each id is judged below.
				lockingResult = lockingService.lock(request);
				if (!lockingResult.isSuccess()) {
					log.debug(Messages.getInstance().getValue("Lock.hideUnhide.failed.txt"));					
				}
								
				for (int i = 0; i < updatableScenarioIds.size(); ++i) {
					boolean isLockedForUpdate = false;
					int scenarioId = updatableScenarioIds.get(i);
					// Each scenario is read through getScenario(int), which needs Read and borrows
					// its own connection.
					Scenario scenario = getScenario(scenarioId);
					// An empty message means the lock holds for this id.
					String lockDeniedMessage = lockingHelper.interpretLockResult(request, lockingResult, scenarioId,
							LockStatus.LOCKED_FOR_EDIT, moLockKey, rmbAction,
							"hide or unhide scenario", 
							"ProblemReport.hideUnhide.deny.locked.for.deletion.fmt.txt", 
							"ProblemReport.hideUnhide.deny.locked.by.other.user.fmt.txt", 
							"ProblemReport.hideUnhide.deny.locked.by.you.fmt.txt",
							"ProblemReport.hideUnhide.deny.locked.by.rmb.action.fmt.txt");
					isLockedForUpdate = StringUtil.isEmpty(lockDeniedMessage);
					
					if (isLockedForUpdate) { 
							// The metadata object is updated first, then the modifier is recorded
							// in the datastore.
							scenario.getHiddenDO().setHidden(hidden);
							metadataServer.updateScenarioPublicObject(scenario);
							scenario.setModifiedBy(user.getUserId());
							// Falls back to the login name when the display name is empty.
							scenario.setModifiedByUser(!user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName());
							scenarioStoredProcess.updateModifiedBy(workspaceConnection, scenario);
						} else {
							// A lock clash becomes a problem carrying the lock message.
							Problem problem = new Problem();
							problem.setId(updatableScenarioIds.get(i));
							problem.setObjectType(Problem.ObjectType.SCENARIO);
							problem.setMessageType(2);
							problem.setMessage(lockDeniedMessage);
							problemReport.addProblem(problem);
						}
				}
			}
		} catch (RemoteException e) {
			throw new MOException(e.getMessage());
		} finally {
			// Unlock runs on every exit once the request exists.
			if (request != null) {
				lockingService.unlock(request);
			}
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return problemReport;
	}
	
	/** Count how many scenario reference the given inputDataId */
	@Override
	public int countScenarioIdsAssociatedWithInputDataId(int inputDataId) throws MOException {
		// No permission check.
		int scenarioCount = 0;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			scenarioCount = WebAppContext.getDbQueryManager().countScenarioIdsAssociatedWithInputDataId(
					workspaceConnection.getSQLConnection(), inputDataId);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return scenarioCount;
	}

	@Override
	public String testMOLasrServerConnection() throws MOException {
		// Delegates with no permission check.
		return lasrHelper.testMOLasrServerConnection();
	}

	@Override
	public boolean isExportToLasrInProgress(int scenarioId) throws MOException {
		// Delegates with no permission check.
		return lasrHelper.isExportToLasrInProgress(scenarioId);
	}
	
	@Override
	public ExportToLasrValidationResult isExportToLasrAllowed(ExportToLasrRequest exportToLasrRequest)
			throws MOException {
		// Delegates with no permission check.
		return lasrHelper.isExportToLasrAllowed(exportToLasrRequest);
	}
	
	@Override
	public ExportToLasrValidationResult validateExportToLasr(
			ExportToLasrRequest exportToLasrRequest) throws MOException {
		// Delegates with no permission check.
		return lasrHelper.validateExportToLasr(exportToLasrRequest);
	}

	@Override
	public ExportToLasrResult exportToLasr(ExportToLasrRequest exportToLasrRequest, String moLockKey, boolean rmbAction) throws MOException {
		// Edit permission is checked here before the export is handed off.
		if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, exportToLasrRequest.getScenarioId(),
				"export to LASR denied because user does not have Edit permission")) {
			throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.export.to.lasr.txt"));
		}
		// Key and rmb flag travel on the request to the execution object.
		exportToLasrRequest.setMOLockKey(moLockKey);
		exportToLasrRequest.setRmbAction(rmbAction);
		// A new execution object per export.
		ExecuteExportToLasrThread<?> lasrThread = executionFactory.newExecution(ExecuteExportToLasrThread.class);
		ExportToLasrResult exportToLasrResult = lasrThread.execute(exportToLasrRequest);
		return exportToLasrResult;		
	}

	@Override
	public MODocument getScenarioPDFDocument(int scenarioId,
			String pdfDocumentId) {
		// An empty document is returned on any failure, the permission refusal included; the
		// exception is only logged.
		MODocument pdfDocument = new MODocument(pdfDocumentId, new byte[0]);
		WorkspaceConnection workspaceConnection = null;
		try {
			if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId,
					"retrieve scenario pdf document denied because user does not have Read permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.retrieve.txt"));
			}
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			// Read on the held connection without a second permission check.
			Scenario scenario = getScenario(scenarioId, workspaceConnection);
			pdfDocument = new AttachmentsHelper().getScenarioPDFDocument(scenario, pdfDocumentId);
		} catch (Exception e) {
			log.error("Exception occurred retrieving PDF document name "+pdfDocumentId+" for scenarioId "+scenarioId, e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return pdfDocument;
	}

	@Override
	public MODocument getScenarioXLSDocument(int scenarioId,
			String xlsDocumentId) {
		// Same pattern as the PDF variant.
		MODocument xlsDocument = new MODocument(xlsDocumentId, new byte[0]);
		WorkspaceConnection workspaceConnection = null;
		try {
			if (! authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.READ, scenarioId,
					"retrieve scenario xls document denied because user does not have Read permission")) {
				throw new MOException(Messages.getInstance().getValue("Permissions.scenario.deny.retrieve.txt"));
			}
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			Scenario scenario = getScenario(scenarioId, workspaceConnection);
			xlsDocument = new AttachmentsHelper().getScenarioXLSDocument(scenario, xlsDocumentId);
		} catch (Exception e) {
			log.error("Exception occurred retrieving XLS document name "+xlsDocumentId+" for scenarioId "+scenarioId, e);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return xlsDocument;
	}

	//------------------ Spring injection methods

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}
	
	public void setPlatformUtil(PlatformUtil platformUtil) {
		this.platformUtil  = platformUtil;
	}

	public void setMetadataServer(IMetadataServer metadataServer) {
		this.metadataServer = metadataServer;
	}

	public void setDatabaseIdGeneratorStoredProcess(
			DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess) {
		this.databaseIdGeneratorStoredProcess = databaseIdGeneratorStoredProcess;
	}

	public void setScenarioStoredProcess(
			ScenarioStoredProcess scenarioStoredProcess) {
		this.scenarioStoredProcess = scenarioStoredProcess;
	}

	public void setOptimizationJobsStoredProcess(
			OptimizationJobsStoredProcess optimizationJobsStoredProcess) {
		this.optimizationJobsStoredProcess = optimizationJobsStoredProcess;
	}

	public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnecctionFactory) {
		this.workspaceConnectionFactory = workspaceConnecctionFactory;
	}	
	
	public void setIomFileReader(IIOMFileReader iomFileReader) {
		this.iomFileReader = iomFileReader;
	}
	
	public void setEmailSenderHelper(IEmailSenderHelper emailSenderHelper) {
		this.emailSenderHelper = emailSenderHelper;
	}

	public void setPromoteSolutionUtil(PromoteSolutionUtil promoteSolutionUtil) {
		this.promoteSolutionUtil = promoteSolutionUtil;
	}

	public void setSchedulerServiceUtil(SchedulerServiceUtil schedulerServiceUtil) {
		this.schedulerServiceUtil = schedulerServiceUtil;
	}

	public void setLoginService(ILoginService loginService) {
		this.loginService = loginService;
	}
	
	public void setNameValidator(NameValidator nameValidator) {
		this.nameValidator = nameValidator;
	}

	public void setAlertService(AlertsServiceInterface alertService) {
		this.alertService = alertService;
	}

	public void setCommentService(CommentServiceInterface commentService) {
		this.commentService = commentService;
	}

	public void setCommentAdminService(CommentAdminServiceInterface commentAdminService) {
		this.commentAdminService = commentAdminService;
	}
	
	public void setLockingService(ILockingService lockingService) {
		this.lockingService = lockingService;
	}
	
	public void setLockingHelper(ILockingHelper lockingHelper) {
		this.lockingHelper = lockingHelper;
	}

	public void setScenarioHelper(ScenarioHelper scenarioHelper) {
		this.scenarioHelper = scenarioHelper;
	}

	public void setLasrHelper(LasrHelper lasrHelper) {
		this.lasrHelper = lasrHelper;
	}

	public void setContextService(IContextService contextService) {
		// Until this runs, methods that read the user or session fail.
		this.contextService = contextService;
	}

	public void setTaskHelper(TaskHelper<?> taskHelper) {
		this.taskHelper = taskHelper;
	}

	public void setSynchronizationService(CISynchronizationService synchronizationService) {
		// Needed before openScenario or closeScenario is called.
		this.synchronizationService = synchronizationService;
	}

}
