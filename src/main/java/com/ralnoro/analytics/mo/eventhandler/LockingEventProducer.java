/*
 * Turns the results of lock, unlock and administrative lock release in LockingServiceImpl into
 * client events, using AspectJ after-returning advice that runs only when those service methods
 * return normally. Each advice checks the returned LockingResult (success, administrative flag,
 * fulfillment level, reason) and hands it to a process method. That method picks the affected
 * locks, calls a publish method, and logs their datastore IDs at debug level. Each publish method
 * borrows a pooled workspace connection, builds the event VO through its matching create method
 * (which converts locks with lockingConverter), sends it through clientEventsTopicSender, and
 * closes the connection in a finally block. The collaborator fields must be injected through the
 * setters before any advice fires, and the process methods catch and log their own exceptions
 * instead of rethrowing them.
 */
package com.ralnoro.analytics.mo.eventhandler;

import com.ralnoro.analytics.mo.client.converter.LockingConverter;
import com.ralnoro.analytics.mo.client.model.events.locking.InputDataLockedForUploadEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LockReasonChangeEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LockReleasedForScheduledOptimizationEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LocksReleasedByAdministratorEventVO;
import com.ralnoro.analytics.mo.client.model.events.locking.LocksReleasedForScheduledUploadEventVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestFulfillmentLevel;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestReason;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;

/**
 * Keeps no per-call state: the fields are collaborators set once through the setters and shared by
 * every advice invocation.
 */
@Aspect
public class LockingEventProducer {

	private static final Logger log = Logger.getLogger(LockingEventProducer.class.getName());

	/**
	 * Converts each MOLockImpl into the LockVO carried by every event this aspect publishes.
	 */
	private LockingConverter lockingConverter;

	/**
	 * Supplies the pooled connection that each publish method borrows and then closes in its
	 * finally block.
	 */
	private WorkspaceConnectionFactory workspaceConnectionFactory;    

	private DBQueryManager dbQueryManager;

	/**
	 * Publishes every event built here; all four publish methods send through it.
	 */
	private ClientEventsTopicSender clientEventsTopicSender;


	public LockingEventProducer() {
	}


	public LockingConverter getLockingConverter() {
		return lockingConverter;
	}

	public void setLockingConverter(LockingConverter lockingConverter) {
		this.lockingConverter = lockingConverter;
	}

	public DBQueryManager getDbQueryManager() {
		return dbQueryManager;
	}

	public void setDbQueryManager(DBQueryManager dbQueryManager) {
		this.dbQueryManager = dbQueryManager;
	}

	public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
		return workspaceConnectionFactory;
	}

	public void setWorkspaceConnectionFactory(	WorkspaceConnectionFactory workspaceConnectionFactory) {
		this.workspaceConnectionFactory = workspaceConnectionFactory;
	}


	public ClientEventsTopicSender getClientEventsTopicSender() {
		return clientEventsTopicSender;
	}

	public void setClientEventsTopicSender(ClientEventsTopicSender topicSender) {
		this.clientEventsTopicSender = topicSender;
	}

	/**
	 * The pointcut matches any argument list, so every overload of administrativeReleaseLocks that
	 * returns a LockingResult triggers this; a null result publishes nothing.
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.locking.LockingResult com.ralnoro.analytics.mo.services.impl.LockingServiceImpl.administrativeReleaseLocks(..))", returning = "result")
	public void afterAdministrativeReleaseLocks(Object result) {
		if (result != null) {
			LockingResult releaseLocksResult = (LockingResult) result;
			processAdministrativeReleaseLocks(releaseLocksResult);
		}
	}

	/**
	 * Matches only the single-argument lock(LockingRequest) method; it reads the result's flags
	 * and routes to the process methods below.
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.locking.LockingResult com.ralnoro.analytics.mo.services.impl.LockingServiceImpl.lock(com.ralnoro.analytics.mo.model.locking.LockingRequest))", returning = "result")
	public void afterLock(Object result) {
		if (result != null) {
			LockingResult lockingResult = (LockingResult) result;
            boolean success = lockingResult.isSuccess();
            RequestFulfillmentLevel level = lockingResult.getFulfillmentLevel();
            RequestReason reason = lockingResult.getReason();
            boolean administrativeRequest = lockingResult.getAdministrativeRequest();
            // Example routing: a successful non-administrative ALL_BREAK_LOCKS lock with
            // LOCK_FOR_SCHEDULED_UPLOAD publishes the scheduled-upload release event and then the
            // input-data-locked event, while LOCK_FOR_SCHEDULED_OPTIMIZATION publishes only the
            // release event. Any other fulfillment level, a failed request or an administrative
            // request publishes nothing.
            if (success && !administrativeRequest) {
				if (level == RequestFulfillmentLevel.ALL_BREAK_LOCKS) {
					if (reason == RequestReason.LOCK_FOR_SCHEDULED_UPLOAD || 
						reason == RequestReason.LOCK_FOR_SCHEDULED_OPTIMIZATION) {
						processBreakLocksForScheduledActivity(lockingResult);
					}
					// Runs after the break-locks event, so clients receive the release notice
					// before the input-data lock notice.
					if (reason == RequestReason.LOCK_FOR_SCHEDULED_UPLOAD) {
						processInputDataLockedForUpload(lockingResult);
		            }
		        } else if (level == RequestFulfillmentLevel.ALL_OR_NONE || level == RequestFulfillmentLevel.BEST_EFFORT) {
		        	// For ALL_OR_NONE and BEST_EFFORT the reason-change check runs whatever the
		        	// reason is; the input-data event is added only for the two upload reasons.
		        	processPossibleLockReasonChange(lockingResult);
					if (reason == RequestReason.LOCK_FOR_UPLOAD || reason == RequestReason.LOCK_FOR_SCHEDULED_UPLOAD) {
						processInputDataLockedForUpload(lockingResult);
		            }
		        }
            }
		}
	}
	
	/**
	 * Unlike the other two advices, this one has no null check, so it expects lock(...)'s sibling
	 * unlock(...) to return a non-null result. Only successful non-administrative unlocks are
	 * checked for reason changes.
	 */
	@AfterReturning(pointcut = "execution(com.ralnoro.analytics.mo.model.locking.LockingResult com.ralnoro.analytics.mo.services.impl.LockingServiceImpl.unlock(com.ralnoro.analytics.mo.model.locking.LockingRequest))", returning = "result")
	public void afterUnlock(Object result) {
		LockingResult lockingResult = (LockingResult) result;           
        boolean success = lockingResult.isSuccess();
        boolean administrativeRequest = lockingResult.getAdministrativeRequest();
		if (success && !administrativeRequest) {
			processPossibleLockReasonChange(lockingResult);
		}
	}

	/**
	 * The administrator event is published first for every result item, failed ones included.
	 * After that, each successful scenario lock may stop a running task and notify the user who
	 * held the lock.
	 */
	private void processAdministrativeReleaseLocks(LockingResult releaseLocksResult) {
        try {
			// An empty lock list skips everything, which also keeps the get(0) used to build the
			// ID list below from failing.
			if (releaseLocksResult != null && releaseLocksResult.getLocks().size() > 0) {
				publishLocksReleasedByAdministratorEvent(releaseLocksResult);
				for (LockResultItem lockResultItem : releaseLocksResult.getResults().values()) {			
					if (lockResultItem.isSuccess()) {
						MOLockImpl moLock = lockResultItem.getLock();
			            if (moLock != null && moLock.getObjectType() == MOLockImpl.ObjectType.SCENARIO) {
			            	int scenarioId = moLock.getDatastoreId();
				            boolean releasedLockForOptimization = lockResultItem.isReleasedLockForOptimization();
			            	// LASR export status is asked for every released scenario, whatever
			            	// the item's own flags say.
			            	boolean releasedLockForExportToLasr = WebAppContext.getLasrHelper().isExportToLasrInProgress(scenarioId);
    						if (releasedLockForOptimization || releasedLockForExportToLasr) {
    							// Failures while stopping a task are logged with their stack trace
    							// and swallowed, so the pop-up below is still sent.
    							try {
    								if (releasedLockForOptimization) {
    									WebAppContext.getTaskHelper().stopOptimization(scenarioId);
    								} else {
    									WebAppContext.getTaskHelper().stopExportToLasr(scenarioId);
    								} 
    							} catch (Exception e) {
    					            log.error(e.getMessage(), e);
    							}
							}
						    // Optimization takes precedence: if both flags are true, only
						    // stopOptimization runs and only the optimization cancel pop-up is
						    // sent. The edit pop-up goes out only when neither task was affected.
						    if (releasedLockForOptimization) {
						    	LockingPopUpUtil.sendOptCancelDueToAdminLockReleasePopUp(lockResultItem.getLock().getLockingUser(), lockResultItem.getLock().getDisplayName());
						    } else if (releasedLockForExportToLasr) {
						    	LockingPopUpUtil.sendExportToLasrCancelDueToAdminLockReleasePopUp(lockResultItem.getLock().getLockingUser(), lockResultItem.getLock().getDisplayName());
						    } else if (lockResultItem.isReleasedLockForEdit()) {
						   		LockingPopUpUtil.sendAdminUnlockedPopUp(lockResultItem.getLock().getLockingUser(), lockResultItem.getLock().getDisplayName());
						    }
			            }
					}
				}
				// Explain what happened...
				List<MOLockImpl> moLocks = releaseLocksResult.getLocks();
				// Builds a space-separated ID list, e.g. locks with IDs 12 and 7 give "12 7"; the
				// size check above guarantees index 0 exists.
				StringBuilder idList = new StringBuilder(Integer.toString((moLocks.get(0)).getDatastoreId()));
				for (int i = 1; i < moLocks.size(); i++) {
					idList.append(" ").append(Integer.toString((moLocks.get(i)).getDatastoreId()));
				}
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.administrativeReleaseLocks executed - published locks released by administrator event for items with IDs: " + idList);
			}
        } catch (Exception e) {
			// Catches everything from publishing onward, so a failure partway through skips the
			// remaining items and logs only e.toString() with no stack trace.
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.administrativeReleaseLocks executed, the following error occurred while publishing locks released by administrator event: " + e.toString());
        }
	}

	/**
	 * Reached only from afterLock under the two scheduled reasons, so one of the first two
	 * branches normally applies. All locks in the result go into a single event.
	 */
	private void processBreakLocksForScheduledActivity(LockingResult releaseLocksResult) {
        try {
			if (releaseLocksResult != null && releaseLocksResult.getLocks().size() > 0) {
				List<MOLockImpl> moLocks = releaseLocksResult.getLocks();
				boolean validReason = true;
				if (releaseLocksResult.getReason() == RequestReason.LOCK_FOR_SCHEDULED_OPTIMIZATION) {
					publishLockReleasedForScheduledOptimizationEvent(moLocks);
				} else if (releaseLocksResult.getReason() == RequestReason.LOCK_FOR_SCHEDULED_UPLOAD) {
					publishLocksReleasedForScheduledUploadEvent(moLocks);
				} else {
					validReason = false; // Should never happen.
				}
				// Explain what happened...
				StringBuilder idList = new StringBuilder(Integer.toString((moLocks.get(0)).getDatastoreId()));
				for (int i = 1; i < moLocks.size(); i++) {
					idList.append(" ").append(Integer.toString((moLocks.get(i)).getDatastoreId()));
				}
				// A supported reason is logged at debug level; an unsupported one is logged at
				// error level with the same ID list, and no event is sent.
				if (validReason) {
					log.debug(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.lock (break locks) executed - published locks released for " + releaseLocksResult.getReason().name() + " for items with IDs: " + idList);
				} else {
					log.error(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.lock (break locks) executed - failed to published lock released for " + releaseLocksResult.getReason().name() + " for items with IDs: " + idList + " because reason is unsupported");
				}
			}
        } catch (Exception e) {
			log.error(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.lock (break locks) executed, the following error occurred while publishing scenario status change event: " + e.toString());
        }
	}

	/**
	 * Gathers the locks of items that both succeeded and report a reason change, then publishes
	 * them together in one event.
	 */
	private void processPossibleLockReasonChange(LockingResult result) {
        try {
	    	Collection<LockResultItem> lockResultItems = result.getResults().values();
        	List<MOLockImpl> locksWithChangedReason = new ArrayList<MOLockImpl>();
        	for (LockResultItem lockResultItem : lockResultItems) {
        		if (lockResultItem.isSuccess() && lockResultItem.isReasonChange()) {
        			locksWithChangedReason.add(lockResultItem.getLock());
        		}
        	}
        	// Example: three result items, two of them successful with a reason change (IDs 4 and
        	// 9), give one event carrying two LockVOs and the log text "4 9". If no item
        	// qualifies, nothing is published or logged.
        	if (locksWithChangedReason.size() > 0) {
				publishLockReasonChangeEvent(locksWithChangedReason);
				// Explain what happened...
				StringBuilder idList = new StringBuilder(Integer.toString((locksWithChangedReason.get(0)).getDatastoreId()));
				for (int i = 1; i < locksWithChangedReason.size(); i++) {
					idList = idList.append(" ").append(Integer.toString((locksWithChangedReason.get(i)).getDatastoreId()));
				}
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.lock (possible reason change) executed - published lock reason change event for item with ID: " + idList);
        	}
        } catch (Exception e) {
	        log.error(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.lock (possible reason change) executed, the following error occurred while publishing scenario status change event: " + e.toString());
        }
	}
	
	/**
	 * Takes the first INPUT_DATA lock in list order and publishes only that one. Any later
	 * input-data locks are ignored, and nothing is sent if there is none.
	 */
	private void processInputDataLockedForUpload(LockingResult result) {
        try {
            List<MOLockImpl> moLocks = result.getLocks();
        	MOLockImpl inputDataLock = null;
        	for (MOLockImpl moLock : moLocks) {
                if (moLock.getObjectType() == MOLockImpl.ObjectType.INPUT_DATA) {
                	inputDataLock = moLock;
                	break;
                }
            }
        	if (inputDataLock != null) {
				publishInputDataLockedForUploadEvent(inputDataLock);
				// Explain what happened...
				log.debug(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.lock (lock for upload) executed - published input data locked for upload event for item with ID: " + inputDataLock.getDatastoreId());
        	}
        } catch (Exception e) {
	        log.error(WebAppContext.getContextService().getCurrentUserName() + " after LockingServiceImpl.lock (ock for upload) executed, the following error occurred while publishing scenario status change event: " + e.toString());
        }
	}

	/**
	 * Builds one event per result item, each holding a single LockVO, and sends them in the
	 * iteration order of the results map. The finally block returns the connection even if
	 * building or sending throws partway through.
	 */
	private List<LocksReleasedByAdministratorEventVO> publishLocksReleasedByAdministratorEvent(LockingResult releaseLocksResult) throws MOException, RemoteException {
		List<LocksReleasedByAdministratorEventVO> events = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			List<LocksReleasedByAdministratorEventVO> locksReleasedByAdministratorEventVOList = this.createLocksReleasedByAdministratorEvent(workspaceConnection, releaseLocksResult);
			for (LocksReleasedByAdministratorEventVO event : locksReleasedByAdministratorEventVOList) {
				clientEventsTopicSender.publishEvent(event);
			}
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return events;
	}

	/**
	 * Failed items are included too; lockFailure marks them and userAuthorized carries the item's
	 * write-access flag. The business context comes from each lock itself rather than from
	 * EventProducerUtil.
	 */
	private List<LocksReleasedByAdministratorEventVO> createLocksReleasedByAdministratorEvent(WorkspaceConnection workspaceConnection, LockingResult releaseLocksResult)
					throws MOException, RemoteException {
		List<LocksReleasedByAdministratorEventVO> locksReleasedByAdministratorEventVOList = new ArrayList<LocksReleasedByAdministratorEventVO>();
		for (LockResultItem lockResultItem : releaseLocksResult.getResults().values()) {
			MOLockImpl moLockImpl = lockResultItem.getLock();
			LockVO lockVO = lockingConverter.createLockVO(moLockImpl);
			lockVO.lockReleasedByAdministrator = true;
			lockVO.userAuthorized = lockResultItem.isWriteAccess();
			lockVO.lockFailure = !lockResultItem.isSuccess();
			
			List<LockVO> lockVOList = new ArrayList<LockVO>();
			lockVOList.add(lockVO);

			LocksReleasedByAdministratorEventVO event = new LocksReleasedByAdministratorEventVO();
			event.setLocks(lockVOList);
			event.setBusinessContext(moLockImpl.getBusinessContext());
			event.setBusinessContextExternalId(moLockImpl.getBusinessContextId());

			locksReleasedByAdministratorEventVOList.add(event);
		}
		return locksReleasedByAdministratorEventVOList;
	}

	/**
	 * Sends one event covering every lock in the list, so clients receive a single notice per
	 * break-locks call.
	 */
	private LockReleasedForScheduledOptimizationEventVO publishLockReleasedForScheduledOptimizationEvent(List<MOLockImpl> moLocks) throws MOException, RemoteException {
		LockReleasedForScheduledOptimizationEventVO event = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			event = this.createLockReleasedForScheduledOptimizationEvent(workspaceConnection, moLocks);
			clientEventsTopicSender.publishEvent(event);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}
		return event;
	}

	/**
	 * Converts the whole list at once and attaches business context through EventProducerUtil
	 * instead of taking it from the locks.
	 */
	private LockReleasedForScheduledOptimizationEventVO createLockReleasedForScheduledOptimizationEvent(WorkspaceConnection workspaceConnection,
			List<MOLockImpl> moLocks) throws MOException, RemoteException {
		List<LockVO> lockVOList = lockingConverter.createLockVOList(moLocks);

		LockReleasedForScheduledOptimizationEventVO event = new LockReleasedForScheduledOptimizationEventVO();
		event.setLocks(lockVOList);
		EventProducerUtil.appendBusinessContextInfo(event);

		return event;
	}
	
	/**
	 * Same borrow, build, send and close sequence as the optimization variant, with the
	 * scheduled-upload event type.
	 */
	private LocksReleasedForScheduledUploadEventVO publishLocksReleasedForScheduledUploadEvent(List<MOLockImpl> moLocks) throws MOException, RemoteException {
		LocksReleasedForScheduledUploadEventVO event = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			event = this.createLocksReleasedForScheduledUploadEvent(workspaceConnection, moLocks);
			clientEventsTopicSender.publishEvent(event);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return event;
	}

	/**
	 * Like the optimization event builder: one event holding every converted lock, with business
	 * context added by EventProducerUtil.
	 */
	private LocksReleasedForScheduledUploadEventVO createLocksReleasedForScheduledUploadEvent(WorkspaceConnection workspaceConnection, List<MOLockImpl> moLocks)
			throws MOException, RemoteException {
		List<LockVO> lockVOList = lockingConverter.createLockVOList(moLocks);

		LocksReleasedForScheduledUploadEventVO event = new LocksReleasedForScheduledUploadEventVO();
		event.setLocks(lockVOList);
		EventProducerUtil.appendBusinessContextInfo(event);

		return event;
	}	

	/**
	 * Publishes the reason changes gathered by processPossibleLockReasonChange as a single event
	 * and closes the connection in finally.
	 */
	private LockReasonChangeEventVO publishLockReasonChangeEvent(List<MOLockImpl> moLocks) throws MOException, RemoteException {
		LockReasonChangeEventVO event = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			event = this.createLockReasonChangeEvent(workspaceConnection, moLocks);
			clientEventsTopicSender.publishEvent(event);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return event;
	}

	/**
	 * Converts all changed locks into one LockVO list for the reason-change event.
	 */
	private LockReasonChangeEventVO createLockReasonChangeEvent(WorkspaceConnection workspaceConnection, List<MOLockImpl> moLocks)
			throws MOException, RemoteException {
		List<LockVO> lockVOList = lockingConverter.createLockVOList(moLocks);

		LockReasonChangeEventVO event = new LockReasonChangeEventVO();
		event.setLocks(lockVOList);
		EventProducerUtil.appendBusinessContextInfo(event);

		return event;
	}	

	/**
	 * Publishes exactly one input-data lock, the one chosen by processInputDataLockedForUpload.
	 */
	private InputDataLockedForUploadEventVO publishInputDataLockedForUploadEvent(MOLockImpl inputDataLock) throws MOException, RemoteException {
		InputDataLockedForUploadEventVO event = null;
		WorkspaceConnection workspaceConnection = null;
		try {
			workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
			event = this.createInputDataLockedForUploadEvent(workspaceConnection, inputDataLock);
			clientEventsTopicSender.publishEvent(event);
		} finally {
			workspaceConnectionFactory.close(workspaceConnection);
		}

		return event;
	}

	/**
	 * Wraps the single lock in a one-element list so the list-based converter and the same event
	 * shape (a list of locks) can be reused.
	 */
	private InputDataLockedForUploadEventVO createInputDataLockedForUploadEvent(WorkspaceConnection workspaceConnection, MOLockImpl inputDataLock)
			throws MOException, RemoteException {
		List<MOLockImpl> moLocks = new ArrayList<MOLockImpl>();
		moLocks.add(inputDataLock);
		List<LockVO> lockVOList = lockingConverter.createLockVOList(moLocks);

		InputDataLockedForUploadEventVO event = new InputDataLockedForUploadEventVO();
		event.setLocks(lockVOList);
		EventProducerUtil.appendBusinessContextInfo(event);

		return event;
	}	

}
