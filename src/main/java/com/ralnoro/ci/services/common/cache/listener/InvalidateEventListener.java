package com.ralnoro.ci.services.common.cache.listener;

import java.io.Serializable;

/**
 * This listener allows processing the events after post-processing has taken place.
 * This is the invalidate event; called after the value has been invalidated in
 * the shared cache.
 */
public interface InvalidateEventListener extends CacheEventListener {
	/**
	 * A key is invalidated from a cache.
	 * 
	 * @param key
	 *            This provides the key of the InvalidateEvent.
	 * @param oldValue
	 *            This provides the old value of the InvalidateEvent.
	 * @param originRemote
	 *            This provides a boolean indicating whether the triggering
	 *            event change originated in the current JVM or in another JVM
	 *            somewhere.
	 */
	public void invalidatedItem(String key, Serializable oldValue, boolean originRemote);
}
