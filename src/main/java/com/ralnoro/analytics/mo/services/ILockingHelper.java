package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.requests.UploadMessageRequest;

import java.rmi.RemoteException;

/**
 * The Locking Helper allows a user to do operations on locks that MO places
 * on the folders, optimization groups, and scneario files in the file system.
 * 
 * All uses of this interface are container requests and therefore have a current thread client id and 
 * a current user name. 
 * 
 */
public interface ILockingHelper {
	
	/**
	 * This value is for admin level scheduled jobs. It is used as a guard before a user
	 * logs into MO and in turn locks the Auto Update scenario (or this might be a REFRESH
	 * of an Priority Optimization). In the case of running an optimize, if the user is a
	 * REST User, then no lock or lock status check is attempted. It is up to SAS
	 * to weed out the collisions before they happen.
	 * 
	 * The isScheduled argument is for REST APIs when you want to check the lock status/set a lock
	 * but not do the actual computation or transfer of the data.
	 */
	public static final Boolean SCHEDULED = Boolean.TRUE;
	/**
	 * MANUAL and SCHEDULED are Boolean.FALSE and Boolean.TRUE, passed as bScheduled to
	 * lockForMAUpload and unlockForMAUpload.
	 */
	public static final Boolean MANUAL = Boolean.FALSE;

	/**
	 * lock and set REST user credentials. All locking must be done with container, e.g. Has clientid by default
	 * 
	 * @param username to lock or update
	 * 
	 * @param bScheduled are you inside a schedulign service or not
	 * 
	 * @param copyOfXML that may be modified giving lock credentials to the outside
	 */
	public Object lockForMAUpload(String username, Boolean bScheduled, String copyOfXML);
	
	/**
	 * Unlock and unset REST user credentials. If you get the lock as a scheduled job, you unlock
	 * as a scheduled job.
	 *  
	 * @param username to unlock or update
	 * 
	 * @param bScheduled are you inside a scheduling service or not
	 * 
	 * @param copyOfXML that may be modified giving lock credentials to the outside
	 */
	public void unlockForMAUpload(String username, Boolean bScheduled, String copyOfXML);

	/**
	 * Gets the lock request to use for optimize of the InputData
	 * 
	 * @param request
	 *            whose InputData will be locked for optimization
	 * 
	 * @return LockingRequest object that can be used to lock the InputData for
	 *         optimzation
	 * @throws RemoteException
	 */
	LockingRequest getOptimizeLockingRequest(OptimizeMessageRequest request)
			throws RemoteException;

	/**
	 * Locks for optimization based on the setting in the Marketing Optimization property
	 * 
	 * @param request
	 *            whose InputData will be locked for optimization
	 * 
	 * @param lockingRequest needed lock to be used for finding the correct lock processing result
	 * 
	 * @return the LockingResult of the lock request
	 * 
	 * @throws MOException
	 * @throws RemoteException
	 */
	LockingResult lockForOptimize(OptimizeMessageRequest request, LockingRequest lockingRequest)
			throws MOException, RemoteException;

	/**
	 * Get the lock request to be used for upload of the InputData
	 * 
	 * @param request whose InputData will be locked for upload
	 * 
	 * @return the LockingRequest for the specified request
	 */
	LockingRequest getUploadLockingRequest(UploadMessageRequest request);

	/**
	 * Tries to lock all files and objects that will be updated during upload of
	 * InputData and it's corresponding OptimizationGroup(s).
	 * 
	 * @param inputDataId 
	 *            that is the Priority OptimizationGroup to be uploaded which
	 *            the lockingRequest indicates
	 * @param request
	 *            which identifies all source files to be updated, e.g.
	 *            optimizationGroup.xml for OptimizationGroup that was last
	 *            exported to the Mining Data Mart.
	 * @param bIgnoreLock boolean 
	 * @param bDeferPromotionLibraryLock boolean to defer setting the Promotion Library lock as
	 * the Scheduling Service will want to do this atomically holding several other locks. The scheduled
	 * promote must synchronize on promoteSource folder.
	 * 
	 * @return ValidateInputDataResult containing either locked or way it failed
	 * 
	 * @throws MOException
	 */
	public ValidateInputDataResult lockAllForUpload(int inputDataId,
			LockingRequest request, boolean bIgnoreLock, boolean bDeferPromotionLibraryLock) throws MOException;

	/**
	 * Gets the lock request to use for optimize of the InputData
	 * 
	 * @param inputDataId
	 *            whose InputData will be locked for optimization
	 * 
	 * @param bIgnoreLock boolean
	 * 
	 * @param session user session
	 * 
	 * @param isScheduled true if called from a scheduled job
	 * 
	 * @return LockingRequest object that can be used to lock the InputData for
	 *         optimzation
	 * @throws RemoteException
	 */
	public LockingRequest getOptimizeLockingRequest(int inputDataId, boolean bIgnoreLock, String session, boolean isScheduled)
			throws RemoteException;

	/**
	 * Get problems with SAS that can be interpreted by MO
	 * 
	 * @param result reference
	 * 
	 * @return the lock result items describing the problems
	 * 
	 * @throws MOException 
	 * 
	 */
	Object processLockingProblems(LockingResult result) throws MOException;	

	/**
	 * Interprets lock result to provide feedback to user
	 * 
	 * @param details getProblem() 
	 * 
	 * @return String message with details of lock failure
	 * 
	 * @throws MOException
	 * 
	 */
	String createLockFailureMessage(LockResultItem details)
			throws MOException;

	/**
	 * Queries lock and set username if lock is available.
	 * 
	 * @param inputDataId to upload with lock
	 * 
	 * @param sessionId user session that is being used to do the upload
	 * 
	 * @param bIgnoreLock boolean 
	 *
	 * @return ValidateInputDataResult object
	 * 
	 * @throws MOException
	 */
	public ValidateInputDataResult preLockForUpload(Integer inputDataId, String sessionId, boolean bIgnoreLock) throws MOException;

	/**
	 * Only if lock is available, then release lock and remove user name
	 * 
	 * @param inputDataId to upload with lock
	 * 
	 * @param sessionId user session that is being used to do the upload
	 * 
	 * @param bIgnoreLock boolean 
	 * 
	 * @return ValidateInputDataResult object
	 * 
	 * @throws MOException
	 */
	public ValidateInputDataResult cancelPreLockForUpload(Integer inputDataId, String sessionId, boolean bIgnoreLock) throws MOException;

	/**
	 * Interpret lock status for a resource and returns a user-readable message
	 * 
	 * @param lockRequest
	 * @param lockResult
	 * @param objectId
	 * @param lockStatus
	 * @param libname
	 * @param futureRefreshPending
	 * @param futureSASUsername
	 * @param directoryOwner
	 * @param clientName
	 * @param optimizationGroupDisplayName
	 * @param scenarioDisplayName
	 * 
	 * @return String with message to return to user
	 */
	public String interpretLockResult(LockingRequest lockRequest,
			LockingResult lockResult, int objectId, LockStatus lockStatus,
			String libname, boolean futureRefreshPending,
			String futureSASUsername, String directoryOwner,
			String clientName, String optimizationGroupDisplayName,
			String scenarioDisplayName);

	/**
	 * Sets the user's Business Context to the specificed business contextId.
	 * This is required for the simplified version of the MO locks as the current
	 * user inside the container could be working for multiple Business Contexts. And 
	 * therefore MO needs to ask SAS only for the locks from this Business Context.
	 * 
	 * @param businessContextId
	 * 
	 * @throws MOException
	 */
	public void setBusinessContext(int businessContextId) throws MOException;

}
