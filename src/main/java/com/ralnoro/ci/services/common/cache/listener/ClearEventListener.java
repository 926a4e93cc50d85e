package com.ralnoro.ci.services.common.cache.listener;

/**
 * This listener allows processing the events after post-processing has taken place.
 * This is the clear event; called after the shared cache has been cleared.
 */
public interface ClearEventListener extends CacheEventListener {
	/**
	 * A cache is cleared.
	 * 
	 * @param originRemote
	 *            This provides a boolean indicating whether the triggering
	 *            event change originated in the current JVM or in another JVM
	 *            somewhere.
	 */
	void cleared(boolean originRemote);
}
