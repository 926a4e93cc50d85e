package com.ralnoro.ci.services.common.cache;

/**
 * Interface representing the service used to generate the cache name that will be applied to the cache data when the
 * cache is created.
 */
public interface CICacheNameFactory {

	/**
	 * Construct the real cache name for a cache
	 * 
	 * @param applicationCacheId The "base" cache name which is preprended with additional text based upon cluster
	 *            configuration
	 * @return the real cache name based upon the specified cache name
	 */
	public String getCacheName(String applicationCacheId);
}
