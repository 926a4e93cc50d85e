package com.ralnoro.ci.services.common.services;

import com.ralnoro.ci.services.common.persistence.Search;

import java.util.List;

/**
 * An extension of the PersistenceService interface that adds common persistence
 *  methods and support for multi-user concurrency.
 */
public interface EntityService<T> extends PersistenceService<T> {

	/**
	 * Perform some basic validation of the Entity to ensure a valid state before persisting to the data store.
	 */
	boolean validate(T entity);

	/**
	 * Create an instance of a particular implementation of the Search interface.
	 * This can be used in an API implementation to execute queries against the data store.
	 */
	Search createSearch();

	/**
	 * Execute a search directly.
	 */
	List<T> executeSearch(Search search);

	/**
	 * Update the status of a lock to 'unlocked' and remove the entry in the Entity locktable.
	 * @param uid
	 * @return true/false : indicating success/failure of the update
	 */
	Boolean unlock(String uid);

	/**
	 * Attempt to lock the Entity referenced by the id/uid.
	 * If the Entity is locked by another user an Exception will be thrown. If the lock already exists for
	 *  the calling user a success message will be returned. Successful completion will return 'true' here.
	 */
	Boolean lock(String uid);

	/**
	 * Retrieve information about a lock.
	 * @param uid
	 * @return A Lock object containing contextual information and lock status.
	 */
	Lock getLockInfo(String uid);
}
