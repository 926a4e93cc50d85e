/*
 * An abstract cache keyed by string. Each subclass supplies a lifetime in seconds and wraps every
 * value in a Cachable entry. put turns the lifetime into an absolute expiry in epoch seconds, or
 * -1 for an eternal entry. get drops an expired entry when it is read, and compact sweeps out all
 * expired entries. A lifetime of 0 turns the cache off: put stores nothing, and get and remove
 * return null.
 */
package com.ralnoro.lasr.authorization.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Generic cache class enforcing the lifetime of its items.
 */
public abstract class CacheBase<T> {
    protected final static Logger _logger = Logger.getLogger(CacheBase.class);
    protected static final long ETERNAL = -1;
    /**
     * This lock is static, so put, get, remove, compact and clear on every instance of every
     * subclass share one monitor. A nested compact call on a cache held inside another cache can
     * re-enter it because Java monitors are reentrant.
     */
    private static final Object _syncObject = new Object();

    /**
     * Entries are stored as raw Cachable values, and get and remove cast them back to T without a
     * type check.
     */
    private Map<String, Cachable> _cache;

    /*********************************
     * Abstract Methods
     ********************************/
    public abstract long getLifeTimeSeconds();

    public abstract Cachable createCacheItem(final T value, final long expiry);

    public CacheBase() {
        synchronized (_syncObject) {
            _cache = new ConcurrentHashMap<String, Cachable>();
        }
    }

    /**
     * Example: a lifetime of 300 at epoch second 1000 stores an expiry of 1300. The entry first
     * reads as expired at second 1301, because the check uses a strict greater-than.
     */
    public void put(final String item, final T value) {
        if (getLifeTimeSeconds() == 0) {
            return;
        }

        if (getLifeTimeSeconds() == ETERNAL) {
            this.put(item, value, ETERNAL);
        } else {
            this.put(item, value, System.currentTimeMillis() / 1000
                    + getLifeTimeSeconds());
        }
    }

    /**
     * The private put is called directly, so this stores the entry even when the lifetime is 0,
     * although get still returns null in that case.
     */
    public void putEternal(final String name, final T value) {
        this.put(name, value, ETERNAL);
    }

    private void put(final String name, final T value, final Long expiry) {
        synchronized (_syncObject) {
            // This rejects a null name explicitly, with an IllegalArgumentException, before
            // ConcurrentHashMap would refuse the null key.
            if (name == null) {
                throw new IllegalArgumentException("Invalid item.");
            }

            _cache.put(name, createCacheItem(value, expiry));
        }
    }

    /**
     * An expired entry is removed here before null is returned, so a missing entry and an expired
     * one look the same to the caller.
     */
    public T get(final String name) {
        synchronized (_syncObject) {
            if (name == null) {
                throw new IllegalArgumentException("Invalid process.");
            }

            if (getLifeTimeSeconds() == 0) {
                return null;
            }

            Cachable exp = _cache.get(name);
            if (exp == null) {
                return null;
            } else if (exp.isExpired()) {
                remove(name);
                return null;
            } else {
                return (T) exp.getValue();
            }
        }
    }

    public T remove(final String name) {
        synchronized (_syncObject) {
            if (name == null) {
                throw new IllegalArgumentException("Invalid name.");
            }

            if (getLifeTimeSeconds() == 0) {
                return null;
            }

            // The lookup guards against a missing name, which then yields null instead of a
            // failure when getValue is called on the removed entry.
            Cachable exp = _cache.get(name);
            if (exp == null) {
                return null;
            }
            return (T) _cache.remove(name).getValue();
        }
    }

    /**
     * The ConcurrentHashMap entry iterator supports remove during the sweep. A live value that is
     * itself a cache is cast to TableInfoCache and compacted in turn. An exception on one entry is
     * logged and the sweep moves on. The returned count covers only entries removed at this level.
     */
    public int compact() {
        synchronized (_syncObject) {
            int count = 0;
            Iterator<Map.Entry<String, Cachable>> iterator = _cache.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Cachable> entry = iterator.next();
                try {
                    if (entry != null && entry.getValue() != null) {
                        if (entry.getValue().isExpired()) {
                            count++;
                            iterator.remove();
                            if (_logger.isDebugEnabled()) {
                                _logger.debug("CacheCompactor: Removing item from cache.");
                            }
                        } else {
                            if (entry.getValue().getValue() instanceof CacheBase) {
                                TableInfoCache cache = (TableInfoCache) entry.getValue().getValue();
                                cache.compact();
                            }
                        }
                    }
                } catch (Exception ex) {
                    _logger.info("Exception occurred while attempting cache compaction.");
                    _logger.debug(ex.getMessage());
                }
            }
            return count;
        }
    }

    public void clear() {
        synchronized (_syncObject) {
            _cache.clear();
        }
    }

    /**
     * isEmpty and size read the map without the lock, and the counts they give can include expired
     * entries that have not yet been removed.
     */
    public boolean isEmpty() {
        return _cache.isEmpty();
    }

    public int size() {
        return _cache.size();
    }
}
