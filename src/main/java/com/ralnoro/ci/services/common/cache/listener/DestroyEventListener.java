package com.ralnoro.ci.services.common.cache.listener;

import java.io.Serializable;

/**
 * This listener allows processing the events after post-processing has taken place.
 * This is the destroy event; called after the value has been destroyed in the
 * shared cache.
 */
public interface DestroyEventListener extends CacheEventListener {
	/**
	 * A key is destroyed from a cache.
	 * 
	 * @param key
	 *            This provides the key of the DestroyEvent.
	 * @param oldValue
	 *            This provides the old value of the DestroyEvent.
	 * @param originRemote
	 *            This provides a boolean indicating whether the triggering
	 *            event change originated in the current JVM or in another JVM
	 *            somewhere.
	 */
	public void destroyedItem(String key, Serializable oldValue, boolean originRemote);
}
