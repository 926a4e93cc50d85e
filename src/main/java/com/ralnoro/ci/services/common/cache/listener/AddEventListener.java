package com.ralnoro.ci.services.common.cache.listener;

import java.io.Serializable;

/**
 * This listener allows processing the events after post-processing has taken place.
 * This is the add event; called after the new value has been added to the
 * shared cache.
 */
public interface AddEventListener extends CacheEventListener {
	/**
	 * A key is added to a cache.
	 * 
	 * @param key
	 *            This provides the key of the AddEvent.
	 * @param newValue
	 *            This provides the new value of the AddEvent.
	 * @param originRemote
	 *            This provides a boolean indicating whether the triggering
	 *            event change originated in the current JVM or in another JVM
	 *            somewhere.
	 */
	public void addedItem(String key, Serializable newValue, boolean originRemote);
}
