package com.ralnoro.ci.services.staging.persistence;

import com.ralnoro.ci.services.staging.dataobjects.StagedTreatment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The MemoryPersistenceEngine stores staged treatments in memory, as soft references in a sorted map
 * keyed by the generated key. Known channels and guids are remembered for wildcard traversals.
 *
 */
public class MemoryPersistenceEngine extends KeyedPersistenceEngine{
	private static final Logger log = Logger.getLogger(MemoryPersistenceEngine.class);

	/**
	 * These sets are static, so they are shared by every engine instance and only grow.
	 */
	private static Set<String> channels = new CopyOnWriteArraySet<String>();
	private static Set<String> guids = new CopyOnWriteArraySet<String>();
	/**
	 * Values are soft references, so the garbage collector may clear entries under memory
	 * pressure; readers need to handle a cleared value.
	 */
	private final ConcurrentNavigableMap<String, SoftReference<StagedTreatment>> storage;

	public MemoryPersistenceEngine(){
		storage = new ConcurrentSkipListMap<String, SoftReference<StagedTreatment>>();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#insert(java.util.List, com.ralnoro.ci.services.staging.dataobjects.StagedTreatment)
	 */
	@Override
	public void insert(List<String> keys, StagedTreatment treatment) {
		if(treatment == null){
			return;
		}
		String row = generateKey(keys);
		// The key list needs at least five entries: index 1 is the channel and index 4 the guid
		// used by wildcard traversals.
		if (!channels.contains(keys.get(1))) {
			channels.add(keys.get(1));
		}
		if (!guids.contains(keys.get(4))) {
			guids.add(keys.get(4));
		}
		if (log.isTraceEnabled()) {
			log.trace("Storing treatment for: " + row);
		}

		// Store the new reference only when no live treatment is stored for the row. If another writer
		// changed the row in between, retry without overwriting its reference.
		SoftReference<StagedTreatment> newReference = new SoftReference<StagedTreatment>(treatment);
		boolean remediateWrite;
		StagedTreatment stagedTreatment;

		do {
			remediateWrite = false;

			// A cleared reference counts as empty, so a new treatment may take its row.
			SoftReference<StagedTreatment> reference = storage.get(row);
			stagedTreatment = null;
			if (reference != null) {
				stagedTreatment = reference.get();
			}

			// The references themselves are compared on replace, not the contained treatments.
			if (stagedTreatment == null) {
				if (reference != null) {
					// replace fails if another writer changed the row after the get, in which case
					// the loop reads again.
					remediateWrite = !storage.replace(row, reference, newReference);
				} else {
					// putIfAbsent returns non-null when another writer stored the row first, which
					// also forces a retry.
					remediateWrite = (storage.putIfAbsent(row, newReference) != null);
				}
			}
		} while (remediateWrite);

		// An existing treatment is updated in place with the new count, date and treatment.
		if (stagedTreatment != treatment && stagedTreatment != null) {
			// When a live treatment already exists, counts are summed: an existing count of 3 plus
			// an incoming 2 gives 5.
			stagedTreatment.getStagedCount().addAndGet(treatment.getStagedCount().intValue());
			stagedTreatment.getStagedDate().set(treatment.getStagedDate().get());
			stagedTreatment.setTreatment(treatment.getTreatment());
		}
	}

	@Override
	public List<StagedTreatment> searchImpl(Date effectiveDate, List<String> keys) {
		List<StagedTreatment> toReturn = new ArrayList<StagedTreatment>();
		
		String key = generateKey(keys);
		// Without a full set of keys, the separator is appended so that only rows below this key prefix
		// are matched; the stop key bounds the range.
		String startKey = key + (keys.size() == MAXIMUM_KEY_LIST_SIZE ? "" : KEY_SEPARATOR);
		String stopKey = key + STOP_SEPARATOR;
		ConcurrentNavigableMap<String, SoftReference<StagedTreatment>> entries = 
				storage.subMap(startKey, true, stopKey, false);
		if(log.isDebugEnabled()){
			log.debug("Start key: " + startKey);
			log.debug("Stop key: " + stopKey);
			log.debug("Entries found: " + entries.size());
		}
		for(Map.Entry<String, SoftReference<StagedTreatment>> entry:entries.entrySet()){
			StagedTreatment stagedTreatment = entry.getValue().get();
			if (stagedTreatment != null) {
				toReturn.add(stagedTreatment);
			}
		}
		
		return toReturn;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#remove(java.util.List, boolean)
	 */
	@Override
	public List<StagedTreatment> remove(List<String> keys, boolean retrieveTreatments) {
		// Entries are removed even when the caller asks for no results.
		List<StagedTreatment> toReturn = traverse(keys, DELETE_OPTION);
		
		if(retrieveTreatments) {
			return toReturn;
		}
		return Collections.emptyList();
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#count(java.util.List)
	 */
	@Override
	public long count(List<String> keys) {
		// Counted entries may include cleared soft references, which are added to the list as
		// null.
		return traverse(keys, 0).size();
	}
	
	private List<StagedTreatment> traverse(List<String> keys, int options){
		List<StagedTreatment> toReturn = new ArrayList<StagedTreatment>();
		
		if("???".equals(keys.get(1))){
			// Wildcard channel: traverse every known channel.
			for(String channel:channels){
				// The caller's key list is changed during the traversal and set back afterwards,
				// so it has to be mutable and not shared with other threads meanwhile.
				keys.set(1, channel);
				toReturn.addAll(traverse(keys, options));
			}
			keys.set(1, "???");
		}else if(keys.size() > 4 && keys.get(4).equals(StringUtils.repeat("?", 16))){
			// Wildcard guid: traverse every known guid. A count without a guid has four keys only.
			for(String guid:guids){
				keys.set(4, guid);
				toReturn.addAll(traverse(keys, options));
			}
			keys.set(4, StringUtils.repeat("?", 16));
		}else{
			String key = generateKey(keys);
			// Without a full set of keys, the separator is appended so that only rows below this key prefix
			// are matched; the stop key bounds the range.
			String startKey = key + (keys.size() == MAXIMUM_KEY_LIST_SIZE ? "" : KEY_SEPARATOR);
			String stopKey = key + STOP_SEPARATOR;
			ConcurrentNavigableMap<String, SoftReference<StagedTreatment>> entries = 
					storage.subMap(startKey, true, stopKey, false);
			
			if(log.isDebugEnabled()){
				log.debug("Start key: " + startKey);
				log.debug("Stop key: " + stopKey);
				log.debug("Entries found: " + entries.size());
			}
			
			for(Map.Entry<String, SoftReference<StagedTreatment>> entry:entries.entrySet()){
				// The value may be null if the soft reference was cleared.
				toReturn.add(entry.getValue().get());
				if((options & DELETE_OPTION) == DELETE_OPTION){
					// Removal through the concurrent submap view reaches the backing storage and
					// does not break this iteration.
					entries.remove(entry.getKey());
				}
			}
		}

		return toReturn;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.ci.services.staging.persistence.PersistenceEngine#getStagingType()
	 */
	@Override
	public int getStagingType() {
		return PersistenceManager.STAGING_TYPE_MEMORY;
	}
}
