package com.ralnoro.lasr.authorization.cache;

/**
 * Represents a cache of user information which can be used for authorization.
 */
public class UserCache extends CacheBase<TableInfoCache> {
    /**
     * Static, so it applies to every user cache. It stays zero until set.
     */
    private static long _lifetime;

    public static void setLifetime( long value ) {
        _lifetime = value;
    }

    /* (non-Javadoc)
     * @see com.ralnoro.lasr.authorization.cache.CacheBase#createCacheItem(java.lang.Object, long)
     */
    @Override
    public Cachable createCacheItem(TableInfoCache value, long expiry) {
        // Wrapped in UserInfo so that a user whose table cache is empty counts as expired.
        return new UserInfo(value, expiry);
    }

    /* (non-Javadoc)
     * @see com.ralnoro.lasr.authorization.cache.CacheBase#getLifeTimeSeconds()
     */
    @Override
    public long getLifeTimeSeconds() {
        return _lifetime;
    }
}
