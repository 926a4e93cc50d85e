package com.ralnoro.ci.services.common.persistence;

import com.ralnoro.ci.services.common.services.Lock;

/**
 * Basic operations of a service specific persistent scheme.
 * Persisters are to operate on one type of data.
 *
 * This interface is typically not implemented directly but through sub-classing of
 * AbstractPersister. 
 *
 */
public interface Persister<T> {
	
	/**
	 * Returns a uniquely interpretable search object of this implementation.
	 * There can be only one instance at a time and it must be a functionally empty search 
	 * object in which case return the same instance.
	 * @return Search implementation.
	 */
	public Search createSearch();
	
	/**
	 * Returns uniquely identifiable name of the persister's type.
	 * @return name of the persister/persistent type
	 */
	public String getPersistentType();
	
	/**
	 * Saving new entity into persistence context.
	 * Implementations can choose to commit the entity when this method is returned or 
	 * perform operations to get saved only
	 * when a 'commit' is invoked on underlying persistence context.
	 * Sub-classes are forbidden from using this method to update entities. 
	 * Notice: if the underlying technology provides support for identity (objects pointing to each other),
	 * orphan entities must be avoided. Implementations must ensure they are associated with
	 * their parents if any.
	 * If persister is not available, implementor can simply do nothing.
	 * @param entity a valid entity to be persisted.
	 */
	public void persist(T entity);

	/**
	 * Saving an existing or new entity into persistence context.
	 * Implementations can choose to commit the entity when this method is returned or 
	 * perform operations to get saved only
	 * when a 'commit' is invoked on underlying persistence context.
	 * If persister is not available, implementor can simply do nothing.
	 * @param entity a valid entity to be persisted.
	 * @return entity that has been saved.
	 */
	public T merge(T entity);

	/**
	 * Get a persistent entity that has the same identity as the 
	 * one specified in this parameter. This is not necessarily the same instance,
	 * Depending on persisters instances can be cached or always created new on request by their persisters.
	 * If persister is not available is can do nothing but return null.
	 * Overloaded method without lockOnLoad parameter defaults it to false (see below.)
	 * @param id identity of the persisted entity
	 * @return Record that is in persistent store that has the same identity
	 */
	public T load(String id);

	/**
	 * Load an entity and optionally take some implementation specific locking action 
	 * to prevent simultaneous updates to the entity. Action is defaulted false when
	 * the variant of the method without lockOnLoad is used.
	 * Every/any lock acquired as a result of this method must be releasable
	 * for better concurrency of the system. Therefore it is important for users
	 * to always pair a lock with a following unlock operation.
	 * If persister is not available is can do nothing but return null.
	 * @param id identity of Record being requested, null if none
	 * @param lockOnLoad to prevent other transactions from updating the entity in any way 
	 * until locked transaction is committed or its lock is released.
	 * @return valid Record that is in the context and has same identity.Requested record has 
	 * to have valid identity.
	 */
	public T load(String id, Boolean lockOnLoad);
	
	/**
	 * Delete an object explicitly from data store. 
	 * If persister is not available is can do nothing.
	 * @param id of entity to be deleted, has to be specified.
	 * If specified object does not exist, method can do nothing.
	 */
	public void delete(String id);
	
		
	/**
	 * Lock an entity in data store.
	 * There must be one and only one lock activity allowed for an entity at a time with no restrictions
	 * on thread or transaction level.
	 * @param id of the entity. 
	 */
	public Boolean lock(String id);
	
	/**
	 * Unlock an entity in data store.
	 * @param id of the entity. 
	 */
	public Boolean unlock(String id);

	/**
	 * Return Lock information
	 */
	Lock getLockInfo(String lockId);
	/**
	 * Specify the maximum number of entities a search result can return.
	 * @return maximum allowed results.
	 */
	Integer getMaxResults();
	
	/**
	 * Set maximum number of results returned by search result.
	 * @param maxResults to set as the new limit.
	 */
	void setMaxResults(Integer maxResults);
}
