package com.ralnoro.bidata.dataprovider.cache;

/**
 * Interface for cache keys
 */
public interface CacheKey {
    /**
     * Returns the host and port for this cache key.
     * 
     * @return The host and port as a String.
     */
    public String getHostPort();

}
