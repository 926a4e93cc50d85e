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

/**
 * Scenario operations run against pooled workspace connections. Each public method obtains its own
 * connection and closes it in a finally block. Locks taken for copy and rename are always released
 * before returning.
 */
public class ScenarioServiceImpl implements IScenarioService, SessionAware {
  private static final String thisClass = ScenarioServiceImpl.class.getName();
  private static final Logger log = Logger.getLogger(thisClass);
  @Autowired private ExecutionFactory executionFactory;
  @Autowired private UploadedInputDataTablesDB uploadedInputDataTablesDB;
  private EventSenderInterface eventSender;
  private Configuration configuration;
  private PlatformUtil platformUtil;
  private IMetadataServer metadataServer;
  private DatabaseIdGeneratorStoredProcess databaseIdGeneratorStoredProcess;
  private ScenarioStoredProcess scenarioStoredProcess;
  private OptimizationJobsStoredProcess optimizationJobsStoredProcess;
  private WorkspaceConnectionFactory workspaceConnectionFactory;
  private IIOMFileReader iomFileReader;
  private IEmailSenderHelper emailSenderHelper; 
  private PromoteSolutionUtil promoteSolutionUtil;
  private SchedulerServiceUtil schedulerServiceUtil; 
  private ILoginService loginService;
  private NameValidator nameValidator;
  private AlertsServiceInterface alertService;
  private CommentServiceInterface commentService;
  private CommentAdminServiceInterface commentAdminService;  
  private ILockingService lockingService;
  private ILockingHelper lockingHelper;  
  private ScenarioHelper scenarioHelper;
  private LasrHelper lasrHelper;
  private AuthorizationHelper authorizationHelper;
  private IContextService contextService = null;
  private TaskHelper<?> taskHelper;
  private CISynchronizationService synchronizationService;
  private static ScenarioServiceImpl instance=null;
 
  public ScenarioServiceImpl() {
    // Each construction overwrites the static instance, so getInstance returns the most recently
    // created object, or null before any exists.
    instance=this;
  }
  
  public static ScenarioServiceImpl getInstance() {
    return instance;
  }
  
  public void setAuthorizationHelper(AuthorizationHelper authorizationHelper) {
    this.authorizationHelper=authorizationHelper;
  }

  public void setEventSender(EventSenderInterface eventSender) {
    this.eventSender = eventSender;
  }

  public NameValidator getNameValidator() {
    return nameValidator;
  }  
  
  @Override
  public int generateId() throws MOException {
    // -1 is only seen if the stored process returns it. Any exception propagates instead of
    // returning this value.
    int id = -1;
    WorkspaceConnection workspaceConnection = null;
    try {
      log.debug(contextService.getCurrentUserName() + " generate input data id");
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      id = databaseIdGeneratorStoredProcess.generateInputDataId(workspaceConnection);
    }
    finally {
      // Close is reached even when acquiring the connection failed, with workspaceConnection still
      // null.
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return id;
  }
  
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
    // Returned even when nothing was copied, so callers must check nameUnique and successful.
    CopyScenarioResult copyScenarioResult = new CopyScenarioResult();
    Scenario newScenario = null;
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
    boolean rmbAction = false; //this is not an rmb action.

    try {
      scenario = copyScenarioRequest.getOriginalScenario();
      originalInputDataId = scenario.getInputDataId();
      originalScenarioId = scenario.getId();
      newInputDataId = copyScenarioRequest.getNewScenarioInputDataId();
      newScenarioName = copyScenarioRequest.getNewScenarioName();
      newScenarioDescription = copyScenarioRequest.getNewScenarioDescription();
      boolean nameUnique = scenarioHelper.isScenarioNameUnique(newScenarioName, newInputDataId, copyScenarioRequest.getPublicObjectFolder());
      copyScenarioResult.setNameUnique(nameUnique);
      // A non-unique name is not an error. The result is returned with nameUnique false and
      // nothing is copied or locked.
      if (nameUnique) {

        boolean copyToSameInputData = ((originalInputDataId == newInputDataId) ? true : false);
        // Only a "Save As" of edited definitions into the same input data is saved through
        // createScenario. Every other case, including an edited scenario copied to different input
        // data, runs the copy stored process.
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
            throw new MOException (Messages.getInstance().getValue("Permissions.scenario.deny.copy.txt"));
          }
          if (!authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.READ, copyScenarioRequest.getNewScenarioInputDataId(),
              "copy scenario denied because user does not have permission to the input data")) {
            throw new MOException (Messages.getInstance().getValue("Permissions.scenario.deny.copy.due.to.inputtxt"));
          }

          UserContextInterface userContext = contextService.getUserContext();
          user = contextService.getUser();    
          userId = user.getUserId();
          
          // Lock the input data whose id matches newInputDataId since the inputdata record is being modified.
          inputDataLockRequest = getInputdataLockRequest(newInputDataId, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, false); //this is not an rmb action.
          LockingResult lockingResult = lockingService.lock(inputDataLockRequest);
          String exceptionMessage = lockingHelper.interpretLockResult(inputDataLockRequest, lockingResult, 
                                                                      newInputDataId, LockStatus.LOCKED_FOR_EDIT, 
                                                                      moLockKey, rmbAction, "copy scenario", "Locking.inputData.locked.for.deletion.txt",
                                                                      "Locking.InputData.Already.Locked.fmt.txt", "Locking.InputData.Already.LockedByYou.fmt.txt",
                                                                      "Locking.inputData.cannot.execute.rmb.action.because.locked.fmt.txt");
          if(!StringUtil.isEmpty(exceptionMessage)) {
          }
          log.debug("copyScenario("+scenario.getName()+" to "+newScenarioName+") "+
                    inputDataLockRequest.getOperation().name()+" "+newInputDataId+" "+
                    inputDataLockRequest.getFulfillmentLevel().name()+" success== "+
                    lockingResult.isSuccess()+
          " ... proceeding with scenario copy.");
          
          // The same pooled connection is reused for the copy, the metadata id assignment and the
          // re-read, and it is closed in the finally block.
          workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
          Connection sqlConnection = workspaceConnection.getSQLConnection();          
          StoredProcessReturnValue returnValue = scenarioStoredProcess.copyScenario(workspaceConnection, originalScenarioId, 
              newScenarioName, newScenarioDescription, newInputDataId, userId);
          if (returnValue.isSuccess()) {
            // Creating securable metadata objects if needed.
            int newScenarioId = returnValue.getId();
            // The request's original Scenario object is mutated in place to describe the new copy.
            // After this point the caller's object carries the new id, input data, name and
            // description.
            scenario.setId(newScenarioId);
            scenario.setInputDataId(newInputDataId);
            scenario.setName(newScenarioName);
            scenario.setDescription(newScenarioDescription);
            scenario.setPublicObjectFolder(copyScenarioRequest.getPublicObjectFolder());
            scenario.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_WRITE);
            // The copying user receives explicit read and write metadata permissions on the new
            // public object. Setting the permissions dirty makes the change part of the object
            // created below.
            PermissionSet userPermissionSet = new PermissionSet(metadataServer.getPerson(userContext).getName(), metadataServer.getPerson(userContext).getDisplayName(), false);
            userPermissionSet.addPermissions(new Permission.Type[] { Permission.Type.ReadMetadata, Permission.Type.WriteMetadata });
            scenario.getPermissions().getExplicitPermissions().add(userPermissionSet); 
            scenario.getPermissions().setDirty(true);
            scenario.getHiddenDO().setHidden(false);
            // The metadata object must exist before its id can be stored against the new scenario
            // row. Hence this order: create it, then assign its id.
            String smartObjMetadataId = metadataServer.createScenarioPublicObject(scenario);
            scenarioStoredProcess.assignScenarioPublicObjectMetadataId(workspaceConnection, newScenarioId, smartObjMetadataId);
            
            // The copy is opened under the caller's lock key and then re-read, so the result
            // reflects the state after opening rather than the mutated request object.
            openScenario(newScenarioId, moLockKey, false);
            // re-read the scenario after opening it
            newScenario = getScenario(newScenarioId, workspaceConnection);

            // get the message
            String messagesExistValue = returnValue.getValue("refresh_msg_exist");
            // The stored process reports warnings with the flag value "1". Any other value, or no
            // value, leaves the result without messages.
            if (!StringUtil.isEmpty(messagesExistValue) && messagesExistValue.equals("1")) {
              copyScenarioResult.setContainsMessages(true);
              List<ScenarioWarningMessage> messages = WebAppContext.getDbQueryManager().getCopyScenarioMessages(sqlConnection, newScenarioId);
              copyScenarioResult.setMessages(messages);
            }
            
            // The create event is fired only after the copy, its metadata object and its re-read
            // have all completed.
            MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.SCENARIO_CREATE, scenario.getId());
          }
        }
        copyScenarioResult.setNewScenario(newScenario);
        // A result is successful only when a scenario came back. A failed stored process leaves
        // newScenario null and success unset, without throwing.
        if (newScenario != null) {
          copyScenarioResult.setSuccessful(true);
        }
      }
    } 
    catch (RemoteException e) {
      throw new MOException(e.getMessage());
    }
    catch(ServiceException se) {
      // Log it and throw MOException.
      log.error(contextService.getCurrentUserName() + " the following error occurred: " + se.getMessage());
      throw new MOException(se.getMessage());
    }
    finally {
      // Released on every exit path, including thrown permission or lock errors. It is guarded
      // because the lock request is only built once the copy path reaches the locking step.
      if (inputDataLockRequest != null) {lockingService.unlock(inputDataLockRequest);}
      workspaceConnectionFactory.close(workspaceConnection);
    } 
    return copyScenarioResult;
  }
    
  @Override
  public Scenario renameScenario(Scenario scenario, String newName, String newDescription, String moLockKey) throws MOException {
    WorkspaceConnection workspaceConnection = null;   
    LockingRequest request = null;
    int scenarioId = scenario.getId();
    Scenario renamedScenario = null;
    User currentUser = null;
    String sessionId = "";
    // Rename is treated as an rmb action, which selects the rmb-specific lock-conflict message in
    // interpretLockResult.
    boolean rmbAction = true; //This gate request is flagged as coming from an rmb action.
    
    try {
      // Write permission is checked before any connection or lock is taken, so a denied rename
      // holds no resources.
      if (!authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, scenario.getId(),
                                            "rename scenario denied because user does not have Edit permission")) {
        throw new MOException (Messages.getInstance().getValue("Permissions.scenario.deny.rename.txt"));           
      }
      
      try {
        currentUser = contextService.getUser();
        sessionId = contextService.getSessionId();
      } 
      catch (RemoteException e) {
        log.error(e.getMessage());
        // Failure to read the user or session is reported with the cluster id so the node can be
        // identified.
        String errorMessage = Messages.getInstance().getValue("SCENARIO_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
        throw new MOException(errorMessage);
      }     
      
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      int inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingScenarioId(workspaceConnection.getSQLConnection(), scenarioId);
      // The pathname is validated against the scenario's own input data before locking, so an
      // overlong name fails without taking a lock.
      StoredProcessReturnValue returnValue = scenarioStoredProcess.validateScenarioPathname(workspaceConnection, newName, inputDataId, currentUser.getUserId(), false);
      
      if (returnValue.isMaxPathnameLengthExceeded()) {
        // The limit and the offending pathname come back from the stored process and fill the
        // three-argument message.
        String enforcedLength = (String)returnValue.getMaxPathnameLengthEnforced();
        String longPathname = (String)returnValue.getPathnameExceedingMaxLength();
        String exceptionMessage = Messages.getInstance().getValue("SCENARIO_PATHNAME_EXCEEDS_MAX_LENGTH_RENAME_fmt_txt", 
            new String[]{newName, enforcedLength, longPathname});
        throw new MOException(exceptionMessage);
      }
      
      request = new LockingRequest(LockingRequest.RequestType.LOCK,
                                   LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE,
                                   LockingRequest.RequestReason.LOCK_FOR_EDIT, 
                                   sessionId, 
                                   currentUser,
                                   moLockKey,
                                   rmbAction);
      // Only the scenario itself is locked, for edit, under the current user.
      request.addRequestItem(currentUser.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioId);
      LockingResult result = lockingService.lock(request);
      String exceptionMessage = lockingHelper.interpretLockResult(request, result, 
                                                                  scenarioId, LockStatus.LOCKED_FOR_EDIT, 
                                                                  moLockKey, rmbAction, "rename scenario", "Locking.scenario.locked.for.deletion.txt",
                                                                  "Locking.scenario.cannot.be.renamed.because.locked.fmt.txt", "Locking.scenario.cannot.be.renamed.because.lockedByYou.fmt.txt",
                                                                  "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
      if(!StringUtil.isEmpty(exceptionMessage)) {
        throw new MOException(exceptionMessage);
      }
      
      // A rename is refused while an export is still running. A finished export is instead deleted
      // below, because the exported table would otherwise be left behind under the old name.
      if (lasrHelper.isExportToLasrInProgress(scenarioId)) {
        exceptionMessage = Messages.getInstance().getValue("Locking.scenario.cannot.be.renamed.because.export.to.lasr.in.progress.fmt.txt",
                                                          scenario.getName());
        throw new MOException(exceptionMessage);
      }
      
      // Delete the table exported to LASR before renaming the scenario.
      if (lasrHelper.isExportedToLasr(scenarioId)) {
        lasrHelper.deleteExportedToLasrSolutionTable(scenarioId, 0, workspaceConnection);
      }
            
      // The modifiedBy value is taken from the passed-in scenario, not from the current user.
      returnValue = scenarioStoredProcess.renameScenario(workspaceConnection, scenario.getId(), newName, newDescription, scenario.getModifiedBy());                  

      // On failure, null is returned and the name and description are left unchanged. The metadata
      // public object is updated only after the database rename succeeds.
      if (returnValue.isSuccess()) {
        scenario.setName(newName);
        scenario.setDescription(newDescription);
        metadataServer.updateScenarioPublicObject(scenario);
        renamedScenario = WebAppContext.getDbQueryManager().getScenario(workspaceConnection.getSQLConnection(), scenario.getId());
      }
    }
    finally {
      // The scenario lock is held only for this call and is released on every path.
      if (request != null) {lockingService.unlock(request);}
      workspaceConnectionFactory.close(workspaceConnection);
    }
    
    return renamedScenario;
  }
  
  @Override
  public String getInputDataNameUsingScenarioId(int scenarioId) throws MOException {
    String name = "";
    WorkspaceConnection workspaceConnection = null;
    try {      
      // A non-pooled connection is used here. Any failure is logged at debug level and yields an
      // empty name instead of an exception.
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
    // Records activity for the current user on every read, including the re-read after a copy.
    UserUtil.touchCurrentUser();
    Connection sqlConnection = workspaceConnection.getSQLConnection();
    Scenario scenario = WebAppContext.getDbQueryManager().getScenario(sqlConnection, scenarioId);
     // May return whatever the query manager gives for an unknown id. Callers such as copyScenario
     // treat null as "no scenario".
     return scenario;
    }

  @Override
  public List<OptimizationJob> getMyOptimizationJobs() throws MOException {
    List<OptimizationJob> jobs = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      // Jobs are limited to the calling user's id. A failure to resolve the user surfaces as
      // MOException.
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
    List<OptimizationJob> jobs = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      User user = contextService.getUser();
      int userId = user.getUserId();
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();      
      // Same as the overload above, additionally narrowed by the business context string passed
      // through to the query.
      jobs = WebAppContext.getDbQueryManager().getMyOptimizationJobs(sqlConnection, userId, businessContext);
    } catch (RemoteException e) {
      throw new MOException(e.getMessage());
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return jobs;
  }

}
