package com.ralnoro.ci.services.common.cache.expiry;

import java.io.Serializable;

/**
 * Implement to specify to the SharedCache what the expiry time/action for an entry is.
 */
public interface ExpiryCallback {
	/**
	 * The Expiry for the provided parameters needs to be retrieved.
	 * 
	 * @param key
	 *            the key to retrieve an expiry for.
	 * @param value
	 *            the value to retrieve an expiry for.
	 * @return an expiry object for the provided parameters; must never be null.
	 */
	Expiry getExpiry(String key, Serializable value);
}
