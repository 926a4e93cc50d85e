/*
 * A cache entry whose expiry is an absolute time in epoch seconds, with -1 meaning never.
 * setExpired stores 0, which any later isExpired call reports as already past.
 */
package com.ralnoro.lasr.authorization.cache;

public class CachableGeneric<T> implements Cachable<T> {
    protected static final long ETERNAL = -1;

    private long _expireBy;
    private T _item;

    public CachableGeneric(T item, long expiryTime) {
        _expireBy = expiryTime;
        _item = item;
    }

    public boolean isExpired() {
        if ((_expireBy != ETERNAL)
                && (System.currentTimeMillis() / 1000 > _expireBy)) {
            return true;
        }
        return false;
    }

    public T getValue() {
        return _item;
    }

    @Override
    public void setExpired() {
        _expireBy = 0;
    }
}
