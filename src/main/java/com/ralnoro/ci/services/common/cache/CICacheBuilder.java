package com.ralnoro.ci.services.common.cache;

import com.ralnoro.ci.services.common.cache.expiry.ExpiryCallback;

/**
 * Interface representing the builder which is used to generate a new shared cache instance.
 */
public interface CICacheBuilder {

	/**
	 * Launch the task of building and returning a CISharedCache whose cache name is dependent upon the inputs to the
	 * builder.
	 * 
	 * @return the fully-constructed CISharedCache instance
	 */
	public CISharedCache build();

	/**
	 * Specify an optional cache name factory which will be used to generate the cache name that will be applied to the
	 * cache data when the cache is created. The factory is invoked with the applicationCacheId provided when the cache
	 * builder was first instantiated.
	 * 
	 * @param factory to generate cache name
	 * @return this instance
	 */
	public CICacheBuilder nameFactory(CICacheNameFactory factory);

	/**
	 * Specify the cache to use, rather than defaulting to the central Gemfire cache.
	 * 
	 * @param cache object to use
	 * @return this instance
	 */
	public CICacheBuilder cache(Object cache);

	/**
	 * Specify that no distributed listeners associated with this cache should be registered with the cache.
	 * 
	 * @return this instance
	 */
	public CICacheBuilder forceNoListeners();

	/**
	 * Configures a LRU Entry eviction policy on the cache and specifies maximumEntries into cache. When the total count
	 * of cache entries reaches maximumEntries, the eviction policy deletes the least recently used entry when a new
	 * entry is added.
	 * 
	 * @param maximumEntries in cache
	 * @return this instance
	 */
	public CICacheBuilder setMaximumEntries(int maximumEntries);

	/**
	 * Specify the cache scope for the cache. By default, scope is "distributed", which means that the cache data will
	 * be pushed outward to other CI processes on the same physical cluster.
	 * 
	 * @param scope of the cache with respect to other processes
	 * @return this instance
	 */
	public CICacheBuilder scope(CISharedCaches.Scope scope);

	/**
	 * Specify a callback used to determine the expiration of cache entries. See @{ExpiryCallback} for parameters
	 * 
	 * @param callback to invoke
	 * @return this instance
	 */
	public CICacheBuilder expiry(ExpiryCallback callback);

}
