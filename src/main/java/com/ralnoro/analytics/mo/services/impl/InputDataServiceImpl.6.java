package com.ralnoro.analytics.mo.services.impl;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.db.IInputDataDB;
import com.ralnoro.analytics.mo.db.IInputDataMeasuresDB;
import com.ralnoro.analytics.mo.db.ITimePeriodDB;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.inputdata.CommunicationAttribute;
import com.ralnoro.analytics.mo.model.inputdata.CreateRefreshInputDataResult;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataTableColumnMetadataNames;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessExecutionStatus;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessValidationStatus;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.storedprocess.InputDataStoredProcess;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.apache.log4j.Logger;

/**
 * Service for input data: direct SQL reads through the DB helpers and the query manager, and
 * writes and schedule changes through stored processes. Every public method borrows a workspace
 * connection and closes it in a finally block, so the connection is released even when the call
 * throws.
 */
public class InputDataServiceImpl implements IInputDataService, SessionAware {

  /*-----------------------------------------------------------------------
   *
   * Constants, variables and constructor
   *
   *-----------------------------------------------------------------------*/

  /**
   * logger for this class
   */
  private static final Logger       log                       = Logger.getLogger(thisClass);

  /**
   * for database methods that are without stored processes
   */
  private IInputDataDB              inputDataDB;
  private IInputDataMeasuresDB      inputDataMeasuresDB;
  private ITimePeriodDB             timePeriodDB;

  /**
   * database methods implemented using direct sql calls
   */
  private DBQueryManager            dbQueryManager;

  /**
   * database methods implemented using stored processes
   */
  private InputDataStoredProcess    inputDataStoredProcess;

  /**
   * factory for creating connections to the db and workspace servers
   */
  private WorkspaceConnectionFactory workspaceConnectionFactory;

  /**
   * Utility class used for authorization
   */
  private AuthorizationHelper       authorizationHelper;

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
    // Always returns a non-null result unless the stored-process call throws.
    StoredProcessReturnValueDO returnValueDO = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      log.debug(WebAppContext.getContextService().getCurrentUserName() + " retrieve all customer attribute columns for input data: " + inputData.getName());
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();
      StoredProcessReturnValue returnValue = inputDataStoredProcess.getRequiredCustomerColumns(workspaceConnection, inputData);
      returnValueDO = createStoredProcessReturnValueDO(returnValue);
      // The stored process may return the required columns as nothing, as one String, or as an
      // ArrayList, so all three are turned into one list.
      List columnNames = null;
      Object columnNamesObject = returnValue.getNameValues().get("required_cust_cols");
      // If no columns are reported, the result is an empty list, not null.
      if (columnNamesObject == null) {
        columnNames = new ArrayList();
      }
      else if (columnNamesObject instanceof String) {
        // A single column comes back as a bare String and is wrapped in a one-element list.
        String columnName = (String) columnNamesObject;
        columnNames = new ArrayList();
        columnNames.add(columnName);
      }
      else if (columnNamesObject instanceof ArrayList) {
        columnNames = (ArrayList) columnNamesObject;
      }
      // If the value is any other type, columnNames stays null and the result object is null.
      returnValueDO.setResultObject(columnNames);
    }
    finally {
      // This runs after the result is built, so the connection is released whether the stored
      // process succeeds or throws.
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
    // Copies only the name, id and statuses from the stored-process value; name/value pairs are
    // not carried over.
    StoredProcessReturnValueDO returnValueDO = new StoredProcessReturnValueDO();
    returnValueDO.setStoredProcessName(returnValue.getStoredProcessName());
    returnValueDO.setId(returnValue.getId());

    if (returnValue.isSuccess()) {
      returnValueDO.setExecutionStatus(StoredProcessExecutionStatus.SUCCESS);

      // The validation status is set only when the process succeeded and reported one; otherwise
      // it is left unset.
      if (returnValue.containsValidationStatus()) {
        if (returnValue.containsValidationErrors() || returnValue.containsValidationWarnings()) {
          StoredProcessValidationStatus validationStatus = returnValue.containsValidationWarnings() ? StoredProcessValidationStatus.WARNINGS : StoredProcessValidationStatus.ERRORS;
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
    // The list is built in a fixed order: numeric customer attributes, then customer-offer
    // attributes, then numeric communication attributes.
    List<String> attributeNames = null;
    WorkspaceConnection workspaceConnection = null;
    try {
      workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
      Connection sqlConnection = workspaceConnection.getSQLConnection();
      attributeNames = inputDataMeasuresDB.getNumericCustomerAttributeNames(sqlConnection, inputDataId);
      // This adds to the list returned by the first query instead of copying it.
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
      
      // The id stays 0 only until the lookup succeeds; a failed lookup throws, so 0 is never
      // passed on.
      int currentUser = 0;
      try {
        currentUser = WebAppContext.getContextService().getUser().getUserId();
      }
      catch (RemoteException e) {
        log.error(e.getMessage());
        String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
        throw new MOException(errorMessage);
      }

      // With no schedule attached, nothing is saved and the connection is simply closed.
      if (inputData.getSchedule() != null) {
        // A null or blank schedule id means the schedule was never stored, so it is created; any
        // other id updates the existing one.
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
      // The name is looked up only for debug logging, to avoid an extra query when debug is off.
      // It stays null otherwise.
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

      // The user id argument comes first here, unlike the other stored-process calls in this
      // class.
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

      StoredProcessReturnValue returnValue = inputDataStoredProcess.updateDateTimeSentToScheduler(workspaceConnection, inputDataId, currentUser);
      // On success the caller gets the name/value pairs; on error it gets only the stored-process
      // name. If the process reports neither, the status is left unset.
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

      StoredProcessReturnValue returnValue = inputDataStoredProcess.removeDateTimeSentToScheduler(workspaceConnection, inputDataId, currentUser);
      // Builds the result the same way as updateDateTimeSentToScheduler: pairs on success, the
      // process name on error.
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

      // This method does not look up the current user; only the input data id and job flow id are
      // passed.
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
    // Starts as an empty string rather than null, so the debug line always has a value to print.
    String inputDataName = "";
    try {
      // Permissions check
      if (!this.authorizationHelper.isUserAuthorizedForInputData(AuthorizationHelper.AuthLevel.WRITE, inputDataId, "cancel scheduled upload denied because user does not have Edit permission to the input data")) {
        throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.cancel.scheduled.upload.txt"));
      }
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
      // Scheduled uploads run without an interactive request, so the business context must already
      // be set. Otherwise the method fails before taking a connection.
      if(WebAppContext.getContextService().getBusinessContextInformation() == null)
    	  throw new MOException("processScheduledUploadInputData(" + inputDataId + ") - business context not set.");
      // Sets the caller's locale on the current thread before any message is produced.
      LocaleHolder.set(locale);
      workspaceConnection = workspaceConnectionFactory.getInputDataWorkspaceConnection();

      log.debug(WebAppContext.getContextService().getCurrentUserName() + " process scheduled refresh for input data with id = " + inputDataId);

      InputData inputData = getInputData(inputDataId);
      // Scheduled uploads do not save the input data first, and they pass scheduled=true so the
      // upload path can tell them apart from interactive ones.
      boolean saveFirst = false;
      // flag indicating this is a scheduled upload
      boolean scheduled = true;
      validateInputDataResult = uploadInputData(inputData, scheduled, saveFirst, moLockKey, false);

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
    // Used for create calls. On success it reloads the input data through the same connection and
    // records the process name. On error it marks the failure and records the process name.
    CreateRefreshInputDataResult result = new CreateRefreshInputDataResult();
    if (storedProcessReturnValue.isSuccess()) {
      result.setContainsErrors(storedProcessReturnValue.containsValidationErrors());
      result.setContainsWarnings(storedProcessReturnValue.containsValidationWarnings());

      // Reloaded through the caller's connection, so the connection must still be open here.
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
      // If the process neither succeeded nor reported an error, the result is returned with no
      // flags set.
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
      entries = dbQueryManager.getPreferredScenarioAssignments(sqlConnection, inputDataId);
    }
    finally {
      workspaceConnectionFactory.close(workspaceConnection);
    }
    return entries;
  }
}
