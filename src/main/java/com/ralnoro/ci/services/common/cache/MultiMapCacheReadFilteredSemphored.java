package com.ralnoro.ci.services.common.cache;

import com.ralnoro.ci.services.common.util.CollectionUtil;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * This class extends MultiMapCacheReadFiltered to maintain a list of Java Semaphores which will be released when new data arrives.
 *
 * It is a convenience facade object so there is only one place to go to add new events to the cache and have any monitoring of the cache
 * automatically notified.

 *
 *
 *
 * @param <V> type of the cache value
 * @param <K> type of the key for the MultiMap
 * @param <R> type of the read key for the MultiMap
 */


public class MultiMapCacheReadFilteredSemphored<K,V,R> extends MultiMapCacheReadFiltered<K,V,R> {
	private static Logger log = Logger.getLogger(MultiMapCacheReadFilteredSemphored.class);
	/**
	 * Waiting semaphores are stored in their own cache with a separate expiry, so a waiter that
	 * never gets data is eventually dropped.
	 */
	private MultiMapCache<K, Semaphore> semaphoreCache;

	/**
	 * Creates a new instance with expiration time for cache entries.
	 *
	 * @param expiryTime the length of time after a value is created that it should be removed
	 * @param expiryUnits the unit that expiryTime is expressed in
	 * @param semaphoreExpiryTime the length of time after a semaphore is created that it should be removed
	 * @param semaphoreExpiryUnits the unit that semaphoreExpiryTime is expressed in
	 */
	public MultiMapCacheReadFilteredSemphored(long expiryTime, TimeUnit expiryUnits, long semaphoreExpiryTime, TimeUnit semaphoreExpiryUnits) {
		super(expiryTime,expiryUnits);
		semaphoreCache = new MultiMapCache<K, Semaphore>(semaphoreExpiryTime, semaphoreExpiryUnits);
	}

	/**
	 * Wrapper around the parent get method, will add the semaphore to the cache if the list retrieved is empty, implying that it should be of
	 * future interest.
	 * @param key the key used to lookup data in the cache
	 * @param readId the key to use to track what should be returned to the caller.
	 * @param semaphore the semaphore to be added if the result list is empty
	 * @return List the list of matching objects in the cache.
	 */
	public synchronized List<V> get(K key, R readId, Semaphore semaphore){
		log.trace("get - key:"+key+", readId:"+readId+", semaphore:"+semaphore);
		// This calls the read-filtered get, which advances the readId marker when it returns
		// values.
		List<V> list = get(key, readId);
		// The semaphore is registered only when nothing new was returned. A caller that got data
		// must call again before it can wait.
		if(list.isEmpty()){
			// Each empty read adds another registration, even for the same semaphore; one later
			// put still releases it only once.
			semaphoreCache.put(key, semaphore);
		}
		return list;
	}

	/**
	 * Wrapper around the parent get method, will add the semaphore to the cache if the list retrieved is empty, implying that it should be of
	 * future interest.
	 * @param key the key used to lookup data in the cache
	 * @param readId the key to use to track what should be returned to the caller.
	 * @param after time (based on time in cache value) to us as a filter for the objects returned.
	 * @param semaphore the semaphore to be added if the result list is empty
	 * @return List the list of matching objects in the cache.
	 */
	public synchronized List<V> get(K key, R readId, Long after, Semaphore semaphore){
		log.trace("get - key:"+key+", readId:"+readId+", after: "+after+", semaphore:"+semaphore);
		List<V> list = get(key, readId, after);
		if(list.isEmpty()){
			semaphoreCache.put(key, semaphore);
		}
		return list;
	}

	/**
	 * Override the parent put to allow the notification of any semaphores.
	 * @param key the key used to lookup data in the cache
	 * @param value the value to be put into the cache
	 */
	@Override
	public synchronized void put(K key, V value) {
		log.trace("put - key:"+key);
		super.put(key,value);
		// Each waiting semaphore is released once, however often it was registered, and its
		// registrations are dropped, so a later put for the key does not release it again.
		List<Semaphore> semaphores = semaphoreCache.get(key);
		semaphoreCache.cache.invalidateAll(CollectionUtil.copyToArrayList(semaphoreCache.multimap.get(key)));
		for(Semaphore semaphore : new LinkedHashSet<Semaphore>(semaphores)) {
			semaphore.release();
		}
	}

}
