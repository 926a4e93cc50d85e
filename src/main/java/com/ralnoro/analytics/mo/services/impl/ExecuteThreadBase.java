/*
 * Runs one operation request on its own thread and wraps the abstract processRequest step with
 * session locking, resource locking, a session keep-alive timer, start, completion and error
 * events and alerts, and cleanup. execute is the entry point on the caller's thread: it
 * initializes state, locks the session and resources, and then starts this thread. For synchronous
 * requests it joins the thread and returns its result; otherwise it returns getAsyncReturnValue.
 * run calls exec, which does the work and undoes the locks, counters, alerts and connection in its
 * finally block. A cancel arrives through interrupt, which may close the shared workspace
 * connection from another thread once a latch shows that exec has created it.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.client.model.events.MOEventVO;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.eventhandler.ClientEventsTopicSender;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.exceptions.SessionLockException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.ResultBase;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.requests.MessageRequest;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.IContextService;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.Cancellable;
import com.ralnoro.analytics.mo.services.monitor.TaskHelper;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.services.session.LockingException;
import com.ralnoro.svcs.alerts.client.Alert;
import com.ralnoro.svcs.alerts.client.AlertCondition;
import com.ralnoro.svcs.alerts.client.AlertsServiceInterface;
import com.ralnoro.svcs.events.alerts.Alertable;
import com.ralnoro.svcs.events.client.senders.EventSenderInterface;

import java.nio.channels.ClosedChannelException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * T is the result type produced by processRequest and handed back by execute for synchronous
 * requests.
 */
public abstract class ExecuteThreadBase<T extends ResultBase> extends Thread  { 
    
    protected final Logger log = Logger.getLogger(getClass()
            .getName());
	/**
	 * 5 × 60 × 1000 = 300000 ms, so the keep-alive task first runs five minutes after scheduling
	 * and then every five minutes.
	 */
	private static final long KEEP_ALIVE_DELAY = 5L * 60L * 1000L; // Five minutes expressed in milliseconds
	/**
	 * Shared by all instances and incremented in the constructor, so successive threads are named
	 * MOExecution-1, MOExecution-2 and so on.
	 */
	private static long threadId = 0;
	private LockingRequest lockRequest;
	/**
	 * Set only for asynchronous requests, which lock the session in initSessionPersistence; it
	 * stays null for synchronous ones, and unlockSession does nothing while it is null.
	 */
	private Object sessionLock = null;
	/**
	 * Master connection, created lazily on the execution thread; other threads reach it only
	 * through closeWorkspaceConnection, after the gate opens.
	 */
	private WorkspaceConnection workspaceConnection = null;
	private MessageRequest opRequest;
	protected User user;
	@Autowired
	protected IMetadataServer metadataServer;
	@Autowired
	protected IContextService contextService;
	@Autowired
	protected ILockingService lockingService;
	@Autowired
	protected ILockingHelper lockingHelper;
	@Autowired
	protected Configuration configuration;
	@Autowired
	protected AlertsServiceInterface alertService;
	protected EventSenderInterface eventSender = WebAppContext.getEventSenderInterface();
	@Autowired
	protected DBQueryManager dbQueryManager;
	@Autowired
	protected WorkspaceConnectionFactory workspaceConnectionFactory;
	@Autowired
	protected TaskHelper<?> taskHelper;
	@Autowired 
	protected AuthorizationHelper authorizationHelper;
	@Autowired 
	private ClientEventsTopicSender clientEventsTopicSender;
	/**
	 * Keyed by alert name; a second registerAlert with the same name replaces the stored list, so
	 * cleanAlerts looks up only the latest conditions for that name.
	 */
	private final Map<String, List<AlertCondition>> alertConditionsMap = new HashMap<String, List<AlertCondition>>();
	/**
	 * Written by exec on the execution thread and read by execute after join, so it is only used
	 * for synchronous requests; it stays null when exec throws.
	 */
	private T returnValue = null;
	private MOException execException = null;
	/**
	 * Named from getOperationName while this field is initialized; scheduled in
	 * initSessionPersistence for long-running operations and cancelled by cancelKeepAlive, and a
	 * cancelled Timer cannot be scheduled again.
	 */
	private final Timer keepAliveTimer = new Timer(getOperationName() + "_TIMER");
	private boolean operationFailed = false;
	private boolean processCanceled = false;
	/**
	 * Count of one, opened by exec once the master connection exists or when exec ends;
	 * waitForInitialize blocks until then.
	 */
	private CountDownLatch workspaceConnectionGate;
	/**
	 * Incremented before it is passed to UserUtil.incrementUserProcesses, so the first call passes
	 * 1; exec's finally later passes -1.
	 */
	private int processes = 0;
	private boolean logoutOnCompletion = false;
	/**
	 * Saved in init and handed back to UserUtil.updateClientType in exec's finally.
	 */
	private int clientType;
	/**
	 * Set when execute finishes without starting the thread, so its finally block releases what
	 * exec would otherwise release.
	 */
	private boolean earlyExit = false;

	public ExecuteThreadBase() {
		super("MOExecution-" + ++threadId);
	}

	/**
	 * opRequest must be assigned before getLockingRequest runs, because createLockingRequest
	 * builds from it; a fresh latch is created for each call.
	 */
	protected void init(MessageRequest opRequest) throws MOException {
		this.opRequest = opRequest;
		user = opRequest.getUser();
		clientType = user.getClientType();
		lockRequest = getLockingRequest();
		workspaceConnectionGate = new CountDownLatch(1);
	}
	
	/**
	 * Built once from opRequest and then reused, so lockResources and unlockResources work on the
	 * same request object.
	 */
	protected LockingRequest getLockingRequest() {
		if (lockRequest == null) {
			lockRequest = createLockingRequest(opRequest);
		}
		return lockRequest;
	}
	
	protected MessageRequest getOpRequest() {
		return opRequest;
	}

	protected abstract LockingRequest createLockingRequest(MessageRequest request);
	
	protected void preProcessRequest(WorkspaceConnection workspaceConnection) throws MOException {}

	protected abstract T processRequest(WorkspaceConnection workspaceConnection) throws MOException;
	
	protected abstract WorkspaceConnection createWorkspaceConnection(WorkspaceConnectionFactory pool) throws MOException;
	
	/**
	 * Created on the first call and reused afterwards; exec calls it on the execution thread
	 * before opening the gate.
	 */
	protected WorkspaceConnection getWorkspaceConnection() throws MOException {
		if (workspaceConnection == null) {
			workspaceConnection = createWorkspaceConnection(workspaceConnectionFactory);
		}
		return workspaceConnection;
	}
	
	/*
	 * <p>Gets a transient workspace connection from the workspace pool.</p>
	 */
	protected WorkspaceConnection getPooledWorkspaceConnection() throws MOException 
	{
		return workspaceConnectionFactory.getPooledWorkspaceConnection();
	}
	
	/*
	 * <p>Closes a transient workspace connection obtained from the workspace pool.</p>
	 */
	protected void closePooledWorkspaceConnection(
			WorkspaceConnection pooledWorkspaceConnection) {
		
		workspaceConnectionFactory.close(pooledWorkspaceConnection);
		
	}
	
	/**
	 * The gate opens only inside exec, so this waits until the execution thread has created the
	 * connection or finished before closing it from the caller's thread.
	 */
	public void closeWorkspaceConnection() throws MOException {
		
		log.debug("Closing workspace connection. " + workspaceConnection );
		waitForInitialize();
		workspaceConnectionFactory.close(workspaceConnection);
	}
	
	public abstract String getOperationName();
	
	protected abstract int getDatastoreId();
	
	protected abstract MOEventVO getStartEvent() throws MOException;
	
	protected abstract MOEventVO getCompletionEvent(T result) throws MOException;
	
	protected abstract MOEventVO getCancelEvent() throws MOException;
	
	protected abstract MOEventVO getErrorEvent(MOException e) throws MOException;
	
	protected abstract String getEventAlertName();
	
	protected abstract Alertable getStartAlert() throws MOException;
	
	protected abstract Alertable getCompletionAlert(MOEventVO completionEvent) throws MOException;
	
	protected abstract void processScheduledResults(MOEventVO completionEvent) throws MOException;
	
	/**
	 * Denies write access by default, so unless a subclass overrides this, interrupt closes the
	 * connection only for scheduled jobs, which carry a job id.
	 */
	protected boolean isAuthorizedForWrite(String userMetadataId, MessageRequest request) throws MOException {
		return false;
	}
	
	/**
	 * When true, initSessionPersistence starts the keep-alive timer.
	 */
	protected boolean isLongRunning() {
		return true;
	}
	
	protected boolean isOperationFailed() {
		return operationFailed;
	}
	
	protected void notifyTasks() {}
	
	protected void resetDatastoreState(WorkspaceConnection workspaceConnection) {}
	
	protected boolean isLogoutOnCompletion() {
		return logoutOnCompletion;
	}

	protected void setLogoutOnCompletion(boolean logout) {
		logoutOnCompletion = logout;
	}
	
	/**
	 * Swallows any exception from cleanup, so the release steps around it keep going.
	 */
	private void doCleanup() {
		try {
			cleanup();
		} catch (Exception e) {
			log.error("doCleanUp() " + e.getMessage());
		}
	}
	
	protected void cleanup() {}
	
	/**
	 * Failures are logged and not rethrown; an alert is recorded for later removal only when
	 * registration completed without an exception.
	 */
	protected void registerAlert(String alertName, ArrayList<AlertCondition> conditions) {
		try {
			String alertSubscriber = UserUtil.getAlertId(user);
			AlertNotificationUtil.registerAlert(alertService, getEventAlertName(), alertSubscriber, alertName, conditions);
			alertConditionsMap.put(alertName, conditions);
			log.debug(alertSubscriber +  " Registered ALERT: " +  alertName);
		} catch (Exception e) {
			log.error("registerAlert", e);
		}
	}
	
	/**
	 * Pauses two seconds before deregistering, and an interrupt cuts the pause short and is only
	 * logged. For each recorded name it finds alerts by the event alert name and the stored
	 * conditions, deletes them and counts the successes. For example, two names each matching one
	 * alert, with one delete failing, logs "Removed [1]".
	 */
	private void cleanAlerts() {
		try {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				log.debug("cleanAlerts().sleep() interrupted...");
			}
			String alertSubscriber = UserUtil.getAlertId(user);
			int count = 0;
			log.debug("Attempting to De-register [" + alertConditionsMap.size() + "] alerts ... ");
			for (Map.Entry<String,List<AlertCondition>> entry : alertConditionsMap.entrySet()) {
			    List<AlertCondition> conditions = entry.getValue();
			    List<Alert> alerts = alertService.findByEventName(getEventAlertName(), conditions);
			    if (alerts != null && !alerts.isEmpty()) {
			    	for (Alert alert : alerts) {
			            if (alertService.delete(alert.getId())) {
			            	count++;
			            } else {
			            	log.debug(alertSubscriber +  " Could not remove ALERT: " +  alert.getName());
			            }	            			            
			       	}
			    }
			    // The map holds the very list passed to registerAlert, so this also empties the
			    // caller's list.
			    conditions.clear();
			}
			log.debug("Removed [" + count + "] alerts ... ");
			alertConditionsMap.clear();
		} catch (Exception e) {
			log.error("cleanAlerts()", e);
		}
	}
	
	/**
	 * Returns exec's result for synchronous requests and getAsyncReturnValue (null by default) for
	 * asynchronous ones. When check rejects the locked value or preProcess declines, it returns
	 * the value from lockResources without starting the thread.
	 */
	public T execute(MessageRequest opRequest) throws MOException {
		
		boolean initComplete = false;
		T returnVal = null;
		MOException moe;
		
		try {
			init(opRequest);
			// Returns true or throws, so initComplete is true only once the session lock and
			// keep-alive timer are in place.
			initComplete = initSessionPersistence();
			returnVal = lockResources(opRequest, getLockingRequest());
			if (check(returnVal) == false) {
				earlyExit = true;
			} else if (preProcess(opRequest)) {
				start();
				if (opRequest.isSynchronous()) {
					// Blocks until run returns; exec has then already released everything in its
					// finally block.
					join();
					if (execException != null) {
						// exec() has already processed this failure and released the resources.
						throw execException;
					}
					returnVal = returnValue;
				} else {
					returnVal = getAsyncReturnValue();
				}
			} else {
				earlyExit = true;
			}
		} catch (Exception e) {
			
			if (e instanceof MOException) {
				moe = (MOException)e;
			} else {
				moe = new MOException(e);
			}
			// Undoes work only when initialization finished and the failure did not come from
			// exec. exec stores its exception in execException, so this identity check avoids
			// handling the same failure a second time.
			if (initComplete && moe != execException) {
				processException(moe);
				releaseResources();
			}
			throw moe;
		} finally {
			if (earlyExit) {
				releaseResources();
			}
		}

		return returnVal;
	}
	
	protected boolean check(T returnVal) {
		return true;
	}
		
	/**
	 * When the operation was cancelled, the resource and session unlocks are skipped here; every
	 * failure is ignored, so the caller's original exception is the one that propagates.
	 */
	private void releaseResources() {
		try {
			cancelKeepAlive();
			if (!isCancelled()) {
				unlockResources(opRequest, getLockingRequest());
				unlockSession();
			}
			doCleanup();
		} catch (Exception e) {
			/* ignore */
		}
	}	
		
	protected abstract T lockResources(MessageRequest opRequest, LockingRequest lockingRequest) throws MOException;
	
	protected T getAsyncReturnValue() {
		return null;
	}
	
	protected void unlockResources(MessageRequest opRequest, LockingRequest lockingRequest) throws MOException {
		if (!opRequest.isMoma()) { // Do not unlock inputdata if MOMA upload
			WebAppContext.getLockingService().unlock(lockingRequest);
		} else {
			log.debug("unlockResources() Ignoring for MOMA request for inputDataId: " + opRequest.getInputDataId());
		}
	}

	protected abstract boolean preProcess(MessageRequest opRequest) throws MOException;
	
	protected boolean isCancelled() {
		return processCanceled;
	}
	
	protected void setCancelled() {
		processCanceled = true;
	}
	
	/**
	 * Runs on the execution thread: start alert and event, the running notice, the connection, the
	 * work, and then the completion event and alert. Failures pass through processException and
	 * are stored in execException for execute.
	 */
	private T exec() throws MOException {
		
		T result = null;
		MOEventVO completionEvent = null;
		
		try {
			
			try {
				sendAlert(getStartAlert());
				publishEvent(getStartEvent());
				notifyRunning();
				WorkspaceConnection connection = getWorkspaceConnection();
				// Opens the gate that waitForInitialize() waits on; until the connection exists, a
				// cancel from interrupt() blocks rather than closing a connection that has not been
				// created.
				workspaceConnectionGate.countDown();
				result = processRequest(connection);
				// The completion event is built from the result and passed to
				// processScheduledResults before it is published.
				completionEvent = getCompletionEvent(result);
				processScheduledResults(completionEvent);
				publishEvent(completionEvent);
				sendAlert(getCompletionAlert(completionEvent));
				
			} catch (Exception e) {
				MOException moe;
				
				// A cancel that closed the connection or interrupted the thread shows up as
				// ClosedChannelException or InterruptedException in the cause chain; setting the
				// flag makes processException publish a cancel event instead of an error event.
				if (isInterruptCause(e)) {
					setCancelled();
				}
				
				if (!(e instanceof MOException)) {
				    moe = new MOException(e.getMessage());
				} else {
				    moe = (MOException)e;
				}
				processException(moe);
				// Stored before throwing, so execute rethrows this same object after join and
				// recognizes it by identity.
				execException = moe;   
				throw moe;
			}
			
		} finally {
			
			// Opens the gate if the run ended before the connection was created.
			workspaceConnectionGate.countDown();
			
			try {
				
				// These steps share one try, so an exception from one skips the remaining steps
				// and is logged only at debug level.
				cancelKeepAlive();
				unlockSession();
				cleanAlerts();
				UserUtil.updateClientType(clientType);
				// Balances the increment made in initSessionPersistence.
				UserUtil.incrementUserProcesses(-1);
				log.debug("closing workspace connection " + workspaceConnection);
				workspaceConnectionFactory.close(workspaceConnection);
			    unlockResources(opRequest, getLockingRequest());
			    notifyTasks();
			    doCleanup();
			    if (WebAppContext.getContextService().isDeferred()) {
			    	// log out the deferred session once no other processes are running
			    	try {
			    		int processCount = WebAppContext.getContextService().getUser().getNumCurrentProcesses();
			    		log.debug("Process count for " + user + " - " + processCount);
			    		// A count of zero or less logs the deferred session out; for example, a
			    		// count of 1 leaves the session open for the other process.
			    		if (processCount <= 0) {
							WebAppContext.getContextService().logout(true);
			    		} else {
			    			log.debug("Skip logout - " + processCount + " other processes running");
			    		}
			    	} catch (LockingException e) {
						log.warn("logout(): session locked : " + e.getMessage());
			    	} catch (Exception e) {
			    		log.error(e);
					}
			    }						
				
				
			} catch (Exception e) {
				log.debug(getClass().getSimpleName() + " cleanup exception", e);
			}
			
				}


          return result;
	}
	

	
	/**
	 * Fires JOB_RUNNING only for scheduled jobs, that is, when the request carries a job id.
	 */
	private void notifyRunning() {
		if (opRequest.getJobId() != null) {
			MOJMSMessenger.fireInternalEvent(MOJMSMessenger.EVENT_TYPE.JOB_RUNNING,
											 getDatastoreId(), getOpRequest().getJobId());
		}
	}
	
	/**
	 * Stops the work through the subclass's Cancellable when there is one; the returned flag is
	 * already set whenever processException calls this.
	 */
	private boolean cancelOperation() throws MOException {
		
		log.debug(getOpRequest().getUser().getName() + " cancelled " + getOperationName() + " for datastore ID = " + getDatastoreId());
		Cancellable cancelOperation = getCancelOperation();
		if (cancelOperation != null) {
			cancelOperation.stopOperation(getDatastoreId());
		}
		return isCancelled();
	}
	
	protected Cancellable getCancelOperation() {
		return null;
	}
	
	/**
	 * On a cancel it stops the operation, publishes the cancel event and leaves operationFailed
	 * unset. Otherwise it marks the operation failed, resets the datastore state, and publishes
	 * the error event and alert. Errors inside are logged, never thrown.
	 */
	private void processException(MOException moe) {
		
		WorkspaceConnection workspaceConnection = null;
		
		if (isCancelled()) {
			try {
				cancelOperation(); 
				publishEvent(getCancelEvent());
			} catch (Exception e) {
				log.error(e.getMessage());
			}
			return;
		}
		
		operationFailed = true;
		
		log.error(moe.getMessage()); 
		
		/* Reset the datastore state and publish the error event and alert */
		//Use a transient workspace connection to avoid the thread safe issue
		//caused by using the master workspaceConnection object from a different thread
		
		try
		{
			// If getting the pooled connection fails, the finally block passes null to
			// closePooledWorkspaceConnection.
			workspaceConnection = getPooledWorkspaceConnection();
			resetDatastoreState(workspaceConnection);
			MOEventVO errorEvent = getErrorEvent(moe);
			publishEvent(errorEvent);
			// The error event is passed to getCompletionAlert, so a single subclass method builds
			// the alert for both success and failure.
			sendAlert(getCompletionAlert(errorEvent));
		}
		catch(Exception e)
		{
			log.error("processException cleanup(): " + e.getMessage());
		}
		finally
		{
			closePooledWorkspaceConnection(workspaceConnection);
		}
		
	}
	
	@Override
	public void run() {
		try {
			returnValue = exec();
		} catch (Exception e) {
			// failures of the operation are recorded in execException by exec()
		}
	}
	
	/**
	 * Null alerts are skipped; send failures are not caught here.
	 */
	protected void sendAlert(Alertable alert) {
		if (alert != null) {
			eventSender.send(alert);
		}
	}
	
	/**
	 * A null event does nothing beyond closing a null connection. Any failure is logged and not
	 * thrown, so a failed publish never aborts exec or processException.
	 */
	protected void publishEvent(MOEventVO event) {
		
		WorkspaceConnection workspaceConnection = null;
		
		try
		{
			if (event != null) {
				//Use transient workspace connection to avoid thread safe issues with master workspaceConnection.
				workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
				User user = WebAppContext.getContextService().getUser();
				clientEventsTopicSender.publishEvent(event);
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " published  event for : " + user.getName());
			}
		}
		catch(Exception e)
		{
			log.error("The following error occurred while generating "
			 		+ "input data upload submitted event: " + e.toString());
		}
		finally
		{
			workspaceConnectionFactory.close(workspaceConnection);
		}
	}
	
	protected abstract String getSessionLockWarningKey();

	/**
	 * Sets the request locale, takes a session lock for asynchronous requests, counts the user
	 * process, and starts the keep-alive timer when isLongRunning is true.
	 */
	private boolean initSessionPersistence() throws MOException {
		User user = opRequest.getUser();
		String sessionId;
		try {
			LocaleHolder.set(opRequest.getLocale());
			if (!opRequest.isSynchronous()) {
				log.debug(user.getName() + " processing operation request for datastore id = " + getDatastoreId());
				// The lock name is the operation name followed by the datastore id, for example
				// "Load" with 7 gives "Load7", so concurrent asynchronous runs of one operation on
				// one datastore compete for the same lock.
				String lockName = getLockName();
				sessionId = null;
				sessionId = WebAppContext.getContextService().getSessionId();
				
				sessionLock = WebAppContext
				.getContextService()
				.lockSession(lockName);
				if (sessionLock == null) {
					String message = "Unable to lock session " + sessionId + " for " + getOperationName() + " operation lock name: " + lockName;
					String messageKey = getSessionLockWarningKey();
					// Without a message key, the plain message with the session id and lock name
					// is thrown and nothing is logged at warn level.
					if (messageKey != null) {
						String[] param = new String[] { getObjectName(getDatastoreId()) };
						message = Messages.getInstance().getValue(messageKey, param);
						log.warn(message);							
					}
					throw new SessionLockException(message);
				}
			} else {
				log.debug(user.getName() + " processing synchronous operation request for datastore ID = " + getDatastoreId());
			}
			UserUtil.incrementUserProcesses(++processes);
			if (isLongRunning()) {
				log.debug(new StringBuilder().append("Starting keepalive timer...").append(getOperationName()).append(getDatastoreId()).append("  DELAY==").append(KEEP_ALIVE_DELAY / 1000).append(" seconds.").toString());
				keepAliveTimer.scheduleAtFixedRate(new SessionKeepAliveTask(), KEEP_ALIVE_DELAY, KEEP_ALIVE_DELAY);
			}	
			return true;
		} catch (MOException e) {
			throw e;
		} catch (Exception e) {
			if (sessionLock != null) {
				unlockSession();
			}
			doCleanup();
			throw new MOException(e);
			
		}
	}

	/**
	 * Returns the empty string when the pooled connection or the lookup fails;
	 * initSessionPersistence uses it to fill the localized session-lock warning.
	 */
	protected String getObjectName(int datastoreId) {
	
		WorkspaceConnection workspaceConnection = null;
		
		String name = "";
		
		try
		{
			workspaceConnection = getPooledWorkspaceConnection();
			
			name = getObjectName(workspaceConnection.getSQLConnection(), datastoreId);
		}
		catch(Exception e)
		{
			log.error("getObjectName(" + datastoreId + "): " + e.getMessage());
		}
		finally
		{
			closePooledWorkspaceConnection(workspaceConnection);
		}
		
		return name;
		
	}
	
	protected abstract String getObjectName(Connection con, int datastoreId) throws MOException;
	
	/**
	 * Timer.cancel has no effect after its first call, so releaseResources and exec may both call
	 * this.
	 */
	private void cancelKeepAlive() {
		try {
			if (keepAliveTimer != null) {
				log.debug("Cancelling keepalive timer..." + getOperationName() + getDatastoreId());
				keepAliveTimer.cancel();
			}
		} catch (Exception e) {
			log.debug("Cancel keepalive timer exception..." + e.getMessage());
		}
	}
	
	private String getLockName() {
		return getOperationName() + getDatastoreId();
	}
	
	/**
	 * Walks the whole cause chain and reports true if any link is a ClosedChannelException or
	 * InterruptedException. For example, an MOException caused by a ClosedChannelException gives
	 * true, and the chain of class names is logged at debug.
	 */
	protected boolean isInterruptCause(Exception ex) {
		
		String padding = "";
		boolean interrupt = false;
		StringBuilder sb = new StringBuilder();
		
		Throwable e = ex;
		
		while (e != null) {
			sb.append(e.getClass().getName());
			if (e instanceof ClosedChannelException || e instanceof InterruptedException) {
				interrupt = true;
			}
			e = e.getCause();
			// Padding and line breaks are added only when debug logging is on.
			if (log.isDebugEnabled()) {
				padding += "    ";
				if (sb.length() > 0) {
					sb.append("\n").append(padding);
				}
			}
		}
		
	    log.debug("isInterruptCause() == " + interrupt + "\n" + sb);
	    
		return interrupt;	
	}
	
	@Override
	public void interrupt() {
		
		try {
			if (isCancelled()) {
				log.debug(getName() + " already cancelled...interrupted == " + isInterrupted());
				return;
			}
			setCancelled(); // flag that the process has been canceled
			log.debug("interrupt() invoked");
			User user = WebAppContext.getContextService().getUser();
			if (user != null) {
				String currentUserMetadataId = user.getMetadataId();
				// The operation may be cancelled if it is a scheduled job
				// or the current user has write permission on the datastore being processed.
				if ((opRequest.getJobId() != null) || isAuthorizedForWrite(currentUserMetadataId, opRequest)) {
					// Waiting first ensures the connection about to be closed has been created.
					waitForInitialize();
					closeWorkspaceConnection();
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " cancel operation denied because user does not have Edit permission");
				}
			}
		} catch (Exception e) {
			log.error(this.user.getName() + " the following exception occurred when canceling operation =  : ", e);
		} finally {
			super.interrupt(); // stop the thread (and the process using it)
			
		}
	}
	
	/**
	 * The context service reports whether the lock was released; any exception is logged, not
	 * thrown.
	 */
	private void unlockSession() {
			
		if (sessionLock != null) {
			try {
				if (!WebAppContext.getContextService().unlockSession(sessionLock)) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " operation failed to unlock session");
				} else {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " sucessfully removed session lock: " + sessionLock);
				}
			} catch (Exception e) {
				log.error(e);
			}
		}
	}
	
	/**
	 * Catching every exception matters, because an exception escaping a TimerTask ends the Timer's
	 * thread and no further keep-alives would run.
	 */
	private class SessionKeepAliveTask extends TimerTask {
		// Task which each interval touches the current user to keep the session alive
        
		@Override
		public void run() {		
			try {
				log.debug("keepalive timer ..." + keepAliveTimer);
				UserUtil.touchCurrentUser();
			} catch (Exception e) {	
				log.error("SessionKeepAliveTask: " + e.getMessage());			
			} 
		}
	}
			
	/**
	 * An interruption while waiting is rethrown as an MOException.
	 */
	private void waitForInitialize() throws MOException {
		try {
			log.debug(getName() + " wait for init gate.");
			workspaceConnectionGate.await();
			log.debug(getName() + " initialized - proceed with operation.");
		} catch (InterruptedException e) {
			throw new MOException(e);
		}
	}
}
