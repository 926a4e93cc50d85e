/*
 * Runs one scenario optimization as a background task and publishes the events and alerts around
 * it. lockResources refuses re-runs of promoted scenarios, takes the optimize lock and registers
 * the task. It returns a failed result instead of throwing for scheduled or job-driven requests.
 * preProcess checks the input data and runs the setup stored process to fill
 * optimizationParameters, which processRequest then hands to the optimize stored process. A
 * successful run may be followed by solution promotion, and the single optimizeResult field
 * collects status, problems and promotion outcome across these steps. Each helper borrows its own
 * pooled workspace connection and closes it in a finally block, so none of them keeps a connection
 * after it returns.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.client.converter.ScenarioConverter;
import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScenarioStatusChangeEventVO;
import com.ralnoro.analytics.mo.client.model.events.scenario.ScheduledOptimizationExecutedEventVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.exceptions.MAException;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.error.Problem;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.permissions.AuthorizedUser;
import com.ralnoro.analytics.mo.model.requests.MessageRequest;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.OptimizeResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValue;
import com.ralnoro.analytics.mo.model.storedprocess.StoredProcessReturnValueDO;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IScenarioService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.CancelSasOptimization;
import com.ralnoro.analytics.mo.services.monitor.Cancellable;
import com.ralnoro.analytics.mo.services.report.ScenarioSummaryReport;
import com.ralnoro.analytics.mo.services.report.ScenarioSummaryReportXLS;
import com.ralnoro.analytics.mo.storedprocess.ScenarioStoredProcess;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.events.alerts.Alertable;
import com.ralnoro.svcs.events.alerts.SimpleAlertableEvent;
import com.ralnoro.svcs.events.client.messages.NotificationVariable;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Executes the optimization() logic appropriate to running on an execution tier. The optimization logic differs from
 * the parent class as it checks whether solution promotion is requested.
 */
public class ExecuteOptimizationThread<T extends ResultBase> extends ExecuteThreadBase<OptimizeResult>
{
    // fields

    // instance fields
    private User user;
    /**
     * Filled by preProcess from the setup stored process's name values. executeOptimization
     * dereferences it, so preProcess must succeed before processRequest runs.
     */
    private OptimizationEngineParameters optimizationParameters;

    /**
     * Carries out promotion of the optimized solution and decides whether, and how, the promote
     * email is sent.
     */
    @Autowired
    private PromoteSolutionUtil promoteSolutionUtil;

    /**
     * Runs the setup and optimize stored processes, and is also used to mark a scenario as failed
     * when its input data upload failed.
     */
    @Autowired
    private ScenarioStoredProcess scenarioStoredProcess;

    /**
     * Turns the database Scenario into the ScenarioVO carried by every event this task publishes.
     */
    @Autowired
    private ScenarioConverter scenarioConverter;

    /**
     * Deletes scheduler jobs once a scenario's schedule has expired; see deleteScenarioJob.
     */
    @Autowired
    private SchedulerServiceUtil schedulerServiceUtil;

    /**
     * Cancels scheduled runs and clears the scheduling fields on the scenario when an expired
     * schedule is removed.
     */
    @Autowired
    private IScenarioService scenarioService;

    @Autowired
    private ScenarioHelper scenarioHelper;

    /**
     * Handed to the base class through getCancelOperation as the operation that stops a running
     * optimization.
     */
    @Autowired
    private CancelSasOptimization cancelOptimization;

    /**
     * Checks Edit (WRITE) permission when a user asks to cancel the optimization.
     */
    @Autowired
    private AuthorizationHelper authorizationHelper;

    /**
     * Tri-state cache of the scenario's promote-after-optimize flag: null means it has not been
     * read yet. isPromoteSolution reads it from the database at most once per task, or sets it to
     * FALSE for requests that cannot promote.
     */
    private Boolean promoteAfter = null;
    /**
     * One result object per task. lockResources fills it on refusal, executeOptimization sets the
     * post-run status, processPromoteRequest overwrites the status and adds the promotion outcome,
     * and processRequest returns it.
     */
    private final OptimizeResult optimizeResult = new OptimizeResult();

    /**
     * Default constructor
     * 
     * @throws MOException
     */
    public ExecuteOptimizationThread() throws MOException {
        // Only delegates to the base constructor; the collaborators marked @Autowired are injected
        // after construction.
        super();
    }

    /**
     * Adds nothing to the base initialization. getOpRequest later casts the stored request to
     * OptimizeMessageRequest, so the request passed here must be of that type.
     */
    @Override protected void init(MessageRequest opRequest) throws MOException {
        super.init(opRequest);
    }

    /**
     * Runs the optimize stored process and stores its return value, then promotes the solution
     * only when the run was not cancelled and promotion applies. MOException passes through
     * unchanged. Any other exception is logged at debug level and replaced by a new MOException
     * that carries only the message, so the original stack trace survives only in the debug log.
     */
    @Override protected OptimizeResult processRequest(WorkspaceConnection workspaceConnection) throws MOException {
        // run the optimization, including promotion if requested
        try {
            StoredProcessReturnValue retVal = executeOptimization(workspaceConnection, optimizationParameters);
            optimizeResult.setStoredProcessReturnValue(retVal);
            // The cancellation check comes first: a cancelled run skips promotion even when
            // promotion was requested, and isPromoteSolution is not evaluated in that case.
            if ((!isCancelled()) && isPromoteSolution()) {
                processPromoteRequest();
            }
        } catch (MOException e) {
            throw e; // rethrow a MO exception untouched
        } catch (Exception e) {
            log.debug("execute()", e); //$NON-NLS-1$
            throw new MOException(e.getMessage());
        }

        return optimizeResult;
    }
    
    /**
     * Takes the connection straight from the factory, not from the pool that the helper methods
     * below borrow from and return to.
     */
    @Override
    protected WorkspaceConnection createWorkspaceConnection(WorkspaceConnectionFactory workspaceConnectionFactory) throws MOException {
        return workspaceConnectionFactory.getWorkspaceConnection();
    }

    /**
     * Gives the base class the injected cancel operation to invoke when this task is cancelled.
     */
    @Override
    protected Cancellable getCancelOperation() {
        return cancelOptimization;
    }

    /**
     * Builds the event announcing the cancellation. Its event owner is the cancelling user, not
     * the scenario owner. Any failure while collecting scenario data is logged and swallowed, so a
     * partly filled event is still returned rather than the cancel being blocked.
     */
    @Override protected MOEventVO getCancelEvent() throws MOException {
        ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO(23);
        WorkspaceConnection pooledWorkspaceConnection = null;
        log.debug(getOpRequest().getUser().getName() + " about to publish optimization canceled for scenario id = " //$NON-NLS-1$
                + getOpRequest().getScenarioId());

        // retrieve the scenario event information
        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            int scenarioId = getOpRequest().getScenarioId();
            int userId = getOpRequest().getUser().getUserId();
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            Scenario scenario = dbQueryManager.getScenario(sqlConnection, scenarioId);
            ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);

            // Recipients are every user the scenario is shared with, followed by its owner.
            int[] userIdsToNotify = getUsersToNotifyOfScenarioStatusChange(scenario);
            event.setScenarioVO(scenarioVO);
            event.setEventOwnerId(userId); // event "owner" will be marked as the one who canceled vs the scenario owner
            event.setOwner(getOpRequest().getUser().getName());
            event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(sqlConnection, scenarioId));
            event.setUserIdsToNotify(userIdsToNotify);
            event.setBusinessContext(getOpRequest().getBcInfo().getBusinessContextName());
            event.setBusinessContextExternalId(getOpRequest().getBcInfo().getBusinessContextExternalId());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
        return event;
    }

    /**
     * Both parameters are left aside; the check is WRITE on the scenario named by the current
     * request. The string passed is the denial text used for the cancel case.
     */
    @Override protected boolean isAuthorizedForWrite(String userMetadataId, MessageRequest request) throws MOException {
        return authorizationHelper.isUserAuthorizedForScenario(AuthorizationHelper.AuthLevel.WRITE, getOpRequest().getScenarioId(),
                "Cancel optimization denied: User '" + getOpRequest().getUser().getName() //$NON-NLS-1$
                        + "' does not have Edit permission to scenario "); //$NON-NLS-1$
    }

    /**
     * Builds the event published when the optimization starts. The acting user comes from the web
     * context, not from the request. A RemoteException is wrapped as MOException, while other
     * exceptions propagate after the connection is closed.
     */
    @Override protected MOEventVO getStartEvent() throws MOException {
        ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
        WorkspaceConnection pooledWorkspaceConnection = null;
        // retrieve the information for the start event
        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            User user = WebAppContext.getContextService().getUser();
            int userId = user.getUserId();
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            Scenario scenario = dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());

            ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);

            // Same recipient rule as the other status events: shared users plus the owner.
            int[] userIdsToNotify = getUsersToNotifyOfScenarioStatusChange(scenario);

            event.setScenarioVO(scenarioVO);
            event.setOwner(user.getName());
            event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(sqlConnection, scenario.getId()));
            event.setEventOwnerId(userId);
            event.setUserIdsToNotify(userIdsToNotify);
            event.setBusinessContext(getOpRequest().getBcInfo().getBusinessContextName());
            event.setBusinessContextExternalId(getOpRequest().getBcInfo().getBusinessContextExternalId());

        } catch (RemoteException e) {
            throw new MOException(e);
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
        return event;
    }

    /**
     * Scheduled runs get a ScheduledOptimizationExecutedEventVO, which the assignment shows is a
     * ScenarioStatusChangeEventVO subtype; on-demand runs get the plain status-change event. There
     * is no catch block here, so any failure propagates after the pooled connection is closed.
     */
    @Override protected MOEventVO getCompletionEvent(OptimizeResult result) throws MOException {
        ScenarioStatusChangeEventVO event = getOpRequest().isScheduled() ? new ScheduledOptimizationExecutedEventVO() : new ScenarioStatusChangeEventVO(
                22);
        WorkspaceConnection pooledWorkspaceConnection = null;
        // retrieve the information for the completion event
        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            log.debug(getOpRequest().getUser().getName() + " about to publish optimization finished event for scenario id = " //$NON-NLS-1$
                    + getOpRequest().getScenarioId());
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            // The scenario is reloaded here so that the event carries the status written by the
            // stored process run.
            Scenario scenario = dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());
            ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);

            int[] userIdsToNotify = getUsersToNotifyOfScenarioStatusChange(scenario);
            event.setScenarioVO(scenarioVO);
            event.setUserIdsToNotify(userIdsToNotify);
            // The owner id is the scenario owner's id, while setOwner below uses the request
            // user's name.
            event.setEventOwnerId(scenario.getUserId()); // event "owner" will be marked with
                                                         // scenario owner id vs the etl job name
            event.setOwner(getOpRequest().getUser().getName());
            event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(sqlConnection, scenario.getId()));
            event.setBusinessContext(getOpRequest().getBcInfo().getBusinessContextName());
            event.setBusinessContextExternalId(getOpRequest().getBcInfo().getBusinessContextExternalId());

            // This log line names the web-context user, while the debug lines around it name the
            // request user.
            log.info(WebAppContext.getContextService().getCurrentUserName() + " sent SAS.OptimizeEvent event for scenario id = " //$NON-NLS-1$
                    + getOpRequest().getScenarioId());
            log.debug(getOpRequest().getUser().getName() + " published optimization finished event for scenario id = " //$NON-NLS-1$
                    + getOpRequest().getScenarioId());
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
        return event;
    }

    /**
     * preProcess calls this with null, so the event built here must not depend on the exception;
     * it is produced entirely from the scenario and the context user.
     */
    @Override protected MOEventVO getErrorEvent(MOException e) throws MOException {
        return getScenarioStatusChangeEvent();
    }

    /**
     * getCompletionAlert names its alertable event with this value.
     */
    @Override protected String getEventAlertName() {
        return "SAS.OptimizeEvent"; //$NON-NLS-1$
    }

    /**
     * No alert is raised when the optimization starts.
     */
    @Override protected Alertable getStartAlert() throws MOException {
        return null;
    }

    /**
     * Builds the completion alert whose conditions are matched against those registered in
     * registerOptimizeAlerts. For example, an optimized scenario 42 yields conditions
     * Scenario="42" and Status="Optimized", which match the optimized alert registered for
     * scenario 42.
     */
    @Override protected Alertable getCompletionAlert(MOEventVO moEvent) throws MOException {
        SimpleAlertableEvent alertEvent = new SimpleAlertableEvent(getEventAlertName());

        alertEvent.setNotificationType(0x40);
        WorkspaceConnection pooledWorkspaceConnection = null;
        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            Scenario scenario = dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());

            Map<String, Object> alertableConditions = new HashMap<String, Object>();
            // The key and the decimal string form of the id must equal the values in the
            // scenarioCondition built by registerOptimizeAlerts, or no registered alert will
            // match.
            alertableConditions.put("Scenario", Integer.toString(scenario.getId())); //$NON-NLS-1$
            // The optimized and infeasible checks are independent ifs. If more than one status
            // flag were true, the later put would overwrite "Status" while a DESC variable would
            // still be added for each.
            if (scenario.getStatus().isOptimized()) {
                String status = Messages.getInstance().getValue("SCENARIO_STATUS_OPTIMIZED_LABEL_txt"); //$NON-NLS-1$
                String desc = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_DESCRIPTION_fmt_txt", //$NON-NLS-1$
                        status);
                NotificationVariable nvar = new NotificationVariable("DESC", desc); //$NON-NLS-1$
                alertEvent.addNotificationVariable(nvar);
                alertableConditions.put("Status", "Optimized"); //$NON-NLS-1$ //$NON-NLS-2$
            }

            if (scenario.getStatus().isInfeasible()) {
                alertableConditions.put("Status", "Infeasible"); //$NON-NLS-1$ //$NON-NLS-2$
                String status = Messages.getInstance().getValue("SCENARIO_STATUS_INFEASIBLE_LABEL_txt"); //$NON-NLS-1$
                String desc = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_DESCRIPTION_fmt_txt", //$NON-NLS-1$
                        status);
                NotificationVariable nvar = new NotificationVariable("DESC", desc); //$NON-NLS-1$
                alertEvent.addNotificationVariable(nvar);
            }

            // Failed and canceled form an else-if pair, so at most one of those two is applied.
            if (scenario.getStatus().isFailed()) {
                alertableConditions.put("Status", "Failed"); //$NON-NLS-1$ //$NON-NLS-2$
                String status = Messages.getInstance().getValue("SCENARIO_STATUS_FAILED_LABEL_txt"); //$NON-NLS-1$
                String desc = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_DESCRIPTION_fmt_txt", //$NON-NLS-1$
                        status);
                NotificationVariable nvar = new NotificationVariable("DESC", desc); //$NON-NLS-1$
                alertEvent.addNotificationVariable(nvar);
            } else if (scenario.getStatus().isCanceled()) {
                alertableConditions.put("Status", "Canceled"); //$NON-NLS-1$ //$NON-NLS-2$
                String status = Messages.getInstance().getValue("SCENARIO_STATUS_CANCELED_LABEL_txt"); //$NON-NLS-1$
                String desc = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_DESCRIPTION_fmt_txt", //$NON-NLS-1$
                        status);
                NotificationVariable nvar = new NotificationVariable("DESC", desc); //$NON-NLS-1$
                alertEvent.addNotificationVariable(nvar);
            }
            alertEvent.setAlertableConditions(alertableConditions);
        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new MOException(e);
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }

        return alertEvent;
    }

    /**
     * Scheduled optimization results need no extra handling once the events are published.
     */
    @Override protected void processScheduledResults(MOEventVO results) throws MOException {
        // nothing to do
    }

    // private methods
    private StoredProcessReturnValue executeOptimization(WorkspaceConnection workspaceConnection, OptimizationEngineParameters optimizationParameters) throws MOException,
            RemoteException {
        // Runs the optimize stored process on the passed connection with the engine program, log
        // and output locations from preProcess. An error return value is only logged, not thrown,
        // and is handed back for processRequest to store. Afterwards it removes an expired
        // schedule, records the scenario status from the database, and generates the summary
        // reports when the scenario asks for them.
        StoredProcessReturnValue returnValue = null;
        WorkspaceConnection pooledWorkspaceConnection = null;
        log.debug(getOpRequest().getUser().getName() + " about to execute optimization for scenario id = " //$NON-NLS-1$
                + getOpRequest().getScenarioId());

        try {
            // The pooled connection is used only for the database reads after the run; the stored
            // process itself runs on the connection passed in.
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            returnValue = scenarioStoredProcess.executeOptimize(workspaceConnection, getOpRequest().getScenarioId(), getOpRequest().isScheduled(),
                    optimizationParameters.getOptengineProgram(), optimizationParameters.getOptengineLog(), optimizationParameters.getOptengineOut());

            // A null return value falls through to the success log line.
            if (returnValue != null && returnValue.isError()) {
                log.debug(getOpRequest().getUser().getName() + " stored process " + returnValue.getStoredProcessName() + " failed to execute for scenario with id " //$NON-NLS-1$ //$NON-NLS-2$
                        + getOpRequest().getScenarioId());
            } else {
                log.debug(getOpRequest().getUser().getName() + " optimization finished for scenario id = " //$NON-NLS-1$
                        + getOpRequest().getScenarioId());
            }
            
            // remove an expired schedule after a scheduled run
            if (getOpRequest().isScheduled()) {
                // Schedule cleanup runs whether or not the optimization succeeded;
                // cleanupScenarioSchedule logs its own failures and never throws.
                cleanupScenarioSchedule();
            }

            // now that the scenario has been optimized, export the scenario summary report and if necessary the
            // optimization solution report
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            Scenario scenario = dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());
            // Status read after the run; processPromoteRequest overwrites it again when promotion
            // is attempted.
            optimizeResult.setStatus(scenario.getStatus());
            // Reports are produced only when a summary document is configured and its attach flag
            // is set.
            if ((scenario.getScenarioSummaryDocument() != null) && scenario.getScenarioSummaryDocument().getAttachDocument()) {
                User user = WebAppContext.getContextService().getUser();
                String userName = ""; //$NON-NLS-1$
                if (user != null) {
                    // Prefers the display name and falls back to the login name when the display
                    // name is empty. userName stays "" when there is no context user.
                    userName = !user.getDisplayName().isEmpty() ? user.getDisplayName() : user.getName();
                }

                if (scenario.getScenarioSummaryDocument().getGenPDF()) {
                    ScenarioSummaryReport scenarioSummaryPDF = new ScenarioSummaryReport(scenario, userName);
                    scenarioSummaryPDF.generateDocument(0);
                }

                // The spreadsheet needs the report file content, so it is generated only for an
                // optimized scenario.
                if (scenario.getScenarioSummaryDocument().getGenXLS() && scenario.getStatus().isOptimized()) {
                    String xmlContent = dbQueryManager.getReportFileContent(scenario);
                    ScenarioSummaryReportXLS scenarioSummaryXLS = new ScenarioSummaryReportXLS(scenario, scenario.getScenarioSummaryDocument(), userName, true, xmlContent);
                    scenarioSummaryXLS.generateDocument(2);
                }

            }
        } catch (MOException e) {
            // A cancelled run surfaces here as an MOException and is logged at info; the exception
            // is still rethrown. RemoteException is not caught here and is wrapped by
            // processRequest.
            if (isCancelled()) // only log as info for cancel errors
            {
                log.info(((getOpRequest().isScheduled()) ? "Scheduled " : "") + "Optimization of scenario ID " + getOpRequest().getScenarioId() + " cancelled.");//$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$ 
            }
            throw e; // rethrow exception
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
        return returnValue;
    }

    /**
     * Re-reads the scenario status and records it in optimizeResult, and promotes only when the
     * scenario is optimized. A successful promotion publishes a promote event and may send an
     * email. Failed and infeasible scenarios are logged as errors, and any other status is skipped
     * without a log line.
     */
    private void processPromoteRequest() throws MOException, MAException, RemoteException {
        log.debug(getOpRequest().getUser().getName() + " about to promote solution for scenario with id = " + getOpRequest().getScenarioId()); //$NON-NLS-1$
        WorkspaceConnection pooledWorkspaceConnection = null;
        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            log.debug(getOpRequest().getUser().getName()
                    + " about to retrieve and validate the scenario status before the solution is promoted for scenario with id = " //$NON-NLS-1$
                    + getOpRequest().getScenarioId());
            // Reading the status fresh, rather than reusing the one set in executeOptimization,
            // reflects any change made since the run finished.
            ScenarioStatus scenarioStatus = dbQueryManager.getScenarioStatus(sqlConnection, getOpRequest().getScenarioId());
            optimizeResult.setStatus(scenarioStatus);
            // while the optimization was allowed to run, the promote option will only be attempted if the optimization
            // was successful
            if (scenarioStatus.isOptimized()) {
                log.debug(getOpRequest().getUser().getName()
                        + " the scenario was sucessfully optimized so the promote process will proceed for scenario with id = " //$NON-NLS-1$
                        + getOpRequest().getScenarioId());

                PromotedSolutionResult promotedSolutionResult = promoteSolution();

                optimizeResult.setPromotedSolutionResult(promotedSolutionResult);

                if (promotedSolutionResult.isPromoteSuccessful()) {
                    // The event is built on this method's pooled connection;
                    // publishPromoteEventNotification does not close it.
                    publishPromoteEventNotification(pooledWorkspaceConnection);

                    if (promoteSolutionUtil.isSendPromoteEmailNotification()) {

                        try {
                            // An email failure is logged at debug level and does not undo or fail
                            // the promotion.
                            promoteSolutionUtil.sendPromoteEventEmailNotification(getOpRequest().getScenarioId(), promotedSolutionResult);
                        } catch (MOException e) {
                            // this is okay to swallow here - any error with sending the note will be logged
                            log.debug(getOpRequest().getUser().getName()
                                    + " the promote email notification encountered the following problem: " + e.getMessage()); //$NON-NLS-1$
                        }
                    }
                } else {
                    // A failed promotion is still stored in optimizeResult above, so the caller
                    // can see the outcome.
                    log.error(getOpRequest().getUser().getName() + " the promote SAS code failed for scenario with id " + getOpRequest().getScenarioId()); //$NON-NLS-1$
                }

                if (getOpRequest().isScheduled()) {
                    // The scenario is cleared after the event and email have used it.
                    promotedSolutionResult.setScenario(null);// set the scenario to null to avoid returning scenario
                                                             // back to the scheduler for sending out emails
                }
            } else if (scenarioStatus.isFailed()) {
                log.error(getOpRequest().getUser().getName() + " the optimization failed for scenario with id " //$NON-NLS-1$
                        + getOpRequest().getScenarioId() + " so the solution cannot be promoted");//$NON-NLS-1$

            } else if (scenarioStatus.isInfeasible()) {
                log.error(getOpRequest().getUser().getName() + " the solution is infeasible for scenario with id " //$NON-NLS-1$
                        + getOpRequest().getScenarioId() + " so the solution cannot be promoted");//$NON-NLS-1$
            }
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
    }

    /**
     * Deletes the scenario's scheduled job once its schedule's end time has passed. A null end
     * time is treated as a schedule that never ends. Every exception is logged and none is thrown,
     * so a cleanup failure cannot fail the optimization that triggered it.
     */
    private void cleanupScenarioSchedule() {
        WorkspaceConnection pooledWorkspaceConnection = null;

        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            // now check if all jobs have executed and we can get rid of the job for all
            // of metadata users who have run this scheduled optimize
            if (getOpRequest().isScheduled()) {
                Integer scenarioId = getOpRequest().getScenarioId();
                // See if the scenario has schedule
                Scenario scenario = dbQueryManager.getScenario(pooledWorkspaceConnection.getSQLConnection(), scenarioId);
                ScenarioSchedule schedule = scenario.getSchedule();
                if (schedule != null) {
                    String jobFlowId = scenario.getJobFlowId();
                    Date now = new Date();
                    Date last = SchedulerServiceUtil.getEndDateTime(schedule);

                    // See if the end time is passed. We will treat a schedule that has
                    // end time of null as never ending schedule
                    if (last != null && last.getTime() < now.getTime()) {
                        deleteScenarioJob(scenarioId, scenario.getName(), jobFlowId, scenario.getScheduleControlType());
                    }

                } else {
                    log.debug("Skip schedule cleanup...scheduled optimization: " + getOpRequest().isScheduled() + //$NON-NLS-1$ 
                            " NO schedule found: "); //$NON-NLS-1$

                }
            }
        } catch (MOException e) {
            log.error(e.getMessage());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
    }

    /**
     * Undoes the taskHelper.addTask done at the end of a successful lockResources; both are keyed
     * by scenario id.
     */
    @Override
    protected void cleanup() {
        taskHelper.removeTask(getOpRequest().getScenarioId());
    }

    /**
     * Requires the current context user to have write access, otherwise it throws with a localized
     * message. jobFlowIDin is split on single spaces and blank entries are skipped, so "A  B"
     * yields "A", "" and "B" and only A and B are used. All ids are cancelled first, stopping at
     * the first failure. Scheduler jobs are deleted and the schedule fields reset only if every
     * cancel succeeded.
     */
    private void deleteScenarioJob(int scenarioID, String scenarioName, String jobFlowIDin, int scheduleType) throws MOException {
        try {
            // send cancellation message to scheduling engine
            log.debug("Attempting to delete expired schedule for scenario: " + scenarioName); //$NON-NLS-1$
            // i.e. we are running as a scheduled job, and we want to delete our job

            String currentUserMetadataId = WebAppContext.getContextService().getUser().getMetadataId();

            if (!metadataServer.isUserAuthorizedForWriteScenario(currentUserMetadataId, scenarioID)) {
                log.debug(WebAppContext.getContextService().getCurrentUserName()
                        + " delete scheduled scenario optimization denied because user does not have Edit permission"); //$NON-NLS-1$
                String errorMessage = Messages.getInstance().getValue("Permissions.inputData.deny.delete.scheduled.job.txt"); //$NON-NLS-1$

                throw new MOException(errorMessage);
            }

            // Starting at true means a list with only blank ids still counts as success and still
            // clears the scenario's schedule fields.
            boolean isSuccess = true;

            String[] jobFlowIDs = jobFlowIDin.split(" ");//$NON-NLS-1$
            for (int i = 0; i < jobFlowIDs.length; i++) {
                if (jobFlowIDs[i] == null || jobFlowIDs[i].trim().equals("")) continue;//$NON-NLS-1$

                StoredProcessReturnValueDO retval = scenarioService.cancelScheduledOptimization(scenarioID, jobFlowIDs[i]);

                if (retval.getExecutionStatus().isSucess()) {
                    isSuccess = true;
                } else {
                    isSuccess = false;
                    break;
                }
            }

            if (isSuccess) {
                // now delete scheduler jobs
                for (int i = 0; i < jobFlowIDs.length; i++) {
                    if (jobFlowIDs[i] == null || jobFlowIDs[i].trim().equals("")) continue;//$NON-NLS-1$
                    schedulerServiceUtil.deleteJob(jobFlowIDs[i]);
                }
                scenarioService.removeDateTimeSentToScheduler(scenarioID);

                scenarioService.updateScheduleControlType(scenarioID, scheduleType);
            }
        } catch (RemoteException e) {
            log.error(e.getMessage());
            // The RemoteException is only logged; the thrown message is built from the cluster id.
            String errorMessage = Messages.getInstance().getValue("SCENARIO_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID()); //$NON-NLS-1$
            throw new MOException(errorMessage);
        }
    }

    /**
     * Returns the ids of the users the scenario is shared with, followed by the owner's id as the
     * last element. For example, shares 7 and 9 with owner 3 give [7, 9, 3]. A null share list
     * gives just [3]. Duplicates are not removed, so an owner who is also in the share list
     * appears twice.
     */
    private int[] getUsersToNotifyOfScenarioStatusChange(Scenario scenario) throws MOException {
        int userId = scenario.getUserId();
        int[] shareUserIds = new int[0];

        List<AuthorizedUser> authorizedUsersList = scenario.getAuthorizedUsers().getAuthorizedUsers();
        if (authorizedUsersList != null) {
            shareUserIds = new int[authorizedUsersList.size()];
            for (int i = 0; i < authorizedUsersList.size(); i++) {
                AuthorizedUser authorizedUser = authorizedUsersList.get(i);
                shareUserIds[i] = authorizedUser.getUserId();
            }
        }
        int[] userIdsToNotify = new int[shareUserIds.length + 1];

        System.arraycopy(shareUserIds, 0, userIdsToNotify, 0, shareUserIds.length);
        userIdsToNotify[shareUserIds.length] = userId;

        return userIdsToNotify;
    }

    /**
     * Promotes using the solution name and description on the request, which preProcess may have
     * replaced with the values from the scenario schedule.
     */
    private PromotedSolutionResult promoteSolution() throws MOException {
        log.debug(getOpRequest().getUser().getName() + " about to promote solution for scenario id = " + getOpRequest().getScenarioId() + //$NON-NLS-1$
                " solution name = " + getOpRequest().getSolutionDataSetName() + //$NON-NLS-1$
                " solution description = " + getOpRequest().getSolutionDataSetDescription()); //$NON-NLS-1$

        PromotedSolutionResult promotedSolutionResult = promoteSolutionUtil.promoteScenario(getOpRequest().getScenarioId(), getOpRequest().getSolutionDataSetName(),
                getOpRequest().getSolutionDataSetDescription());

        return promotedSolutionResult;
    }

    /**
     * Uses the caller's connection and leaves it open, because processPromoteRequest owns it and
     * closes it in its finally block. The event owner id is the scenario owner and the recipients
     * are the shared users plus the owner.
     */
    private void publishPromoteEventNotification(WorkspaceConnection workspaceConnection) throws MOException, RemoteException {
        log.debug(getOpRequest().getUser().getName() + " about to publish promote event for scenario id = " + getOpRequest().getScenarioId()); //$NON-NLS-1$
        Connection sqlConnection = workspaceConnection.getSQLConnection();
        Scenario scenario = dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());

        ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);

        int[] userIdsToNotify = getUsersToNotifyOfScenarioStatusChange(scenario);

        // fire the promote event
        ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
        event.setScenarioVO(scenarioVO);
        event.setOwner(getOpRequest().getUser().getName());
        event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(sqlConnection, scenario.getId()));
        event.setUserIdsToNotify(userIdsToNotify);
        event.setEventOwnerId(scenario.getUserId());
        event.setBusinessContext(getOpRequest().getBcInfo().getBusinessContextName());
        event.setBusinessContextExternalId(getOpRequest().getBcInfo().getBusinessContextExternalId());
        publishEvent(event);
    }

    /**
     * Returns the operation name identifying the operation which is going to be or is executing.
     * 
     * @return name identifying the operation
     */
    @Override public String getOperationName() {
        // Also used by the base class to identify this operation, for example in messages about
        // the running task.
        return "Optimization"; //$NON-NLS-1$
    }
    
    /**
     * The scenario id serves as the datastore id for this task.
     */
    @Override protected int getDatastoreId() {
        return getOpRequest().getScenarioId();
    }
    
    /**
     * Fires an internal message saying whether the optimization completed or finished cancelling,
     * with the scenario name as a variable. Any failure is only logged so that the remaining
     * completion steps still run.
     */
    @Override protected void notifyTasks() {
        try {
            MOJMSMessenger.EVENT_TYPE eventType = MOJMSMessenger.EVENT_TYPE.OPTIMIZATION_COMPLETE;
            if (isCancelled()) {
                eventType = MOJMSMessenger.EVENT_TYPE.OPTIMIZATION_CANCEL_COMPLETE;
            }
            
            MOJMSMessenger.fireInternalEvent(eventType, getOpRequest().getScenarioId(), getOpRequest().getJobId(), null, new String[][] { { "SCENARIO_NAME", getObjectName(getOpRequest().getScenarioId()) } }); //$NON-NLS-1$
        } catch (Exception e) {
            log.error("notifyTasks()", e); //$NON-NLS-1$
            // not going to throw the exception because we do not want to block any
            // other things from happening.
        }
    }

    /**
     * Looks the name up through the shared query manager from WebAppContext, using the connection
     * supplied by the caller.
     */
    @Override protected String getObjectName(Connection connection, int datastoreId) throws MOException {
        return WebAppContext.getDbQueryManager().getScenarioName(connection, datastoreId);
    }

    /**
     * Set up the optimization engine parameters (moOptLog, moOptOut, moOptFile) by running the setup optimization
     * stored processes. Add a listener for alerts on the 4 possible scenario status (optimized, infeasible, failed,
     * canceled). Note that precondition checks should be done in this method.
     * 
     * @param opRequest {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override protected boolean preProcess(MessageRequest opRequest) throws MOException {
        // now get the other required data needed to execute the optimize job
        int scenarioId = getOpRequest().getScenarioId();
        // For an input data upload failure, a scheduled run marks the scenario failed, publishes
        // the error event and returns false, while an on-demand run unlocks and throws a localized
        // MOException. A failed setup stored process unlocks and returns false. A RemoteException
        // unlocks and is wrapped as MOException.
        WorkspaceConnection pooledWorkspaceConnection = null;

        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();

            String scenarioName = dbQueryManager.getScenarioName(sqlConnection, scenarioId);

            // make sure we can run the scenario by checking that the input data is in a good state
            InputDataStatus inputDataStatus = dbQueryManager.getInputDataStatus(sqlConnection, getOpRequest().getInputDataId());

            // The input data id comes from the request, not from the scenario record.
            if (inputDataStatus.isDataUploadFailed()) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " scenario " + scenarioName //$NON-NLS-1$
                        + " cannot be optimized because the input data has a status of refresh failed," + //$NON-NLS-1$
                        " the scenario status will be set to failed"); //$NON-NLS-1$
                if (getOpRequest().isScheduled()) {
                    scenarioStoredProcess.editScenarioStatus(pooledWorkspaceConnection, scenarioId, ScenarioStatus.FAILED);
                    // publish event notification so that information is updated in all open
                    // user sessions connected to the scenario
                    publishEvent(getErrorEvent(null));
                    return false;
                } else {
                    unlockResources(opRequest, getLockingRequest());
                    String errorMessage = Messages
                            .getInstance()
                            .getValue("OPTIMIZE_ACTION_REFRESH_FAILED_MESSAGE_fmt_txt", new String[] { inputDataStatus.toString() }); //$NON-NLS-1$
                    throw new MOException(errorMessage);
                }
            }

            // Setup runs on the pooled connection, before the optimize stored process later runs
            // on the connection handed to processRequest.
            StoredProcessReturnValue setupOptimizationReturnValue = setupOptimization(pooledWorkspaceConnection);

            if (setupOptimizationReturnValue.isSuccess()) {

                // Must come before returning true, since executeOptimization reads these
                // parameters.
                optimizationParameters = createOptimizationParameters(setupOptimizationReturnValue);

                // Alerts are registered before the run, so that the alert raised from
                // getCompletionAlert has matching conditions.
                registerOptimizeAlerts(scenarioName, scenarioId);

                // This first call also fills the promoteAfter cache, so processRequest's later
                // call does not query the database again.
                if (isPromoteSolution()) {
                    ScenarioSchedule scenarioSchedule = dbQueryManager.getScenarioSchedule(sqlConnection, scenarioId);
                    // The schedule's promoted-solution name and description override the request
                    // values only when the scenario has a schedule.
                    if (scenarioSchedule != null) {
                        getOpRequest().setSolutionDataSetName(scenarioSchedule.getPromotedSolutionName());
                        getOpRequest().setSolutionDataSetDescription(scenarioSchedule.getPromotedSolutionDescription());
                    }
                }
                // since the Thread (task) spawned will not have access to the
                // thread(context information) kicked off by the request
                // store locale info for use later
                LocaleHolder.set(getOpRequest().getLocale());

                // The events built later read the business context from the request, since
                // getBcInfo is the only source they use for it.
                getOpRequest().setBcInfo(WebAppContext.getContextService().getBusinessContextInformation());
            } else {
                unlockResources(opRequest, getLockingRequest());
                return false;
            }
        } catch (RemoteException e) {
            unlockResources(opRequest, getLockingRequest());
            throw new MOException(e);
        } finally {
            // Always close the pooled connection
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
        
        return true;
    }

    /**
     * Only scheduled or moma requests can promote. For those, the scenario's promote-after flag is
     * read once per task and cached. Promotion happens when that flag or the request's own flag is
     * set: scheduled, flag false and request flag true gives true. Any other request stores FALSE
     * and returns false, whatever its request flag says.
     */
    private boolean isPromoteSolution() throws MOException {
        boolean enablePromote = false; // see if promote option is even enabled
        if (getOpRequest().isScheduled() || getOpRequest().isMoma()) {
            enablePromote = true;
            // cache the results of the promote after indicator (only queried once each time task created)
            WorkspaceConnection pooledWorkspaceConnection = null;
            if (promoteAfter == null) {
                try {
                    pooledWorkspaceConnection = getPooledWorkspaceConnection();
                    Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
                    promoteAfter = dbQueryManager.getScenarioOptimizePromoteFlag(sqlConnection, getOpRequest().getScenarioId());
                } finally {
                    closePooledWorkspaceConnection(pooledWorkspaceConnection);
                    pooledWorkspaceConnection = null;
                }
            }
        } else {
            promoteAfter = Boolean.FALSE;
        }
        return enablePromote && (promoteAfter || getOpRequest().isPromoteSolution());
    }

    /**
     * Registers four alerts for optimized, infeasible, failed and canceled. Each has two
     * conditions, the status value and this scenario's id, and a name formatted from the localized
     * status label and the scenario name. The status strings must match those that
     * getCompletionAlert puts under "Status".
     */
    private void registerOptimizeAlerts(String scenarioName, int scenarioId) {
        // setup notification for scenario optimized notification -- each scenario will have a unique set of
        // conditions and alert name --
        AlertCondition scenarioCondition = new AlertCondition("Scenario", //$NON-NLS-1$
                4, Integer.toString(scenarioId));
        // scenarioCondition is shared by all four condition lists, so every alert is tied to this
        // scenario id.
        AlertCondition optimizedCondition = new AlertCondition("Status", //$NON-NLS-1$
                4, "Optimized"); //$NON-NLS-1$
        ArrayList<AlertCondition> optimizeConditions = new ArrayList<AlertCondition>();
        optimizeConditions.add(optimizedCondition);
        optimizeConditions.add(scenarioCondition);
        String optStatus = Messages.getInstance().getValue("SCENARIO_STATUS_OPTIMIZED_LABEL_txt"); //$NON-NLS-1$
        String optAlertName = Messages.getInstance().getValue(
                "SCENARIO_ALERT_NOTIFICATION_NAME_fmt_txt", new String[] { optStatus, scenarioName }); //$NON-NLS-1$
        registerAlert(optAlertName, optimizeConditions);

        // setup notification for scenario infeasible notification
        AlertCondition infeasibleCondition = new AlertCondition("Status", //$NON-NLS-1$
                4, "Infeasible"); //$NON-NLS-1$
        ArrayList<AlertCondition> infeasibleConditions = new ArrayList<AlertCondition>();
        infeasibleConditions.add(infeasibleCondition);
        infeasibleConditions.add(scenarioCondition);
        String infeasibleStatus = Messages.getInstance().getValue("SCENARIO_STATUS_INFEASIBLE_LABEL_txt"); //$NON-NLS-1$
        String infeasibleAlertName = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_NAME_fmt_txt", //$NON-NLS-1$
                new String[] { infeasibleStatus, scenarioName });
        registerAlert(infeasibleAlertName, infeasibleConditions);

        // setup notification for scenario optimization failed notification
        AlertCondition failedCondition = new AlertCondition("Status", //$NON-NLS-1$
                4, "Failed"); //$NON-NLS-1$
        ArrayList<AlertCondition> failedConditions = new ArrayList<AlertCondition>();
        failedConditions.add(failedCondition);
        failedConditions.add(scenarioCondition);
        String failedStatus = Messages.getInstance().getValue("SCENARIO_STATUS_FAILED_LABEL_txt"); //$NON-NLS-1$
        String failedAlertName = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_NAME_fmt_txt", //$NON-NLS-1$
                new String[] { failedStatus, scenarioName });
        registerAlert(failedAlertName, failedConditions);

        // setup notification for scenario optimized cancelled notification
        AlertCondition canceledCondition = new AlertCondition("Status", //$NON-NLS-1$
                4, "Canceled"); //$NON-NLS-1$
        ArrayList<AlertCondition> canceledConditions = new ArrayList<AlertCondition>();
        canceledConditions.add(canceledCondition);
        canceledConditions.add(scenarioCondition);
        String canceledStatus = Messages.getInstance().getValue("SCENARIO_STATUS_CANCELED_LABEL_txt"); //$NON-NLS-1$
        String canceledAlertName = Messages.getInstance().getValue("SCENARIO_ALERT_NOTIFICATION_NAME_fmt_txt", //$NON-NLS-1$
                new String[] { canceledStatus, scenarioName });
        registerAlert(canceledAlertName, canceledConditions);
    }

    /**
     * Each of the keys moOptFile, moOptLog and moOptOut must be present in the name values, since
     * toString is called on the value looked up. An empty value leaves that parameter at its
     * default in OptimizationEngineParameters.
     */
    private OptimizationEngineParameters createOptimizationParameters(StoredProcessReturnValue returnValue) {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to create optimization parameters for scenario id = " //$NON-NLS-1$
                + getOpRequest().getScenarioId());

        Map<String, Object> map = returnValue.getNameValues();

        String optengineProgram = map.get("moOptFile").toString(); //$NON-NLS-1$
        String optengineLog = map.get("moOptLog").toString(); //$NON-NLS-1$
        String optengineOut = map.get("moOptOut").toString(); //$NON-NLS-1$

        log.debug(WebAppContext.getContextService().getCurrentUserName() + "    (optengineProgram=" + optengineProgram //$NON-NLS-1$
                + ") for scenario id = " + getOpRequest().getScenarioId()); //$NON-NLS-1$
        log.debug(WebAppContext.getContextService().getCurrentUserName() + "    (optengineLog=" + optengineLog //$NON-NLS-1$
                + ") for scenario id = " + getOpRequest().getScenarioId()); //$NON-NLS-1$
        log.debug(WebAppContext.getContextService().getCurrentUserName() + "    (optengineOut=" + optengineOut //$NON-NLS-1$
                + ") for scenario id = " + getOpRequest().getScenarioId()); //$NON-NLS-1$

        OptimizationEngineParameters parameters = new OptimizationEngineParameters();

        if (!StringUtil.isEmpty(optengineProgram)) {
            parameters.setOptengineProgram(optengineProgram);
        }

        if (!StringUtil.isEmpty(optengineLog)) {
            parameters.setOptengineLog(optengineLog);
        }

        if (!StringUtil.isEmpty(optengineOut)) {
            parameters.setOptengineOut(optengineOut);
        }

        return parameters;
    }

    /**
     * Resolves libname statements for the campaign, customer and history libraries of the
     * request's input data. It then runs the setup optimize stored process with them and the
     * request locale. An error return is only logged; preProcess decides from isSuccess.
     */
    private StoredProcessReturnValue setupOptimization(WorkspaceConnection workspaceConnection) throws MOException, RemoteException {
        log.debug(WebAppContext.getContextService().getCurrentUserName() + " about to setup optimization for scenario id = " + getOpRequest().getScenarioId()); //$NON-NLS-1$

        InputDataConcise inputDataConcise = dbQueryManager.getInputDataConcise(workspaceConnection.getSQLConnection(), getOpRequest().getInputDataId());

        String campaignLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getCampaignLibraryMetadataId());
        String customerLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getCustomerLibraryMetadataId());
        String historyLibnameStmt = metadataServer.getLibnameStatementForLibraryMetadataId(inputDataConcise.getHistoryLibraryMetadataId());

        StoredProcessReturnValue returnValue = null;

        returnValue = scenarioStoredProcess.optimize(workspaceConnection, getOpRequest().getScenarioId(), getOpRequest().isScheduled(), getOpRequest().getLocale(),
                campaignLibnameStmt, customerLibnameStmt, historyLibnameStmt);

        if (returnValue.isError()) {
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " stored process " + returnValue.getStoredProcessName() //$NON-NLS-1$
                    + " failed to execute for scenario with id " + getOpRequest().getScenarioId()); //$NON-NLS-1$
        }

        return returnValue;
    }

    /**
     * Scheduled runs notify the shared users plus the owner, and on-demand runs notify only the
     * shared users. When no one is to be notified, an empty event with no scenario is returned.
     * Only the business context name is set here, not its external id.
     */
    private ScenarioStatusChangeEventVO getScenarioStatusChangeEvent() throws MOException {
        ScenarioStatusChangeEventVO event = new ScenarioStatusChangeEventVO();
        WorkspaceConnection pooledWorkspaceConnection = null;

        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            
            User user = WebAppContext.getContextService().getUser();
            int userId = user.getUserId();
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            Scenario scenario = dbQueryManager.getScenario(sqlConnection, getOpRequest().getScenarioId());
            int[] userIdsToNotify = null;
            if (getOpRequest().isScheduled()) {
                userIdsToNotify = getUsersToNotifyOfScenarioStatusChange(scenario);
            } else {
                userIdsToNotify = getUserIdsThatUserSharesWith(scenario);
            }
            
            // Example: an on-demand run on a scenario shared with nobody gives an empty array, so
            // the event stays unpopulated.
            if ((userIdsToNotify != null) && (userIdsToNotify.length > 0)) {
                ScenarioVO scenarioVO = scenarioConverter.createScenarioVO(scenario);

                BusinessContextInformation businessContext = WebAppContext.getContextService().getBusinessContextInformation();

                event.setScenarioVO(scenarioVO);
                event.setOwner(user.getName());
                event.setInputDataName(dbQueryManager.getInputDataNameUsingScenarioId(sqlConnection, scenario.getId()));
                event.setEventOwnerId(userId);
                event.setUserIdsToNotify(userIdsToNotify);
                event.setBusinessContext(businessContext.getBusinessContextName());
            }
        } catch (RemoteException e) {
            throw new MOException(e);
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }

        return event;
    }

    /**
     * Copies the shared users' ids in list order. Unlike getUsersToNotifyOfScenarioStatusChange,
     * it does not add the owner and expects the list to be non-null.
     */
    private int[] getUserIdsThatUserSharesWith(Scenario scenario) {

        List<AuthorizedUser> authorizedUsersList = scenario.getAuthorizedUsers().getAuthorizedUsers();
        int[] shareUserIds = new int[authorizedUsersList.size()];

        for (int i = 0; i < authorizedUsersList.size(); i++) {
            AuthorizedUser authorizedUser = authorizedUsersList.get(i);
            shareUserIds[i] = authorizedUser.getUserId();
        }
        return shareUserIds;
    }

    /* ========= local lock methods ============ */

    /* methods for overriding the locking */
    @Override protected LockingRequest createLockingRequest(MessageRequest opRequest) {
        // A RemoteException is logged and a null locking request is returned to the caller.
        LockingRequest lockRequest = null;
        try {
            lockRequest = WebAppContext.getLockingHelper().getOptimizeLockingRequest((OptimizeMessageRequest) opRequest);
        } catch (RemoteException e) {
            log.error(e);
        }
        return lockRequest;
    }
    
    /**
     * Reports whether the scenario's current status is promoted; lockResources uses it to refuse
     * job re-runs.
     */
    private boolean isPromoted() throws MOException {
        WorkspaceConnection pooledWorkspaceConnection = null;
        try {
            pooledWorkspaceConnection = getPooledWorkspaceConnection();
            
            Connection sqlConnection = pooledWorkspaceConnection.getSQLConnection();
            ScenarioStatus scenarioStatus =
               dbQueryManager.getScenarioStatus(sqlConnection, getOpRequest().getScenarioId());
            return (scenarioStatus.isPromoted());
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }
    }
    
    /**
     * A null return means the lock is held and the task is registered, so execution may go on. A
     * non-null return is optimizeResult marked FAILED with a problem report, which check rejects.
     * A job re-run (non-null job id) of a promoted scenario is refused up front. On a lock
     * failure, on-demand requests throw, while moma or job re-runs return the failed result.
     */
    @Override protected OptimizeResult lockResources(MessageRequest opRequest, LockingRequest lockingRequest) throws MOException {
        
        LockingResult result = null;
        WorkspaceConnection pooledWorkspaceConnection = null;
        try {
            // do not allow a job re-run if the scenario has already been promoted
            if ((opRequest.getJobId() != null) && isPromoted()) {
                ProblemReport pr = new ProblemReport();
                String errorMessage = Messages.getInstance().getValue("Scenario.cannot.be.optimized.because.promoted.state.txt");
                Problem problem = new Problem(2, errorMessage);
                pr.addProblem(problem);
                optimizeResult.setProblemReport(pr);
                optimizeResult.setStatus(ScenarioStatus.FAILED);
                return optimizeResult;
            }
            // The expected lock status differs for scheduled and on-demand runs and is passed so
            // that interpretLockResult can tell a lock held on this run's behalf from a
            // conflicting one.
            LockStatus checkStatus = opRequest.isScheduled() ? LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION : LockStatus.LOCKED_FOR_OPTIMIZATION;

            pooledWorkspaceConnection = getPooledWorkspaceConnection();

            result = lockingHelper.lockForOptimize(getOpRequest(), lockingRequest);
            
            if (!result.isSuccess()) {

                String exceptionMessage = 
                        lockingHelper.interpretLockResult(
                                lockingRequest,
                                result,
                                getOpRequest().getScenarioId(),
                                checkStatus,
                                opRequest.getMOLockKey(),
                                opRequest.isRmbAction(), 
                                "optimize scenario",
                                "Locking.scenario.locked.for.deletion.txt",
                                "Locking.scenario.cannot.be.optimized.because.locked.fmt.txt",
                                "Locking.scenario.cannot.be.optimized.because.lockedByYou.fmt.txt",
                                "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt");

                // If on demand, then throw exception - if on schedule or job re-run, the lock 
                // is on our behalf and therefore we can continue
                if (!StringUtil.isEmpty(exceptionMessage)) {
                    log.debug(getClass().getSimpleName() + exceptionMessage);
                    
                    // On demand means neither moma nor a job re-run; only that case throws.
                    if (!opRequest.isMoma() && opRequest.getJobId() == null) {
                        // local 'optimize' lock deny also 
                        throw new MOException(exceptionMessage);
                    } else {
                        ProblemReport pr = new ProblemReport();
                        Problem problem = new Problem(2, exceptionMessage);
                        pr.addProblem(problem);
                        optimizeResult.setProblemReport(pr);
                        optimizeResult.setStatus(ScenarioStatus.FAILED);
                        
                        return optimizeResult;
                    }
                }
            }
            
        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
            throw new MOException(e);
        } finally {
            closePooledWorkspaceConnection(pooledWorkspaceConnection);
            pooledWorkspaceConnection = null;
        }

        // we haven't failed so we can try and execute
        // locked the data so add to process manager
        taskHelper.addTask(getOpRequest().getScenarioId(), this);

        // Null signals to the base class that locking succeeded; check below treats null as
        // passing.
        return null;
    }
    
    /**
     * Passes when there is no result, or when the result has no problem report or an empty one.
     * The FAILED result returned by a refused lockResources carries a problem, so it fails here.
     */
    @Override
    protected boolean check(OptimizeResult returnVal) {
        
        if (returnVal == null) {
            return true;
        }
        
        return (!returnVal.hasProblemReport() || !returnVal.getProblemReport().containsProblems());
    }
    
    /**
     * Narrows the stored request so that optimize-specific accessors such as scenario id, solution
     * names and promote flag are available.
     */
    @Override protected OptimizeMessageRequest getOpRequest() {
        return (OptimizeMessageRequest) super.getOpRequest();
    }

    /* methods for overriding the locking */
    @Override protected void unlockResources(MessageRequest opRequest, LockingRequest lockingRequest) throws MOException {
        // Unlocks through the locking service using only the locking request; opRequest is not
        // consulted.
        WebAppContext.getLockingService().unlock(lockingRequest);
    }

    /**
     * The same key that lockResources passes to interpretLockResult for session-locked actions.
     */
    @Override protected String getSessionLockWarningKey() {
        return "Locking.scenario.cannot.execute.rmb.action.because.locked.fmt.txt";
    }
    
}
