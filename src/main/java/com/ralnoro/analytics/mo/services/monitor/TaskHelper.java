package com.ralnoro.analytics.mo.services.monitor;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger.EVENT_TYPE;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.ITaskHelper;
import com.ralnoro.analytics.mo.services.cache.CachedMap;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

/**
 * A generic TaskHelper to save and remove tasks to/from a map of running task threads keyed by datastore id.
 * Registers itself as a filtered JMS listener for cancel operations.
 *
 */
public class TaskHelper<T extends Thread> implements ITaskHelper<T>, MessageListener {
    /**
     * The logger
     */
    private static final Logger log = Logger.getLogger(TaskHelper.class.getName());
    /**
     * One Cancellable per event type; a later registration with the same type replaces the earlier
     * one in this map.
     */
    private final Map<EVENT_TYPE, Cancellable> operationMap = new HashMap<>();
    /**
     * The scenario id is appended to this prefix, so cancels for different scenarios get separate
     * critical sections and only cancels of the same scenario serialize.
     */
    private static final String CANCEL_TASK_CRITICAL_SECTION_NAME = TaskHelper.class.getName() + ".stopOptimization";
    /**
     * Shared across nodes through the shared data region; maps an operation id to the cluster id
     * of the node that took over its cancel.
     */
    private CachedMap<String, String> cancelInProgressMap;
    /**
     * Guarded by this instance's monitor; at most one running task per datastore id.
     */
    private Map<Integer, T> threadMap = new HashMap<>();

    public TaskHelper(List<Cancellable> operations, Map<String, Serializable> moSharedDataRegion) {
        // register listeners
        registerFilters(operations);
        // The filters are registered before this map is assigned, so a message delivered during
        // construction would reach cancelThread with a null map.
        cancelInProgressMap = new CachedMap<>(moSharedDataRegion,
                ITaskHelper.DatastoreIdMapNames.operationToNodeIdMap.name());
    }

    /**
     * Add a task which may later be cancelled.
     * This add method is synchronized, meaning only one add/remove call at a time is allowed.
     *
     * @param dataStoreId
     * @param taskThread
     * @throws MOException
     */
    @Override
    public void addTask(final Integer dataStoreId, final Thread taskThread) throws MOException {
        // The lookup and the put must happen under one lock, otherwise two callers could both see
        // no thread and both register a task for the same id.
        synchronized (this) {
            // Runs a database query while the lock is held, so a slow lookup delays every other
            // add and remove.
            String scenarioName = getScenarioName(dataStoreId);
            T currentThread = threadMap.get(dataStoreId);
            if (currentThread != null) {
                String[] param = {scenarioName};
                String message =
                        Messages.getInstance().getValue("Locking.scenario.cannot.execute.rmb.action.because.locked" + ".fmt.txt", param);
                log.warn(message);
                throw new MOException(message);
            }
            // Unchecked cast: a Thread that is not a T is stored without error and only fails
            // later where a T is expected.
            threadMap.put(dataStoreId, (T) taskThread);
            log.debug(taskThread.getClass().getSimpleName() + " thread instance for datastoreId " + dataStoreId +
                    "(" + scenarioName + " added to map");
        }
    }

    /**
     * Remove the task associated with the datastoreId.
     * This remove method is synchronized, meaning only one add/remove call at a time is allowed.
     *
     * @param dataStoreId
     * @return The task (Thread) that was found on the map to be removed
     */
    @Override
    public T removeTask(final Integer dataStoreId) {
        T taskThread = null;
        String threadName = "<not found in map>";
        synchronized (this) {
            // Only the map access is locked; the logging runs outside so the lock is held as
            // briefly as possible.
            taskThread = threadMap.remove(dataStoreId);
        }
        if (taskThread != null) {
            threadName = taskThread.getClass().getSimpleName();
        }
        log.debug("Removing thread instance for datastoreId " + dataStoreId + " from map: " + threadName);

        return taskThread;
    }

    private boolean isUserAuthorizedForCancel(@NonNull final User currentUser, final int scenarioId,
            final EVENT_TYPE eventType) throws MOException {
        boolean authorized = false;

        // The parameter is annotated non-null, but a null user is still handled and is always
        // denied.
        String userName = (currentUser != null) ? currentUser.getName() : "Null user: ";
        if (currentUser != null) {
            String currentUserMetadataId = currentUser.getMetadataId();
            authorized =
                    WebAppContext.getMetadataServer().isUserAuthorizedForWriteScenario(currentUserMetadataId,
                            scenarioId);
        }

        if (!authorized) {
            log.debug(eventType + " denied for " + userName + " because user does not have Edit permission");
        }
        return authorized;
    }

    @Override
    public void stopOptimization(final int scenarioId) throws MOException {
        initCancelOperation(scenarioId, EVENT_TYPE.OPTIMIZE_CANCEL);
    }

    @Override
    public void stopExportToLasr(final int scenarioId) throws MOException {
        initCancelOperation(scenarioId, EVENT_TYPE.EXPORT_TO_LASR_CANCEL);
    }

    @Override
    public void stopExportSolution(final int scenarioId) throws MOException {
        initCancelOperation(scenarioId, EVENT_TYPE.EXPORT_CANCEL);
    }

    /**
     * Function to stop or cancel the target operation. The Cancellable registered for the event type is looked up
     * in the operationMap and its stop operation is invoked once the current user is found to be authorized.
     * critical section logic is provided to ensure that only one call can be processed at a time per scenario id.
     *
     * @param scenarioId    The integer scenario id to be operated on
     * @param eventType     EVENT_TYPE object representing the operation being cancelled.
     * @throws MOException  Thrown on a server exception that occurs during cancel
     */
    private void stopOperation(final int scenarioId, final @NonNull EVENT_TYPE eventType) throws MOException {
        CICriticalSection cancelTaskCriticalSection = null;
        // May be null when no Cancellable was registered for this event type; the
        // permission-failure path below dereferences it without a check.
        Cancellable operation = operationMap.get(eventType);
        try {
            User currentUser = WebAppContext.getContextService().getUser();

            // Authorization is checked before entering the critical section, so a denied user
            // never waits on another node's cancel.
            if (!isUserAuthorizedForCancel(currentUser, scenarioId, eventType)) {
                throw new MOException(Messages.getInstance().getValue(operation.getPermissionMessageKey()));
            }

            CICriticalSection section =
                    WebAppContext.getSynchronizationService().createCICriticalSection(CANCEL_TASK_CRITICAL_SECTION_NAME + scenarioId);
            section.enter();
            cancelTaskCriticalSection = section;

            if (operation != null) {
                log.debug("Invoking " + eventType + " operation on: " + operation);
                operation.stopOperation(scenarioId);
            }
        } catch (Exception e) {
            log.error(e.getMessage());
            final String errorMessage =
                    Messages.getInstance().getValue("SCENARIO_CANNOT_GET_USERID_fmt_txt",
                            ClusterUtil.getClusterID());
            throw new MOException(errorMessage);
        } finally {
            if (cancelTaskCriticalSection != null) {
                cancelTaskCriticalSection.exit();
            }
        }
    }

    /**
     * Attempts to cancel the running thread locally. If no local thread is found, a cancel event is fired and
     * this waits 5 seconds to give other nodes listening the ability to cancel in case they are currently running
     * the specified operation. If no node reports that it is processing the cancel, a local cancel of the
     * operation is invoked.
     *
     * @param scenarioId  The scenario id
     * @param eventType   EVENT_TYPE representing either task
     * @throws MOException  On server side exception
     */
    private void initCancelOperation(final int scenarioId, final @NonNull EVENT_TYPE eventType) throws MOException {
        // Flow: try a local cancel; if no local thread exists, broadcast and wait; if no node
        // claims the cancel in the shared map, run the registered stop operation here.
        try {
            // compose the operation id.
            String operationId = MOJMSMessenger.getOperationId(eventType, scenarioId);
            // Attempt to find the local task thread to post the cancel operation for...
            if (!cancelThread(scenarioId, eventType, null)) {
                // Other nodes receive this event through onMessage and record their cluster id in
                // the shared map when they find the thread.
                MOJMSMessenger.fireInternalEvent(eventType, scenarioId);
                // Wait 5 seconds for a node to respond back saying that it has canceled the operation.
                log.debug("Waiting 5 seconds for node to respond.");
                // Fixed 5000 ms wait; a node that claims the cancel after this window is not seen,
                // and the local stop operation runs anyway.
                Thread.sleep(5000);

                // Remove the cancel from the list of cancels in progress.
                String nodeId = cancelInProgressMap.remove(operationId);

                if (nodeId == null) {
                    // Task is not being processed elsewhere, so let's cancel on this machine
                    log.debug("No other node pushed cancel ID : " + operationId +
                            " proceed with default local cancel");
                    stopOperation(scenarioId, eventType);

                } else {
                    // Task is being processed elsewhere.
                    log.debug("Cancel ID : " + operationId + " found... cancel being processed by: " +
                            nodeId);
                }
            } else {
                // The thread was found on this node, so the marker cancelThread just put is
                // cleared at once; no remote caller is waiting for it here.
                cancelInProgressMap.remove(operationId);
            }

        } catch (MOException e) {
            throw e;
        } catch (Exception e) {
            throw new MOException(e);
        }
    }

    /**
     * Removes the locally registered task thread for the scenario. If one is found, this node is recorded as
     * processing the cancel and the thread is interrupted.
     *
     * @param scenarioId    The scenario id the running thread is expected to act on
     * @param eventType     The event - set the event type for each operation cancel
     * @param sessionId     The session id receive on the server communication
     * @return              true if the thread operation is located and will be cancelled, false if cancel not proceed
     * @throws MOException  If there is a server exception
     */
    private boolean cancelThread(final int scenarioId, final EVENT_TYPE eventType, final String sessionId)
            throws MOException {
        boolean cancelled = false;
        // Removing the task first means a second cancel for the same scenario finds nothing, so a
        // thread is interrupted at most once per registration.
        T taskThread = removeTask(scenarioId);
        if (taskThread != null) {
            String operationId = MOJMSMessenger.getOperationId(eventType, scenarioId);
            final String nodeId = ClusterUtil.getClusterID();
            // Claims the cancel in the shared map so the node that broadcast it sees a non-null
            // node id and skips its own fallback stop.
            cancelInProgressMap.put(operationId, nodeId);
            log.debug("Found Task thread: " + taskThread + ". About to process cancel operation " +
                    "request for dataStoreId = " + scenarioId + " on node: " + nodeId);
            try {
                // Set the session ID only if no user is available from the context service
                if (WebAppContext.getContextService().getUser() == null) {
                    // For a local call the session id is null; it is set only when no user is
                    // bound, as happens on a JMS delivery thread.
                    WebAppContext.getContextService().setSession(sessionId);
                }
            } catch (MOException e) {
                throw e;
            } catch (Exception e) {
                throw new MOException(e);
            }
            // interrupt the cancelled thread.
            taskThread.interrupt();
            cancelled = true;
        }

        return cancelled;
    }

    /***
     * Listener used to capture the operation and call cancel on the mapped thread.
     * @param msg   The message to process
     */
    @Override
    public void onMessage(final Message msg) {
        log.debug("onMesssage mesg == " + msg);
        try {
            // Throws if the property is missing, and valueOf throws on an unknown event name; both
            // are only logged, so a bad message is dropped.
            Integer scenarioId = msg.getIntProperty("datastoreId");
            EVENT_TYPE eventType =
                    EVENT_TYPE.valueOf(msg.getStringProperty("EVENT_TYPE"));
            String sessionId = msg.getStringProperty("SESSION_ID");
            cancelThread(scenarioId, eventType, sessionId);
        } catch (JMSException e) {
            log.error("JMS Exception", e);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Construct a registry of all listener filters involved in cancel operation
     *
     * @param operations    The list of various operation messages of type Cancellable
     */
    private void registerFilters(final List<Cancellable> operations) {
        // A null or empty list leaves no listeners and an empty operation map; every later stop
        // then finds no operation.
        if (operations != null && !operations.isEmpty()) {
            for (Cancellable operation : operations) {
                log.debug("Register listener for operation: " +
                        operation.getType());
                operationMap.put(operation.getType(), operation);
                // The same listener is registered once per operation filter, so every filtered
                // event type reaches onMessage.
                MOJMSMessenger.registerFilteredListener(this, operation.getFilter());
            }
        }
    }

    /**
     * Helper function to get the scenario name of a scenario by datastore id
     *
     * @param datastoreId
     * @return  The name, or an empty string if it could not be retrieved
     */
    private String getScenarioName(final int datastoreId) {
        String name = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
            name =
                    WebAppContext.getDbQueryManager().getScenarioName(workspaceConnection.getSQLConnection(),
                            datastoreId);
        } catch (Exception e) {
            // OK to eat this exception
            log.error("getScenarioName():" + e.getMessage());
        } finally {
            // Runs even when getting the connection failed, so close can receive null.
            WebAppContext.getWorkspaceConnectionFactory().close(workspaceConnection);
        }
        // Returns an empty string on failure, so the lock-conflict message in addTask can show a
        // blank scenario name.
        return name;
    }

}
