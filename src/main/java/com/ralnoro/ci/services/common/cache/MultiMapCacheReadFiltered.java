package com.ralnoro.ci.services.common.cache;

import com.google.common.base.Predicate;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableMap;
import com.ralnoro.ci.services.common.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * This class extends MultiMapCache with additional functionality to track the last element sent for a givenID and only sending back anything newer.
 *
 * When an instance is constructed, a removeListener is set to clean up the mapping between mapIDs and values in the multimap when the values are evicted.
 * An atomic integer is used to create a single up-counting sequential number for use as the mapIDs.
 *
 *
 *
 * @param <V> type of the cache value
 * @param <K> type of the key for the MultiMap
 * @param <R> type of the Read key for the MultiMap
 */
public class MultiMapCacheReadFiltered<K,V,R> extends MultiMapCache<K,V> {
	private static Logger log = Logger.getLogger(MultiMapCacheReadFiltered.class);

	/**
	 * This holds the highest mapID already returned to each readId. It is cleared when the
	 * multimap empties, and an entry is dropped when a read finds the whole multimap empty.
	 */
	private Map<R,Integer> readMap = new ConcurrentHashMap<R,Integer>();

	/**
	 * Creates a new instance with expiration time for cache entries.
	 *
	 * @param expiryTime the length of time after a value is created that it should be removed
	 * @param expiryUnits the unit that expiryTime is expressed in
	 *
	 */
	public MultiMapCacheReadFiltered(long expiryTime, TimeUnit expiryUnits){
		super(expiryTime, expiryUnits);
	}

	/**
	 * Returns the values associated with the supplied keys by returning the value for the each mapID found for that key, up to the last element sent.
	 *
	 * If the mapIDs list for the key specifies keys that are smaller (older) than the last element sent for that readId then the empty list is returned.
	 *
	 *
	 * @param key the key to retrieve the value for
	 * @param readId the key to use to track what should be returned to the caller.
	 * @return the associated values, an empty list if no value is found
	 */
	public synchronized List<V> get(K key, R readId){
		log.trace("get - key:"+key+", readId:"+readId+", multimap size:"+multimap.size());

		List<V>list = new ArrayList<V>();

		List<MultiMapCacheValue<V>> matched = readCache(key, readId);

		for(MultiMapCacheValue<V> cv: matched){
			list.add(cv.getValue());
		}
		return list;
	}

	/**
	 * Returns the values associated with the supplied key whose time value is greater than the value supplied by the 'after' parameter and the
	 * mapID is greater than the last element sent to for that readId.
	 *
	 * @param key the key to retrieve the value for
	 * @param readId the key to use to track what should be returned to the caller.
	 * @param after only return the value if the cache value time is greater (after) the supplied value and the key is greater than the highest key already sent
	 * @return the associated values, an empty list if no value matches
	 */
	public synchronized List<V> get(K key, R readId, Long after){
		log.trace("get - key:"+key+", readId:"+readId+", after: "+after+", multimap size:"+multimap.size());

		List<V>list = new ArrayList<V>();
		List<MultiMapCacheValue<V>> matched = readCache(key, readId);
		for(MultiMapCacheValue<V> cv: matched){
			if(after != null && cv.getTime() != null && after < cv.getTime()){
				list.add(cv.getValue());
			}
		}
		return list;
	}

	/**
	 * Given a key and readId, returns all the elements in the cache associated with that key whose mapID is greater than the last mapID read for that readId.
	 * Additionally, it updates the map recording what readId should be returned based off the max key for the output.
	 *
	 *
	 * @param key the key to retrieve the values for
	 * @param readId the key used to track what has already been returned
	 * @return List the list of MultiMapCacheValues
	 */
	private synchronized List<MultiMapCacheValue<V>> readCache(K key, R readId){
		//lookup the last MapID sent for this Read
		final Integer lastRead = readMap.get(readId);
		log.trace("readCache - key:"+key+", readId:"+readId+", lastRead:"+lastRead+", multimap size:"+multimap.size());


		//factor out much of the filter construction for performance outside the filter i.e. avoid the compare lookups for every filter evaluation

		Predicate<Integer> predicate = new Predicate<Integer>(){
			@Override
			public boolean apply(Integer input) {
				if(lastRead != null){
					// This relies on mapIDs increasing with each put. For example, with lastRead=5
					// and IDs [3,6,7], only 6 and 7 pass.
					return input > lastRead;
				}
				else{
					//null matches everything
					return true;
				}
			}
		};

		List<MultiMapCacheValue<V>> list = new ArrayList<MultiMapCacheValue<V>>();
		//multimap method never returns null
		Collection<Integer> mapIDs = multimap.get(key);
		Collection<Integer> unfilteredMapIDs = null;
		// Work on a local copy to avoid iterator invalidation
		synchronized (mapIDs) {
			unfilteredMapIDs = CollectionUtil.copyToArrayList(mapIDs);
		}
		log.trace("readCache - unfilteredMapIDs:"+unfilteredMapIDs);

		// An empty key means every value for it has expired. The readId's marker is kept unless
		// the whole multimap is empty, so values already returned are not returned again.
		if(unfilteredMapIDs.isEmpty()){
			//with no mapIDs remaining anywhere, remove it so we keep the map from growing.
			if(multimap.isEmpty()){
				readMap.remove(readId);
			}
			return list;
		}

		// Collections2.filter returns a live view, not a copy. It is safe here only because
		// unfilteredMapIDs is a private local list.
		Collection<Integer> filteredMapIDs = Collections2.filter(unfilteredMapIDs, predicate);
		log.trace("readCache - filteredMapIDs:"+filteredMapIDs);

		if(filteredMapIDs.isEmpty()){
			return list;
		}
		else {
			//note - the max mapID is the latest put.
			readMap.put(readId, Collections.max(filteredMapIDs));
			ImmutableMap<Integer, MultiMapCacheValue<V>> matched = cache.getAllPresent(filteredMapIDs);
			list.addAll(matched.values());
			return list;
		}

	}

	@Override
	protected synchronized void handleRemovalNotification(RemovalNotification<Integer, MultiMapCacheValue<V>> notification){
		log.trace("handleRemovalNotification - notification key:"+notification.getKey()+", multimap size:"+multimap.size());
		super.handleRemovalNotification(notification);
		// Once no mapIDs remain for any key, all read markers are discarded together.
		if(multimap.isEmpty()){
			log.trace("handleRemovalNotification - clearing the readMap, current size:"+readMap.size());
			readMap.clear();
		}
	}

}
