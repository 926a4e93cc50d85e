/*
 * Exports a scenario's solution table to a LASR library as a locked, cancellable background
 * operation built on ExecuteThreadBase. preProcess applies the request's LASR defaults and checks
 * the target folders, library and table against the request options. When those checks pass, it
 * also prepares the staging library and the scenario's occurrence entry. lockResources takes an
 * all-or-none edit lock on the scenario, and processRequest runs the export stored process, tests
 * the LASR server again and updates permissions on the exported library and table. The names,
 * folder paths and library metadata stored by preProcess are read by processRequest, the event
 * builders and resetDatastoreState, and publishEvent filters out events that do not match a
 * cancelled or failed state.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrCancelEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrCompletedEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrErrorEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ExportToLasrSubmittedEventVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrResultVO;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.eventhandler.EventProducerUtil;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.ObjectAlreadyExistsException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.inputdata.SASLibraryDO;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.requests.ExportToLasrRequest;
import com.ralnoro.analytics.mo.model.requests.MessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrResult;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.CancelSasExportToLasr;
import com.ralnoro.analytics.mo.services.monitor.Cancellable;
import com.ralnoro.analytics.mo.storedprocess.OptimizationJobsStoredProcess;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.svcs.events.alerts.Alertable;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class ExecuteExportToLasrThread<T extends ResultBase> extends ExecuteThreadBase<ExportToLasrResult>
{
    @Autowired
    private LasrHelper lasrHelper;
    @Autowired
    private ScenarioHelper scenarioHelper;
    @Autowired
    private ScenarioStoredProcess scenarioStoredProcess;
    @Autowired
    private OptimizationJobsStoredProcess optimizationJobsStoredProcess;
    @Autowired
    private ScenarioConverter scenarioConverter;
    @Autowired
    private Configuration configuration;
    @Autowired
    private AuthorizationHelper authorizationHelper;
    /**
     * Returned by getCancelOperation as the object that cancels a running export.
     */
    @Autowired
    private CancelSasExportToLasr cancelExport;

    /**
     * Starts true and is cleared when preProcess fails or stops early because the library is still
     * to be created; resetDatastoreState deletes exported artifacts only while it is still true.
     */
    private boolean preProcessSucceeded = true;
    /**
     * Filled by getScenarioName on first lookup; set to an empty string if that lookup fails,
     * after which it is never looked up again because it is no longer null.
     */
    private String scenarioName;
    /**
     * Metadata of the target LASR library, set in preProcess and looked up again in
     * processRequest; its metadata id is passed to the prepare, export and delete stored
     * processes.
     */
    private SASLibraryDO lasrLibraryDO = null;
    /**
     * Content folder paths are copied from the request's folder objects in preProcess and passed
     * to the stored processes along with the names.
     */
    private String exportLasrLibraryContentFolderPath = null;
    private String exportLasrTableContentFolderPath = null;
    /**
     * Names start as empty strings and are overwritten by preProcess with the request's values
     * after LASR defaults are applied; getResultVO and the log messages read them.
     */
    private String exportLasrLibraryName = "";
    private String exportLasrTableName = "";
    /**
     * Stays null when preProcess stops before the staging step, in which case each stored-process
     * call passes an empty string as the staging metadata id.
     */
    private SASLibraryDO lasrStagingLibraryDO = null;
    private String exportLasrStagingLibraryContentFolderPath = null;
    private String exportLasrStagingLibraryName = "";

    public ExecuteExportToLasrThread() throws MOException
    {
    }

    @Override
    protected void init(MessageRequest opRequest) throws MOException
    {
        // Base initialization runs first so getOpRequest returns this request when the task is
        // registered under its scenario id.
        super.init(opRequest);
        // Register this task as running for the scenario.
        taskHelper.addTask(getOpRequest().getScenarioId(), this);

    }

    @Override
    protected void cleanup()
    {
        // Removes the entry added in init, keyed by the same scenario id.
        taskHelper.removeTask(getOpRequest().getScenarioId());
    }

    @Override
    protected LockingRequest createLockingRequest(MessageRequest opRequest)
    {
        // Stays null if the session id cannot be obtained, because the RemoteException is only
        // logged.
        LockingRequest request = null;
        try
        {
            String sessionId = contextService.getSessionId();

            // ALL_OR_NONE with a single item means the request succeeds only if the scenario
            // itself can be locked for edit by this user and session.
            request = new LockingRequest(LockingRequest.RequestType.LOCK,
                    LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_EDIT,
                    sessionId, user, opRequest.getMOLockKey(), opRequest.isRmbAction());
            // The only locked object is the request's scenario, recorded under the current user's
            // id.
            request.addRequestItem(user.getUserId(), MOLockImpl.ObjectType.SCENARIO, getOpRequest().getScenarioId());
        }
        catch (RemoteException e)
        {
            log.error(e.getMessage(), e);
        }
        return request;
    }

    @Override
    protected ExportToLasrRequest getOpRequest()
    {
        // The base class holds the request as a MessageRequest; this cast throws
        // ClassCastException if the thread was initialized with any other request type.
        return (ExportToLasrRequest) super.getOpRequest();
    }

    @Override
    protected ExportToLasrResult processRequest(WorkspaceConnection workspaceConnection) throws MOException
    {
        // Two connections are in play: the workspaceConnection argument runs the export stored
        // process, while this pooled one serves the SQL queries and LASR metadata lookups and is
        // released in the finally block.
        WorkspaceConnection pooledWorkspaceConnection = null;
        ExportToLasrRequest exportToLasrRequest = getOpRequest();
        int scenarioId = exportToLasrRequest.getScenarioId();
        ExportToLasrResult exportToLasrResult = new ExportToLasrResult();

        try
        {
            // Get a pooled workspace connection for the database tasks.
            pooledWorkspaceConnection = getPooledWorkspaceConnection();

            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();

            // Look up the LASR library metadata in the target folder
            lasrLibraryDO = metadataServer.getSASLibraryWithNameInFolder(exportLasrLibraryName,
                    exportLasrLibraryContentFolderPath);

            // A non-empty message aborts before any stored process runs, using that message as the
            // error text.
            String lasrServerErrorMessage = lasrHelper.testMOLasrServerConnection();
            if (!StringUtil.isEmpty(lasrServerErrorMessage))
            {
                throw new MOException(lasrServerErrorMessage);
            }

            // An empty string is passed as the staging id when preProcess did not resolve a
            // staging library.
            String stagingLibraryMetadataId = lasrStagingLibraryDO != null ? lasrStagingLibraryDO.getMetadataId() : "";
            // The stored-process result is only inspected after the scenario is reloaded and the
            // server is tested again, so a server failure takes precedence over a stored-process
            // error.
            StoredProcessReturnValue storedProcessReturnValue = scenarioStoredProcess
                    .exportToLasr(workspaceConnection, scenarioId, lasrLibraryDO.getMetadataId(), stagingLibraryMetadataId,
                            exportLasrTableName, new ArrayList<>(), configuration.isLasrPersistenceEnabled(),
                            exportLasrTableContentFolderPath, exportLasrStagingLibraryContentFolderPath);

            // Reloaded after the export so the result carries the current scenario, including the
            // occurrence number used below.
            Scenario scenario = dbQueryManager.getScenario(sqlConnection, scenarioId);

            // Success starts false and becomes true only once the stored process reports no error,
            // so every exception path leaves the result marked failed for the logging in the
            // finally block.
            exportToLasrResult.setSuccess(false);
            exportToLasrResult.setScenarioId(scenarioId);
            exportToLasrResult.setLibraryName(exportLasrLibraryName);
            exportToLasrResult.setTableName(exportLasrTableName);
            exportToLasrResult.setTablePublicObjectFolder(exportToLasrRequest.getTablePublicObjectFolder());
            exportToLasrResult.setScenario(scenario);

            // If the server became unreachable during the run, the stored-process outcome is
            // ignored and an error naming the scenario and the configured server host and port is
            // raised.
            lasrServerErrorMessage = lasrHelper.testMOLasrServerConnection();
            if (!StringUtil.isEmpty(lasrServerErrorMessage))
            {
                // The LASR server connection failed after the export ran; report it as a failure
                // @formatter:off
            	String lasrClientHost =  configuration.getLasrAnalyticServerHost();
            	String lasrClientPortStr = configuration.getLasrAnalyticServerPort();
                String errorMessage =
                        Messages
                                .getInstance()
                                .getValue(
                                        "EXPORT_TO_LASR_FAILURE_MAY_BE_DUE_TO_LASR_ANALYTIC_SERVER_ISSUE_KEY_fmt_txt",
                                        new String[] { getScenarioName(), lasrClientHost, lasrClientPortStr});
                throw new MOException(errorMessage);
                // @formatter:on
            }

            if (!storedProcessReturnValue.isError())
            {
                // The map is keyed by optimization occurrence number, and only the entry for the
                // scenario's current occurrence is treated as the newly exported library; for
                // example, a reloaded scenario with occurrence 3 uses map.get(3) and leaves other
                // entries untouched.
                Map<Integer, SASLibraryDO> lasrLibraryAndTableMetadataMap = lasrHelper
                        .getExportedToLasrLibraryAndTableMetadataForScenario(exportToLasrRequest.getScenarioId(),
                                pooledWorkspaceConnection);

                SASLibraryDO newExportedLasrLibraryDO = lasrLibraryAndTableMetadataMap.get(new Integer(scenario
                        .getOptOccurrenceNum()));
                // When no library is found for the occurrence, the permission updates are skipped
                // but the export is still reported as successful.
                if (newExportedLasrLibraryDO != null)
                {
                    List<TableDO> newExportedLasrTableDOs = newExportedLasrLibraryDO.getTables();
                    // An empty table name is passed to the permission update when the exported
                    // library has no tables.
                    String newExportedLasrTableName = "";
                    if (newExportedLasrTableDOs != null && !newExportedLasrTableDOs.isEmpty())
                    {
                        // Only the first LASR table of the library is used.
                        newExportedLasrTableName = newExportedLasrLibraryDO.getTables().get(0).getName();
                    }

                    // Update the permissions of the LASR library and solution table matching the
                    // scenario occurrence number.
                    // @formatter:off
                    metadataServer.updateScenarioAssociatedLasrArtifactPermissions(
                            scenario,
                            newExportedLasrLibraryDO.getName(), newExportedLasrLibraryDO.getSasFolder().getContentFullPathName(),
                            newExportedLasrTableName);
                    // @formatter:on
                }

                // Export to LASR has been processed successfully.
                exportToLasrResult.setSuccess(true);
            }
            else
            {
                // A stored-process error is reported as a possible cancel when isCancelled is set
                // at this point, otherwise as an execution failure naming the table, library and
                // scenario.
                if (isCancelled())
                {
                    // @formatter:off
                    String errorMessage = Messages.getInstance().getValue(
                            "EXPORT_TO_LASR_FAILURE_MAY_BE_DUE_TO_CANCEL_fmt_txt",
                            new String[] { getScenarioName() });
                    // @formatter:on
                    throw new MOException(errorMessage);
                }
                else
                {
                    // @formatter:off
                    String errorMessage = Messages.getInstance().getValue(
                            "EXPORT_TO_LASR_EXECUTION_FAILURE_fmt_txt",
                            new String[] { exportToLasrRequest.getTableName(), 
                                		   exportToLasrRequest.getLibraryName(),
                                           getScenarioName()});
                    // @formatter:on
                    throw new MOException(errorMessage);
                }
            }
        }
        catch (MOException e)
        {
            // Rethrown unchanged; the finally block still logs the outcome and releases the pooled
            // connection.
            throw e;
        }
        finally
        {
            // A cancelled run logs only at info level with the scenario id; otherwise the log text
            // depends on the success flag set above.
            if (!isCancelled())
            {
                // @formatter:off
                if (exportToLasrResult.isSuccess())
                {
                    String successMessage = contextService.getCurrentUserName() + " successfully published solution table with name "
                            + exportLasrTableName + " to LASR library " + exportLasrLibraryName + " for scenario "
                            + getScenarioName();
                    log.debug(successMessage);
                }
                else
                {
                	// Uses the request's table and library names, which preProcess copied into the
                	// fields, so they match the names in the success message.
                	String failureMessage = contextService.getCurrentUserName() + " "
                            + Messages.getInstance().getValue(
                                    "EXPORT_TO_LASR_EXECUTION_FAILURE_fmt_txt",
                                    new String[] { exportToLasrRequest.getTableName(),
                                                   exportToLasrRequest.getLibraryName(),
                                                   getScenarioName()});
                    log.debug(failureMessage);
                }
                // @formatter:on
            }
            else
            {
                log.info("Export to LASR for scenario ID " + getOpRequest().getScenarioId() + " was cancelled.");
            }
            // Always return the connection to the connection pool managed via the workspace
            // connection factory
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
        }

        // Reached only on success, since every failure path above throws.
        return exportToLasrResult;
    }

    @Override
    protected ExportToLasrResult getAsyncReturnValue()
    {
        // An empty result with default fields; the result filled by processRequest is the one
        // getCompletionEvent converts.
        return new ExportToLasrResult();
    }

    @Override
    protected WorkspaceConnection createWorkspaceConnection(WorkspaceConnectionFactory workspaceConnectionFactory)
            throws MOException
    {
        // Takes a connection directly from the factory, unlike the pooled connections borrowed
        // through getPooledWorkspaceConnection elsewhere in this class.
        return workspaceConnectionFactory.getWorkspaceConnection();
    }

    @Override
    public String getOperationName()
    {
        return "Export To LASR";
    }

    @Override
    protected int getDatastoreId()
    {
        // The scenario id serves as the datastore id, so the datastore this operation acts on is
        // the scenario itself.
        return getOpRequest().getScenarioId();
    }

    @Override
    protected Cancellable getCancelOperation()
    {
        return cancelExport;
    }

    @Override
    protected boolean isAuthorizedForWrite(String userMetadataId, MessageRequest request) throws MOException
    {
        // @formatter:off
        return authorizationHelper.isUserAuthorizedForScenario(
                AuthorizationHelper.AuthLevel.WRITE,
                getOpRequest().getScenarioId(),
                "Cancel Export to LASR operation denied because user '" + getOpRequest().getUser().getName() + "' does not have Edit permission to scenario " + getScenarioName());
		// @formatter:on
    }

    @Override
    protected MOEventVO getStartEvent() throws MOException
    {
        ExportToLasrSubmittedEventVO event = new ExportToLasrSubmittedEventVO();
        // The start event reports success true with the names from preProcess, since no outcome
        // exists yet.
        populateEvent(event, getResultVO(true), "");

        log.debug("sending START event: " + getScenarioName());
        return event;
    }

    @Override
    protected MOEventVO getCompletionEvent(ExportToLasrResult exportToLasrResult) throws MOException
    {
        ExportToLasrCompletedEventVO event = new ExportToLasrCompletedEventVO();

        // Only the completion event is built from the actual result through the converter; the
        // start, cancel and error events use getResultVO.
        ExportToLasrResultVO result = scenarioConverter.createExportToLasrResultVO(exportToLasrResult);
        populateEvent(event, result, "");

        log.debug("sending COMPLETION event: " + getScenarioName());
        return event;
    }

    @Override
    protected MOEventVO getCancelEvent() throws MOException
    {
        ExportToLasrCancelEventVO event = new ExportToLasrCancelEventVO();
        // Uses the same success-true result VO as the start event.
        populateEvent(event, getResultVO(true), "");

        log.debug("sending CANCEL event: " + getScenarioName());
        return event;
    }

    @Override
    protected MOEventVO getErrorEvent(MOException moe) throws MOException
    {
        ExportToLasrErrorEventVO event = new ExportToLasrErrorEventVO();
        // The error event carries success false and the exception message, which populateEvent
        // attaches because this is an ExportToLasrErrorEventVO and the message is non-empty.
        populateEvent(event, getResultVO(false), moe.getMessage());

        log.debug("sending ERROR event: " + getScenarioName());
        return event;
    }

    /**
     * Fills the fields shared by all four events: business context, owner from the current user,
     * users to notify of the scenario status change, and the result VO; failures to get context or
     * user are only logged and the event is still filled.
     */
    private void populateEvent(ExportToLasrEventVO exportToLasrEventVO, ExportToLasrResultVO exportToLasrResultVO, String message)
            throws MOException
    {
        try
        {
            // Add some default context and user specific information
            EventProducerUtil.appendBusinessContextInfo(exportToLasrEventVO);
        }
        catch (RemoteException re)
        {
            log.warn("Unable to obtain business context information for export to LASR event for " + getScenarioName()
                    + ". Event may be dropped.");
        }

        // A new User is the fallback when the context service throws, so the owner id and name
        // then come from that blank object instead of failing.
        User user = new User();
        try
        {
            user = WebAppContext.getContextService().getUser();
        }
        catch (RemoteException re)
        {
            log.warn("Unable to obtain user information for export to LASR event for " + getScenarioName()
                    + ". Event may be dropped.");
        }

        // Loads the scenario again through its own pooled connection; an MOException here
        // propagates out of the event builder.
        int[] userIdsToNotify = EventProducerUtil.getUsersToNotifyOfScenarioStatusChange(getScenario());

        // Add specific information to the event
        exportToLasrEventVO.setEventOwnerId(user.getUserId());
        exportToLasrEventVO.setEventOwnerName(user.getName());
        exportToLasrEventVO.setUserIdsToNotify(userIdsToNotify);
        exportToLasrEventVO.setExportToLasrResultVO(exportToLasrResultVO);
        if (exportToLasrEventVO instanceof ExportToLasrErrorEventVO && !StringUtil.isEmpty(message))
        {
            ((ExportToLasrErrorEventVO) exportToLasrEventVO).setErrorMessage(message);
        }
    }

    /**
     * Builds the VO from the fields set in preProcess, not from a processRequest result; if
     * loading or converting the scenario throws, the error is logged and the fields assigned
     * before the failure are kept, so a partly filled VO is returned.
     */
    private ExportToLasrResultVO getResultVO(boolean success)
    {
        ExportToLasrResultVO result = new ExportToLasrResultVO();
        try
        {
            result.success = success;
            result.libraryName = exportLasrLibraryName;
            result.tableName = exportLasrTableName;
            result.scenarioId = getOpRequest().getScenarioId();
            result.tablePublicObjectFolder = scenarioConverter.getFolderConverter().createFolderVO(
                    getOpRequest().getLibraryPublicObjectFolder());
            result.scenarioVO = scenarioConverter.createScenarioVO(getScenario());
        }
        catch (MOException e)
        {
            log.error("Error retrieving scenario '" + getScenarioName() + "': " + e.getMessage());
        }
        return result;
    }

    /**
     * Each call borrows and releases its own pooled connection, so getResultVO and populateEvent
     * each run a separate scenario query.
     */
    private Scenario getScenario() throws MOException
    {
        WorkspaceConnection pooledWorkspaceConnection = null;
        try
        {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();

            return dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());
        }
        finally
        {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
        }
    }

    @Override
    protected String getEventAlertName()
    {
        // Returning null for the alert name and for both alerts means this operation raises no
        // alerts through these hooks.
        return null;
    }

    @Override
    protected Alertable getStartAlert() throws MOException
    {
        return null;
    }

    @Override
    protected Alertable getCompletionAlert(MOEventVO moEvent) throws MOException
    {
        return null;
    }

    @Override
    protected void publishEvent(MOEventVO event)
    {
        // Once cancelled, only cancel events pass; once failed, only error events pass; when both
        // flags are set an event must be of both types to be published. For example, a completion
        // event after cancellation is dropped, while a start event on a run that is neither
        // cancelled nor failed is passed to the base class.
        boolean publishEvent = true;

        if (isCancelled())
        {
            // send Cancel event only
            if (!(event instanceof ExportToLasrCancelEventVO))
            {
                publishEvent = false;
            }
        }
        if (isOperationFailed())
        {
            // send Error event only
            if (!(event instanceof ExportToLasrErrorEventVO))
            {
                publishEvent = false;
            }
        }
        if (publishEvent)
        {
            super.publishEvent(event);
        }
    }

    @Override
    protected void processScheduledResults(MOEventVO results) throws MOException
    {

    }

    @Override
    protected ExportToLasrResult lockResources(MessageRequest opRequest, LockingRequest lockingRequest)
            throws MOException
    {
        // The method returns null on success; a failed lock is signalled only by throwing
        // MOException.
        LockingResult result = null;
        WorkspaceConnection pooledWorkspaceConnection = null;

        try
        {
            ExportToLasrRequest request = getOpRequest();
            // Get a pooled workspace connection for the database tasks.
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            // Locks with the request stored by the base class through getLockingRequest rather
            // than the lockingRequest parameter.
            result = lockingService.lock(getLockingRequest());
            // The message keys passed here supply the text for each lock conflict that
            // interpretLockResult recognises; a non-empty return aborts with that text.
            String exceptionMessage = lockingHelper.interpretLockResult(getLockingRequest(), result,
                    request.getScenarioId(), LockStatus.LOCKED_FOR_EDIT,
                    request.getMOLockKey(), request.isRmbAction(), "export to LASR",
                    "Locking.scenario.locked.for.deletion.txt",
                    "Locking.scenario.cannot.be.exported.to.lasr.because.locked.fmt.txt",
                    "Locking.scenario.cannot.be.exported.to.lasr.because.lockedByYou.fmt.txt",
                    "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");
            
            if (!StringUtil.isEmpty(exceptionMessage))
            {
                throw new MOException(exceptionMessage);
            }
            
            // Covers an unsuccessful lock that produced no message above: the owner of the first
            // returned lock is named, or an empty string when no locks came back.
            if (!result.isSuccess())
            {
                String lockOwner = "";
                if (!result.getLocks().isEmpty())
                {
                    lockOwner = result.getLocks().get(0).getLockedBy();
                }
                // @formatter:off
                String message = Messages.getInstance().getValue(
                        "Locking.scenario.cannot.be.optimized.because.locked.fmt.txt",
                        new String[] { getScenarioName(), lockOwner });
                // @formatter:on

                log.debug(getClass().getSimpleName() + message);
                throw new MOException(message);
            }
        }
        catch (MOException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Any other exception, including runtime ones from the locking service, is wrapped so
            // callers only see MOException.
            throw new MOException(e);
        }
        finally
        {
            // Always return the connection to the connection pool managed via the workspace
            // connection factory
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
        }
        return null;
    }

    /**
     * Returns true only after every check passes and the occurrence is prepared, returns false
     * without error when the library is missing and is to be created, and throws on any failed
     * check; the checks run in a fixed order, so the first failing rule decides the error message.
     */
    @Override
    protected boolean preProcess(MessageRequest opRequest) throws MOException
    {
        WorkspaceConnection pooledWorkspaceConnection = null;
        try
        {

            ExportToLasrRequest exportToLasrRequest = getOpRequest();

            // Get a pooled workspace connection for the database tasks.
            pooledWorkspaceConnection = getPooledWorkspaceConnection();

            // Apply LASR defaults to the request where needed
            lasrHelper.setLasrDefaultsIfNeeded(pooledWorkspaceConnection, exportToLasrRequest);

            exportLasrLibraryName = exportToLasrRequest.getLibraryName();
            exportLasrLibraryContentFolderPath = exportToLasrRequest.getLibraryPublicObjectFolder()
                    .getContentFullPathName();
            exportLasrTableName = exportToLasrRequest.getTableName();
            exportLasrTableContentFolderPath = exportToLasrRequest.getTablePublicObjectFolder().getContentFullPathName();

            boolean createLibraryIfNotExist = exportToLasrRequest.isCreateLibraryIfNotExist();
            boolean reuseExistingLibrary = exportToLasrRequest.isReuseExistingLibrary();
            boolean overwriteExistingTable = exportToLasrRequest.isOverwriteExistingTable();

            log.debug(contextService.getCurrentUserName() + " export solution to LASR for " + getScenarioName()
                    + " with library name = " + exportLasrLibraryName + "and table name = " + exportLasrTableName
                    + " in folder = " + exportLasrTableContentFolderPath);

            // Both folders are validated here, but the results are acted on only after the library
            // and table lookups, so those lookups run even for an invalid folder.
            boolean validLibraryFolder = metadataServer.validateFolderPathString(exportToLasrRequest
                    .getLibraryPublicObjectFolder().getOmrFullPathName());
            boolean validTableFolder = metadataServer.validateFolderPathString(exportToLasrRequest
                    .getTablePublicObjectFolder().getOmrFullPathName());

            // Look up the LASR library metadata in the target folder
            lasrLibraryDO = metadataServer.getSASLibraryWithNameInFolder(exportLasrLibraryName,
                    exportLasrLibraryContentFolderPath, true);

            // libraryExists comes from the metadata lookup while libraryWithNameInFolder comes
            // from a uniqueness check, and separate rules below test each of them.
            boolean libraryExists = lasrLibraryDO != null;
            boolean libraryWithNameInFolder = !scenarioHelper.isLibraryNameUniqueInFolder(exportLasrLibraryName,
                    exportLasrLibraryContentFolderPath);
            boolean tableWithNameInFolder = !scenarioHelper.isTableNameUniqueInFolder(exportLasrTableName,
                    exportLasrTableContentFolderPath);
            // Stays false when the library does not exist, so the table-in-library rule can only
            // fire for an existing library.
            boolean tableWithNameInLibrary = false;
            if (libraryExists)
            {
                tableWithNameInLibrary = !scenarioHelper.isTableNameUniqueInLibrary(exportLasrLibraryName,
                        exportLasrLibraryContentFolderPath, exportLasrTableName);
            }

            if (!validLibraryFolder)
            { // path does not exist
                // @formatter:off
                String errorMessage = Messages.getInstance().getValue(
                        "EXPORT_TO_LASR_FOLDER_IS_NOT_VALID_fmt_txt",
                        exportToLasrRequest.getLibraryPublicObjectFolder().getOmrFullPathName());
                // @formatter:on

                throw new MOException(errorMessage);
            }

            if (!validTableFolder)
            { // path does not exist
                // @formatter:off
                String errorMessage = Messages.getInstance().getValue(
                        "EXPORT_TO_LASR_FOLDER_IS_NOT_VALID_fmt_txt",
                        exportToLasrRequest.getTablePublicObjectFolder().getOmrFullPathName());
                // @formatter:on

                throw new MOException(errorMessage);
            }

            // Check the request options against the existing library and table.
            if (!libraryExists && !createLibraryIfNotExist)
            {
                // @formatter:off
                String errorMessage = Messages
                        .getInstance()
                        .getValue(
                                "EXPORT_TO_LASR_LIBRARY_DOES_NOT_EXIST_fmt_txt",
                                new String[] { exportLasrLibraryName , exportLasrLibraryContentFolderPath});
                // @formatter:on
                throw new MOException(errorMessage);
            }

            // Example: with reuseExistingLibrary false, a library of the same name already in the
            // folder raises ObjectAlreadyExistsException even when every later check would pass.
            if (libraryWithNameInFolder && !reuseExistingLibrary)
            {
                // @formatter:off
                String errorMessage = Messages
                        .getInstance()
                        .getValue(
                                "EXPORT_TO_LASR_LIBRARY_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
                                new String[] { exportLasrLibraryName, exportLasrLibraryContentFolderPath });
                // @formatter:on
                throw new ObjectAlreadyExistsException(errorMessage);
            }
            if (tableWithNameInLibrary && !overwriteExistingTable)
            {
                // @formatter:off
                String errorMessage = Messages.getInstance()
                        .getValue(
                                "EXPORT_TO_LASR_TABLE_ALREADY_EXISTS_IN_LIBRARY_fmt_txt",
                                new String[] { exportLasrTableName, exportLasrLibraryName });
                // @formatter:on

                throw new ObjectAlreadyExistsException(errorMessage);
            }
            // overwriteExistingTable governs both table conflicts; when it is set, the old table
            // is later deleted in prepareOptOccurrenceForExportToLasr.
            if (tableWithNameInFolder && !overwriteExistingTable)
            {
                // @formatter:off
                String errorMessage = Messages
                        .getInstance()
                        .getValue(
                                "EXPORT_TO_LASR_TABLE_ALREADY_EXISTS_IN_FOLDER_fmt_txt",
                                new String[] { exportLasrTableName, exportToLasrRequest
                                        .getTablePublicObjectFolder().getContentFullPathName() });
                // @formatter:on

                throw new ObjectAlreadyExistsException(errorMessage);
            }

            // The library does not exist yet and is to be created; stop preprocessing here.
            if (!libraryExists && createLibraryIfNotExist)
            {
                // Example: a missing library with createLibraryIfNotExist true returns false here,
                // before the server test, staging preparation and occurrence preparation, and
                // resetDatastoreState then skips the deletion.
                preProcessSucceeded = false;
                return preProcessSucceeded;
            }

            // Tested only after validation and only on the path that goes on to prepare the
            // export.
            String lasrServerErrorMessage = lasrHelper.testMOLasrServerConnection();
            if (!StringUtil.isEmpty(lasrServerErrorMessage))
            {
                throw new MOException(lasrServerErrorMessage);
            }

            // Prepare the staging library to hold the solution table before it is transferred to the permanent library.
            lasrHelper.prepareLasrStagingLibrary();
            // Export goes to staging library first, then we update to desired library.
            exportLasrStagingLibraryName = configuration.getLasrStagingLibraryName();
            exportLasrStagingLibraryContentFolderPath = configuration.getLasrStagingFolderPath();
            // May yield null, in which case the later stored-process calls pass an empty staging
            // metadata id.
            lasrStagingLibraryDO = metadataServer.getSASLibraryWithNameInFolder(exportLasrStagingLibraryName,
                    exportLasrStagingLibraryContentFolderPath);

            // The library exists, so the export to LASR can be prepared for this occurrence
            prepareOptOccurrenceForExportToLasr(exportToLasrRequest);

        }
        catch (MOException e)
        {
            // Clearing the flag before rethrowing keeps resetDatastoreState from deleting
            // artifacts of an export that was never prepared.
            preProcessSucceeded = false;
            throw e;
        }
        catch (ObjectAlreadyExistsException e)
        {
            preProcessSucceeded = false;
            throw new MOException(e);
        }
        finally
        {
            // Always return the connection to the connection pool managed via the workspace
            // connection factory
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
        }

        // preProcessSucceeded is false if preprocessing is complete (e.g. create library),
        // or if preprocessing failed.
        return preProcessSucceeded;
    }

    /**
     * Deletes the previously exported table when overwrite is requested, then runs the prepare
     * stored process for the scenario. Every failure, including the missing-solution MOException
     * raised inside, is rethrown as a new MOException: message X for scenario 42 becomes "X:
     * Failed to initialize optimization jobs occurrence entry for export to LASR: 42". The
     * original exception is logged but not attached as the cause.
     */
    private void prepareOptOccurrenceForExportToLasr(ExportToLasrRequest exportToLasrRequest) throws MOException
    {
        WorkspaceConnection workspaceConnection = null;
        int scenarioId = exportToLasrRequest.getScenarioId();

        try
        {
            workspaceConnection = getPooledWorkspaceConnection();

            // The old table is removed before the prepare call, using the library and table names
            // and folders stored by preProcess.
            if (exportToLasrRequest.isOverwriteExistingTable()) {
            	lasrHelper.deleteExportedToLasrSolutionTable(scenarioId, exportLasrLibraryName,
            			exportLasrLibraryContentFolderPath, exportLasrTableName, exportLasrTableContentFolderPath, workspaceConnection);
            }

            String stagingLibraryMetadataId = lasrStagingLibraryDO != null ? lasrStagingLibraryDO.getMetadataId() : "";
            StoredProcessReturnValue retval = scenarioStoredProcess.prepareForExportToLasr(workspaceConnection,
                    scenarioId, lasrLibraryDO.getMetadataId(), stagingLibraryMetadataId, exportLasrTableName,
                    configuration.isLasrPersistenceEnabled(), exportLasrTableContentFolderPath,
                    exportLasrStagingLibraryContentFolderPath);
            // The success flag is only logged; the only result flag acted on is the
            // missing-solution check below.
            log.debug("prepareForExportToLasr(scenarioId=" + scenarioId + ") " + retval.isSuccess());

            if (retval.isSolutionDatasetNotExist())
            {
                // @formatter:off
                String message = Messages.getInstance().getValue(
                        "EXPORT_TO_LASR_SOLUTION_TABLE_DOES_NOT_EXIST_fmt_txt",
                        new String[] { getScenarioName() });
                // @formatter:on
                throw new MOException(message);
            }
        }
        catch (Exception e) {
            String errorMsg = e.getMessage() + ": Failed to initialize optimization jobs occurrence entry for export to LASR: "
                              + scenarioId;
            log.error(errorMsg, e);
            throw new MOException(errorMsg);
        }
        finally
        {
            closePooledWorkspaceConnection(workspaceConnection);
        }
    }

    /**
     * Looks the name up once through a pooled connection and then returns the stored value;
     * closePooledWorkspaceConnection is reached on every call, with null when the name was already
     * known.
     */
    private String getScenarioName()
    {
        WorkspaceConnection workspaceConnection = null;
        try
        {
            if (scenarioName == null)
            {
                workspaceConnection = getPooledWorkspaceConnection();
                scenarioName = getObjectName(workspaceConnection.getSQLConnection(), getOpRequest().getScenarioId());
            }
        }
        catch (MOException e)
        {
            log.error("Could not getscenarioName for id " + getOpRequest().getScenarioId() + ": " + e.getMessage());
            scenarioName = "";
        }
        finally
        {
            closePooledWorkspaceConnection(workspaceConnection);
        }

        return scenarioName;
    }

    @Override
    protected String getObjectName(Connection sqlConnection, int datastoreId) throws MOException
    {
        // Since the datastore id is the scenario id, the object name is the scenario's name.
        return dbQueryManager.getScenarioName(sqlConnection, datastoreId);
    }

    @Override
    protected String getSessionLockWarningKey()
    {
        // There is no need for warning messages
        return null;
    }

    /**
     * Deletes the exported solution for the most recent optimization job's occurrence, passing the
     * target and staging library ids, table name and folders; an MOException is logged and not
     * rethrown, so this reset never raises it.
     */
    @Override
    protected void resetDatastoreState(WorkspaceConnection workspaceConnection)
    {
        try
        {
            // Just delete the solution artifacts if preprocess run. If preprocessing did not run, then
            // there is no operation for this scenario for which to perform cleanup
            if (preProcessSucceeded) {
                int scenarioId = getOpRequest().getScenarioId();

                OptimizationJob mostRecentOptimizationJob = dbQueryManager.getMostRecentOptimizationJobForScenarioId(
                        workspaceConnection.getSQLConnection(), scenarioId);

                // Without any optimization job there is no occurrence number to clean up, so
                // nothing is deleted.
                if (mostRecentOptimizationJob != null) {
                    String stagingLibraryMetadataId = lasrStagingLibraryDO != null ? lasrStagingLibraryDO.getMetadataId() : "";
                    optimizationJobsStoredProcess.deleteOptimizationExportedLasrSolution(workspaceConnection,
                            scenarioId, mostRecentOptimizationJob.getOptOccurrenceNum(), lasrLibraryDO.getMetadataId(),
                            stagingLibraryMetadataId, exportLasrTableName, exportLasrTableContentFolderPath,
                            exportLasrStagingLibraryContentFolderPath, true, true, configuration.isLasrPersistenceEnabled());
                }
            }
        }
        catch (MOException e)
        {
            log.error("Could not reset datastore state after failed export to LASR " + getOpRequest().getScenarioId()
                    + ": " + e.getMessage());
        }
    }

}
