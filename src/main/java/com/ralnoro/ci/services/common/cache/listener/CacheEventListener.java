package com.ralnoro.ci.services.common.cache.listener;

/**
 * The top-level type of all listeners for cache events. Cache events tend to
 * require some sort of thread-safe way to get dealt with. There are a lot of
 * threads going every direction in between all of the JVMs.
 * 
 * These listeners make the assumption that the events are thread-safe.
 * 
 * Listeners are added by the listenerName; the identifier must be unique.
 */
public interface CacheEventListener {
	/**
	 * A unique name of the listener.
	 * 
	 * @return a unique string name for the listener.
	 */
	String getListenerName();
}
