package com.ralnoro.ci.services.common.cache;

import com.ralnoro.ci.services.common.cache.listener.CacheEventListener;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * This interface represents a concurrent HashMap thread-safe cache.
 */
public interface CISharedCache extends Map<String, Serializable> {

	/**
	 * Add a listener for events such as Cache entry added, removed updated. Used when we are notified the local
	 * instance has changed or when another JVM in the cluster has changed the local cache. If an empty listener is
	 * passed they will be ignored.
	 * 
	 * <p>
	 * By default this interface permits any number of listeners to be added to the tracked caches. This requires the
	 * keys of the cache to be unique or an error condition will exist. The Cache name is a unique resource.
	 * </p>
	 * 
	 * @param listener
	 */
	public void addListener(CacheEventListener listener);

	/**
	 * To remove a "live action" listener on this cache. This is invoked globally via the cacheName as the identifier
	 * which means if there are multiple listeners on this cache connected by this name they will all be removed. The
	 * cacheName must be unique across all cluster members.
	 * 
	 * @param cacheName unique cache id - for most caches this is the name passed to the CICacheFactory
	 * 
	 */
	public void removeListener(String cacheName);

	/**
	 * Cast this cache instance to a {@link Map<String, Serializable>}.
	 * 
	 * @return the cache cast to type Map of String key and T values.
	 */
	@SuppressWarnings("cast")
	public <T extends Serializable> Map<String, T> asMap();

	/**
	 * Obtain the distributed lock for the given key.
	 * 
	 * @param key to be locked
	 * @return the lock held for key
	 */
	public Lock getDistributedLock(String key);

	/**
	 * Return the cache id associated with this cache
	 * 
	 * @return the cache id
	 */
	public String getCacheId();
}
