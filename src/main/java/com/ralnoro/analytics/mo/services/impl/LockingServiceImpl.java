/*
 * Locks, unlocks and reports locks on scenario and input data items, storing each lock as a text
 * record that is found by its datastore ID through the lock service base class. The public lock,
 * unlock and query methods fill in the current session and user where missing and validate the mix
 * of operation, reason and fulfillment level. Valid requests go to process methods that hold
 * per-item critical sections while they work. To change the statuses on an existing lock, the code
 * removes the stored record and stores an edited copy. The session and client helpers filter the
 * result of a query for every lock, and the release helpers build unlock requests with the
 * LOCK_OVERRIDE reason, while write and read permission for each item come from the metadata
 * server.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.folder.Folder;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestFulfillmentLevel;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestReason;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestType;
import com.ralnoro.analytics.mo.model.locking.LockingRequestItem;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl.ObjectType;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.persistence.repository.OmrQuery;
import com.ralnoro.ci.services.common.services.GlobalLockService;
import com.ralnoro.ci.services.common.services.Lock;
import com.ralnoro.ci.services.common.services.LockServiceImpl;
import com.ralnoro.ci.services.common.synchronization.CICriticalSection;
import com.ralnoro.ci.services.common.util.ClusterUtil;
import com.ralnoro.ci.services.common.util.ReflectionUtil;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.TextStoreInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.log4j.Logger;

/**
 * Extends the generic lock service, which supplies the storage calls used here (showLocks,
 * decodeStorageString, lock and unlock by entity). This class adds request validation, permission
 * checks and status bookkeeping on top of them.
 */
public class LockingServiceImpl extends LockServiceImpl implements ILockingService {
    /**
     * Passed to the base constructor and stored as the service name on every lock built by
     * createLockInfo.
     */
    public final static String MOLockServiceName = "MO";
    public final static String MODefaultLockType = "MO";
    private final static Logger log = Logger.getLogger(LockingServiceImpl.class.getName());

    private static final String SELECT_ONE_LOCK = "<XMLSelect search=\"TextStore[@Desc='@UID']\"/>";
    /**
     * Used as both the text role and the text type on each text record created through
     * newTextStore.
     */
    private static final String MOMETADATA = "MOMetadata";
    /**
     * Returned by unlock when the request is null; every such caller gets this same instance.
     */
    private final LockingResult emptyLockingResult = new LockingResult();
    /**
     * Chooses which permission isUserAuthorized asks the metadata server for.
     */
    private enum AuthLevel {
        READ, WRITE
    };

    /**
     * Names the base service with MOLockServiceName and registers this instance with the global
     * lock service as soon as it is constructed.
     */
    public LockingServiceImpl(){
        super(MOLockServiceName);
        GlobalLockService.registerService(this);
    }

    /**
     * Forces the operation to LOCK before validation, so a request built for another operation is
     * relabeled rather than rejected. Whether it is accepted then rests only on its reason,
     * fulfillment level, lock key, session, user and items.
     */
    @Override
    public LockingResult lock(LockingRequest request) throws MOException {
        // Returned unchanged when validation fails, so an invalid request touches no lock.
        LockingResult result = new LockingResult(request);
        request.setOperation(RequestType.LOCK);
        // Set sessionID of current session if none specified
        String sessionId = request.getForSessionId();
        // The request object is modified in place, so the caller's request carries the filled-in
        // session ID and user afterwards.
        if (sessionId.isEmpty()) {
            request.setForSessionId(getCurrentSessionId());
        }
        User user = request.getUser();
        // getCurrentUser returns a blank User rather than null when the context has none, so the
        // user is set after this step; validLockRequest still checks it.
        if (user == null) {
            request.setUser(getCurrentUser());
        }
        // Logged before validation, so rejected requests also appear in the debug log.
        log.debug(getLogMessage(request));
        if (validLockRequest(request))
            result = processLockRequest(request);
        return result;
    }

    /**
     * Same flow as lock, for UNLOCK: the operation is overwritten, session and user defaults are
     * written into the caller's request, the request is logged and validated, and then it is
     * processed under per-item critical sections.
     */
    @Override
    public LockingResult unlock(LockingRequest request) throws MOException {
        // A null request skips the defaults, logging and validation and returns the shared empty
        // result.
        LockingResult result = emptyLockingResult;
        if (request != null) {
            request.setOperation(RequestType.UNLOCK);
            result = new LockingResult(request);
            // Set sessionID of current session if none specified
            String sessionId = request.getForSessionId();
            if (sessionId.isEmpty()) {
                request.setForSessionId(getCurrentSessionId());
            }
            User user = request.getUser();
            if (user == null) {
                request.setUser(getCurrentUser());
            }
            log.debug(getLogMessage(request));
            // Only a request that passes validUnlockRequest reaches processUnlockRequest;
            // otherwise the fresh result built from the request is returned as is.
            if (validUnlockRequest(request))
                result = processUnlockRequest(request);
        }
        return result;
    }

    /**
     * Unlike lock and unlock, query neither changes the operation nor fills in session or user;
     * the callers in this class build their requests with the current session and user already
     * set. Only LOCK_INFO and LOCK_INFO_ALL pass validation.
     */
    @Override
    public LockingResult query(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        if (validQueryRequest(request))
            result = processQueryRequest(request);
        return result;
    }

    /**
     * Looks up one item through a LOCK_INFO query under the current session and user. When the
     * query yields a results map, the entry for datastoreId is used. processQuerySpecified adds
     * one entry per requested ID, holding an unlocked placeholder if no record exists, so moLock
     * stays null only if the map lacks that ID.
     */
    @Override
    public MOLockImpl queryLock(int datastoreId, ObjectType objectType) throws MOException {
        MOLockImpl moLock = null;
        String sessionId = getCurrentSessionId();
        User user = getCurrentUser();
        LockingRequest request = new LockingRequest (RequestType.LOCK_INFO, RequestFulfillmentLevel.NULL_LEVEL,
                RequestReason.NULL_REASON, sessionId, user, "", false);
        request.setUser(getCurrentUser());
        request.addRequestItem(getCurrentUser().getUserId(), objectType, datastoreId);
        LockingResult result = query(request);
        if (result.getResults() != null) {
            Map<Integer, LockResultItem> results = result.getResults();
            LockResultItem lockResultItem = results.get(datastoreId);
            if (lockResultItem != null)
                moLock = lockResultItem.getLock();
        }
        else {
            // Built for the current user with NOT_LOCKED status, only when the query returns no
            // results map at all.
            moLock = new MOLockImpl(datastoreId, objectType, request.getUser().getMetadataId());
            LockStatus lockStatus = LockStatus.NOT_LOCKED;
            moLock.setLockStatus(lockStatus, "", false);
        }
        return moLock;
    }

    /**
     * Batches every given lock into one LOCK_INFO request, so only the object type and datastore
     * ID of each input are used. A null list, or a query with no results map, yields an empty
     * list.
     */
    @Override
    public List<MOLockImpl> querySpecifiedLocks(List<MOLockImpl> moBasicLockList) throws MOException {
        List<MOLockImpl> moFullLockList = new ArrayList<MOLockImpl>();
        if (moBasicLockList != null) {
            String sessionId = getCurrentSessionId();
            User user = getCurrentUser();
            LockingRequest request = new LockingRequest (RequestType.LOCK_INFO, RequestFulfillmentLevel.NULL_LEVEL,
                    RequestReason.NULL_REASON, sessionId, user, "", false);
            for (int i = 0; i < moBasicLockList.size(); i++) {
                MOLockImpl moBasicLock = moBasicLockList.get(i);
                request.addRequestItem(getCurrentUser().getUserId(), moBasicLock.getObjectType(), moBasicLock.getDatastoreId());
            }
            LockingResult result = query(request);
            if (result.getResults() != null)
                moFullLockList = result.getLocks();
        }
        return moFullLockList;
    }

    /**
     * Client locks held for optimization or upload. The two filters are exact negations, so this
     * method and queryClientNonOptimizationAndNonUploadLocks split queryClientLocks into two
     * disjoint lists that together hold every client lock.
     */
    public List<MOLockImpl> queryClientOptimizationAndUploadLocks(String clientId) throws MOException {
        List<MOLockImpl> optimizationAndUploadClientLocks = new ArrayList<MOLockImpl>();
        List<MOLockImpl> clientLocks = queryClientLocks(clientId);
        for (int i = 0; i < clientLocks.size(); i++) {
            MOLockImpl moLock = clientLocks.get(i);
            if (moLock.isLockedForOptimization() || moLock.isLockedForUpload())
                    optimizationAndUploadClientLocks.add(moLock);
        }

        return optimizationAndUploadClientLocks;
    }

    /**
     * Keeps a client lock only when neither the optimization nor the upload status is set. Each
     * call runs its own full query of all locks.
     */
    public List<MOLockImpl> queryClientNonOptimizationAndNonUploadLocks(String clientId) throws MOException {
        List<MOLockImpl> nonOptimizationAndNonUploadClientLocks = new ArrayList<MOLockImpl>();
        List<MOLockImpl> clientLocks = queryClientLocks(clientId);
        for (int i = 0; i < clientLocks.size(); i++) {
            MOLockImpl moLock = clientLocks.get(i);
            if (!moLock.isLockedForOptimization() && !moLock.isLockedForUpload())
                nonOptimizationAndNonUploadClientLocks.add(moLock);
        }

        return nonOptimizationAndNonUploadClientLocks;
    }

    /**
     * Matches the client ID against each lock's lock key, not its owner session.
     */
    @Override
    public List<MOLockImpl> queryClientLocks(String clientId) throws MOException {
        List<MOLockImpl> clientLocks = new ArrayList<MOLockImpl>();
        // Loads every stored lock; the filter below runs in memory, so each call costs a full
        // query.
        List<MOLockImpl> allMOLocks = queryAllLocks();
        for (int i = 0; i < allMOLocks.size(); i++) {
            MOLockImpl moLock = allMOLocks.get(i);
            if (moLock.getLockKey().equals(clientId))
                clientLocks.add(moLock);
        }
        return clientLocks;
    }

    /**
     * A session lock counts as held by an asynchronous thread if it is locked for optimization or
     * upload, or if it is locked for edit while its datastore ID is in the export map. Passing the
     * map saves a second pass, since computing it here calls querySessionLocks again.
     */
    @Override
    public List<MOLockImpl> querySessionAsynchronousThreadLocks(
            Map<Integer, MOLockImpl> asynchronousExportToLasrThreadLocks) throws MOException {
        List<MOLockImpl> asynchronousThreadLocks = new ArrayList<MOLockImpl>();
        if (asynchronousExportToLasrThreadLocks == null)
            asynchronousExportToLasrThreadLocks = querySessionAsynchronousExportToLasrThreadLocks();
        List<MOLockImpl> sessionLocks = querySessionLocks();
        for (int i = 0; i < sessionLocks.size(); i++) {
            MOLockImpl moLock = sessionLocks.get(i);
            Integer datastoreId = new Integer(moLock.getDatastoreId());
            if (moLock.isLockedForOptimization() || moLock.isLockedForUpload() ||
                    (moLock.isLockedForEdit() && (asynchronousExportToLasrThreadLocks.get(datastoreId) != null)))
                asynchronousThreadLocks.add(moLock);
        }
        return asynchronousThreadLocks;
    }

    /**
     * Keeps only session locks that are locked for edit, have neither optimization nor upload
     * status and have no export in progress. A lock with none of these statuses, for instance one
     * held only for deletion, falls into neither this list nor
     * querySessionAsynchronousThreadLocks.
     */
    @Override
    public List<MOLockImpl> querySessionNonAsynchronousThreadLocks(
            Map<Integer, MOLockImpl> asynchronousExportToLasrThreadLocks) throws MOException {
        List<MOLockImpl> nonAsynchronousThreadLocks = new ArrayList<MOLockImpl>();
        if (asynchronousExportToLasrThreadLocks == null)
            asynchronousExportToLasrThreadLocks = querySessionAsynchronousExportToLasrThreadLocks();
        List<MOLockImpl> sessionLocks = querySessionLocks();
        for (int i = 0; i < sessionLocks.size(); i++) {
            MOLockImpl moLock = sessionLocks.get(i);
            Integer datastoreId = new Integer(moLock.getDatastoreId());
            if (!moLock.isLockedForOptimization() && !moLock.isLockedForUpload() &&
                    (moLock.isLockedForEdit())  && (asynchronousExportToLasrThreadLocks.get(datastoreId) == null))
                nonAsynchronousThreadLocks.add(moLock);
        }
        return nonAsynchronousThreadLocks;
    }

    /**
     * Maps datastore ID to session lock for every lock of the current session that is locked for
     * edit while the LASR helper reports an export to LASR in progress for that ID.
     */
    @Override
    public Map<Integer, MOLockImpl> querySessionAsynchronousExportToLasrThreadLocks() throws MOException {
        Map<Integer, MOLockImpl> asynchronousExportToLasrThreadLocks = new HashMap<Integer, MOLockImpl>();
        List<MOLockImpl> sessionLocks = querySessionLocks();
        for (int i = 0; i < sessionLocks.size(); i++) {
            MOLockImpl moLock = sessionLocks.get(i);
            int datastoreId = moLock.getDatastoreId();
            if (moLock.isLockedForEdit() && WebAppContext.getLasrHelper().isExportToLasrInProgress(datastoreId))
                asynchronousExportToLasrThreadLocks.put(new Integer(datastoreId), moLock);
        }
        return asynchronousExportToLasrThreadLocks;
    }

    /**
     * Filters all locks by owner equal to the current session ID. With no session in context that
     * ID is "-1", so only locks owned by "-1" match.
     */
    @Override
    public List<MOLockImpl> querySessionLocks() throws MOException {
        List<MOLockImpl> sessionLocks = new ArrayList<MOLockImpl>();
        String sessionId = getCurrentSessionId();
        List<MOLockImpl> allMOLocks = queryAllLocks();
        for (int i = 0; i < allMOLocks.size(); i++) {
            MOLockImpl moLock = allMOLocks.get(i);
            if (moLock.getLockOwner().equals(sessionId))
                sessionLocks.add(moLock);
        }
        return sessionLocks;
    }

    /**
     * Same filter as querySessionLocks() but for an explicit session ID, so it works for sessions
     * other than the current one.
     */
    @Override
    public List<MOLockImpl> querySessionLocks(String sessionId) throws MOException {
        List<MOLockImpl> sessionLocks = new ArrayList<MOLockImpl>();
        List<MOLockImpl> allMOLocks = queryAllLocks();
        for (int i = 0; i < allMOLocks.size(); i++) {
            MOLockImpl moLock = allMOLocks.get(i);
            if (moLock.getLockOwner().equals(sessionId))
                sessionLocks.add(moLock);
        }
        return sessionLocks;
    }

    /**
     * Runs a LOCK_INFO_ALL query as the current session and user. processQueryAll reports each
     * lock returned by the base showLocks, so callers here filter the list themselves; an empty
     * list comes back when getLocks is null.
     */
    @Override
    public List<MOLockImpl> queryAllLocks() throws MOException {
        List<MOLockImpl> allMOLocks = new ArrayList<MOLockImpl>();
        String sessionId = getCurrentSessionId();
        User user = getCurrentUser();
        LockingRequest request = new LockingRequest (RequestType.LOCK_INFO_ALL, RequestFulfillmentLevel.NULL_LEVEL,
                RequestReason.NULL_REASON, sessionId, user, "", false);
        request.setUser(getCurrentUser());
        LockingResult result = query(request);
        if (result.getLocks() != null)
            allMOLocks = result.getLocks();
        return allMOLocks;
    }

    /**
     * Force-releases the given locks as an administrative request; otherwise this is the same
     * release that the client and session helpers use.
     */
    @Override
    public LockingResult administrativeReleaseLocks(List<MOLockImpl> lockList) throws MOException {
        LockingResult result = forceReleaseLocks(lockList, true);
        return result;
    }

    /**
     * Releases a client's locks in two phases and returns only the first phase's result. With
     * dontReleaseOptimizationAndUploadLocks set, locks with neither optimization nor upload status
     * are force-released outright. Optimization or upload locks that are also locked for edit go
     * into a second UNLOCK request, sent afterwards, whose result is discarded. Example: edit lock
     * A, upload-and-edit lock B and optimization lock C give a force release of A and a second
     * request for B, while C is left alone. Without the flag every client lock is force-released.
     */
    @Override
    public LockingResult releaseClientLocks(String clientId, boolean dontReleaseOptimizationAndUploadLocks) throws MOException {
        // This preset result is what the caller gets when nothing is force-released in the first
        // phase.
        LockingResult result = new LockingResult();
        result.setOperation(RequestType.UNLOCK);
        result.setReason(RequestReason.LOCK_OVERRIDE);
        result.setAdministrativeRequest(false);
        result.setRMBAction(false);
        String sessionId = getCurrentSessionId();
        User user = getCurrentUser();
        // The client ID becomes the request's lock key; the reason is LOCK_OVERRIDE, which
        // validUnlockRequest accepts with or without a key.
        LockingRequest request = new LockingRequest (RequestType.UNLOCK, RequestFulfillmentLevel.NULL_LEVEL,
                RequestReason.LOCK_OVERRIDE, sessionId, user, clientId, false);
        request.setAdministrativeRequest(false);
        result.setRMBAction(false);
        List<MOLockImpl> locksToBeReleased;
        if (dontReleaseOptimizationAndUploadLocks) {
            locksToBeReleased = queryClientNonOptimizationAndNonUploadLocks(clientId);
            List<MOLockImpl> optimizationAndUploadLocks = queryClientOptimizationAndUploadLocks(clientId);
            for (int i = 0; i < optimizationAndUploadLocks.size(); i++) {
                MOLockImpl moLock = optimizationAndUploadLocks.get(i);
                //Optimization and upload locks that are also locked for edit are unlocked separately below
                if (moLock.isLockedForEdit())
                    request.addRequestItem(moLock.getObjectType(), moLock.getDatastoreId());
            }
        }
        else
            locksToBeReleased = queryClientLocks(clientId);
        //First force release the locks that are to be removed altogether
        if (locksToBeReleased.size() > 0)
            result = forceReleaseLocks(locksToBeReleased, false);
        //Then unlock the optimization and upload locks that are also locked for edit
        if (request.getRequests().size() > 0)
            unlock(request);
        return result;
    }

    /**
     * Same two-phase release as releaseClientLocks, but for the current session's locks, with
     * asynchronous thread locks as the set to spare. It aborts with the preset result when the
     * session is no longer active.
     */
    @Override
    public LockingResult releaseSessionLocks(boolean dontReleaseAsynchronousThreadLocks) throws MOException {
        LockingResult result = new LockingResult();
        result.setOperation(RequestType.UNLOCK);
        result.setReason(RequestReason.LOCK_OVERRIDE);
        result.setAdministrativeRequest(false);
        result.setRMBAction(false);
        String sessionId = getCurrentSessionId();
        User user = getCurrentUser();
        LockingRequest request = new LockingRequest (RequestType.UNLOCK, RequestFulfillmentLevel.NULL_LEVEL,
                RequestReason.LOCK_OVERRIDE, sessionId, user, "", false);
        request.setAdministrativeRequest(false);
        result.setRMBAction(false);
        // Checked before any query, so cleanup for an ended session does nothing and returns the
        // preset result.
        if (!WebAppContext.getContextService().isSessionActive()) {
            log.info("session inactive - abort lock cleanup");
            return result;
        }
        List<MOLockImpl> locksToBeReleased;
        if (dontReleaseAsynchronousThreadLocks) {
            // Computed once and passed to both filters so that both see the same export state.
            Map<Integer, MOLockImpl> asynchronousExportToLasrThreadLocks = querySessionAsynchronousExportToLasrThreadLocks();
            locksToBeReleased = querySessionNonAsynchronousThreadLocks(asynchronousExportToLasrThreadLocks);
            List<MOLockImpl> asynchronousThreadLocks = querySessionAsynchronousThreadLocks(asynchronousExportToLasrThreadLocks);
            for (int i = 0; i < asynchronousThreadLocks.size(); i++) {
                MOLockImpl moLock = asynchronousThreadLocks.get(i);
                Integer datastoreId = new Integer(moLock.getDatastoreId());
                //Asynchronous thread locks that are also locked for edit, without an export to LASR in progress,
                //are unlocked separately below
                if (moLock.isLockedForEdit() && (asynchronousExportToLasrThreadLocks.get(datastoreId) == null))
                    request.addRequestItem(moLock.getObjectType(), moLock.getDatastoreId());
            }
        }
        else
            locksToBeReleased = querySessionLocks();
        //First force release the locks that are to be removed altogether
        if (locksToBeReleased.size() > 0)
            result = forceReleaseLocks(locksToBeReleased, false);
        //Then unlock the asynchronous thread locks that are also locked for edit
        if (request.getRequests().size() > 0)
            unlock(request);
        return result;
    }

    /**
     * Sends one UNLOCK request with reason LOCK_OVERRIDE for all given locks through the public
     * unlock, so it is validated like any caller's request. The reason maps to
     * LockStatus.LOCK_OVERRIDE, the status that processUnlock compares with LOCK_OVERRIDE_CODE to
     * break a lock outright. An empty list fails validation for having no items and returns the
     * blank result.
     */
    private LockingResult forceReleaseLocks(List<MOLockImpl> lockList, boolean administrativeRequest) throws MOException {
        String sessionId = getCurrentSessionId();
        User user = getCurrentUser();
        LockingRequest request = new LockingRequest (RequestType.UNLOCK, RequestFulfillmentLevel.NULL_LEVEL,
                RequestReason.LOCK_OVERRIDE, sessionId, user, "", false);
        request.setAdministrativeRequest(administrativeRequest);
        log.debug(getLogMessage(request));
        for (int i = 0; i < lockList.size(); i++) {
            MOLockImpl moLock = lockList.get(i);
            request.addRequestItem(moLock.getObjectType(), moLock.getDatastoreId());
        }
        LockingResult result = unlock(request);
        return result;
    }

    /**
     * Acts only on LOCK operations. It enters one critical section per item before dispatching on
     * reason and fulfillment level. The pairs dispatched here are the ones validLockRequest
     * accepts; any other pair leaves the blank result.
     */
    private LockingResult processLockRequest(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        // Critical sections are entered in the order of their names, so two requests that list
        // the same items in different orders do not block each other.
        ArrayList<CICriticalSection> criticalSectionList = new ArrayList<CICriticalSection>();
        try {
            if (request.getOperation() == RequestType.LOCK) {
                // The sort key is the type string plus ID without the class-name prefix; every
                // section name carries that same prefix, so the order matches. Comparison is
                // lexical, so MOScenario10 sorts before MOScenario9.
                List<LockingRequestItem> lockingRequestItemList = sortedByCriticalSectionName(request.getRequests());
                for (int i = 0; i < lockingRequestItemList.size(); i++) {
                    LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
                    String objectTypeString = lockingRequestObjectTypeToObjectTypeString(lockingRequestItem.getObjectType());
                    String datastoreIdString = Integer.toString(lockingRequestItem.getDatastoreId());
                    // Object type and ID together form the name, so any two requests touching the
                    // same item contend for the same section.
                    String criticalSectionName = this.getClass().getName() + objectTypeString + datastoreIdString;
                    CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection(criticalSectionName);
                    // Each section is recorded before it is entered, so the finally block below
                    // reaches every section created so far.
                    criticalSectionList.add(criticalSection);
                    criticalSection.enter();
                }
                switch (request.getReason()) {
                    case LOCK_FOR_EDIT:
                    case LOCK_FOR_UPLOAD:
                    case LOCK_FOR_OPTIMIZATION:
                    case LOCK_FOR_DELETION:
                        // Note: The Lock for Edit is also used for the RMB preferences option
                        switch (request.getFulfillmentLevel()) {
                            case ALL_OR_NONE:
                                result = processAllOrNone(request);
                                break;
                            default:
                                break;
                        }
                        break;
                    case LOCK_FOR_SCHEDULED_UPLOAD:
                    case LOCK_FOR_SCHEDULED_OPTIMIZATION:
                        switch (request.getFulfillmentLevel()) {
                            case BEST_EFFORT:
                                result = processBestEffort(request);
                                break;
                            case ALL_BREAK_LOCKS:
                                result = processBreakLocks(request);
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        } finally {
            // Exit runs even when processing throws, so a failed request does not leave other
            // requests for the same items waiting.
            for (int i = 0; i < criticalSectionList.size(); i++) {
                CICriticalSection criticalSection = criticalSectionList.get(i);
                criticalSection.exit();
            }
        }
        return result;
    }

    /**
     * Checks write permission on every item first and then locks through processBestEffort.
     * areAllItemsLockable returns false only when some item lacks write permission, and in that
     * case overall success is set to false after the permitted items have been processed. Items
     * held by another session do not affect the check; they come back unsuccessful from
     * processBestEffort.
     */
    private LockingResult processAllOrNone(LockingRequest request) throws MOException {
        boolean allItemsLockable =
                areAllItemsLockable(request, null, null, null);
        LockingResult result = processBestEffort(request);
        if (!allItemsLockable)
            result.setSuccess(false);
        return result;
    }

    /**
     * Handles each item on its own and records a result keyed by datastore ID. With write
     * permission, an item held by another user or session is reported as is. One held by this
     * session gets the requested status added by unlocking the stored record and locking an edited
     * copy. A stale or missing record is replaced by a fresh lock owned by the request's session.
     * Without write permission the item is only reported, never locked.
     */
    private LockingResult processBestEffort(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        String moLockKey = request.getLockKey();
        boolean rmbAction = request.isRMBAction();
        List<LockingRequestItem> lockingRequestItemList = request.getRequests();
        for (int i = 0; i < lockingRequestItemList.size(); i++) {
            LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
            MOLockImpl.ObjectType objectType = lockingRequestItem.getObjectType();
            String objectTypeString = lockingRequestObjectTypeToObjectTypeString(lockingRequestItem.getObjectType());
            int datastoreId = lockingRequestItem.getDatastoreId();
            String datastoreIdString = Integer.toString(lockingRequestItem.getDatastoreId());
            // The same status for every item, derived from the request's reason; for example,
            // LOCK_FOR_UPLOAD gives LOCKED_FOR_UPLOAD.
            LockStatus requestedLockStatus = lockingRequestReasonToLockStatus(request.getReason());
            LockResultItem lockResultItem = new LockResultItem(false, false, null);
            boolean authorizedWrite = this.isUserAuthorized(request.getUser().getMetadataId(), AuthLevel.WRITE, datastoreId,
                    lockingRequestItem.getObjectType(), request.getOperation());
            if (authorizedWrite) {
                lockResultItem.setWriteAccess(true);
                // Placeholder reported when storing a lock fails, so the caller sees the item as
                // not locked.
                MOLockImpl notLockedLock = new MOLockImpl(datastoreId, objectType, request.getUser().getMetadataId());
                // The stored record is found by datastore ID alone.
                MOLockImpl currentLock = (MOLockImpl) getActiveLock(datastoreIdString);
                if (currentLock != null) {
                    MOLockImpl.IsLockedResponse isLocked =
                            currentLock.isLockedForUserSessionAndStatus(request.getUser().getMetadataId(),
                                    request.getForSessionId(),
                                    requestedLockStatus);
                    // Held by another user or session: the existing lock is reported and the item
                    // stays unsuccessful.
                    if (isLocked == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION) {
                        lockResultItem.setLock(currentLock);
                    } else if (isLocked == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION ||
                            isLocked == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON) {
                        // Edits a copy so that currentLock still describes the stored record, both
                        // for the reason-change check and for reporting if a later step fails.
                        MOLockImpl newLock = new MOLockImpl(currentLock);
                        // A false return means the status cannot be added to this lock, which is
                        // reported as a failed lock at debug level below.
                        boolean reasonCanBeAdded = newLock.addLockStatus(requestedLockStatus, moLockKey, rmbAction);
                        if (reasonCanBeAdded) {
                            //We will set this flag to indicate to the client that a possible reason change had occurred which
                            //would be useful in that once a dialog closes that was opened while the reason changed that it
                            //could display the underlying dialog for the new reason as needed.
                            boolean isReasonChange = newLock.isLockReasonChange(currentLock);
                            // Replacing a record takes an unlock followed by a lock. If the unlock
                            // fails the old lock is reported; if the relock fails the item reports
                            // as not locked, because the old record was already removed.
                            Boolean unlocked = unlock(currentLock);
                            if (unlocked) {
                                Boolean locked = lock(newLock);
                                if (locked) {
                                    lockResultItem.setSuccess(true);
                                    lockResultItem.setReasonChange(isReasonChange);
                                    lockResultItem.setLock(newLock);
                                }
                                else {
                                    lockResultItem.setLock(notLockedLock);
                                    log.error(getUserInfoStr() + " failed to re-lock " + lockingRequestItem.getObjectType().name() +
                                            " item with datastore ID: " + datastoreId);
                                }
                            }
                            else {
                                lockResultItem.setLock(currentLock);
                                log.error(getUserInfoStr() + " failed to unlock " + lockingRequestItem.getObjectType().name() +
                                        " item with datastore ID: " + datastoreId);
                            }
                        }
                        else {
                            lockResultItem.setLock(currentLock);
                            log.debug(getUserInfoStr() + " failed to lock " + lockingRequestItem.getObjectType().name() +
                                    " item with datastore ID: " + datastoreId + " for reason of: " + request.getReason());
                        }
                    }
                    else if (isLocked == MOLockImpl.IsLockedResponse.IS_NOT_LOCKED) {
                        // The record exists but reports no lock, so it is deleted and the item
                        // falls through to the fresh-lock path below.
                        unlock(currentLock);
                        currentLock = null;
                    }
                }
                if (currentLock == null) {
                    // createLockInfo sets the current session as owner and an empty lock type. The
                    // next lines replace the owner with the request's session, so a lock taken for
                    // another session is recorded under that session.
                    MOLockImpl newLock = (MOLockImpl) createLockInfo(objectTypeString, datastoreIdString, "");
                    boolean reasonCanBeAdded = newLock.addLockStatus(requestedLockStatus, moLockKey, rmbAction);
                    if (reasonCanBeAdded) {
                        newLock.setLockOwner(request.getForSessionId());
                        Boolean locked = lock(newLock);
                        if (locked) {
                            lockResultItem.setSuccess(true);
                            lockResultItem.setLock(newLock);
                        }
                        else {
                            lockResultItem.setLock(notLockedLock);
                            log.error(getUserInfoStr() + " failed to lock " + lockingRequestItem.getObjectType().name() +
                                    " item with datastore ID: " + datastoreId);
                        }
                    } else {
                        unlock(newLock);
                        lockResultItem.setLock(notLockedLock);
                        log.debug(getUserInfoStr() + " failed to lock " + lockingRequestItem.getObjectType().name() +
                                " item with datastore ID: " + datastoreId);
                    }
                }
            }
            else { //!authorizedWrite
                // Without write permission, a readable item reports its stored lock if it has one;
                // every other case gets this placeholder marked as not accessible. The item stays
                // unsuccessful either way.
                MOLockImpl inaccessibleLock = new MOLockImpl(datastoreId, objectType, request.getUser().getMetadataId());
                inaccessibleLock.setLockStatus(LockStatus.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE, "", false);
                boolean authorizedRead = this.isUserAuthorized(request.getUser().getMetadataId(), AuthLevel.READ, datastoreId,
                        lockingRequestItem.getObjectType(), request.getOperation());
                if (authorizedRead) {
                    MOLockImpl readLock = (MOLockImpl) getActiveLock(datastoreIdString);
                    if (readLock != null) {
                        lockResultItem.setLock(readLock);
                    } else {
                        lockResultItem.setLock(inaccessibleLock);
                        log.debug(getUserInfoStr() + " failed to lock " + lockingRequestItem.getObjectType().name() +
                                " item with datastore ID: " + datastoreId + ": item is not accessible.");
                    }
                } else {
                    lockResultItem.setLock(inaccessibleLock);
                    log.debug(getUserInfoStr() + " failed to lock " + lockingRequestItem.getObjectType().name() +
                            " item with datastore ID: " + datastoreId + ": item is not accessible.");
                }
            }
            // Results are keyed by datastore ID, so a repeated ID in one request keeps only the
            // last item's outcome.
            result.addLockResultItem(datastoreId, lockResultItem);
            if (lockResultItem.isSuccess()) {
                log.debug(getUserInfoStr() + " successfully locked " + lockingRequestItem.getObjectType().name() +
                        " item with datastore ID: " + datastoreId);
            }
        }
        // Overall success is true only when every item succeeded; clearMap is false so partial
        // results stay in the result.
        setOverallResult(result, false);
        return result;
    }

    /**
     * Breaks locks held by other sessions and then locks everything through processBestEffort, but
     * only when the user can write every item; otherwise nothing is broken or locked and the blank
     * result is returned. Example: with items 5 and 9, where 9 is held by another session, an
     * UNLOCK with LOCK_OVERRIDE is sent for 9, and then both 5 and 9 are locked.
     */
    private LockingResult processBreakLocks(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        Map<Integer, LockingRequestItem> lockableItems = new HashMap<Integer, LockingRequestItem>();
        Map<Integer, LockingRequestItem> lockedByOtherUserSessionItems = new HashMap<Integer, LockingRequestItem>();
        Map<Integer, LockingRequestItem> unauthorizedItems = new HashMap<Integer, LockingRequestItem>();
        boolean allItemsLockable =
                areAllItemsLockable(request, lockableItems, lockedByOtherUserSessionItems, unauthorizedItems);
        boolean clearToProceed = false;
        if (allItemsLockable) {
            clearToProceed = true;
            if (lockedByOtherUserSessionItems.size() > 0) {
                String sessionId = getCurrentSessionId();
                User user = getCurrentUser();
                LockingRequest breakLocksRequest =
                        new LockingRequest (RequestType.UNLOCK, RequestFulfillmentLevel.NULL_LEVEL,
                                RequestReason.LOCK_OVERRIDE, sessionId, user, "", false);
                for (LockingRequestItem lockingRequestItem : lockedByOtherUserSessionItems.values()) {
                    breakLocksRequest.addRequestItem(lockingRequestItem.getObjectType(), lockingRequestItem.getDatastoreId());
                }
                // Calls processUnlockRequest directly, so this request skips the validation in
                // unlock. It runs as the current session and user, not as the request's
                // forSessionId.
                processUnlockRequest(breakLocksRequest);
            }
        }
        if (clearToProceed)
            result = processBestEffort(request);
        return result;
    }

    /**
     * Stores moLock against its metadata entity. A null lock, an ID of 0 or less, or an entity the
     * metadata server cannot load gives FALSE without storing anything.
     */
    private Boolean lock(MOLockImpl moLock) {
        Boolean locked = Boolean.FALSE;
        if (moLock != null && moLock.getDatastoreId() > 0) {
            String datastoreId = Integer.toString(moLock.getDatastoreId());
            MetadataInterface metadataInterface = this.loadEntity(moLock.getLockedEntityType(), datastoreId);
            if (metadataInterface != null)
                locked = lock(metadataInterface, moLock);
        }
        return locked;
    }

    /**
     * Removes the stored record for the lock's entity type and ID, then reloads and refreshes the
     * entity so its metadata reflects the removal. Remote and service failures are rethrown as
     * MOException carrying only the message.
     */
    private Boolean unlock(MOLockImpl moLock) throws MOException {
        Boolean unlocked = Boolean.FALSE;
        try {
            unlocked = this.unlock(moLock.getLockedEntityType(), moLock.getLockedId());
            MetadataInterface metadataInterface = this.loadEntity(moLock.getLockedEntityType(), moLock.getLockedId());
            // Refresh the metadata interface after the unlock
            if (metadataInterface != null)
                metadataInterface.refresh();
        } catch (RemoteException re) {
            throw new MOException(re.getMessage());
        } catch (ServiceException se) {
            throw new MOException(se.getMessage());
        }
        return unlocked;
    }

    /**
     * Mirror of processLockRequest for UNLOCK: the same sorted per-item critical sections are held
     * while the request is processed and are exited in the finally block.
     */
    private LockingResult processUnlockRequest(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        ArrayList<CICriticalSection> criticalSectionList = new ArrayList<CICriticalSection>();
        try {
            if (request.getOperation() == RequestType.UNLOCK) {
                List<LockingRequestItem> lockingRequestItemList = sortedByCriticalSectionName(request.getRequests());
                for (int i = 0; i < lockingRequestItemList.size(); i++) {
                    LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
                    String objectTypeString = lockingRequestObjectTypeToObjectTypeString(lockingRequestItem.getObjectType());
                    String datastoreIdString = Integer.toString(lockingRequestItem.getDatastoreId());
                    String criticalSectionName = this.getClass().getName() + objectTypeString + datastoreIdString;
                    CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection(criticalSectionName);
                    criticalSectionList.add(criticalSection);
                    criticalSection.enter();
                }
                switch (request.getReason()) {
                    case LOCK_FOR_EDIT:
                    case LOCK_FOR_UPLOAD:
                    case LOCK_FOR_OPTIMIZATION:
                    case LOCK_FOR_DELETION:
                        // Note: The Lock for Edit is also used for the RMB preferences option
                    case LOCK_FOR_SCHEDULED_UPLOAD:
                    case LOCK_FOR_SCHEDULED_OPTIMIZATION:
                    case LOCK_OVERRIDE:
                        // Every listed reason, LOCK_OVERRIDE included, falls through to this
                        // single call; reasons not listed leave the blank result.
                        result = processUnlock(request);
                        break;
                    default:
                        break;
                }
            }
        }
        finally {
            for (int i = 0; i < criticalSectionList.size(); i++){
                CICriticalSection criticalSection = criticalSectionList.get(i);
                criticalSection.exit();
            }
        }
        return result;
    }

    /**
     * Releases or trims the lock on each item and records a result per datastore ID. If the
     * request's session is no longer active, each stored lock is judged as its own user and owner
     * session, so locks left by an ended session can still be released. A LOCK_OVERRIDE request
     * breaks the whole lock. Other reasons remove only that status, and the record is deleted when
     * one reference remains.
     */
    private LockingResult processUnlock(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        try {
            String sessionId = request.getForSessionId();
            User user = request.getUser();
            if (user == null)
                user = getCurrentUser();
            //Flag to err on the side of releasing the lock
            boolean pullFromLock = false;
            if (!WebAppContext.getContextService().isSessionActive(sessionId)) {
                // An inactive target session makes each item below act as the stored lock's own
                // user and session.
                pullFromLock = true;
            }
            String moLockKey = request.getLockKey();
            boolean rmbAction = request.isRMBAction();
            List<LockingRequestItem> lockingRequestItemList = request.getRequests();
            for (int i = 0; i < lockingRequestItemList.size(); i++) {
                LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
                String objectTypeString = lockingRequestObjectTypeToObjectTypeString(lockingRequestItem.getObjectType());
                int datastoreId = lockingRequestItem.getDatastoreId();
                String datastoreIdString = Integer.toString(lockingRequestItem.getDatastoreId());
                LockResultItem lockResultItem = new LockResultItem(false, false, null);
                // Record looked up by datastore ID only, as in processBestEffort.
                MOLockImpl currentLock = (MOLockImpl) getActiveLock(datastoreIdString);
                if (currentLock != null) {
                    // The substituted user and session stay set for later items, but each later
                    // item that has a record overwrites them again.
                    if (pullFromLock) {
                        user = new User();
                        user.setMetadataId(currentLock.getLockedByUserMetadataId());
                        sessionId = currentLock.getLockOwner();
                    }
                    // Write permission is checked for the substituted user when pullFromLock is
                    // set, and for the request's user otherwise.
                    boolean authorizedWrite = this.isUserAuthorized(user.getMetadataId(), AuthLevel.WRITE, datastoreId,
                            lockingRequestItem.getObjectType(), request.getOperation());
                    if (authorizedWrite) {
                        lockResultItem.setWriteAccess(true);
                        // Copy of the stored lock marked unlocked; it is reported when the item
                        // ends up released.
                        MOLockImpl notLockedLock = new MOLockImpl(currentLock);
                        notLockedLock.setUnlocked();
                        notLockedLock.setLockStatus(LockStatus.NOT_LOCKED, "", false);
                        LockStatus requestedLockStatus = lockingRequestReasonToLockStatus(request.getReason());
                        // Status code 7 breaks the lock
                        if (requestedLockStatus.getLockStatusCode() == LockStatus.LOCK_OVERRIDE_CODE) {
                            // Captured before setUnlocked so the result can tell the client which
                            // statuses the break released.
                            boolean isLockedForOptimization = currentLock.isLockedForOptimization();
                            boolean isLockedForEdit = currentLock.isLockedForEdit();
                            currentLock.setUnlocked();
                            Boolean unlocked = unlock(currentLock);
                            if (unlocked) {
                                lockResultItem.setSuccess(true);
                                lockResultItem.setReleasedLockForOptimization(isLockedForOptimization);
                                lockResultItem.setReleasedLockForEdit(isLockedForEdit);
                                lockResultItem.setLock(notLockedLock);
                            }
                            else {
                                lockResultItem.setLock(currentLock);
                                log.error(getUserInfoStr() + " failed to unlock (break lock) " + lockingRequestItem.getObjectType().name() +
                                        " item with datastore ID: " + datastoreId);
                            }
                        } else {
                            // Other reasons release only the requested status, judged against the
                            // user and session resolved above.
                            MOLockImpl.IsLockedResponse isLocked =
                                    currentLock.isLockedForUserSessionAndStatus(user.getMetadataId(), sessionId,
                                            requestedLockStatus);
                            // Held by another user or session: nothing is released and the item
                            // stays unsuccessful.
                            if (isLocked == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION) {
                                lockResultItem.setLock(currentLock);
                                log.debug(getUserInfoStr() + " failed to unlock " + lockingRequestItem.getObjectType().name() +
                                        " item with datastore ID: " + datastoreId + " because it is not locked for your user session");
                            } else if (isLocked == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON) {
                                // With a single active reference the whole record is removed. With
                                // more, a copy without this status replaces the record; for
                                // example, a lock with edit and upload and a reference count of 2,
                                // released for upload, is relocked with edit only and may flag a
                                // reason change.
                                int referenceCount = currentLock.getActiveLockReferenceCount();
                                if (referenceCount == 1) {
                                    Boolean unlocked = unlock(currentLock);
                                    if (unlocked) {
                                        lockResultItem.setSuccess(true);
                                        lockResultItem.setLock(notLockedLock);
                                    }
                                    else {
                                        lockResultItem.setLock(currentLock);
                                        log.error(getUserInfoStr() + " failed to unlock " + lockingRequestItem.getObjectType().name() +
                                                " item with datastore ID: " + datastoreId);
                                    }
                                } else {
                                    MOLockImpl newLock = new MOLockImpl(currentLock);
                                    // The request's lock key and RMB flag go along with the status
                                    // being removed.
                                    newLock.removeLockStatus(requestedLockStatus, moLockKey, rmbAction);
                                    //We will set this flag to indicate to the client that a possible reason change had occurred which
                                    //would be useful in that once a dialog closes that was opened while the reason changed that it
                                    //could display the underlying dialog for the new reason as needed.
                                    boolean isReasonChange = newLock.isLockReasonChange(currentLock);
                                    Boolean unlocked = unlock(currentLock);
                                    if (unlocked) {
                                        Boolean locked = lock(newLock);
                                        if (locked) {
                                            lockResultItem.setSuccess(true);
                                            lockResultItem.setReasonChange(isReasonChange);
                                            lockResultItem.setLock(newLock);
                                        }
                                        else {
                                            lockResultItem.setLock(notLockedLock);
                                            log.error(getUserInfoStr() + " failed to re-lock " + lockingRequestItem.getObjectType().name() +
                                                    " item with datastore ID: " + datastoreId);
                                        }
                                    }
                                    else {
                                        lockResultItem.setLock(currentLock);
                                        log.error(getUserInfoStr() + " failed to unlock " + lockingRequestItem.getObjectType().name() +
                                                " item with datastore ID: " + datastoreId);
                                    }
                                }
                            } else if (isLocked == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION) {
                                lockResultItem.setSuccess(true);
                                lockResultItem.setLock(currentLock);
                                log.debug(getUserInfoStr() + lockingRequestItem.getObjectType().name() +
                                        " item with datastore ID: " + datastoreId + " is not locked for specified reason " + request.getReason().name());
                            } else if (isLocked == MOLockImpl.IsLockedResponse.IS_NOT_LOCKED) {
                                unlock(currentLock);
                                currentLock = null;
                            }
                        }
                    }
                    else {
                        // This placeholder carries the request's user, not the substituted lock
                        // owner.
                        MOLockImpl inaccessibleLock = new MOLockImpl(datastoreId, lockingRequestItem.getObjectType(), request.getUser().getMetadataId());
                        inaccessibleLock.setLockStatus(LockStatus.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE, "", false);
                        boolean authorizedRead = this.isUserAuthorized(user.getMetadataId(), AuthLevel.READ, datastoreId,
                                lockingRequestItem.getObjectType(), request.getOperation());
                        if (authorizedRead) {
                            MOLockImpl readLock = (MOLockImpl) getActiveLock(datastoreIdString);
                            if (readLock != null) {
                                lockResultItem.setLock(readLock);
                            } else {
                                lockResultItem.setLock(inaccessibleLock);
                                log.debug(getUserInfoStr() + " failed to lock " + lockingRequestItem.getObjectType().name() +
                                        " item with datastore ID: " + datastoreId + ": item is not accessible.");
                            }
                        }
                        else {
                            lockResultItem.setLock(inaccessibleLock);
                            log.debug(getUserInfoStr() + " failed to lock " + lockingRequestItem.getObjectType().name() +
                                    " item with datastore ID: " + datastoreId + ": item is not accessible.");
                        }
                    }
                }
                else {
                    lockResultItem.setSuccess(true);
                    // createLockInfo sets the current session as owner; the lock is then marked
                    // unlocked and NOT_LOCKED for reporting only and is never stored.
                    MOLockImpl notLockedLock = (MOLockImpl) createLockInfo(objectTypeString, datastoreIdString, "");
                    notLockedLock.setUnlocked();
                    notLockedLock.setLockStatus(LockStatus.NOT_LOCKED, "", false);
                    lockResultItem.setLock(notLockedLock);
                    log.debug(getUserInfoStr() + lockingRequestItem.getObjectType().name() +
                            " item with datastore ID: " + datastoreId + " is not locked");
                }
                result.addLockResultItem(datastoreId, lockResultItem);
                if (lockResultItem.isSuccess()) {
                    log.debug(getUserInfoStr() + " successfully unlocked " + lockingRequestItem.getObjectType().name() +
                            " item with datastore ID: " + datastoreId);
                }
            }
            setOverallResult(result, false);
            return result;
        } catch (Exception e) {
            log.error("Exception processUnlock()" ,e);
            throw new MOException(e.getMessage());
        }
    }

    /**
     * All queries share one critical section, whose name differs from every per-item section.
     * Queries therefore run one at a time but do not wait on lock or unlock work. Operations other
     * than LOCK_INFO and LOCK_INFO_ALL leave the blank result.
     */
    private LockingResult processQueryRequest(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        String criticalSectionName = this.getClass().getName() + ".processQueryRequest";
        CICriticalSection criticalSection = WebAppContext.getSynchronizationService().createCICriticalSection(criticalSectionName);
        try {
            criticalSection.enter();
            switch (request.getOperation()) {
                case LOCK_INFO:
                    result = processQuerySpecified(request);
                    break;
                case LOCK_INFO_ALL:
                    result = processQueryAll(request);
                    break;
                default:
                    break;
            }
        }
        finally {
            criticalSection.exit();
        }
        return result;
    }

    /**
     * Reports each stored lock, rewriting its folder to the path relative to the business context
     * folder and flagging write access per lock for the requesting user. Overall success is set to
     * true whatever the permission outcomes are.
     */
    private LockingResult processQueryAll(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        // showLocks comes from the base service; each entry is cast to MOLockImpl.
        List<Lock> allLocksList = showLocks();
        for (Lock lock : allLocksList) {
            MOLockImpl moLock = (MOLockImpl) lock;
            Folder folder = getFolderWithBcRelativePathName(moLock.getFolder());
            // This changes the folder on the lock objects themselves before they go into the
            // result.
            moLock.setFolder(folder.getBcRelativePathName());
            LockResultItem lockResultItem = new LockResultItem(true, false, moLock);
            boolean authorizedWrite = this.isUserAuthorized(request.getUser().getMetadataId(), AuthLevel.WRITE,
                    moLock.getDatastoreId(), moLock.getObjectType(), request.getOperation());
            if (authorizedWrite)
                lockResultItem.setWriteAccess(true);
            result.addLockResultItem(moLock.getDatastoreId(), lockResultItem);
        }
        result.setSuccess(true);

        return result;
    }

    /**
     * Items with a stored record are marked successful and carry that lock, with write access
     * flagged by permission. Items without one keep an unlocked placeholder for the request's
     * user. Every requested ID gets an entry, so callers such as queryLock find one for the ID
     * they asked about.
     */
    private LockingResult processQuerySpecified(LockingRequest request) throws MOException {
        LockingResult result = new LockingResult(request);
        List<LockingRequestItem> lockingRequestItemList = request.getRequests();
        for (int i = 0; i < lockingRequestItemList.size(); i++) {
            LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
            int datastoreId = lockingRequestItem.getDatastoreId();
            MOLockImpl.ObjectType objectType = lockingRequestItem.getObjectType();
            MOLockImpl notLockedLock = new MOLockImpl(datastoreId, objectType, request.getUser().getMetadataId());
            LockResultItem lockResultItem = new LockResultItem(true, false, notLockedLock);
            MOLockImpl moLock = (MOLockImpl) getActiveLock(Integer.toString(datastoreId));
            if (moLock != null) {
                lockResultItem.setSuccess(true);
                boolean authorizedWrite = this.isUserAuthorized(request.getUser().getMetadataId(), AuthLevel.WRITE, datastoreId,
                        lockingRequestItem.getObjectType(), request.getOperation());
                if (authorizedWrite)
                    lockResultItem.setWriteAccess(true);
                lockResultItem.setLock(moLock);
            }
            result.addLockResultItem(datastoreId, lockResultItem);
        }
        setOverallResult(result, false);
        return result;
    }

    /**
     * Runs the select template, decodes the record's text into a property map and copies it onto a
     * new MOLockImpl by reflection. Any exception is logged and null returned, so to callers a
     * failed lookup looks the same as an item with no lock.
     */
    public Lock getActiveLock(String uid) {
        Lock lock = null;
        try {
            String xmlSelectString = SELECT_ONE_LOCK.replace("@UID", uid);
            // The matching record is read as a text store whose text holds the encoded lock
            // properties.
            TextStoreInterface textStoreInterface = (TextStoreInterface) new OmrQuery(xmlSelectString).findOne();
            if (textStoreInterface != null ) {
                Map<String, ?> propertyMap = decodeStorageString(textStoreInterface.getText());
                if (propertyMap != null) {
                    MOLockImpl moLockImpl = new MOLockImpl();
                    ReflectionUtil.setFieldValues(moLockImpl, propertyMap, true);
                    lock = (Lock) moLockImpl;
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return lock;
    }

    /**
     * Same reflection-based construction as getActiveLock, for a property map the caller has
     * already decoded.
     */
    protected Lock createNewLock(Map<String, ?> propertyMap) {
        MOLockImpl moLockImpl = new MOLockImpl();
        ReflectionUtil.setFieldValues(moLockImpl, propertyMap, true);
        return (Lock) moLockImpl;
    }

    /**
     * Tags each new text record with the MOMETADATA role and type on top of what the base class
     * sets.
     */
    @Override
    protected TextStore newTextStore(MetadataInterface mi, String storedText) throws Exception{
        TextStore ts = super.newTextStore(mi, storedText);
        ts.setTextRole(MOMETADATA);
        ts.setTextType(MOMETADATA);
        return ts;
    }

    /**
     * Loads the read-only metadata entity for one datastore ID. Only the metadata type
     * "MOScenario" maps to scenarios; any other type string is looked up as input data. Returns
     * null when the server's map has no entry for the ID.
     */
    protected MetadataInterface loadEntity(String metadataType, String uid) {
        MetadataInterface metadataInterface = null;
        List<String> datastoreIdList = new ArrayList<String>();
        String datastoreId = uid;
        datastoreIdList.add(datastoreId);
        String publicObjectType = metadataType.equals("MOScenario") ? "scenario" : "inputData";
        // The one-element ID list is the lookup, and the same ID string is the key read back from
        // the returned map.
        Map<String, MetadataInterface> map = WebAppContext.getMetadataServer().getPublicObjectMetadataInterfacesForReadOnly(datastoreIdList, publicObjectType);
        if (!map.isEmpty() && map.get(datastoreId) != null) {
            metadataInterface = map.get(datastoreId);
        }
        return metadataInterface;
    }

    /**
     * Same lookup as loadEntity under another name.
     */
    protected MetadataInterface loadMetadata(String metadataType, String uid) {
        return loadEntity(metadataType, uid);
    }

    /**
     * Builds a lock that is not yet stored, owned by the current session and user and marked
     * persistent. When the entity cannot be loaded, the name is empty, the folder is blank and
     * both business context fields are "-1". A null lockType becomes "client". Any exception is
     * logged and null returned.
     */
    @Override
    public Lock createLockInfo(String metadataType, String uid, String lockType) {
        MOLockImpl lock = null;
        try {
            String objectName = "";
            Folder folder = new Folder();
            ObjectType objectType = null;
            MetadataInterface metadataInterface = loadEntity(metadataType, uid);
            if (metadataInterface != null) {
                objectName = metadataInterface.getName();
                folder = getFolderWithBcRelativePathName(metadataInterface.getParent().getPath());
            }
            // Same mapping as loadEntity: only "MOScenario" gives SCENARIO.
            if (metadataType.equals("MOScenario"))
                objectType = ObjectType.SCENARIO;
            else
                objectType = ObjectType.INPUT_DATA;
            // uid must be a decimal integer string; anything else throws here, and the catch below
            // returns null.
            int datastoreId = Integer.valueOf(uid).intValue();
            String user = getCurrentUser().getName();
            String userDisplayName = getCurrentUser().getDisplayName();
            String sessionId = getCurrentSessionId();
            String businessContextId = "-1"; //Used when the item's metadata is not available.
            String businessContextName = "-1"; //Used when the item's metadata is not available.

            if (metadataInterface != null) {
                businessContextId =
                        WebAppContext.getMetadataServer().getBusinessContextIdForMetadataInterface(metadataInterface);
                businessContextName =
                        WebAppContext.getMetadataServer().getBusinessContextNameUsingBusinessContextId(businessContextId);
            }
            lock = new MOLockImpl(MOLockServiceName, sessionId, datastoreId, objectName, objectType, user, userDisplayName,
                    folder, businessContextName, businessContextId);
            lock.setPersistent(true);
            lock.setLockType(lockType == null ? "client" : lockType);
            // processUnlock reads this metadata ID back when it has to act as the lock's owner for
            // an inactive session.
            lock.setLockedByUserMetadataId(this.getCurrentUser().getMetadataId());
        } catch(Exception e) {
            log.error(getUserInfoStr() + " the following error occurred: " + e.getMessage());
        }
        return (Lock) lock;
    }

    /**
     * Accepts only LOCK with these pairs: edit, upload, optimization or deletion at ALL_OR_NONE
     * with a non-empty lock key; scheduled upload or scheduled optimization at BEST_EFFORT with a
     * lock key, or at ALL_BREAK_LOCKS with no key needed. The request must also have a session ID,
     * a user, at least one item, and no item with datastore ID -1 or a null object type. A null
     * request returns false without logging.
     */
    private boolean validLockRequest(LockingRequest request) {
        boolean validRequest = false;
        if (request != null) {
            switch (request.getOperation()) {
                case LOCK:
                    switch (request.getReason()) {
                        case LOCK_FOR_EDIT:
                        case LOCK_FOR_UPLOAD:
                        case LOCK_FOR_OPTIMIZATION:
                        case LOCK_FOR_DELETION:
                            // Note: Lock for edit is also used by the RMB preferences
                            switch (request.getFulfillmentLevel()) {
                                case ALL_OR_NONE:
                                    if (!StringUtil.isEmpty(request.getLockKey()))
                                        validRequest = true;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case LOCK_FOR_SCHEDULED_UPLOAD:
                        case LOCK_FOR_SCHEDULED_OPTIMIZATION:
                            switch (request.getFulfillmentLevel()) {
                                case BEST_EFFORT:
                                    if (!StringUtil.isEmpty(request.getLockKey()))
                                        validRequest = true;
                                    break;
                                case ALL_BREAK_LOCKS:
                                    validRequest = true;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        if (request != null) {
            if (!validRequest) {
                String message = getUserInfoStr() +
                        " invalid lock request: Invalid combination of operation: " + request.getOperation() +
                        ", fulfillment level: " + request.getFulfillmentLevel() + ", and reason: " + request.getReason();
                log.error(message);
            }
            else {
                // Checked only once the pair is valid, so the single error line names the first
                // failure found.
                if (StringUtil.isEmpty(request.getForSessionId()) || (request.getUser() == null)) {
                    String message = getUserInfoStr() + " invalid lock request: Either session ID or user is null";
                    log.error(message);
                    validRequest = false;
                }
                else {
                    List<LockingRequestItem> lockingRequestItemList = request.getRequests();
                    if (lockingRequestItemList.size() == 0 &&  (request.getOperation() != RequestType.LOCK_INFO_ALL)) {
                        String message = getUserInfoStr() +
                                " invalid lock request: No locking request items were specified for operation: " + request.getOperation();
                        log.error(message);
                        validRequest = false;
                    }
                    else {
                        for (int i = 0; i < lockingRequestItemList.size(); i++) {
                            LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
                            // The first bad item stops the scan; later items are not logged.
                            if ((lockingRequestItem.getDatastoreId() == -1) || (lockingRequestItem.getObjectType() == null)) {
                                String message = getUserInfoStr() +
                                        " invalid lock request: A locking item request contains invalid parameters: datastore ID" +
                                        lockingRequestItem.getDatastoreId() + " object type: " + lockingRequestItem.getObjectType();
                                log.error(message);
                                validRequest = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return validRequest;
    }

    /**
     * Accepts UNLOCK with any of the six lock reasons when the lock key is non-empty, or
     * LOCK_OVERRIDE with no key needed. The same session, user and item checks as validLockRequest
     * follow. Fulfillment level is not checked. A null request is logged and rejected.
     */
    private boolean validUnlockRequest(LockingRequest request) {
        boolean validRequest = false;
        if (request != null) {
            switch (request.getOperation()) {
                case UNLOCK:
                    switch (request.getReason()) {
                        case LOCK_FOR_EDIT:
                        case LOCK_FOR_UPLOAD:
                        case LOCK_FOR_OPTIMIZATION:
                        case LOCK_FOR_DELETION:
                            // Note: Lock for edit is also used by the RMB preferences
                        case LOCK_FOR_SCHEDULED_UPLOAD:
                        case LOCK_FOR_SCHEDULED_OPTIMIZATION:
                            if (!StringUtil.isEmpty(request.getLockKey()))
                                validRequest = true;
                            break;
                        case LOCK_OVERRIDE:
                            validRequest = true;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        if (request != null) {
            if (!validRequest) {
                String message = getUserInfoStr() +
                        " invalid unlock request: Invalid combination of operation: " + request.getOperation() +
                        " and reason: " + request.getReason();
                log.error(message);
            }
            else {
                if (request.getForSessionId().isEmpty() || (request.getUser() == null)) {
                    String message = getUserInfoStr() + " invalid unlock request: Either session ID or user is null";
                    log.error(message);
                    validRequest = false;
                }
                else {
                    List<LockingRequestItem> lockingRequestItemList = request.getRequests();
                    if (lockingRequestItemList.size() == 0) {
                        String message = getUserInfoStr() +
                                " invalid unlock request: No unlock request items were specified for operation: " + request.getOperation();
                        log.error(message);
                        validRequest = false;
                    }
                    else {
                        for (int i = 0; i < lockingRequestItemList.size(); i++) {
                            LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
                            if ((lockingRequestItem.getDatastoreId() == -1) || (lockingRequestItem.getObjectType() == null)) {
                                String message = getUserInfoStr() +
                                        " invalid unlock request: An unlock item request contains invalid parameters: datastore ID" +
                                        lockingRequestItem.getDatastoreId() + " object type: " + lockingRequestItem.getObjectType();
                                log.error(message);
                                validRequest = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        else {
            String message = getUserInfoStr() +  " invalid unlock request: request is null ";
            log.error(message);
        }
        return validRequest;
    }

    /**
     * Accepts LOCK_INFO and LOCK_INFO_ALL; only LOCK_INFO must list items, each with a datastore
     * ID other than -1 and a non-null object type. Session and user are not checked here.
     */
    private boolean validQueryRequest(LockingRequest request) {
        boolean validRequest = false;
        if (request != null) {
            switch (request.getOperation()) {
                case LOCK_INFO:
                    validRequest = true;
                    break;
                case LOCK_INFO_ALL:
                    validRequest = true;
                    break;
                default:
                    break;
            }
        }
        if (request != null) {
            if (!validRequest) {
                String message = getUserInfoStr() + " invalid query request: Invalid operation: " + request.getOperation();
                log.error(message);
            }
            else {
                if (request.getOperation() != RequestType.LOCK_INFO_ALL) {
                    List<LockingRequestItem> lockingRequestItemList = request.getRequests();
                    if (lockingRequestItemList.size() == 0) {
                        String message = getUserInfoStr() +
                                " invalid query request: No locking request items were specified for operation: " + request.getOperation();
                        log.error(message);
                        validRequest = false;
                    }
                    else {
                        for (int i = 0; i < lockingRequestItemList.size(); i++) {
                            LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
                            if ((lockingRequestItem.getDatastoreId() == -1) || (lockingRequestItem.getObjectType() == null)) {
                                String message = getUserInfoStr() +
                                        " invalid query request: A query item request contains invalid parameters: datastore ID" +
                                        lockingRequestItem.getDatastoreId() + " object type: " + lockingRequestItem.getObjectType();
                                log.error(message);
                                validRequest = false;
                                break;
                            }
                        }
                    }
                }
            }
        }
        else {
            String message = getUserInfoStr() + " invalid query request: request is null";
            log.error(message);
        }
        return validRequest;
    }

    private String getCurrentBusinessContextName() throws MOException {
        String bcName = "-1";
        try {
            BusinessContextInformation bcInfo = WebAppContext.getContextService().getBusinessContextInformation();
            if (bcInfo != null) {
                bcName = bcInfo.getBusinessContextName();
            }
        } catch (RemoteException e) {
            throw new MOException(e.getMessage());
        }
        return bcName;
    }

    /**
     * Falls back to "-1" when the context returns an empty session ID, so locks are still owned
     * and matched by a fixed value. A remote failure is rethrown as MOException.
     */
    private String getCurrentSessionId() throws MOException {
        String sessionId = "-1";
        try {
            sessionId = WebAppContext.getContextService().getSessionId();
            if (StringUtil.isEmpty(sessionId)) {
                sessionId = "-1";
            }
        } catch (RemoteException e) {
            throw new MOException(e.getMessage());
        }
        return sessionId;
    }

    /**
     * Returns a blank User instead of null so callers can read its fields; a remote failure is
     * rethrown as MOException.
     */
    private User getCurrentUser() throws MOException {
        try {
            User user = WebAppContext.getContextService().getUser();
            if (user == null)
                user = new User();
            return user;
        } catch (RemoteException re) {
            throw new MOException(re.getMessage());
        }
    }

    /**
     * Builds the "user:session" prefix used in log lines. A remote failure leaves the session part
     * empty instead of throwing, so building a log line does not abort the caller for that reason.
     */
    private String getUserInfoStr() {
        String sessionId;
        try {
            sessionId = WebAppContext.getContextService().getSessionId();
        } catch (RemoteException ex) {
            sessionId = "";
            log.error("Could not get sessionID ", ex);
        }
        String info = WebAppContext.getContextService().getCurrentUserName() + ":"
                + sessionId;
        return info;
    }

    /**
     * Joins the items as type-ID pairs separated by semicolons, for example
     * SCENARIO-12;INPUT_DATA-7. User info, operation, reason, item count and that list are passed
     * in that order to the Locking.Operation.Log.fmt.txt message format.
     */
    private String getLogMessage(LockingRequest request) throws MOException {
        StringBuilder items = new StringBuilder();
        for (LockingRequestItem item : request.getRequests()) {
            if (items.length() > 0)
                items.append(";");
            items.append(item.getObjectType().name()).append("-").append(item.getDatastoreId());
        }
        String args[] = {getUserInfoStr(), request.getOperation().name(), request.getReason().name(),
            String.valueOf(request.getRequests().size()), items.toString() };
        return Messages.getInstance().getValue("Locking.Operation.Log.fmt.txt", args);
    }

    /**
     * Maps each request reason to the lock status of the same meaning; any reason not listed
     * returns NOT_LOCKED.
     */
    private LockStatus lockingRequestReasonToLockStatus(RequestReason requestReason) {
        LockStatus lockStatus = LockStatus.NOT_LOCKED;
        switch (requestReason) {
            case LOCK_FOR_EDIT:
                // Note: The Lock for Edit is also used for the RMB preferences option
                lockStatus = LockStatus.LOCKED_FOR_EDIT;
                break;
            case LOCK_FOR_UPLOAD:
                lockStatus = LockStatus.LOCKED_FOR_UPLOAD;
                break;
            case LOCK_FOR_OPTIMIZATION:
                lockStatus = LockStatus.LOCKED_FOR_OPTIMIZATION;
                break;
            case LOCK_FOR_DELETION:
                lockStatus = LockStatus.LOCKED_FOR_DELETION;
                break;
            case LOCK_FOR_SCHEDULED_UPLOAD:
                lockStatus = LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD;
                break;
            case LOCK_FOR_SCHEDULED_OPTIMIZATION:
                lockStatus = LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION;
                break;
            case LOCK_OVERRIDE:
                lockStatus = LockStatus.LOCK_OVERRIDE;
                break;
            default:
                break;
        }
        return lockStatus;
    }

    /**
     * Sorts a copy, leaving the request's own item order untouched for processing and reporting.
     */
    private List<LockingRequestItem> sortedByCriticalSectionName(List<LockingRequestItem> items) {
        List<LockingRequestItem> sorted = new ArrayList<LockingRequestItem>(items);
        Collections.sort(sorted, new Comparator<LockingRequestItem>() {
            public int compare(LockingRequestItem a, LockingRequestItem b) {
                String nameA = lockingRequestObjectTypeToObjectTypeString(a.getObjectType()) + a.getDatastoreId();
                String nameB = lockingRequestObjectTypeToObjectTypeString(b.getObjectType()) + b.getDatastoreId();
                return nameA.compareTo(nameB);
            }
        });
        return sorted;
    }

    /**
     * Every type other than SCENARIO, null included, maps to "MOInputData". These strings prefix
     * critical section names and are the metadata types passed to createLockInfo.
     */
    private String lockingRequestObjectTypeToObjectTypeString(ObjectType objectType) {
        String objectTypeString = "";
        if (objectType == ObjectType.SCENARIO) {
            objectTypeString = "MOScenario";
        }
        else {
            objectTypeString = "MOInputData";
        }
        return objectTypeString;
    }

    /**
     * Asks the metadata server for write or read permission on a scenario or input data item. An
     * empty user metadata ID is denied without a server call. Each denial is logged at debug level
     * with the request type and whether Edit or View permission was missing.
     */
    private boolean isUserAuthorized(String userMetadataId, AuthLevel authLevel, int datastoreId, ObjectType objectType,
            RequestType requestType) throws MOException {
        boolean authorized = false;
        String logMessage = "";
        if (!userMetadataId.isEmpty()) {
            if (authLevel == AuthLevel.WRITE) {
                if (objectType == ObjectType.SCENARIO) {
                    authorized = WebAppContext.getMetadataServer().isUserAuthorizedForWriteScenario(userMetadataId, datastoreId);
                }
                else {
                    authorized = WebAppContext.getMetadataServer().isUserAuthorizedForWriteInputData(userMetadataId, datastoreId);
                }
            } else {
                if (objectType == ObjectType.SCENARIO) {
                    authorized = WebAppContext.getMetadataServer().isUserAuthorizedForReadScenario(userMetadataId, datastoreId);
                } else {
                    authorized = WebAppContext.getMetadataServer().isUserAuthorizedForReadInputData(userMetadataId, datastoreId);
                }
            }
        }
        if (!authorized) {
            if (authLevel == AuthLevel.WRITE)
                logMessage = " lock request of type " + requestType.name() + " denied because user does not have Edit "
                        + "permission to item with datastore ID: " + datastoreId;
            else
                logMessage = " lock request of type " + requestType.name() + " denied because user does not have View "
                        + "permission to item with datastore ID: " + datastoreId;
            log.debug(getUserInfoStr() + " " + logMessage);
        }
        return authorized;
    }

    /**
     * Sets overall success to false as soon as one item has failed; an empty results map gives
     * true. Every caller in this class passes clearMap false, so results are never cleared here.
     */
    private void setOverallResult(LockingResult result, boolean clearMap) {
        boolean success = true;
        for (LockResultItem lockResultItem : result.getResults().values()) {
            if (!lockResultItem.isSuccess()) {
                success = false;
                break;
            }
        }
        result.setSuccess(success);
        if (!success && clearMap) {
            result.clearResults();
        }
    }

    /**
     * Sorts the request's items into three maps keyed by datastore ID: no write permission, held
     * by another user or session, and lockable. Only missing write permission makes the return
     * value false. Null maps are replaced by local ones, so callers that need only the flag can
     * pass null.
     */
    private boolean areAllItemsLockable(LockingRequest request,
            Map<Integer, LockingRequestItem> lockableItems,
            Map<Integer, LockingRequestItem> lockedByOtherUserSessionItems,
            Map<Integer, LockingRequestItem> unauthorizedItems) throws MOException {
        boolean allLockable = true;
        if (lockableItems == null)
            lockableItems = new HashMap<Integer, LockingRequestItem>();
        if (lockedByOtherUserSessionItems == null)
            lockedByOtherUserSessionItems = new HashMap<Integer, LockingRequestItem>();
        if (unauthorizedItems == null)
            unauthorizedItems = new HashMap<Integer, LockingRequestItem>();
        List<LockingRequestItem> lockingRequestItemList = request.getRequests();
        for (int i = 0; i < lockingRequestItemList.size(); i++) {
            LockingRequestItem lockingRequestItem = lockingRequestItemList.get(i);
            int datastoreId = lockingRequestItem.getDatastoreId();
            boolean authorizedWrite = this.isUserAuthorized(request.getUser().getMetadataId(), AuthLevel.WRITE, datastoreId,
                    lockingRequestItem.getObjectType(), request.getOperation());
            if (!authorizedWrite) {
                allLockable = false;
                unauthorizedItems.put(datastoreId, lockingRequestItem);
            }
            else {
                String datastoreIdString = Integer.toString(lockingRequestItem.getDatastoreId());
                LockStatus lockStatus = lockingRequestReasonToLockStatus(request.getReason());
                MOLockImpl currentLock = (MOLockImpl) getActiveLock(datastoreIdString);
                MOLockImpl.IsLockedResponse isLocked = null;
                if (currentLock != null) {
                    isLocked = currentLock.isLockedForUserSessionAndStatus(request.getUser().getMetadataId(),
                            request.getForSessionId(), lockStatus);
                    // Any other answer, including a lock held by this session, counts as lockable.
                    if (isLocked == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION) {
                        lockedByOtherUserSessionItems.put(datastoreId, lockingRequestItem);
                    }
                    else {
                        lockableItems.put(datastoreId, lockingRequestItem);
                    }
                }
                else {
                    lockableItems.put(datastoreId, lockingRequestItem);
                }
            }
        }
        return allLockable;
    }

    /**
     * Returns a blank Folder when there is no business context information. Otherwise the folder
     * holds the full path and its path relative to the business context folder.
     */
    private Folder getFolderWithBcRelativePathName(String fullyQualifedPathName) throws MOException {
        Folder folder = new Folder();
        try {
            BusinessContextInformation bcInfo = WebAppContext.getContextService().getBusinessContextInformation();
            if (bcInfo != null) {
                String businessContextFolderPathName = bcInfo.getBusinessContextFolder().getOmrFullPathName();
                folder.setContentFullPathName(fullyQualifedPathName);
                folder.setBcRelativePathName(folder.getContentFullPathName(), businessContextFolderPathName);
            }
        } catch (RemoteException re) {
            throw new MOException(re.getMessage());
        }
        return folder;
    }

    /**
     * Binds the given user to the session so the queries and releases run as that user. It then
     * groups this node's locks by business context ID and force-releases each group after putting
     * that context into the session. A failure in one group is logged and the rest continue; any
     * other failure is logged and nothing is thrown.
     */
    @Override
    public void releaseOrphanedLocks(final User user) {
        try {
            {
                log.debug(getUserInfoStr() + " Start lock cleanup ....");
                WebAppContext.getContextService().addUserToSession(user);
                // Every stored lock found here is treated as orphaned; the cluster ID check below
                // limits which ones are released.
                List<MOLockImpl> locks = queryAllLocks();
                // on a cluster, only worry about this node
                final String clusterId = ClusterUtil.getClusterID();
                if (!locks.isEmpty()) {
                    log.info("Node: " + clusterId + ": Found " + locks.size() + " orphaned locks:");
                    for (MOLockImpl lock : locks) {
                        log.info("ORPHAN: " + lock.getBusinessContext() + "-->" + lock.getObjectTypeString() + ":" + lock.getDatastoreId() + "-->"
                                + lock.getLockingUser() + " Node: "
                                + lock.getMidtierId());
                    }
                    // build a map of each BC and data to release
                    final Map<String, List<MOLockImpl>> bcDatastoreMap = new HashMap<String, List<MOLockImpl>>();
                    for (MOLockImpl lock : locks) {
                        // if we have a cluster, only release locks on
                        // this node
                        if (clusterId.equals(lock.getMidtierId())) {
                            // Grouping lets each business context be placed in the session once
                            // before its locks are released.
                            List<MOLockImpl> datastoreIds = bcDatastoreMap.get(lock.getBusinessContextId());
                            if (datastoreIds == null) {
                                datastoreIds = new ArrayList<MOLockImpl>();
                                bcDatastoreMap.put(lock.getBusinessContextId(), datastoreIds);
                            }
                            datastoreIds.add(lock);
                        } else {
                            // Locks owned by other nodes are only logged, never released here.
                            log.info("IGNORING ORPHAN (Not on node): " + lock.getBusinessContext() + "-->" + lock.getObjectTypeString() + ":"
                                    + lock.getDatastoreId() + "-->"
                                    + lock.getLockingUser() + " Node: "
                                    + lock.getMidtierId());
                        }
                    }
                    for (Entry<String, List<MOLockImpl>> entry : bcDatastoreMap.entrySet()) {
                        try {
                            // A context that cannot be resolved fails only this group, through the
                            // surrounding catch.
                            BusinessContextInformation bc = WebAppContext.getMetadataServer().getBusinessContextInfoForBusinessContextId(entry.getKey());
                            log.info("Releasing " + entry.getValue().size() + " orphaned locks in BC: " + bc.getBusinessContextName() + ": during startup.");
                            WebAppContext.getContextService().addBusinessContextInformationToSession(bc);
                            // forceReleaseLocks reads the current session and user, which the
                            // steps above placed in the session context.
                            final LockingResult result = forceReleaseLocks(entry.getValue(), false);
                            for (MOLockImpl lock : result.getLocks()) {
                                log.debug("Lock cleanup result for datastore object: " +
                                        lock.getBusinessContext() + ":  " + lock.getObjectTypeString() + ": " + lock.getDatastoreId() + " status: "
                                        + lock.getLockStatusListAsString());
                            }
                        } catch (Exception e) {
                            log.error(e.getMessage());
                        }
                    }
                } else {
                    log.info("Lock cleanup: No orphaned locks found.");
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

    }

    private LockStatus getTestLockStatus() {
        LockStatus status = LockStatus.NOT_LOCKED;
        // get the value from a system property, for testing
        String value = System.getProperty("TEST_LOCK_STATUS");
        if (value != null) {
            status = LockStatus.getLockStatus(Integer.parseInt(value));
        }
        return status;
    }
}
