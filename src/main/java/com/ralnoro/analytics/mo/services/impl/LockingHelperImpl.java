/*
 * Coordinates the locks that uploads and optimizations need. It builds LockingRequest objects for
 * an input data item with all of its scenarios, or for a single scenario, and sends them through
 * the locking service. It then turns the outcome into a LockForUploadResult, a ProblemReport or a
 * localized message. Several upload paths first issue a LOCK_INFO query and then lock only the
 * items not yet held by this user, session, status and key. Each method that borrows a pooled
 * workspace connection returns it to the factory in a finally block, so connections are handed
 * back on both success and failure.
 */
package com.ralnoro.analytics.mo.services.impl;

import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.BusinessContextInformation;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockForUploadResult;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestFulfillmentLevel;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestReason;
import com.ralnoro.analytics.mo.model.locking.LockingRequest.RequestType;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl.IsLockedResponse;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl.ObjectType;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.requests.UploadMessageRequest;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleRequestType;
import com.ralnoro.analytics.mo.model.user.User;
import com.ralnoro.analytics.mo.server.IMetadataServer;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.ILockingHelper;
import com.ralnoro.analytics.mo.services.ILockingService;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.services.impl.AuthorizationHelper.AuthLevel;
import com.ralnoro.analytics.mo.spring.Request;
import com.ralnoro.analytics.mo.util.StringUtil;
import com.ralnoro.ci.services.common.session.SessionAware;
import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A helper class providing a centralized mechanism for locking during different
 * operations that require locking such as upload, optimize, etc.
 * 
 */
public class LockingHelperImpl implements ILockingHelper, SessionAware {
    private static final Logger log = Logger.getLogger(LockingHelperImpl.class.getName());

    /**
     * Passed as the rmbAction flag by both the lock and unlock paths for campaign group uploads,
     * so both paths build the same request. Boolean.FALSE is auto-unboxed into the boolean
     * parameter of getUploadLockRequest.
     */
    private static final Boolean NO_RMB = Boolean.FALSE;

    /**
     * The fields below are injected through setters, and the methods use them without null checks,
     * so they must be set before any lock or unlock call is made.
     */
    private WorkspaceConnectionFactory workspaceConnectionFactory;
    private DBQueryManager dbQueryManager;
    private ILockingService lockingService;
    private InputDataServiceUtil inputDataServiceUtil;
    private IMetadataServer metadataServer;
    private AuthorizationHelper authorizationHelper;

    /**
     * Locks the input data behind a campaign group, together with all of its scenarios, for an
     * upload, and reports problems in a ProblemReport instead of throwing. The steps run in this
     * order: resolve the input data id, set the session business context if it is missing, check
     * write permission on the input data, count the writable scenarios, build the request and
     * lock. If the classified result is anything other than ALL_ITEMS_SUCCESSFULLY_LOCKED, the
     * per-item problems are collected and the same request is sent to unlock.
     */
    @Override
    public Object lockForMAUpload(String campaignGroupId, Boolean scheduled, String moLockKey) {
        // Starts with no problems, and callers read an empty report as success. Every failure
        // below either replaces the report with the lock problems or adds a userException problem
        // to it.
        ProblemReport problemReport = new ProblemReport();
        LockForUploadResult lockForUploadResult = null;
        WorkspaceConnection workspaceConnection = null;
        LockingRequest lockRequest = null;
        Connection sqlConnection = null;

        try {
            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();

            sqlConnection = workspaceConnection.getSQLConnection();
            Integer inputDataId = dbQueryManager.getInputDataIdUsingOptimizationGroupId(sqlConnection, campaignGroupId);
            setBusinessContext(workspaceConnection.getSQLConnection(), inputDataId);
            if(!authorizationHelper.isUserAuthorizedForInputData(AuthLevel.WRITE, inputDataId, "lockForMAUpload() upload input data lock denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.upload.txt"));
            }
            // The writable scenarios are counted only for the scheduled check below. The lock
            // request itself still includes every scenario, whether or not the user may write to
            // it.
            List<Integer> scenarioIds = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
            int fullScenarioCount = scenarioIds.size();
            int visibleScenarioCount = 0;
            for(Integer scenarioId:scenarioIds) {
                if(authorizationHelper.isUserAuthorizedForScenario(AuthLevel.WRITE, scenarioId, "upload input data " + inputDataId + " denied because user does not have Edit permission to scenario " + scenarioId)) {
                    ++visibleScenarioCount;
                }
            }
            // A scheduled upload requires write permission on every scenario. For example, with 5
            // scenarios of which 3 are writable, the difference "2" goes into the denial message.
            // The Boolean scheduled flag is unboxed here, so a null value throws
            // NullPointerException, and the catch below turns that into a problem.
            if(scheduled && visibleScenarioCount < fullScenarioCount) {
                String difference = Integer.toString(fullScenarioCount - visibleScenarioCount);
                String inputDataName = dbQueryManager.getInputDataName(sqlConnection, inputDataId);
                // The message arguments, in order, are the current user name, the number of
                // scenarios without write permission and the input data name.
                String[] args = new String[] { WebAppContext.getContextService().getCurrentUserName(), difference, inputDataName };
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.schedule.upload.job.fmt.txt", args));
            }
            // A scheduled upload builds a LOCK_FOR_SCHEDULED_UPLOAD request with ALL_BREAK_LOCKS.
            // Any other upload builds a LOCK_FOR_UPLOAD request with ALL_OR_NONE. Both requests
            // cover the input data and all of its scenarios.
            lockRequest = getUploadLockRequest(inputDataId, scheduled, moLockKey, NO_RMB);
            LockingResult lockingResult = this.lockingService.lock(lockRequest);
            lockForUploadResult = getLockForUploadResult(inputDataId, lockRequest, lockingResult);
            // Any category other than full success means the upload must not go ahead. The problem
            // report is built from the raw per-item results before the unlock is sent with the
            // same request object.
            if(lockForUploadResult != LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED) {
                problemReport = processLockingProblems(lockingResult);
                lockingService.unlock(lockRequest);
            }
        } catch(Exception e) {
            // The exception text becomes a userException problem, so this method never throws and
            // callers must inspect the returned report to detect a failure.
            MAProblem maProblem = new MAProblem("userException", e.getMessage());
            ProblemReport.addProblem(maProblem, problemReport);
            log.error("lockForMAUpload() " + e.getMessage());
        } finally {
            // If getting the pooled connection itself failed, null is passed to close here.
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
        return problemReport;
    }

    /**
     * Builds a REFRESH schedule request for the input data of a campaign group, identified by the
     * id as a decimal string and carrying the locale, the scheduled flag and setMoma(true). It
     * finds the query manager through WebAppContext rather than through the injected
     * dbQueryManager field.
     */
    private Request createUploadRequest(String campaignGroupId, Boolean scheduled, Locale locale) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        Request request = null;

        try {
            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
            int inputDataId = WebAppContext.getDbQueryManager().getInputDataIdUsingOptimizationGroupId(workspaceConnection.getSQLConnection(), campaignGroupId);
            request = new Request();
            request.setType(ScheduleRequestType.REFRESH);
            request.setIdentifier(Integer.toString(inputDataId));
            request.setLocale(locale);
            request.setMoma(true);
            request.setScheduled(scheduled);
        } finally {
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
        return request;
    }

    /**
     * Releases what lockForMAUpload locked, by rebuilding the same upload request from the
     * campaign group, scheduled flag and key and sending it to unlock. It repeats the write check
     * on the input data but not the scenario count check. Every exception is only logged, under
     * the lockForMAUpload() prefix, so the caller gets no sign of failure.
     */
    @Override
    public void unlockForMAUpload(String campaignGroupId, Boolean scheduled, String moLockKey) {
        WorkspaceConnection workspaceConnection = null;
        LockingRequest lockRequest = null;

        try {
            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
            int inputDataId = dbQueryManager.getInputDataIdUsingOptimizationGroupId(workspaceConnection.getSQLConnection(), campaignGroupId);
            setBusinessContext(workspaceConnection.getSQLConnection(), inputDataId);
            if(!authorizationHelper.isUserAuthorizedForInputData(AuthLevel.WRITE, inputDataId, "lockForMAUpload() upload input data unlock denied because user does not have Edit permission")) {
                throw new MOException(Messages.getInstance().getValue("Permissions.inputData.deny.upload.txt"));
            }

            // The unlock request is built anew and not kept from the lock call, so the scheduled
            // flag and key must be the ones used when locking to yield the same reason,
            // fulfillment level and items.
            lockRequest = getUploadLockRequest(inputDataId, scheduled, moLockKey, NO_RMB);
            lockingService.unlock(lockRequest);
        } catch(Exception e) {
            log.error("lockForMAUpload() " + e.getMessage());
        } finally {
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    /**
     * Tries to lock all items for start of an upload.
     * 
     * @param inputDataId
     * @param fullLockRequest - original pre-lock request plus any additional locks needed for upload (scenarios for now).
     * @param scheduled - indicates whether this upload is to be the scheduled upload job.
     * @return
     */
    @Override
    public ValidateInputDataResult lockAllForUpload(int inputDataId, LockingRequest fullLockRequest, boolean scheduled, boolean isMOMA) throws MOException {
        // This result is returned as filled in here, except on the unscheduled branches, which
        // replace it with the object built by lockForUpload or lockRemainingForUpload.
        ValidateInputDataResult validateResult = new ValidateInputDataResult(inputDataId);
        LockForUploadResult lockForUploadResult = null;

        try {
            // MOMA ... works differently!!!  :-(
            if(isMOMA) {
                // For MOMA, a LOCK_INFO query first checks whether every item is already held by
                // this user, session and key under the status that matches the request's reason.
                // When all items match, the pre-built success result is classified as fully locked
                // and no lock call is made.
                LockingResult lockingResult = checkMOMAUploadPrelock(fullLockRequest);
                lockForUploadResult = this.getLockForUploadResult(inputDataId, fullLockRequest, lockingResult);
                // If some item is not yet held, a scheduled upload break-locks the items that are
                // not held. An unscheduled upload sends the whole request through lockForUpload
                // under the request's own fulfillment level.
                if(lockForUploadResult != LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED) {
                    if(scheduled) {
                        lockingResult = lockForScheduledUpload(fullLockRequest);
                        lockForUploadResult = getLockForUploadResult(inputDataId, fullLockRequest, lockingResult);
                        validateResult.setLockingResult(lockingResult);
                        validateResult.setLockForUploadResult(lockForUploadResult);
                    } else {
                        validateResult = lockForUpload(inputDataId, fullLockRequest);
                    }
                } else {
                    validateResult.setLockingResult(lockingResult);
                    validateResult.setLockForUploadResult(lockForUploadResult);
                }
            } else {
                // Without MOMA, a scheduled upload break-locks the items not held, while an
                // unscheduled upload locks only the remainder under ALL_OR_NONE and
                // LOCK_FOR_UPLOAD.
                if(scheduled) {
                    LockingResult lockingResult = lockForScheduledUpload(fullLockRequest);
                    lockForUploadResult = getLockForUploadResult(inputDataId, fullLockRequest, lockingResult);
                    validateResult.setLockingResult(lockingResult);
                    validateResult.setLockForUploadResult(lockForUploadResult);
                } else {
                    validateResult = lockRemainingForUpload(inputDataId, fullLockRequest);
                }
            }
        } catch(RemoteException e) {
            // RemoteException from the query calls is wrapped here, while MOException from the
            // helpers propagates unchanged.
            throw new MOException(e);
        }
        return validateResult;
    }

    /**
     * Tries to lock <b>ALL</b> items in a provided request.
     * 
     * @param inputDataId
     * @param lockRequest
     * @return
     * @throws MOException
     */
    private ValidateInputDataResult lockForUpload(Integer inputDataId, LockingRequest lockRequest) throws MOException {
        ValidateInputDataResult result = new ValidateInputDataResult(inputDataId);
        LockForUploadResult lockForUploadResult = null;

        // The locking service applies the request's own fulfillment level. Both the raw result and
        // its classification are returned, so callers can report item by item as well as overall.
        LockingResult lockingResult = lockingService.lock(lockRequest);
        lockForUploadResult = getLockForUploadResult(inputDataId, lockRequest, lockingResult);

        result.setLockForUploadResult(lockForUploadResult);
        result.setLockingResult(lockingResult);
        return result;
    }

    /**
     * Tries to unlock <b>ALL</b> items in a provided request.
     * 
     * @param inputDataId
     * @param lockRequest
     * @return
     * @throws MOException
     */
    private ValidateInputDataResult unlockForUpload(Integer inputDataId, LockingRequest lockRequest) throws MOException {
        ValidateInputDataResult result = new ValidateInputDataResult(inputDataId);
        LockForUploadResult lockForUploadResult = null;

        // The unlock result goes through the same classifier as a lock result, using the status
        // implied by the request's reason, so the category carries the lock naming and reports
        // ALL_ITEMS_SUCCESSFULLY_LOCKED when the unlock succeeded.
        LockingResult lockingResult = lockingService.unlock(lockRequest);
        lockForUploadResult = getLockForUploadResult(inputDataId, lockRequest, lockingResult);

        result.setLockForUploadResult(lockForUploadResult);
        result.setLockingResult(lockingResult);
        return result;
    }

    /**
     * Break-locks every item (input data or scenario) of the request that is not already
     * locked by this session and key for scheduled upload.
     * 
     * @param uploadLockingRequest
     * @return
     * @throws MOException
     * @throws RemoteException
     */
    private LockingResult lockForScheduledUpload(LockingRequest uploadLockingRequest) throws MOException, RemoteException {
        // create a result
        LockingResult lockingResult = new LockingResult(true, uploadLockingRequest);
        // create a lock request to use for the break locks
        LockingRequest partialLockRequest = new LockingRequest(RequestType.LOCK, RequestFulfillmentLevel.ALL_BREAK_LOCKS, RequestReason.LOCK_FOR_SCHEDULED_UPLOAD, uploadLockingRequest.getForSessionId(), uploadLockingRequest.getUser(), uploadLockingRequest.getLockKey(), uploadLockingRequest.isRMBAction());
        // User id and metadata id come from the request. The session id used below to judge
        // ownership, however, comes from the current context and not from the request's
        // forSessionId.
        int userId = uploadLockingRequest.getUser().getUserId();
        String userMetaDataId = uploadLockingRequest.getUser().getMetadataId();
        // issue a LOCK_INFO to get all already locked items based on the original request - all the original items (input data + scenarios) that were in the request
        uploadLockingRequest.setOperation(LockingRequest.RequestType.LOCK_INFO);
        // The operation of the caller's request object was just switched to LOCK_INFO, and this
        // method leaves it that way after returning. checkMOMAUploadPrelock, by contrast, restores
        // the operation in its finally block.
        LockingResult queryResult = lockingService.query(uploadLockingRequest);
        // take all locks that have lock by someone else locks and put them in the partial request for break locking
        for(MOLockImpl lock: queryResult.getLocks()) {
            // skip ones I own (same key)
            MOLockImpl.IsLockedResponse response = lock.isLockedForUserSessionStatusAndLockKey(userMetaDataId, WebAppContext.getContextService().getSessionId(), LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD, uploadLockingRequest.getLockKey());
            // Items held for LOCKED_FOR_SCHEDULED_UPLOAD by this user, session and key are
            // skipped, and every other response adds the item to the break-lock request. For
            // example, if three locks come back and two match, one item is requested.
            if(response != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) {
                // add it to the partial lock request for the break-locks
                partialLockRequest.addRequestItem(userId, lock.getObjectType(), lock.getDatastoreId());
            }
        }
        // When every item is already held, no lock call is made, and the success result built from
        // the original request at the top is returned.
        if(!partialLockRequest.getRequests().isEmpty()) {
            lockingResult = lockingService.lock(partialLockRequest);
        }
        return lockingResult;
    }

    /**
     * Checks, without locking, whether every item of the request is already held by this user,
     * session and key under the status that matches the request's reason. It returns a success
     * result over the request when all items match, and the raw LOCK_INFO query result as soon as
     * one item does not. The request's operation is switched to LOCK_INFO for the query and
     * restored in the finally block, even if the query throws.
     */
    private LockingResult checkMOMAUploadPrelock(LockingRequest uploadLockingRequest) throws MOException, RemoteException {
        LockingResult lockingResult = new LockingResult(true, uploadLockingRequest);
        String userMetaDataId = uploadLockingRequest.getUser().getMetadataId();
        LockingRequest.RequestType origLockRequestType = uploadLockingRequest.getOperation();
        uploadLockingRequest.setOperation(LockingRequest.RequestType.LOCK_INFO);
        try {
            LockingResult queryResult = lockingService.query(uploadLockingRequest);
            uploadLockingRequest.setOperation(origLockRequestType);
            // Only LOCK_FOR_SCHEDULED_UPLOAD maps to LOCKED_FOR_SCHEDULED_UPLOAD, and every other
            // reason is compared against LOCKED_FOR_UPLOAD.
            LockStatus lockStatus = (uploadLockingRequest.getReason() == LockingRequest.RequestReason.LOCK_FOR_SCHEDULED_UPLOAD ? LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD : LockStatus.LOCKED_FOR_UPLOAD);
            String lockKey = uploadLockingRequest.getLockKey();
            for(MOLockImpl lock: queryResult.getLocks()) {
                MOLockImpl.IsLockedResponse response = lock.isLockedForUserSessionStatusAndLockKey(userMetaDataId, WebAppContext.getContextService().getSessionId(), lockStatus, lockKey);
                if(response != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) {
                    // One non-matching item is enough for the caller to go on and lock, so the
                    // loop stops there. The caller then classifies this query result as if it were
                    // a lock result.
                    lockingResult = queryResult;
                    break;
                }
            }
        } finally {
            uploadLockingRequest.setOperation(origLockRequestType);
        }
        return lockingResult;
    }

    /**
     * Picks the reason and fulfillment level from the scheduled flag: LOCK_FOR_SCHEDULED_UPLOAD
     * with ALL_BREAK_LOCKS when scheduled, and otherwise LOCK_FOR_UPLOAD with ALL_OR_NONE through
     * the overload below. The key and action flag are passed through unchanged.
     */
    private LockingRequest getUploadLockRequest(int inputDataId, boolean scheduled, String moLockKey, boolean rmbAction) throws MOException {
        LockingRequest fullLockRequest;
        if(scheduled) {
            // just get a full list of requests for refresh(upload) 
            fullLockRequest = getUploadFullLockRequest(inputDataId, LockingRequest.RequestReason.LOCK_FOR_SCHEDULED_UPLOAD, LockingRequest.RequestFulfillmentLevel.ALL_BREAK_LOCKS, moLockKey, rmbAction);
        } else {
            // just get a full list of requests for refresh(upload) 
            fullLockRequest = getUploadFullLockRequest(inputDataId, moLockKey, rmbAction);
        }
        return fullLockRequest;
    }

    /**
     * Gets the all-or-none list.
     * 
     * @param inputDataId
     * @param moLockKey
     * @param rmbAction
     * @return
     * @throws MOException
     */
    private LockingRequest getUploadFullLockRequest(int inputDataId, String moLockKey, boolean rmbAction) throws MOException {
        return getUploadFullLockRequest(inputDataId, LockingRequest.RequestReason.LOCK_FOR_UPLOAD, LockingRequest.RequestFulfillmentLevel.ALL_OR_NONE, moLockKey, rmbAction);
    }

    /**
     * Create a full lock request for the input data and all of its scenarios,
     * using the given reason and fulfillment level.
     * 
     * @param inputDataId
     * @param reason
     * @param fulfillment
     * @param moLockKey
     * @param rmbAction
     * @return
     */
    private LockingRequest getUploadFullLockRequest(int inputDataId,
                                                    LockingRequest.RequestReason reason,
                                                    LockingRequest.RequestFulfillmentLevel fulfillment,
                                                    String moLockKey,
                                                    boolean rmbAction) throws MOException {
        // The start time serves only the debug timing line. Integer division by 1000 logs whole
        // seconds, so a 950 ms build logs "0sec" and a 2400 ms build logs "2sec".
        long start = System.currentTimeMillis();
        LockingRequest request = null;
        WorkspaceConnection workspaceConnection = null;

        try {
            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();
            User user = WebAppContext.getContextService().getUser();
            int currentUserId = user.getUserId();
            // create a lock request
            request = new LockingRequest(LockingRequest.RequestType.LOCK, fulfillment, reason, WebAppContext.getContextService().getSessionId(), user, moLockKey, rmbAction);
            // add the input data item
            request.addRequestItem(currentUserId, ObjectType.INPUT_DATA, inputDataId);
            // get the list of scenarios
            List<Integer> scenarioIds = dbQueryManager.getScenarioIdsAssociatedWithInputDataId(sqlConnection, inputDataId);
            for(Integer scenarioId:scenarioIds) {
                // check to see if user is authorized for the scenario
                if(authorizationHelper.isUserAuthorizedForScenario(AuthLevel.WRITE, scenarioId, "upload input data " + inputDataId + " denied because user does not have Edit permission to scenario " + scenarioId)) {
                }
                // add all scenarios, not checking permissions
                request.addRequestItem(user.getUserId(), ObjectType.SCENARIO, scenarioId);
            }
        } catch(RemoteException e) {
            // Only RemoteException is converted here. It is logged, then replaced by a localized
            // message formatted with the cluster id, and the original exception is not attached as
            // the cause.
            log.error(e.getMessage());
            String errorMessage = Messages.getInstance().getValue("INPUTDATA_CANNOT_GET_USERID_fmt_txt", ClusterUtil.getClusterID());
            throw new MOException(errorMessage);
        } finally {
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
        if(log.isDebugEnabled()) {
            log.debug("Upload lock request built in " + ((System.currentTimeMillis() - start)/1000) + "sec");
        }
        return request;
    }

    /**
     * Builds one userException problem for each result item whose lock is held neither for upload
     * nor for scheduled upload, so an empty report means every item ended in one of those two
     * states. Each failing item gets its message from createLockFailureMessage, which borrows its
     * own pooled connection to look up the name.
     */
    @Override
    public ProblemReport processLockingProblems(LockingResult lockingResult) throws MOException {
        ProblemReport problemReport = new ProblemReport();

        for(LockResultItem item : lockingResult.getResults().values()) {
            // Each result item must carry a lock, because its status is read without a null check.
            LockStatus lockStatus = item.getLock().getLockStatus();
            if(!lockStatus.isLockedForScheduledUpload() && !lockStatus.isLockedForUpload()) {
                String message = createLockFailureMessage(item);
                MAProblem maProblem = new MAProblem("userException", message);
                ProblemReport.addProblem(maProblem, problemReport);
            }
        }
        return problemReport;
    }

    /**
     * Builds the localized message for one failed result item. The message key depends on the
     * object type and on whether the user had write access. The arguments are the object's name
     * from the database and, when the user had write access, the lock owner. Items locked for
     * upload or scheduled upload return an empty string without opening a connection.
     */
    @Override
    public String createLockFailureMessage(LockResultItem lockResultItem) throws MOException {
        WorkspaceConnection workspaceConnection = null;
        String lockFailureMessage = "";
        MOLockImpl lock = lockResultItem.getLock();
        LockStatus lockStatus = lock.getLockStatus();
        try {
            if(!lockStatus.isLockedForScheduledUpload() && !lockStatus.isLockedForUpload()) {
                boolean writeAccessToObject = lockResultItem.isWriteAccess();
                MOLockImpl.ObjectType objectType = lock.getObjectType();
                String objectLockedBy = lock.getLockedBy();
                String objectName = "";
                int objectDatastoreId = lock.getDatastoreId();
                workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
                Connection sqlConnection = workspaceConnection.getSQLConnection();
                // Only INPUT_DATA and SCENARIO set a key. For any other object type the initial
                // key and the empty argument array reach Messages as they are.
                String key = "";
                String[] args = new String[] {};
    
                switch(objectType) {
                case INPUT_DATA:
                    objectName = dbQueryManager.getInputDataName(sqlConnection, objectDatastoreId);
                    // Without write access the message names only the object, for example {name}.
                    // With write access the owner from getLockedBy is added, for example {name,
                    // owner}.
                    if(!writeAccessToObject) {
                        key = "Locking.InputData.Request.Failed.No.Edit.Permission.fmt.txt";
                        String[] iargs = new String[] { objectName };
                        args = iargs;
                    } else {
                        key = "Locking.InputData.Request.Failed.WithLockedBy.fmt.txt";
                        String[] iargs = new String[] { objectName, objectLockedBy };
                        args = iargs;
                    }
                    break;
                case SCENARIO:
                    objectName = dbQueryManager.getScenarioName(sqlConnection, objectDatastoreId);
                    if(!writeAccessToObject) {
                        key = "Locking.Scenario.Request.Failed.No.Edit.Permission.fmt.txt";
                        String[] iargs = new String[] { objectName };
                        args = iargs;
                    } else {
                        key = "Locking.Scenario.Request.Failed.fmt.txt";
                        String[] sargs = new String[] { objectName, objectLockedBy };
                        args = sargs;
                    }
                    break;            
                default:
                    break;
                }
                lockFailureMessage = Messages.getInstance().getValue(key, args);
            }
        } finally {
            // When the item needed no message, no connection was taken and null is passed to
            // close.
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
        return lockFailureMessage;
    }

    /**
     * Maps a locking result to a single LockForUploadResult. A successful result is always
     * ALL_ITEMS_SUCCESSFULLY_LOCKED, without any item being inspected. On failure, the input data
     * entry, found by inputDataId in the results map, is judged first, and scenarios are scanned
     * only when that entry is absent or both writable and successful. Ownership is compared using
     * the current context's user and session and the status implied by the request's reason.
     */
    private LockForUploadResult getLockForUploadResult(int inputDataId, LockingRequest lockRequest, LockingResult lockingResult) throws MOException {
        LockForUploadResult lockForUploadResult = LockForUploadResult.ALL_ITEMS_SUCCESSFULLY_LOCKED;
        WorkspaceConnection workspaceConnection = null;

        try {
            // The connection is borrowed on every call, even for a successful result, and is used
            // only to fetch a scenario's display name further down.
            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
            Connection sqlConnection = workspaceConnection.getSQLConnection();
            // if locking result is unsuccessful, get the reason.
            if(!lockingResult.isSuccess()) {
                String sessionId = WebAppContext.getContextService().getSessionId();
                User user = WebAppContext.getContextService().getUser();
                String userMetadataId = user.getMetadataId();
                // Only LOCK_FOR_UPLOAD maps to LOCKED_FOR_UPLOAD, and any other reason, including
                // the optimization reasons, is compared against LOCKED_FOR_SCHEDULED_UPLOAD.
                LockStatus requestedLockStatus = lockRequest.getReason() == RequestReason.LOCK_FOR_UPLOAD ? LockStatus.LOCKED_FOR_UPLOAD : LockStatus.LOCKED_FOR_SCHEDULED_UPLOAD;
                String requestedLockKey = lockRequest.getLockKey();
                
                // The map is keyed by datastore id, so whatever entry is stored under the
                // inputDataId key is treated as the input data item.
                Map<Integer, LockResultItem> resultsMap = lockingResult.getResults();
                //  only the input data part of the result can set the reason as input data failure
                LockResultItem inputDataResultItem = resultsMap.get(inputDataId);
                // The input data is checked first, and its failure decides the result. Scenario
                // causes are examined only once the input data item itself succeeded or was not
                // part of the request.
                if(inputDataResultItem != null && !inputDataResultItem.isWriteAccess()) {
                    MOLockImpl inputDataLock = inputDataResultItem.getLock();
                    // A missing lock or an unknown status means the item could not be read. A
                    // known status without write access means the user lacks permission.
                    if(inputDataLock == null || inputDataLock.isUnknownLockStatus() ) {
                        lockForUploadResult = LockForUploadResult.INPUT_DATA_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
                    } else {
                        lockForUploadResult = LockForUploadResult.INPUT_DATA_USER_NOT_AUTHORIZED;
                    }
                } else if(inputDataResultItem != null && !inputDataResultItem.isSuccess()) {
                    // not successfully locked
                    // input data not locked by this session or could not be locked because of some other issue
                    MOLockImpl inputDataLock = inputDataResultItem.getLock();
                    // The lock is used without a null check on this branch, so a writable but
                    // unsuccessful input data item must carry a lock.
                    MOLockImpl.IsLockedResponse inputDataLockedResponse = inputDataLock.isLockedForUserSessionStatusAndLockKey(userMetadataId, sessionId, requestedLockStatus, requestedLockKey);
                    if(inputDataLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) {
                        lockForUploadResult = LockForUploadResult.INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION;
                    } else if(inputDataLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION) {
                        lockForUploadResult = LockForUploadResult.INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION;
                    } else if(inputDataLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON) {
                        lockForUploadResult = LockForUploadResult.INPUT_DATA_LOCKED_IN_USER_SESSION_FOR_UPLOAD;
                    } else if(inputDataLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION) {
                        lockForUploadResult = LockForUploadResult.INPUT_DATA_LOCKED_IN_USER_SESSION;
                    } else {
                        // Any response not matched above falls back to the generic failure
                        // category.
                        lockForUploadResult = LockForUploadResult.ONE_OR_MORE_ITEMS_FAILED_TO_LOCK;
                    }
                } else {
                    // input data is locked, find out why the scenarios failed to lock
                    for(LockResultItem scenarioResultItem : lockingResult.getResults().values()) {
                        // All items are visited, and null locks and non-scenario objects are
                        // skipped, so the input data entry plays no part in this scan. When
                        // several scenarios fail, the map's iteration order decides which cause is
                        // reported.
                        MOLockImpl scenarioLock = scenarioResultItem.getLock();
                        if(scenarioLock != null && scenarioLock.getObjectType() == MOLockImpl.ObjectType.SCENARIO) {
                            // Write access is checked before success. A scenario without write
                            // access ends the scan, and when its status is unknown its name is
                            // fetched and set as the display name, so later messages can show it.
                            if(!scenarioResultItem.isWriteAccess()) {
                                if(!scenarioLock.isUnknownLockStatus()) {
                                    lockForUploadResult = LockForUploadResult.ONE_OR_MORE_SCENARIOS_USER_NOT_AUTHORIZED;
                                    break;
                                } else {
                                    lockForUploadResult = LockForUploadResult.ONE_OR_MORE_SCENARIOS_UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
                                    String name = dbQueryManager.getScenarioName(sqlConnection, scenarioLock.getDatastoreId());
                                    scenarioLock.setDisplayName(name);
                                    break;
                                }
                            }
                            // is this one successfully locked?
                            if(!scenarioResultItem.isSuccess()) {
                                // did the failure cause give details?
                                MOLockImpl.IsLockedResponse scenarioLockedResponse = scenarioLock.isLockedForUserSessionStatusAndLockKey(userMetadataId, sessionId, requestedLockStatus, requestedLockKey);
                                // The scan stops on another session, on edit and on optimization.
                                // The other categories are assigned but the loop continues, so a
                                // later scenario can overwrite them. For example, scenario A held
                                // in this session for upload followed by scenario B locked by
                                // another session yields
                                // ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION.
                                if(scenarioLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) {
                                    lockForUploadResult = LockForUploadResult.INPUT_DATA_LOCKED_BY_OTHER_USER_SESSION;
                                } else if(scenarioLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_OTHER_USER_SESSION) {
                                    lockForUploadResult = LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_BY_OTHER_USER_SESSION;
                                    break;
                                } else if(scenarioLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON) {
                                    lockForUploadResult = LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_UPLOAD;
                                } else if(scenarioLockedResponse == MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION) {
                                    // A lock held in this same session is split by its own kind:
                                    // edit and optimization stop the scan, and any other kind is
                                    // the in-session catch-all, which a later scenario may still
                                    // replace.
                                    if(scenarioLock.isLockedForEdit()) {
                                        // locked for edit
                                        lockForUploadResult = LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_EDIT;
                                        break;
                                    } else if(scenarioLock.isLockedForOptimization()) {
                                        lockForUploadResult = LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION_FOR_OPTIMIZATION;
                                        break;
                                    } else {
                                        // default catch-all
                                        lockForUploadResult = LockForUploadResult.ONE_OR_MORE_SCENARIOS_LOCKED_IN_USER_SESSION;
                                    }
                                } else {
                                    lockForUploadResult = LockForUploadResult.ONE_OR_MORE_ITEMS_FAILED_TO_LOCK;
                                }
                            }
                        }
                    }
                }
            }
        } catch (RemoteException e) {
          // Only the message text survives, because the RemoteException is not chained as the
          // cause.
          throw new MOException(e.getMessage());
        } finally {
          this.workspaceConnectionFactory.close(workspaceConnection);
        }
          
      return lockForUploadResult;
    }

    /**
     * Delegates with the scenario id, scheduled flag, lock key and action flag from the message
     * request.
     */
    @Override
    public LockingRequest getOptimizeLockingRequest(OptimizeMessageRequest request) throws RemoteException {
        return getOptimizeLockingRequest(request.getScenarioId(), request.isScheduled(), request.getMOLockKey(), request.isRmbAction());
    }

    /**
     * Builds a one-item LOCK request on the scenario for the current user and session. A scheduled
     * request uses ALL_BREAK_LOCKS with LOCK_FOR_SCHEDULED_OPTIMIZATION, and any other uses
     * ALL_OR_NONE with LOCK_FOR_OPTIMIZATION. Nothing is sent to the locking service here.
     */
    @Override
    public LockingRequest getOptimizeLockingRequest(int scenarioId, boolean scheduled, String moLockKey, boolean rmbAction) throws RemoteException {
        User user = WebAppContext.getContextService().getUser();
        String sessionId = WebAppContext.getContextService().getSessionId();
        RequestFulfillmentLevel fullfillment = (scheduled ? RequestFulfillmentLevel.ALL_BREAK_LOCKS : RequestFulfillmentLevel.ALL_OR_NONE);
        RequestReason reason = (scheduled ? LockingRequest.RequestReason.LOCK_FOR_SCHEDULED_OPTIMIZATION : LockingRequest.RequestReason.LOCK_FOR_OPTIMIZATION);
        LockingRequest optimizeLockingRequest = new LockingRequest(RequestType.LOCK, fullfillment, reason, sessionId, user, moLockKey, rmbAction);
        optimizeLockingRequest.addRequestItem(user.getUserId(), ObjectType.SCENARIO, scenarioId);
        return optimizeLockingRequest;
    }

    /**
     * Delegates with the fields of the message request, and the overload builds its own locking
     * request from those fields.
     */
    @Override
    public LockingResult lockForOptimize(OptimizeMessageRequest request, LockingRequest optimizeLockingRequest) throws MOException, RemoteException {
        return lockForOptimize(request.getScenarioId(), request.isScheduled(), request.getMOLockKey(), request.isRmbAction());
    }

    /**
     * For a scheduled optimization no lock is taken: the scenario must already be held for
     * LOCKED_FOR_SCHEDULED_OPTIMIZATION by this user, session and key, or an MOException is
     * thrown, and otherwise a success result over the built request is returned. For an
     * unscheduled optimization, the one-item request is locked and the service's result is
     * returned, whether or not the lock succeeded.
     */
    private LockingResult lockForOptimize(int scenarioId, boolean scheduled, String moLockKey, boolean rmbAction) throws MOException, RemoteException {
        LockingRequest optimizeLockingRequest = getOptimizeLockingRequest(scenarioId, scheduled, moLockKey, rmbAction);
        User user;
        // Lock information for the scenario
        LockingResult result = new LockingResult(true, optimizeLockingRequest);
        if(scheduled) {
            // the scenario is expected to be locked for scheduled optimization already,
            // just double-check the scenario is locked as expected
            user = WebAppContext.getContextService().getUser();
            // The queried lock is used without a null check, so queryLock must return a lock for
            // the scenario.
            MOLockImpl lock = lockingService.queryLock(scenarioId, MOLockImpl.ObjectType.SCENARIO);
            MOLockImpl.IsLockedResponse response = lock.isLockedForUserSessionStatusAndLockKey(user.getMetadataId(), WebAppContext.getContextService().getSessionId(), LockStatus.LOCKED_FOR_SCHEDULED_OPTIMIZATION, moLockKey);
            if(response != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) {
                throw new MOException("Scheduled Optimize scenarioId " + scenarioId + " NOT locked for this session and key");
            }
        } else {
            result = lockingService.lock(optimizeLockingRequest);
        }
        return result;
    }

    /**
     * Borrows a connection and fills in the session business context when it is missing. Every
     * exception is logged and swallowed, so callers cannot tell whether the context was set.
     */
    @Override
    public void setBusinessContext(int inputDataId) throws MOException {
        WorkspaceConnection workspaceConnection = null;

        try {
            workspaceConnection = this.workspaceConnectionFactory.getPooledWorkspaceConnection();
            setBusinessContext(workspaceConnection.getSQLConnection(), inputDataId);
        } catch (Exception e) {
          log.error(e.getMessage(), e);
        } finally {
            this.workspaceConnectionFactory.close(workspaceConnection);
        }
    }

    /**
     * Only fills an empty slot, so a session that already holds business context information keeps
     * it, even if it belongs to another input data. Otherwise the input data's business context id
     * is read from the database and resolved through the metadata server.
     */
    private void setBusinessContext(Connection sqlConnection, int inputDataId) throws RemoteException, MOException {
        if(WebAppContext.getContextService().getBusinessContextInformation()==null){
            // If session does not hold business context information, put the one of the input data in.
            String businessContextId = dbQueryManager.getInputDataBusinessContextId(sqlConnection, inputDataId);
            BusinessContextInformation inputDataBusinessContext = metadataServer.getBusinessContextInfoForBusinessContextId(businessContextId);
            WebAppContext.getContextService().addBusinessContextInformationToSession(inputDataBusinessContext);
        }
    }

    // GETTERS AND SETTERS

    /**
     * @return the workspaceConnectionFactory
     */
    public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
        return workspaceConnectionFactory;
    }

    /**
     * @param workspaceConnectionFactory the workspaceConnectionFactory to set
     */
    public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
        this.workspaceConnectionFactory = workspaceConnectionFactory;
    }

    /**
     * @return the dbQueryManager
     */
    public DBQueryManager getDbQueryManager() {
        return dbQueryManager;
    }

    /**
     * @param dbQueryManager the dbQueryManager to set
     */
    public void setDbQueryManager(DBQueryManager dbQueryManager) {
        this.dbQueryManager = dbQueryManager;
    }

    /**
     * @return the lockingService
     */
    public ILockingService getLockingService() {
        return lockingService;
    }

    /**
     * @param lockingService the lockingService to set
     */
    public void setLockingService(ILockingService lockingService) {
        this.lockingService = lockingService;
    }

    /**
     * @return the inputDataServiceUtil
     */
    public InputDataServiceUtil getInputDataServiceUtil() {
        return inputDataServiceUtil;
    }

    /**
     * @param inputDataServiceUtil the inputDataServiceUtil to set
     */
    public void setInputDataServiceUtil(InputDataServiceUtil inputDataServiceUtil) {
        this.inputDataServiceUtil = inputDataServiceUtil;
    }
    /**
     * @return the metadataServer
     */
    public IMetadataServer getMetadataServer() {
        return metadataServer;
    }

    /**
     * @param metadataServer the metadataServer to set
     */
    public void setMetadataServer(IMetadataServer metadataServer) {
        this.metadataServer = metadataServer;
    }

    /**
     * @param authorizationHelper the authorizationHelper to set
     */
    public void setAuthorizationHelper(AuthorizationHelper authorizationHelper) {
        this.authorizationHelper = authorizationHelper;
    }

    /**
     * Builds, without sending it, the same upload lock request that the other upload paths use for
     * this input data. An MOException is logged and null is returned, so callers must handle null.
     */
    @Override
    public LockingRequest getUploadLockingRequest(UploadMessageRequest opRequest) {
        LockingRequest lockRequest = null;
        try {
            lockRequest = getUploadLockRequest(opRequest.getInputDataId(), opRequest.isScheduled(), opRequest.getMOLockKey(), opRequest.isRmbAction());
        } catch(MOException e) {
            log.error(e);
        }
        return lockRequest;
    }

    /**
     * Always builds the unscheduled LOCK_FOR_UPLOAD request with ALL_OR_NONE over the input data
     * and all of its scenarios, and then locks it. Any exception, including an MOException from
     * inside, is wrapped in a new MOException.
     */
    @Override
    public ValidateInputDataResult preLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
        ValidateInputDataResult validateResult = null;
        try {
            LockingRequest preLockRequest = getUploadLockRequest(inputDataId, false, moLockKey, rmbAction);
            validateResult = lockForUpload(inputDataId, preLockRequest);
            return validateResult;
        } catch(Exception e) {
            throw new MOException(e);
        }
    }

    /**
     * Rebuilds the same unscheduled request as preLockForUpload and sends it to unlock. Passing
     * the same key and action flag used for the pre-lock yields the same reason, level and items.
     */
    @Override
    public ValidateInputDataResult cancelPreLockForUpload(Integer inputDataId, String moLockKey, boolean rmbAction) throws MOException {
        ValidateInputDataResult validateResult = null;
        try {
            LockingRequest preLockRequest = getUploadLockRequest(inputDataId, false, moLockKey, rmbAction);
            validateResult = unlockForUpload(inputDataId, preLockRequest);
            return validateResult;
        } catch(Exception e) {
            throw new MOException(e);
        }
    }

    /**
     * Attempts to lock whatever is not currently locked already by this session and key and reason.
     * 
     * @param inputDataId
     * @param fullLockRequest
     * @return
     * @throws MOException
     */
    private ValidateInputDataResult lockRemainingForUpload(Integer inputDataId, LockingRequest fullLockRequest) throws MOException {
        ValidateInputDataResult result = new ValidateInputDataResult(inputDataId);
        LockForUploadResult lockForUploadResult = null;
        // This empty result is used when nothing needs locking. It is then marked successful, so
        // the classifier returns ALL_ITEMS_SUCCESSFULLY_LOCKED.
        LockingResult lockingResult = new LockingResult();
        try {
            // use the SAS session id, the user, the key
            User user = WebAppContext.getContextService().getUser();
            String sessionId = WebAppContext.getContextService().getSessionId();
            String moLockKey = fullLockRequest.getLockKey();
            boolean rmbAction = fullLockRequest.isRMBAction();

            // issue a LOCK_INFO to get all already locked items based on the original request - all the original items (input data + scenarios) that were in the request
            fullLockRequest.setOperation(LockingRequest.RequestType.LOCK_INFO);
            // The operation of the caller's request object was just set to LOCK_INFO, and it stays
            // LOCK_INFO after this method returns.
            LockingResult queryResult = lockingService.query(fullLockRequest);
            // now we know all locks
            LockingRequest partialLockRequest = new LockingRequest(LockingRequest.RequestType.LOCK, RequestFulfillmentLevel.ALL_OR_NONE, LockingRequest.RequestReason.LOCK_FOR_UPLOAD, sessionId, user, moLockKey, rmbAction);
            int userId = user.getUserId();
            LockStatus status = LockStatus.LOCKED_FOR_UPLOAD;
            // put all locks not yet held by this session and key in the partial request for locking
            for(MOLockImpl lock: queryResult.getLocks()) {
                // skip ones I own (same key)
                MOLockImpl.IsLockedResponse response = lock.isLockedForUserSessionStatusAndLockKey(user.getMetadataId(), WebAppContext.getContextService().getSessionId(), status, moLockKey);
                // For example, if the query returns the input data and two scenarios, and the
                // input data and one scenario are already held with this key for
                // LOCKED_FOR_UPLOAD, only the other scenario is requested.
                if(response != MOLockImpl.IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) {
                    // add it to the partial lock request for locking
                    partialLockRequest.addRequestItem(userId, lock.getObjectType(), lock.getDatastoreId());
                }
            }
            if(!partialLockRequest.getRequests().isEmpty()) {
                log.debug("Locking " + partialLockRequest.getRequests().size() + " items for upload...");
                // The lock goes through the locking service obtained from WebAppContext, not
                // through the injected lockingService field.
                lockingResult = WebAppContext.getLockingService().lock(partialLockRequest);
            } else {
                lockingResult.setSuccess(true);
            }

            // The result is classified against the partial request, so ownership is compared with
            // LOCKED_FOR_UPLOAD.
            lockForUploadResult = getLockForUploadResult(inputDataId, partialLockRequest, lockingResult);

            result.setLockForUploadResult(lockForUploadResult);
            result.setLockingResult(lockingResult);
        } catch(RemoteException e) {
            // Only the RemoteException's message is kept, and the exception is not chained as the
            // cause.
            throw new MOException(e.getMessage());
        }
      return result;
    }

    // interpret the result
    @Override
    public String interpretLockResult(LockingRequest request,
                                      LockingResult result,
                                      int datastoreId,
                                      LockStatus lockStatus,
                                      String moLockKey,
                                      boolean rmbAction,
                                      String requestTypeString,
                                      String alreadyLockedForDeletionMessageKey,
                                      String alreadyLockedMessageKey,
                                      String alreadyLockedByYouMessageKey,
                                      String alreadyLockedForRMBActionMessageKey) {
        // Turns a lock result for one datastore id into an exception message, or an empty string
        // when no check applies. The checks run in order and the first that applies wins. On a
        // failed result they are the deletion lock and then any other lock. On success they are an
        // item not held with this exact user, session, status and key, and finally too many
        // same-session action references. A check whose message key is empty is skipped.
        String exceptionMessage = "";
        LockResultItem lockResultItem = null;
        MOLockImpl moLock = new MOLockImpl();
        String lockOwner = "";
        String lockedItemName = "";
        // These defaults hold when the item is not in the results map: an empty owner and name,
        // and a response other than IS_LOCKED_FOR_USER_SESSION_REASON_KEY.
        IsLockedResponse isLockedResponse = IsLockedResponse.UNKNOWN_LOCK_STATUS_ITEM_NOT_ACCESSIBLE;
        // get the lock item for the datastore id
        Map<Integer, LockResultItem> moLockMap = result.getResults();
        if(moLockMap != null) {
            lockResultItem = moLockMap.get(datastoreId);
            if(lockResultItem != null) {
                moLock = lockResultItem.getLock();
                if(moLock != null) {
                    lockOwner = moLock.getLockedBy();
                    lockedItemName = moLock.getDisplayName();
                    // Ownership is judged against the request's user and forSessionId, not the
                    // current context.
                    isLockedResponse = moLock.isLockedForUserSessionStatusAndLockKey(request.getUser().getMetadataId(), request.getForSessionId(), lockStatus, moLockKey);
                }
            }
        }
        // check against all exceptions in order
        if(!result.isSuccess()) {
            // A deletion lock is detected by comparing the lock's status code with
            // LOCKED_FOR_DELETION_CODE.
            if(!StringUtil.isEmpty(alreadyLockedForDeletionMessageKey) && (moLock != null) && moLock.getLockStatus().getLockStatusCode() == LockStatus.LOCKED_FOR_DELETION_CODE) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is locked for deletion");
                exceptionMessage = Messages.getInstance().getValue(alreadyLockedForDeletionMessageKey);
            } else if(!StringUtil.isEmpty(alreadyLockedMessageKey)) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is already locked in another session or for another reason.");
                // The message is formatted with {name, owner}, and both are empty strings when the
                // item was not found in the results.
                exceptionMessage = Messages.getInstance().getValue(alreadyLockedMessageKey, new String[] {lockedItemName, lockOwner});
            }
        } else if(!StringUtil.isEmpty(alreadyLockedByYouMessageKey) && isLockedResponse != IsLockedResponse.IS_LOCKED_FOR_USER_SESSION_REASON_KEY) {
            // This branch runs only when the result succeeded yet the item is not held with this
            // exact user, session, status and key.
            log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " denied because it is already locked by you.");
            exceptionMessage = Messages.getInstance().getValue(alreadyLockedByYouMessageKey, new String[] {lockedItemName});
        } else if(!StringUtil.isEmpty(alreadyLockedForRMBActionMessageKey) && rmbAction && moLock != null) {
            // last possible check - only check RMB ones
            int lockedForRMBActionSameSessionIdReferenceCount = moLock.getLockedForRMBActionSameSessionIdReferenceCount();
            // A request type containing "hide" is denied when the count is above 1, and any other
            // type when it is above 2. For example, a count of 2 denies a hide but allows another
            // action.
            boolean rmbActionExceeded = false;
            // hiding allows one reference, any other action allows two
            if(requestTypeString.contains("hide") && (lockedForRMBActionSameSessionIdReferenceCount > 1)) {
                rmbActionExceeded = true;
            } else if(!requestTypeString.contains("hide") && (lockedForRMBActionSameSessionIdReferenceCount > 2)) {
                rmbActionExceeded = true;
            } 
            if(rmbActionExceeded) {
                log.debug(WebAppContext.getContextService().getCurrentUserName() + " " + requestTypeString + " for category action denied because another category action is already in progress");
                // Unlike the other message keys, this one receives the item name as a single
                // argument and not in an array.
                exceptionMessage = Messages.getInstance().getValue(alreadyLockedForRMBActionMessageKey, lockedItemName);
            }
        }
        return exceptionMessage;
    }

}
