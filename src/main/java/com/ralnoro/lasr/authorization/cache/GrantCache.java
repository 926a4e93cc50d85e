/*
 * A cache of byte arrays. Its lifetime is a static value shared by all instances and defaults to
 * -1, which CacheBase treats as never expiring.
 */
package com.ralnoro.lasr.authorization.cache;

public class GrantCache extends CacheBase<byte[]> {
    private static long _lifetime = -1;
    
    public static void setLifetime(final long value){
        _lifetime = value;
    }
    
    @Override
    public Cachable createCacheItem(byte[] value, long expiry) {
        return new CachableGeneric<byte[]>(value, expiry);
    }
    
    @Override
    public long getLifeTimeSeconds() {
        return _lifetime;
    }
}
