package com.ralnoro.ci.services.common.services;

import java.util.List;

public interface LockService<T> {

	String getServiceName();

	/**
	 * Create a new Lock with default values.
	 */
	Lock createLockInfo(String serviceName, String userUid, String sessionId);

	/**
	 * Remove a lock for a given entity.
	 */
	Boolean unlock(String entityType, String uid);

	/**
	 * Create a new lock for a given entity.
	 */
	Boolean lock(T entity, String sessionId, boolean persistFlag);

	/**
	 * Lock using a configured Lock object
	 */
	Boolean lock(T entity, Lock lock);

	/**
	 * List locks held in this lock service instance
	 */
	List<Lock> showLocks();

	/**
	 * Get the lock details for a given entity, if any
	 */
	Lock getActiveLock(String uid);

	/**
	 * Unlock all entities in this lockservice instance
	 */
	void releaseAllLocks();

}
