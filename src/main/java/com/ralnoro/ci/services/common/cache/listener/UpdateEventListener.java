package com.ralnoro.ci.services.common.cache.listener;

import java.io.Serializable;

/**
 * This listener allows processing the events after post-processing has taken place.
 * This is the update event; called after the old value has been destroyed and
 * the new value has replaced it.
 */
public interface UpdateEventListener extends CacheEventListener {
	/**
	 * A key is updated from a cache.
	 * 
	 * @param key
	 *            This provides the key of the UpdateEvent.
	 * @param oldValue
	 *            This provides the old value of the UpdateEvent.
	 * @param newValue
	 *            This provides the new value of the UpdateEvent.
	 * @param originRemote
	 *            This provides a boolean indicating whether the triggering
	 *            event change originated in the current JVM or in another JVM
	 *            somewhere.
	 */
	public void updatedItem(String key, Serializable oldValue, Serializable newValue, boolean originRemote);
}
