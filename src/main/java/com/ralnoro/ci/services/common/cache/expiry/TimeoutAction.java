package com.ralnoro.ci.services.common.cache.expiry;

/**
 * The timeout actions possible for cache/region timeouts
 */
public enum TimeoutAction {
	/**
	 * Only valid for entries; destroy the entry and do propagate the destroy
	 * remotely.
	 */
	CACHE_DESTROY,
	/**
	 * Only valid for entries; invalidate the entry and do propagate the
	 * invalidate remotely
	 */
	CACHE_INVALIDATE,
	/**
	 * Only valid for entries and regions; destroy the entry or
	 * region and do not propagate the operation remotely
	 */
	LOCAL_DESTROY,
	/**
	 * Only valid for entries and regions; invalidate the entry
	 * or region and do not propagate the operation remotely
	 */
	LOCAL_INVALIDATE
}
