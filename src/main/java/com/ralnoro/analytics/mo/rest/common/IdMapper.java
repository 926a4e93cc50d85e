package com.ralnoro.analytics.mo.rest.common;

import com.ralnoro.analytics.mo.messaging.MOJMSFilters;
import com.ralnoro.analytics.mo.messaging.MOJMSMessenger;
import com.ralnoro.analytics.mo.rest.error.MOError;
import com.ralnoro.analytics.mo.rest.error.MORestException;
import com.ralnoro.analytics.mo.rest.messages.RestMessage;
import com.ralnoro.analytics.mo.services.cache.CachedMap;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.log4j.Logger;
import org.springframework.http.HttpStatus;

/**
 * This class maps UUIDs to datastore Ids (and vice-versa).
 * 
 */
public class IdMapper implements MessageListener {

	public static final String DATASTORE_TO_UUID_NAME = "datastoreIdToUUIDMap";
	public static final String UUID_TO_DATASTORE_NAME = "UUIDToDatastoreIdMap";

	private static final Logger LOG = Logger.getLogger(IdMapper.class);

	private CachedMap<Integer, String> datastoreIdToUUIDMap;
	private CachedMap<String, Integer> uuidToDatastoreIdMap;
	private static IdMapper instance = null;


	public IdMapper()   {
		// This constructor replaces the shared instance without creating maps or listeners;
		// setMaps must be called before any lookup.
		instance = this;
	}
	
	
	/**
	 * (Constructor) Creates the shared id maps and registers the JMS listeners.
	 * 
	 * NOTE: Only the first instance does this; later instances leave the shared instance untouched.
	 * 
	 */
	public IdMapper(Map<String, Serializable> moSharedDataRegion) {
		// Only the first instance built this way registers listeners and creates maps; later calls
		// leave both the shared instance and their own fields unset.
		if( instance == null ) {
			instance = this;

			// listen for scenario and input data create/delete events and update the maps accordingly.
			MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.scenarioDeleteJMSFilter);
			MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.scenarioCreateJMSFilter);
			MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.inputDataDeleteJMSFilter);
			MOJMSMessenger.registerFilteredListener(this, MOJMSFilters.inputDataCreateJMSFilter);

			// Both maps use the same shared region under different names, so other users of that
			// region see the same mappings.
			instance.datastoreIdToUUIDMap = new CachedMap<Integer,String>(moSharedDataRegion, IdMapper.DATASTORE_TO_UUID_NAME);
			instance.uuidToDatastoreIdMap = new CachedMap<String,Integer>(moSharedDataRegion, IdMapper.UUID_TO_DATASTORE_NAME);

		}
		    

		
	}

	public static IdMapper getInstance() {
		return instance;
	}
	
	/**
	 * Injects the id maps.
	 * @param map1
	 * @param map2
	 */
	public void setMaps(CachedMap<Integer, String> map1, CachedMap<String, Integer> map2){
		// Writes into the shared instance, not necessarily this object; all lookups also go
		// through instance.
		instance.datastoreIdToUUIDMap = map1;
		instance.uuidToDatastoreIdMap = map2;
	}

	/**
	 * Get or create a UUID for a specified datastore Id => UUID mapping.
	 * It will create a new UUID upon demand.
	 *
	 * @param datastore id
	 * @return uuid
	 */
	public String getUUId(final Integer datastoreId) {
		String uuid = instance.datastoreIdToUUIDMap.get(datastoreId);
		// The UUID is derived from the decimal text of the id, so the same id always yields the
		// same UUID, e.g. 42 is always hashed from "42"; a null id throws here.
		if( uuid == null ) {
			String key = datastoreId.toString();
			uuid = UUID.nameUUIDFromBytes(key.getBytes()).toString();



			LOG.debug("Create ID Mapping " + datastoreId + " --> " + uuid);
			// The forward map is written before the reverse map, so a concurrent reader may
			// briefly find the UUID without its reverse mapping.
			instance.datastoreIdToUUIDMap.put(datastoreId, uuid);
			instance.uuidToDatastoreIdMap.put(uuid, datastoreId);
		}
		
		LOG.trace("Return ID Mapping " + datastoreId + " --> " + uuid);
		return uuid;
	}

	/**
	 * Get the datastore Id for a specified reverse-maptping => datastoreId.
	 * The purpose is to avoid creating IDs for invalid reverse mappings.
	 * If the UUID does not exist, then this will return null.
	 * 
	 *
	 * @param reverse-uuid maping
	 * @return datastore id
	 */
	public Integer getValidatedDatastoreId(final String uuid) {
		// Never creates a mapping, so an unknown UUID gives null rather than a new entry.
		return instance.uuidToDatastoreIdMap.get(uuid);
	}
	
	/**
	 * Gets the datastoreId, making sure it is valid.
	 * @param uuid - the uuid whose mapping you want
	 * @param notFoundError - the specific MO Error to throw if no mapping exists
	 * @return
	 * @throws MORestException
	 */
	public Integer getDatastoreId(final String uuid, final MOError notFoundError) throws MORestException {
		Integer datastoreId = getValidatedDatastoreId(uuid);
		if( datastoreId == null ) {
			// An unknown UUID surfaces as HTTP 404 with the caller's error and the UUID in the
			// message.
			throw new MORestException(HttpStatus.NOT_FOUND, notFoundError, RestMessage.getInstance().getMessage(
					notFoundError.getMessageKey(), uuid));
		} else {
			LOG.debug("Reverse-Mapping " + uuid + " --> " + datastoreId);
		}

		return datastoreId;
	}

	/**
	 * Removes the id mapping for the specified datastoreId.
	 * @param datastoreId
	 * @return the removed uuid, or null if there was none
	 */
	public String deleteIdMapping(Integer datastoreId) {
		String uuid =  null;

		LOG.debug("remove UUID mapping for datstoreID: " + datastoreId);
		try {
			// When no mapping exists, uuid is null and the reverse removal is attempted with a
			// null key; any exception is logged and null is returned.
			uuid = instance.datastoreIdToUUIDMap.remove(datastoreId);
			instance.uuidToDatastoreIdMap.remove(uuid);
		} catch (Exception keyNotFound) {
			LOG.error("Error removing UUID mapping: " + datastoreId, keyNotFound);
		}
		return uuid;


	}

	@Override
	public void onMessage(Message msg) {
		// Keep the maps in sync with created/deleted scenarios and input data
		try {
			// An EVENT_TYPE property not matching an enum constant throws
			// IllegalArgumentException, which is not caught here.
			MOJMSMessenger.EVENT_TYPE eventType = MOJMSMessenger.EVENT_TYPE.valueOf(msg.getStringProperty("EVENT_TYPE"));
			// getIntProperty returns a primitive that is boxed, so the null check below is never
			// true; a missing property fails inside the JMS call.
			Integer datastoreId = msg.getIntProperty("datastoreId");
			if( datastoreId == null ) {
				//This should not happen...
				LOG.debug("No scenarioId in message ... ignore mapping update.");
			} else {
				switch (eventType) {
				case SCENARIO_CREATE:
				case INPUTDATA_CREATE:
					LOG.debug("JMS event " + eventType + " Create datastore mapping for " + datastoreId);
					// Called only for its side effect of creating both mappings if absent.
					getUUId(datastoreId);		
					break;
				case SCENARIO_DELETE:
				case INPUTDATA_DELETE:
					// Looked up only for logging; deleteIdMapping does the actual removal.
					String uuid = instance.datastoreIdToUUIDMap.get(datastoreId);
					if( uuid != null ) {
						LOG.debug("JMS event " + eventType + " Removing datastore mapping " + uuid + " --> " + datastoreId);	
					}
					deleteIdMapping(datastoreId);
					break;
				default:
					// Nothing to do here...
				}
			}
		} catch (JMSException jmsex) {
			LOG.error(jmsex.getMessage());
		}
	}


}
