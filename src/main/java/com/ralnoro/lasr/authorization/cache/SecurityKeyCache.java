/*
 * A cache of server key objects, which CacheManager addresses by host:port strings. The static
 * lifetime defaults to 0, which leaves caching switched off until setLifetime supplies another
 * value.
 */
package com.ralnoro.lasr.authorization.cache;

import com.ralnoro.lasr.mgmt.client.dto.LasrServerKeyDto;

/**
 * Cache that stores security keys for each individual LASR Server connection.
 */
public class SecurityKeyCache extends CacheBase<LasrServerKeyDto> {
    private static long _lifetime;
    
    public static void setLifetime(long value){
        _lifetime = value;
    }
    
    @Override
    public Cachable createCacheItem(LasrServerKeyDto value, long expiry) {
        return new CachableGeneric<LasrServerKeyDto>(value, expiry);
    }

    @Override
    public long getLifeTimeSeconds() {
        return _lifetime;
    }
}
