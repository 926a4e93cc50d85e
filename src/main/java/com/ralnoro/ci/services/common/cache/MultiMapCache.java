package com.ralnoro.ci.services.common.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.ralnoro.ci.services.common.util.CollectionUtil;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * This class is a generic cache which can be used to store values in a cache with multiple values per key.
 *
 * When an instance is constructed, a removeListener is set to clean up the mapping between mapIDs and values in the multimap when the values are evicted.
 * An atomic integer is used to create a single up-counting sequential number for use as the mapIDs.
 *
 *
 *
 * @param <V> type of the cache value
 * @param <K> type of the key for the MultiMap
 */

public class MultiMapCache<K,V> {
	private static Logger log = Logger.getLogger(MultiMapCache.class);

	//the cache we're using here, keys are uniques across keys in the MultiMap
	protected Cache<Integer, MultiMapCacheValue<V>> cache;

	//this field allows the associated of more than 1 item to the same key
	protected Multimap<K, Integer> multimap = ArrayListMultimap.create();

	//a counter/sequence used to maintain uniqueness on the items put into the cache
	protected AtomicInteger atomicid = new AtomicInteger(0);

	/**
	 * Creates a new instance with default configuration.
	 */
	public MultiMapCache(){
		// No maximum size is set, so entries leave this cache only through explicit invalidation
		// or, in the expiring constructors, through expiry.
		cache = CacheBuilder.newBuilder()
				.removalListener(getCacheRemovalListener())
				.build();//if the value is not in the cache, return null

		// The wrapping is done here rather than at field initialisation, so every constructor must
		// repeat it. Without it, put, get and the removal listener would share an unsynchronized
		// ArrayListMultimap.
		multimap = Multimaps.synchronizedMultimap(multimap);
	}

	/**
	 * Creates a new instance with the value loader supplied.
	 */
	public MultiMapCache(CacheLoader<Integer, MultiMapCacheValue<V>> loader){
		cache = CacheBuilder.newBuilder()
				.removalListener(getCacheRemovalListener())
				.build(loader);

		multimap = Multimaps.synchronizedMultimap(multimap);
	}

	/**
	 * Creates a new instance with expiration time for cache entries.
	 *
	 * @param expiryTime the length of time after a value is created that it should be removed
	 * @param expiryUnits the unit that expiryTime is expressed in
	 */
	public MultiMapCache(long expiryTime, TimeUnit expiryUnits){
		// Expiry counts from each put, because every put stores a new mapID. Re-adding an equal
		// value under the same key never refreshes an older entry.
		cache = CacheBuilder.newBuilder()
				.expireAfterWrite(expiryTime, expiryUnits)
				.removalListener(getCacheRemovalListener())
				.build();//if the value is not in the cache, return null

		multimap = Multimaps.synchronizedMultimap(multimap);
	}

	/**
	 * Creates a new instance with the value loader supplied and expiration time for cache entries.
	 *
	 * @param expiryTime the length of time after a value is created that it should be removed
	 * @param expiryUnits the unit that expiryTime is expressed in
	 */
	public MultiMapCache(CacheLoader<Integer, MultiMapCacheValue<V>> loader, long expiryTime, TimeUnit expiryUnits){
		cache = CacheBuilder.newBuilder()
				.expireAfterWrite(expiryTime, expiryUnits)
				.removalListener(getCacheRemovalListener())
				.build(loader);
		multimap = Multimaps.synchronizedMultimap(multimap);
	}

	/**
	 * Adds the value (and current time) to the cache and updates multimap so the key is associated with that value.
	 *
	 * @param key the key to associate with the value being added to the cache
	 * @param value the value to add to the cache
	 */
	public synchronized void put(K key, V value){
		// mapIDs start at 1 and only increase, so a larger mapID always means a later put.
		// Subclasses rely on this ordering. After Integer.MAX_VALUE puts, addAndGet wraps to
		// negative values, and this ordering is lost.
		Integer mapID = atomicid.addAndGet(1);
		// The value is stamped with wall-clock millis at insertion; the time-filtered get
		// overloads compare against this stamp.
		cache.put(mapID, new MultiMapCacheValue<V>(value, Instant.now().toEpochMilli()));
		// The value goes into the cache before its mapID goes into the multimap. A concurrent
		// reader therefore never finds a mapID whose value was not yet stored.
		multimap.put(key, mapID);
		log.trace("put - mapID:"+mapID+", key:"+key+", multimap size:"+multimap.size());
	}

	/**
	 * Returns the values associated with the supplied key by returning the value for the each mapID found for that key
	 *
	 * @param key the key to retrieve the value for
	 * @return the associated values, an empty list if no value is found
	 */
	public synchronized List<V> get(K key){
		log.trace("get - key:"+key+", multimap size:"+multimap.size());
		// For a synchronized multimap, the returned view must be locked by hand while it is
		// iterated. The copy below is made under that lock.
		Collection<Integer> mapIDs = multimap.get(key);
		Collection<Integer> mapIDsCopy = null;
		synchronized (mapIDs) {
			mapIDsCopy = CollectionUtil.copyToArrayList(mapIDs);
		}
		List<V> list = new ArrayList<V>();
		// mapIDs that have already expired or been evicted are simply absent from the result. The
		// returned list can therefore be shorter than the mapID list, or empty.
		ImmutableMap<Integer, MultiMapCacheValue<V>> matched = cache.getAllPresent(mapIDsCopy);
		for(MultiMapCacheValue<V> cv: matched.values()){
			list.add(cv.getValue());
		}
		return list;
	}

	/**
	 * Returns the values associated with the supplied key whose time value is greater than the value supplied by the 'after' parameter
	 *
	 * @param key the key to retrieve the value for
	 * @param after only return the value if the cache value time is greater (after) the supplied value.
	 * @return the associated values, an empty list if no value matches
	 */
	public synchronized List<V> get(K key, Long after){
		log.trace("get - key:"+key+", after: "+after+", multimap size:"+multimap.size());
		Collection<Integer> mapIDs = multimap.get(key);
		// Work on a local copy to avoid iterator invalidation
		Collection<Integer> mapIDsCopy = null;
		synchronized (mapIDs) {
			mapIDsCopy = CollectionUtil.copyToArrayList(mapIDs);
		}

		List<V> list = new ArrayList<V>();
		ImmutableMap<Integer, MultiMapCacheValue<V>> matched = cache.getAllPresent(mapIDsCopy);
		for(MultiMapCacheValue<V> cv: matched.values()){
			// A null after returns nothing, not everything. The comparison is strict, so a value
			// stamped exactly at after is excluded. For example, after=1000 keeps time 1001 but
			// drops 1000.
			if(after != null && cv.getTime() != null && after < cv.getTime()){
				list.add(cv.getValue());
			}
		}
		return list;
	}

	/**
	 * General cleanup after a key/value is removed from the cache.
	 *
	 * Removes the mapping between the mapID and the value in the multimap.
	 *
	 * @param notification the notification object contain the info about cache key/value being removed.
	 */
	protected synchronized void handleRemovalNotification(RemovalNotification<Integer, MultiMapCacheValue<V>> notification){
		Integer mapID = notification.getKey();
		// This removes only the first occurrence of the mapID. That is enough because each mapID
		// is stored under exactly one key.
		multimap.values().remove(mapID);
		log.trace("handleRemovalNotification - notification key:"+notification.getKey()+", new multimap size:"+multimap.size());
	}

	//creates the listener that cleans up the multimap when cache entries are removed
	protected CacheRemovalListener getCacheRemovalListener(){
		return new CacheRemovalListener();
	}

	/**
	 * Guava calls this listener for expiry, explicit removal and replacement. It runs on whichever
	 * thread triggered the removal, usually during a cache read or write.
	 */
	protected class CacheRemovalListener implements RemovalListener<Integer, MultiMapCacheValue<V>>{
		public void onRemoval(RemovalNotification<Integer, MultiMapCacheValue<V>> notification) {
			handleRemovalNotification(notification);
		}
	}

}
