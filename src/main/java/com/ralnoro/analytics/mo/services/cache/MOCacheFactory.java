package com.ralnoro.analytics.mo.services.cache;

import com.ralnoro.analytics.mo.services.context.MOSession;
import com.ralnoro.ci.services.common.cache.CICacheFactory;

import java.util.Map;

public class MOCacheFactory {

    /**
     * creates a local cache of <code>MOSession</code> objects
     * @param applicationCacheID
     * @return Map<String, MOSession>
     */
    public static Map<String, MOSession> createLocalCache(String applicationCacheID) {
        // Exposes the cache as a Map view, so callers read and write it with ordinary Map
        // operations.
        return CICacheFactory.createLocalCache(applicationCacheID).asMap();
    }
}
