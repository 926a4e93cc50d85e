package com.ralnoro.lasr.authorization.cache;

/**
 * Used to manage caching of Table information such as security settings.
 */
public class TableInfoCache extends CacheBase<TableInfo> {

    /**
     * Shared by all instances. Until setLifetime is called it is zero.
     */
    private static long _lifetime;

    public static void setLifetime( long value ) {
        _lifetime = value;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.lasr.authorization.cache.CacheBase#createCacheItem(java.lang.Object, long)
     */
    @Override
    public Cachable createCacheItem(TableInfo value, long expiry) {
        // Entries are generic wrappers that expire by time.
        return new CachableGeneric<TableInfo>(value, expiry);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.lasr.authorization.cache.CacheBase#getLifeTimeSeconds()
     */
    @Override
    public long getLifeTimeSeconds() {
        return _lifetime;
    }


}
