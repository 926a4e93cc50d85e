package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.eventhandler.LockingPopUpUtil;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messaging.MOJMSFilters;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.services.ITaskSyncService;
import com.ralnoro.analytics.mo.services.batch.BatchUtil;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.monitor.RequestManager;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;

/**
 * Coordinates scheduled uploads and optimizations on shared input data. It takes locks, warns and
 * evicts users holding conflicting locks, and blocks requests until a JMS upload-complete message
 * releases them.
 */
public class TaskSyncServiceImpl implements ITaskSyncService, MessageListener, SessionAware {

    private static final Logger log = Logger.getLogger(TaskSyncServiceImpl.class.getName());
    
    private static final String blockForUploadCriticalSectionName = TaskSyncServiceImpl.class.getName()
            + ".blockForOperation";

    private static final String onMessageCriticalSectionName = TaskSyncServiceImpl.class.getName() + ".onMessage";
    
    /**
     * Static and keyed by input data ID, so all instances share one latch per input data. Refresh
     * requests put a latch, and setUploadComplete or waitForUploadComplete remove it.
     */
    private static final Map<Integer, CountDownLatch> uploadLatchMap = new ConcurrentHashMap<>();
    
    private static final long notifyDelayMinutes = 1l;
    private static final long millSeconds = 1000l;
    /**
     * 1 minute * 1000 * 60 = 60000 ms. The same minute count is shown in the pop-ups, so the
     * warning and the sleep stay in step.
     */
    private final long notifyDelayMillis = (notifyDelayMinutes * millSeconds * 60l);
    
    private CICriticalSection blockForUploadCriticalSection = null;
    private CICriticalSection onMessageCriticalSection = null;

    private RequestManager requestManager;

    /**
     * The JMS listener is registered during construction, so onMessage can run as soon as the
     * filter matches, even before any request has been processed.
     */
    public TaskSyncServiceImpl( RequestManager requestManager )
    {
        this.requestManager = requestManager;
        // add a filtered JMS listener that notifies on completed uploads
        MOJMSMessenger.registerFilteredListener( this, MOJMSFilters.uploadCompleteJMSFilter );
    }

    @Override
    public void processRequest( Request request, Integer inputDataId, boolean blockForUploadWithoutLocking, String moLockKey )
            throws MOException, InterruptedException
    {

        // Requests that are not scheduled return without taking locks or creating a latch.
        if ( !request.isScheduled() )
        {
            return;
        }

        LockingRequest bestEffortLockRequest = null;
        try
        {
        	// init the upload complete latch.
        	initUploadComplete(request, inputDataId);
        	
        	// if another process is locking the same resources,
        	// ask them to get off :)
        	bestEffortLockRequest = getBestEffortLockRequest( request, inputDataId, moLockKey );
            LockingResult lockingResult = blockForOperation( request, inputDataId, bestEffortLockRequest,
                    blockForUploadWithoutLocking );
            preWarnAndCancelOptimizationsAndExportsToLasr( bestEffortLockRequest, lockingResult );
            
            log.debug("Begin execution: " +  request.getType() + "  id==" + request.getIdentifier() );                        
        }
        catch ( MOException e )
        {

            // Any failure releases all locks held by this session and counts down the latch.
            // Otherwise waiters on this input data would block until interrupted.
            WebAppContext.getLockingService().releaseSessionLocks( false );
            // release anyone still waiting for this upload to complete
            setUploadComplete( inputDataId );
            throw e;
        }

    }

    /**
     * Handles lock items that failed. Code 1 warns an export to LASR or an edit session. Code 3
     * warns and cancels an optimization. Code 5 cancels an optimization with no warning and no
     * delay. Other codes are ignored here and are only broken by breakRemainingLocks.
     */
    private void preWarnAndCancelOptimizationsAndExportsToLasr( LockingRequest lockRequest,
            LockingResult lockingResult ) throws MOException
    {

        boolean delayExecution = false;

        List<MOLockImpl> optimizationsToCancel = new ArrayList<>();
        List<MOLockImpl> exportsToLasrToCancel = new ArrayList<>();
        List<MOLockImpl> editSessionsToNotify = new ArrayList<>();

        try
        {

            LockingPopUpUtil.LockReleaseTrigger trigger = getTrigger( lockRequest );

            // look for failed lock attempts and prep users and stop optimizations
            // where necessary
            for ( LockResultItem item : lockingResult.getResults().values() )
            {
                if ( !item.isSuccess() )
                {
                    MOLockImpl lock = item.getLock();
                    LockStatus status = lock.getLockStatus();
                    int scenarioId = lock.getDatastoreId();

                    switch ( status.getLockStatusCode() )
                    {
                    case LockStatus.LOCKED_FOR_EDIT_CODE:
                        delayExecution = true;
                        // If the scenario is getting exported to lasr, then warn the user and
                        // schedule the export to lasr operation to be cancelled.
                        if (WebAppContext.getScenarioService().isExportToLasrInProgress( scenarioId )){
                        	preWarnExportToLasrCancel( lockRequest, lock );
                        	exportsToLasrToCancel.add( lock );
                        }
                        // otherwise notify the edit session that it will transition into read-only mode.
                        else {                        	
                        	editSessionsToNotify.add( lock );
                        }
                        break;
                        
                    case LockStatus.LOCKED_FOR_OPTIMIZATION_CODE:
                        delayExecution = true;
                        preWarnOptimizationCancel( lockRequest, lock );
                        optimizationsToCancel.add( lock );
                        break;
                        
                    case LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION_CODE:
                        optimizationsToCancel.add( lock );
                        break;
                    }
                }
            }

            if ( !editSessionsToNotify.isEmpty() ){
            	LockingPopUpUtil.sendTransitionToReadOnlyPreWarnPopUp( editSessionsToNotify, trigger, notifyDelayMinutes );
            }
            
            if ( delayExecution )
            {
                // there are outstanding operations of a higher priority, so wait a
                // bit
            	// notify nDelay minute(s) in advance of the forceful lock release.
                log.debug( getUserInfoStr() + " User locks detected. Delaying execution for " + notifyDelayMinutes + " minutes." );
                // Gives the warned users the announced delay before their locks are broken. This
                // thread, and callers of processRequest, stay blocked the whole time.
                Thread.sleep( notifyDelayMillis );
            }

            // Locks are broken before the cancels, so a cancelled operation cannot hold its lock
            // again before this request takes it.
            breakRemainingLocks( lockRequest, lockingResult );

            // cancel operations for failed lock attempts
            if ( !optimizationsToCancel.isEmpty() )
            {
                for ( MOLockImpl lock : optimizationsToCancel )
                {
                    stopOptimization( lock.getDatastoreId() );
                }
            }
            
            if ( !exportsToLasrToCancel.isEmpty() )
            {
                for ( MOLockImpl lock : exportsToLasrToCancel )
                {
                    stopExportToLasr( lock.getDatastoreId() );
                }
            }
        }
        catch ( Exception e )
        {
            // Every failure, including an interrupted sleep, becomes an MOException that keeps
            // only the message. processRequest then releases session locks and counts down the
            // latch.
            throw new MOException( e.getMessage() );
        }
        finally
        {
            editSessionsToNotify.clear();
            optimizationsToCancel.clear();
            exportsToLasrToCancel.clear();
        }
    }

    // stop optimization invoked by scheduled activity
    private void stopOptimization( int scenarioId )
    {
        try
        {
            WebAppContext.getScenarioService().stopOptimization( scenarioId );
        }
        catch ( Exception e )
        {
            log.error( e.getMessage() );
        }

    }

    // stop export to Lasr invoked by scheduled activity
    private void stopExportToLasr( int scenarioId )
    {
        try
        {
            WebAppContext.getScenarioService().stopExportToLasr( scenarioId );
        }
        catch ( Exception e )
        {
            log.error( e.getMessage() );
        }

    }

    /**
     * Sends a second ALL_BREAK_LOCKS request for every locked object, except those already held by
     * this same user, session, scheduled status and lock key. This forces the best-effort result
     * up to full ownership.
     */
    private void breakRemainingLocks( LockingRequest lockRequest, LockingResult lockingResult ) throws MOException
    {
        try
        {

            // send a request to break any non-same-session-reason-key locks
            // TODO - evaluate future API enhancement to LockingInterface to handle
            // this in one call
            LockingRequest partialLockRequest = new LockingRequest( LockingRequest.RequestType.LOCK,
                    LockingRequest.RequestFulfillmentLevel.ALL_BREAK_LOCKS, lockRequest.getReason(),
                    lockRequest.getForSessionId(), lockRequest.getUser(), lockRequest.getLockKey(),
                    lockRequest.isRMBAction() );
            int userId = lockRequest.getUser().getUserId();
            // Any reason other than scheduled upload is treated as scheduled optimization when
            // matching locks that this request already owns.
            LockStatus status = lockRequest.getReason() == LockingRequest.RequestReason.LOCK_FOR_SCHEDULED_UPLOAD
                    ? LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD : LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION;

            // get the unique objects in the lock result
            for ( MOLockImpl lock : lockingResult.getLocks() )
            {
                // filter out locks if from same session and has same reason key
                MOLockImpl.IsLockedResponse response = lock.isLockedForUserSessionStatusAndLockKey( lockRequest.getUser().getMetadataId(),
                        WebAppContext.getContextService().getSessionId(), status, lockRequest.getLockKey() );
                if ( response != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY )
                {
                    partialLockRequest.addRequestItem( userId, lock.getObjectType(), lock.getDatastoreId() );
                }
            }

            // No call is made when every lock is already owned by this request.
            if ( !partialLockRequest.getRequests().isEmpty() )
            {
                WebAppContext.getLockingService().lock( partialLockRequest );
            }
        }
        catch ( RemoteException e )
        {
            throw new MOException( e.getMessage() );
        }

    }

    /**
     * Unknown reasons fall back to SCHEDULED_UPLOAD and log a warning instead of throwing.
     */
    private LockingPopUpUtil.LockReleaseTrigger getTrigger( LockingRequest lockRequest )
    {
        LockingPopUpUtil.LockReleaseTrigger trigger = LockingPopUpUtil.LockReleaseTrigger.SCHEDULED_UPLOAD;
        switch ( lockRequest.getReason() )
        {
        case LOCK_FOR_SCHEDULED_UPLOAD:
            trigger = LockingPopUpUtil.LockReleaseTrigger.SCHEDULED_UPLOAD;
            break;

        case LOCK_FOR_SCHEDULED_OPTIMIZATION:
            trigger = LockingPopUpUtil.LockReleaseTrigger.SCHEDULED_OPTIMIZATION;
            break;

        default:
            log.warn( "Invalid scheduled lock request reason: " + lockRequest.getReason() + "  defaulting to UPLOAD" );
            break;
        }
        return trigger;
    }

    private void preWarnOptimizationCancel( LockingRequest lockRequest, MOLockImpl lock )
            throws InterruptedException, RemoteException,
            MOException
    {
        String logMessage = "";

        // what is the trigger for the lock release
        LockingPopUpUtil.LockReleaseTrigger trigger = getTrigger( lockRequest );
        String userName = lock.getLockingUser();

        // initiate an "owl pop-up to indicate the optimizer will be killed in n
        // minutes"
        switch ( lock.getLockStatus().getLockStatusCode() )
        {
        case LockStatus.LOCKED_FOR_OPTIMIZATION_CODE:
            logMessage += " manual optimization will be terminated in " + notifyDelayMinutes + " minutes";
            MOLockImpl.ObjectType type = lock.getObjectType();
            switch ( type )
            {
            case SCENARIO:
                LockingPopUpUtil.sendKillOptimizationPreWarnPopUp( userName, lock.getDisplayName(), trigger, notifyDelayMinutes );
                break;
            default:
                break;
            }
            break;
        }

        log.debug( getUserInfoStr() + logMessage );

    }

    private void preWarnExportToLasrCancel( LockingRequest lockRequest, MOLockImpl lock )
            throws InterruptedException, RemoteException,
            MOException
    {
        String logMessage = "";

        // what is the trigger for the lock release
        LockingPopUpUtil.LockReleaseTrigger trigger = getTrigger( lockRequest );
        String userName = lock.getLockingUser();

        // initiate an "owl pop-up to indicate the exportToLasr process will be killed in n
        // minutes"
        logMessage += " export to LASR will be terminated in " + notifyDelayMinutes + " minutes";
        LockingPopUpUtil.sendKillExportToLasrPreWarnPopUp( userName, lock.getDisplayName(), trigger, notifyDelayMinutes );
  

        log.debug( getUserInfoStr() + logMessage );

    }

    private void initBlockForUploadCriticalSection()
    {
        // Lazily created and not synchronized. Two threads may each create the section. It is
        // named, so both instances presumably refer to the same critical section.
        if ( blockForUploadCriticalSection == null )
        {
            blockForUploadCriticalSection = WebAppContext.getSynchronizationService()
                    .createCICriticalSection( blockForUploadCriticalSectionName );
        }
    }

    private void enterUploadCriticalSection( Request request )
    {
        blockForUploadCriticalSection.enter();
        log.debug( getUserInfoStr() + " Acquired inputdata semaphore for request: " + request.getType() + "("
                + request.getIdentifier() + ")" );
    }

    private void exitUploadCriticalSection( Request request )
    {
        blockForUploadCriticalSection.exit();
        log.debug( getUserInfoStr() + " Released inputdata semaphore for request: " + request.getType() + "("
                + request.getIdentifier() + ")" );
    }

    /**
     * Runs under the upload critical section. It aborts if the target is locked for deletion,
     * waits when the input data lock has code 2 or 4, and then takes the best-effort locks. The
     * section is released in finally on every path.
     */
    private LockingResult blockForOperation( Request request, Integer inputDataId, LockingRequest bestEffortLockRequest,
            boolean blockForUploadWithoutLocking ) throws MOException, InterruptedException
    {
        MOLockImpl.ObjectType idType = BatchUtil.getOperationType( request );
        // The identifier must be numeric. A NumberFormatException here escapes before the try, so
        // the critical section is never entered.
        Integer dataStoreId = Integer.parseInt( request.getIdentifier() );
        LockingResult lockingResult = null;
        try
        {
            initBlockForUploadCriticalSection();
            // since the upload critical section will be released on exit,
            // it is ok to obtain this critical section here.
            enterUploadCriticalSection( request );

            if ( !blockForUploadWithoutLocking )
            {
                // if it is being deleted, then don't kick off another.
                if ( WebAppContext.getLockingService().queryLock( dataStoreId, idType )
                        .getLockStatus() == LockStatus.LOCKED_FOR_DELETION )
                {
                    throw new MOException( request.getType() + "(" + request.getIdentifier() + ") locked for delete...abort." );
                }
                // if an upload is already in progress it is necessary to wait for its completion.
                MOLockImpl lock = WebAppContext.getLockingService().queryLock( inputDataId,
                        MOLockImpl.ObjectType.INPUT_DATA );
                switch ( lock.getLockStatus().getLockStatusCode() )
                {
                case LockStatus.LOCKED_FOR_UPLOAD_CODE:
                case LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD_CODE:

                    // blockForUploadComplete exits the critical section before it blocks. It is
                    // exited again in finally, which relies on the section tolerating that second
                    // exit.
                    blockForUploadComplete( inputDataId, request );
                    log.debug( getUserInfoStr() + " Notified!! - " + request.getType()
                            + "(" + request.getIdentifier() + ") - proceeding..." );
                    break;
                default:
                    // no upload in progress...go for it!
                    break;
                }
            }
            else
            {
                // block without checking the input data lock
                blockForUploadComplete( inputDataId, request );
            }

            // grab any and all applicable locks
            lockingResult = WebAppContext.getLockingService().lock( bestEffortLockRequest );

        }
        catch ( MOException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            log.error( e.getMessage(), e );
            throw new MOException( e.getMessage() );
        }
        finally
        {
            exitUploadCriticalSection( request );
        }

        return lockingResult;
    }

    /**
     * Queues before leaving the critical section, so a completion message cannot arrive between
     * the check and the queue and be missed.
     */
    private void blockForUploadComplete( Integer inputDataId, Request request ) throws InterruptedException, MOException
    {
    	
    	// queue the request against the upload complete event
        requestManager.queue( inputDataId, request );
        log.debug( getUserInfoStr() + " Upload already in progress - "
                + request.getType() + "(" + request.getIdentifier()
                + ") waiting for completion." );
        exitUploadCriticalSection( request );
        // this thread will block until the onMessage() method is invoked by the JMS listener
        // and notifies the blocked request that it may proceed.
        requestManager.block( request );

    }
    
    /**
     * Returns at once when no latch exists. An interrupt is logged and swallowed without restoring
     * the interrupt flag. A latch that was counted down is removed, so later callers no longer wait.
     */
    @Override
    public void waitForUploadComplete( Integer inputdataId )
    {
    	
    	CountDownLatch uploadComplete = null;
    	try {
    		log.debug( getUserInfoStr() + " waitForUploadComplete("+inputdataId+")...start" );
        	uploadComplete  = uploadLatchMap.get(inputdataId);
        	if ( uploadComplete != null ){
        		uploadComplete.await();
        	}
        	log.debug( " waitForUploadComplete("+inputdataId+")...END" );
    	}
    	catch ( InterruptedException e )
        {
            // don't reset the interrupt
            log.warn( "Upload wait interrupted. " + e.getMessage() );

        } finally  {
        	// Only the latch waited on is removed, and only once it has been counted down.
        	if ( uploadComplete != null && uploadComplete.getCount() == 0 ) {
        		uploadLatchMap.remove(inputdataId, uploadComplete);
        	}
        }
    }
    
    private void setUploadComplete( Integer inputdataId )
    {
    	// Removing before the countdown means each latch is counted down at most once and can then
    	// be replaced by a new refresh.
    	CountDownLatch uploadComplete  = uploadLatchMap.remove(inputdataId);
    	if ( uploadComplete != null ){
    		uploadComplete.countDown();
    		log.debug( " Set upload complete("+inputdataId+") latch count changed to: " 
    	    		+ uploadComplete.getCount() );
    	}
    }

    private void initUploadComplete(Request request, Integer inputDataId) {

    	// Only refresh requests create a latch. For other types, waitForUploadComplete returns
    	// immediately.
    	if (request.getType().isRefresh()) {
    		// create a latch with count one that will be used to indicate that 
    		// the current upload operation has completed. setUploadComplete will set this.
    		// waitForUploadComplete will return whenever this latch is set.
	    	uploadLatchMap.putIfAbsent(inputDataId, new CountDownLatch(1));
    	}
    }

    /**
     * Runs for each upload-complete message. The next queued request is released. For INPUT_DATA
     * only that one request is released, because it begins a new upload. Otherwise every queued
     * request for the input data is drained.
     */
    private void requestComplete( String userInfoStr, Integer inputDataId )
    {

        initOnMessageCriticalSection();

        log.debug( userInfoStr + " requestComplete(" + inputDataId + ")" );

        // no sense performing the run loop in parallel for the same input
        // data...only one, with the whole input data archive
        onMessageCriticalSection.enter();
        try {
        	// get the earliest queued request for this upload data
            Request request = requestManager.nextRequest( inputDataId );
            if ( request != null ) {

            	// get the type of operation
                MOLockImpl.ObjectType idType = BatchUtil.getOperationType( request );

                log.debug( userInfoStr + " requestComplete() - " + request.getType() + "("
	                	+ request.getIdentifier() + ") - ..." );

                switch ( idType )
                {
                case INPUT_DATA:

                    // unblock the waiting upload request
                    log.debug( userInfoStr + " NOTIFY waiting upload request: - " + request.getType()
                    	+ "(" + request.getIdentifier() + ") - ..." );
                    requestManager.notify( request );
                    break;

                default:

                    // there could be multiple scenario requests queued
                    // for the same input data
        			do {
        				// keep going through the request queue for this input data ID and
        				// unblock the scenario operation requests
                        log.debug( userInfoStr + " NOTIFY waiting Optimize request: - " + request.getType()
                        	+ "(" + request.getIdentifier() + ") - ..." );
        				// unblock the waiting request
                        requestManager.notify( request );
                		request = requestManager.nextRequest( inputDataId );
        			} while (request != null);
                }
            }
        }
        finally
        {
            // The latch is counted down after the section is left, even if notifying fails, so
            // waiters are always released.
            onMessageCriticalSection.exit();
            // notify anyone waiting for the upload to complete
            setUploadComplete( inputDataId );
        }

    }

    private void initOnMessageCriticalSection()
    {
        if ( onMessageCriticalSection == null )
        {
            onMessageCriticalSection = WebAppContext.getSynchronizationService()
                    .createCICriticalSection( onMessageCriticalSectionName );
        }
    }

    private User getUser() throws MOException
    {
        try
        {
            User user = WebAppContext.getContextService().getUser();
            return user;
        }
        catch ( RemoteException e )
        {
            throw new MOException( e.getMessage() );
        }
    }

    private String getSessionId() throws MOException
    {
        try
        {
            String sessionId = WebAppContext.getContextService().getSessionId();
            return sessionId;
        }
        catch ( RemoteException e )
        {
            throw new MOException( e.getMessage() );
        }
    }

    // builds a "best-effort" request so that the request can make forward progress
    // even if all resources cannot be obtained.
    private LockingRequest getBestEffortLockRequest( Request request, Integer inputDataId,
            String moLockKey )
            throws MOException
    {

        MOLockImpl.ObjectType idType = BatchUtil.getOperationType( request );
        LockingRequest.RequestReason reason = idType == MOLockImpl.ObjectType.INPUT_DATA ? LockingRequest.RequestReason.LOCK_FOR_SCHEDULED_UPLOAD
                : LockingRequest.RequestReason.LOCK_FOR_SCHEDULED_OPTIMIZATION;
        LockingRequest lockingRequest = new LockingRequest( LockingRequest.RequestType.LOCK,
                LockingRequest.RequestFulfillmentLevel.BEST_EFFORT, reason, getSessionId(),
                getUser(), moLockKey, false );

        int datastoreId = idType == MOLockImpl.ObjectType.INPUT_DATA ? inputDataId.intValue()
                : Integer.parseInt( request.getIdentifier() );

        // An empty array only gives toArray its element type.
        Integer[] emptyArr = new Integer[0];
        User user = getUser();
        switch ( reason )
        {
        case LOCK_FOR_SCHEDULED_UPLOAD:
            lockingRequest.addRequestItem( user.getUserId(), MOLockImpl.ObjectType.INPUT_DATA, datastoreId );

            List<Integer> scenarioIds = getScenarioIdsForInputdataId( datastoreId );
            lockingRequest.addRequestItems( user.getUserId(), MOLockImpl.ObjectType.SCENARIO, scenarioIds.toArray( emptyArr ) );
            break;

        case LOCK_FOR_SCHEDULED_OPTIMIZATION:

            lockingRequest.addRequestItem( user.getUserId(), MOLockImpl.ObjectType.SCENARIO, datastoreId );
            break;

        default:

            // throw an exception
            throw new MOException( "Invalid lock reason specified in best-effort lock request: "
                    + reason + " datastore ID: " + datastoreId );
        }

        return lockingRequest;
    }

    /**
     * On any failure an empty list is returned, so the upload locks only the input data and no
     * scenarios. The connection is still closed in finally, even when it is null.
     */
    private List<Integer> getScenarioIdsForInputdataId( int inputDataId )
    {

        WorkspaceConnection workspaceConnection = null;
        List<Integer> scenarioIds = Collections.<Integer>emptyList();

        try
        {

            workspaceConnection = WebAppContext.getWorkspaceConnectionFactory().getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();

            scenarioIds = WebAppContext.getDbQueryManager().
                    getScenarioIdsAssociatedWithInputDataId( sqlConnection, inputDataId );

        }
        catch ( Exception e )
        {
            log.error( "getScenarioIdsForInputdataId(" + inputDataId + ") " + e.getMessage() );
            // return what we have...uuugly
        }
        finally
        {
            WebAppContext.getWorkspaceConnectionFactory().close( workspaceConnection );
        }

        return scenarioIds;
    }

    private String getUserInfoStr()
    {
        String userName;
        String sessionId = null;
        try
        {
            sessionId = WebAppContext.getContextService().getSessionId();
            userName = WebAppContext.getContextService().getCurrentUserName();
        }
        catch ( Exception e )
        {
            userName = "";
        }

        // When the session ID cannot be read it stays null, and only the thread is shown.
        return getUserInfoStr( userName, sessionId );

    }

    // If SessionID is null, then only show Thread id
    private String getUserInfoStr( String userName, String sessionId )
    {
        return Thread.currentThread() + ( sessionId != null ? " - " + userName + ":" + sessionId : "" );
    }

    public void onMessage( Message msg )
    {

        log.debug( "onMesssage mesg == " + msg );

        try
        {

            String sessionId = msg.getStringProperty( "SESSION_ID" );
            String userName = msg.getStringProperty( "USERNAME" );
            String userInfoStr = getUserInfoStr( userName, sessionId );

            // getIntProperty throws when the property is missing. That exception, like the others,
            // is only logged, so the queued requests stay blocked.
            Integer inputdataId = msg.getIntProperty( "datastoreId" );
            requestComplete( userInfoStr, inputdataId );

        }
        catch ( Exception e )
        {
            log.error( "JMS Exception", e );
        }

    }

}
