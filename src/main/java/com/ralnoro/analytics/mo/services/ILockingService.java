package com.ralnoro.analytics.mo.services;

import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.locking.LockingRequest;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.user.User;

import java.util.List;
import java.util.Map;

/**
 * The Locking Service locks, unlocks and queries the locks MO holds on input data,
 * optimization groups and scenarios.
 */
public interface ILockingService {
	
	/**
	 * Locks the files associated with the specified lock request object. The lock results contain 
	 * a detailed set of information about whether or not the lock succeeded. This API should not be
	 * used directly because it operates only on the local server.  Use the API on the locking helper.
	 * 
	 * @param request the lock request object whose files should be locked
	 * 
	 * @return LockingResult containing status of lock
	 * @throws MOException
	 */
	public LockingResult lock(LockingRequest request) throws MOException;
	
	/**
	 * Unlocks the folder, associated optimization groups, and associated scenarios for 
	 * the specified InputData object
	 * 
	 * @param request -- the LockingRequest
	 * 
	 * @return LockingResult containing locking result information
	 * @throws MOException
	 */	
	public LockingResult unlock(LockingRequest request) throws MOException;
	
	/**
	 * Queries the locking status of all of the files associated with the specified 
	 * locking request.
	 * 
	 * @param request -- the LockingRequest 
	 * 
	 * @return LockingResult containing locking query results information
	 * @throws MOException
	 */	
	public LockingResult query(LockingRequest request) throws MOException;

	/**
	 * Retrieves the MOLockImpl associated with the specified inputDataId
	 * 
	 * @param inputDataId for which to get the lock
	 * 
	 * @param objectType used in returned locks to know what type of folder was locked
	 *
	 * @return MOLockImpl lock information 
	 * @throws MOException
	 */
    public MOLockImpl queryLock(int inputDataId, MOLockImpl.ObjectType objectType) throws MOException;
			
	/**
	 * Queries the locking for the given array of SAS lock objects. The MO
	 * lock objects will be populated with available information from the SAS lock.
	 * and the sasFilepath. If any lock is missing, then that object will have
	 * a null SAS lock reference. That specific SAS lock is on the array and returned
	 * back to the caller and is removed from the underlying lock locally. 
	 * 
	 * @param locks list of MO locks that want to query
	 * 
	 * @return the list of MOLockImpl objects that were removed, an empty list is returned
	 * if there are no locks to be deleted
	 * 
	 * @throws MOException
	 */	
	public List<MOLockImpl> querySpecifiedLocks(List<MOLockImpl> locks) throws MOException;
	

	/**
	 * Fetches all locks in the underlying SAS system
	 * 
	 * @return a list of all locks in the underlying SAS system
	 * 
	 * @throws MOException
	 */	
	List<MOLockImpl> queryAllLocks() throws MOException;

	/**
	 * Gets all of the lock items for the specified clientId
	 * 
	 * @param clientId whose locking items should be queried
	 * 
	 * @return List of MOLockImpl objects
	 * 
	 * @throws MOException
	 */	
	List<MOLockImpl> queryClientLocks(String clientId) throws MOException;

	/**
	 * Release all locks associated with the specified client id. Neither the local
	 * server nor this service is exposed to rest users.
	 * 
	 * @param clientId to unlock files and objects associated
	 * 
	 * @param bReleaseOne boolean apply releasePromotionLibrary and releaseOne to all locks in set
	 * 
	 * @return LockingResult getResults() contains the context of the lock processing
	 * 
	 * @throws MOException
	 */	
	LockingResult releaseClientLocks(String clientId, boolean bReleaseOne) throws MOException;
	
	/**
	 * Gets all locks associated with the current user session
	 * 
	 * @return a list of MOLockImpl
	 * 
	 * @throws MOException
	 */
	List<MOLockImpl> querySessionLocks() throws MOException;

	/**
	 * Gets all the locks in the current user session that have a non-null export to lasr thread reference
	 * 
	 * @param sessionLocks to analyze for export to lasr locks
	 * 
	 * @return a list of MOLockImpl
	 * 
	 * @throws MOException
	 */
	List<MOLockImpl> querySessionAsynchronousThreadLocks(Map<Integer, MOLockImpl> sessionLocks) throws MOException;

	/**
	 * Gets all the locks in the current user session that do NOT have a non-null export to lasr thread reference
	 * 
	 * @param sessionLocks to analyze for export to lasr locks
	 * 
	 * @return a list of MOLockImpl
	 * 
	 * @throws MOException
	 */
	List<MOLockImpl>  querySessionNonAsynchronousThreadLocks(Map<Integer, MOLockImpl> sessionLocks) throws MOException;
	
	/**
	 * Gets all the locks in the current user session that are children of a client id which has a non-null export to lasr thread reference
	 * 
	 * @return a map of MOLockImpl
	 * 
	 * @throws MOException
	 */
	public Map<Integer, MOLockImpl> querySessionAsynchronousExportToLasrThreadLocks() throws MOException;
	
	/**
	 * Get all locks owned by the same user (same session id)
	 * 
	 * @param sessionId identify user session
	 * 
	 * @return a list of the associated locks
	 * 
	 * @throws MOException
	 */
	List<MOLockImpl> querySessionLocks(String sessionId) throws MOException;
	
	/**
     * Releases all items for which the lock is owned by the user context's client.
     * 
     * @param bIgnoreLock boolean
     * 
     * @return LockingResult that contains the results of releasing the locks
     * 
     * @throws MOException
     */	
	LockingResult releaseSessionLocks(boolean bIgnoreLock) throws MOException;
	
	/**
     * Administrative unlock all
     * 
     * @param inputDataIds locks to release
     * 
     * @return LockingResult
     * 
     * @throws MOException
     */	
	LockingResult administrativeReleaseLocks(List<MOLockImpl> inputDataIds) throws MOException;
	
	/**
	 * Inspects the user's session locks for inconsistencies and releases locks that were
	 * left orphaned.
	 * 
	 * @param user whose locks should be checked
	 */
	public void releaseOrphanedLocks(User user);

}
