/*
 * Static wrapper around a Map bean named ci_svcs_registry_cache, looked up from ContextHolder,
 * that stores each value as bytes produced by SerialUtil and deserializes it again on read.
 * Exceptions are not passed to callers. A null key on remove, a null value on put, a missing cache
 * and serialization failures are all logged, and the call then does nothing or returns null.
 */
package com.ralnoro.ci.services.common.spring;

import com.ralnoro.ci.services.common.persistence.serialization.SerialUtil;
import com.ralnoro.ci.services.common.util.ContextHolder;

import java.io.Serializable;
import java.util.Map;

import org.apache.log4j.Logger;

public class RegistryCacheUtil {
	private static final Logger logger = Logger.getLogger(RegistryCacheUtil.class);
	/** Bean name of the distributed map cache. **/
	private static final String cacheRegionName = "ci_svcs_registry_cache";
	/**
	 * Kept after the first successful lookup. A failed lookup leaves it null, so the bean is
	 * looked up again on the next call.
	 */
	private static Map<String, Object> cacheService;
	/**
	 * Remove an entry by key.
	 * @param key
	 */
	public static void remove(String key) {
		try {
			if (key ==null ) {
				throw new Exception("Attempt to remove a NULL key from distributed cache.");
			}
			Map<String, Object> cache = getCacheService();
			if (cache != null) {
				cache.remove(key);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	public static void put(String key, Serializable value) {
		try {
			if (value ==null ) {
				throw new Exception("Attempt to store a NULL value into distributed cache.");
			}
			Map<String, Object> cache = getCacheService();
			if (cache != null) {
				// Values are stored as byte arrays, and get only decodes byte arrays.
				byte[] bytes = SerialUtil.serialize(value);
				cache.put(key, bytes);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	public static Object get(String key) {
		Object retVal = null;
		try {
			Map<String, Object> cache = getCacheService();
            if (cache != null) {
                Object ob = cache.get(key);
                // Any entry in the map that is not a byte[] reads back as null, the same as a
                // missing key.
                if (ob != null && ob instanceof byte[]) {
                    retVal = SerialUtil.deserialize((byte [])ob);
                }
            }
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return retVal;
	}

	@SuppressWarnings("unchecked")
	public static <T> T getCast(String key) {
	    // The cast is unchecked, so a wrong T is not caught here and fails with ClassCastException
	    // where the caller uses the result.
	    return (T) get(key);
	}
	
	@SuppressWarnings("unchecked")
	public synchronized static Map<String, Object> getCacheService() {
	    if (cacheService == null) {
	        try {
	            cacheService = (Map<String, Object>) ContextHolder.getBean(cacheRegionName);
	        } catch (Exception e) {
	            logger.error("Failure retrieving cache.", e);
	        }

	        if (cacheService == null) {
	            logger.error("Could not find SAS distributed cache.");
	        }
	    }
	    return cacheService;
	}
}
