package com.ralnoro.ci.services.common.cache.expiry;

/**
 * Encapsulates the Expiration time and action for a single Expiration.
 */
public interface Expiry {
	/**
	 * Returns the expiration time for this entry.
	 * 
	 * @return the expiration time for this entry, in seconds.
	 */
    int getExpiration();

    /**
     * Returns the expiration action for this entry.
     * 
     * @return the expiration action for this entry.
     */
    TimeoutAction getAction();
}
