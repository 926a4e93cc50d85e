package com.ralnoro.ci.services.common.cache;

import com.ralnoro.ci.services.common.cache.expiry.ExpiryCallback;
import com.ralnoro.ci.services.common.util.ContextHolder;
import com.ralnoro.ci.services.common.util.JarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory methods to obtain an instance of a CISharedCache.
 */
public class CICacheFactory {
	static {
		// Runs once, when the class is first loaded, before any factory method runs.
		JarUtil.sanityCheckJarDates();
	}

	/**
	 * Returns the requested @{CISharedCache} associated in the context of this application with a separated namespace.
	 *
	 * @param applicationCacheID - The name of the cache associated with the applications cache.
	 * @return - The specified CISharedCache.
	 */
	public static CISharedCache createCiSubCache(String applicationCacheID) {
		// Uses the default scope with no expiry, in the context held by ContextHolder.
		return CISharedCaches.ciSubCache(applicationCacheID);
	}

	/**
	 * Returns a CISharedCache that provided callbacks associated with the expiration of elements.
	 * 
	 * @param applicationCacheID - The name of the cache associated with the applications cache.
	 * @param expiry - The @{ExpiryCallback} to be called when an element in the cache expires.
	 * @return - The specified CISharedCache.
	 */
	public static CISharedCache createExpiringCache(String applicationCacheID, ExpiryCallback expiry) {
		// Expiry is passed to ciSubCache through the extra-beans map under BEAN_EXPIRATION.
		final Map<String, Object> extraBeans = new HashMap<>();
		extraBeans.put(CISharedCaches.BEAN_EXPIRATION, expiry);

		// The context argument is passed along, but the builder path shown does not read it.
		return CISharedCaches.ciSubCache(applicationCacheID, ContextHolder.getContext(), CISharedCaches.Scope.DEFAULT,
				extraBeans);
	}

	/**
	 * Returns a CISharedCache that operates with a "global" scope.
	 * 
	 * @param applicationCacheID - The name of the cache associated with the applications cache.
	 * @return - The specified CISharedCache with global scope.
	 */
	public static CISharedCache createGlobalCache(String applicationCacheID) {
		// Global scope is the only one for which getDistributedLock is expected to work on the
		// returned cache.
		return CISharedCaches.ciSubCache(applicationCacheID, ContextHolder.getContext(), CISharedCaches.Scope.GLOBAL,
				null);
	}

	/**
	 * Returns a CISharedCache that operates with a "global" scope and provides expiration callbacks
	 * 
	 * @param applicationCacheID - The name of the cache associated with the applications cache.
	 * @param expiry - The @{ExpiryCallback} to be called when an element in the cache expires.
	 * @return - The specified CISharedCache with global scope
	 */
	public static CISharedCache createGlobalExpiringCache(String applicationCacheID, ExpiryCallback expiry) {
		final Map<String, Object> extraBeans = new HashMap<>();
		extraBeans.put(CISharedCaches.BEAN_EXPIRATION, expiry);

		return CISharedCaches.ciSubCache(applicationCacheID, ContextHolder.getContext(), CISharedCaches.Scope.GLOBAL,
				extraBeans);
	}

	/**
	 * Returns a CISharedCache that operates with a "local" scope
	 * 
	 * @param applicationCacheID - The name of the cache associated with the applications cache.
	 * @return - The specified CISharedCache with local scope
	 */
	public static CISharedCache createLocalCache(String applicationCacheID) {
		// Local scope keeps entries in this JVM and lets expiry take local actions.
		return CISharedCaches.ciSubCache(applicationCacheID, ContextHolder.getContext(), CISharedCaches.Scope.LOCAL,
				null);
	}

	/**
	 * Returns a CISharedCache that operates with a "local" scope and provides expiration callbacks
	 * 
	 * @param applicationCacheID - The name of the cache associated with the applications cache.
	 * @param expiry - The @{ExpiryCallback} to be called when an element in the cache expires.
	 * @return - The specified CISharedCache with local scope
	 */
	public static CISharedCache createLocalExpiringCache(String applicationCacheID, ExpiryCallback expiry) {
		final Map<String, Object> extraBeans = new HashMap<>();
		extraBeans.put(CISharedCaches.BEAN_EXPIRATION, expiry);

		return CISharedCaches.ciSubCache(applicationCacheID, ContextHolder.getContext(), CISharedCaches.Scope.LOCAL,
				extraBeans);
	}

	/**
	 * Returns a CISharedCache that operates with a user-specified scope and maybe an expiration callback. For use by
	 * clients requiring direct access to these parameters
	 * 
	 * @param applicationCacheID - The name of the cache associated with the applications cache
	 * @param nameFactory - The factory used to generate the cache name
	 * @param scope - The scope of the cache
	 * @param expiry - The @ExpiryCallback to be called when an element in the cache expires.
	 * @return - The specified CISharedCache with user-specified scope
	 */
	public static CISharedCache createCustomCache(String applicationCacheID, CICacheNameFactory nameFactory,
			CISharedCaches.Scope scope, ExpiryCallback expiry) {
		// The map is created only for a non-null expiry, so a null expiry builds a cache without
		// expiry.
		final Map<String, Object> extraBeans = null == expiry ? null : new HashMap<String, Object>();
		if (null != extraBeans) {
			extraBeans.put(CISharedCaches.BEAN_EXPIRATION, expiry);
		}

		if (null != nameFactory) {
			// The name factory is applied here, before the call, not through the builder. The
			// builder then adds its own prefix to the factory result.
			applicationCacheID = nameFactory.getCacheName(applicationCacheID);
		}

		// A null scope reaches the builder unchanged.
		return CISharedCaches.ciSubCache(applicationCacheID, ContextHolder.getContext(), scope, extraBeans);
	}
}
