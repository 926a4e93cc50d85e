package com.ralnoro.analytics.mo.services.cache;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map kept in the shared data region of MO, so that every node of the cluster sees the same
 * entries. The entries are stored as one map under the name of the CachedMap; every change
 * writes the whole map back to the region, so a region that copies its values (a distributed
 * cache) holds the current state after each call.
 *
 * @param <K> the type of the keys
 * @param <V> the type of the values
 */
public class CachedMap<K, V> extends AbstractMap<K, V> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The shared data region that holds the map. */
    private final Map<String, Serializable> region;

    /** The key of the map in the region. */
    private final String name;

    /**
     * Creates a map stored in the given region under the given name. Entries already stored under
     * that name (by another node, or an earlier instance) are kept.
     *
     * @param region the shared data region
     * @param name the name of the map in the region
     */
    public CachedMap(Map<String, Serializable> region, String name) {
        // Nothing is read or written here. The region gets its first value from the first change.
        this.region = region;
        this.name = name;
    }

    /**
     * A copy of the stored entries; changing it does not change the region.
     */
    @SuppressWarnings("unchecked")
    private HashMap<K, V> read() {
        // An absent value means nothing has been written under the name yet, and it reads as an
        // empty map.
        Object stored = region.get(name);
        // Copying the stored map means the caller's map and the region's map are never the same
        // object. A change made here reaches the region only through write().
        return stored == null ? new HashMap<K, V>() : new HashMap<K, V>((Map<K, V>) stored);
    }

    private void write(HashMap<K, V> map) {
        region.put(name, map);
    }

    @Override
    public synchronized V get(Object key) {
        return read().get(key);
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return read().containsKey(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        // Read, change and write back all happen under this instance's lock, so two calls on the
        // same instance cannot lose each other's change.
        HashMap<K, V> map = read();
        V old = map.put(key, value);
        write(map);
        return old;
    }

    @Override
    public synchronized V remove(Object key) {
        HashMap<K, V> map = read();
        // An absent key returns before writing, so removing an unknown key leaves the region
        // untouched.
        if (!map.containsKey(key)) {
            return null;
        }
        V old = map.remove(key);
        write(map);
        return old;
    }

    @Override
    public synchronized void clear() {
        // An empty map is written rather than the name being removed, so later reads find an empty
        // map.
        write(new HashMap<K, V>());
    }

    @Override
    public synchronized int size() {
        return read().size();
    }

    /**
     * A snapshot of the entries; changes to it do not reach the region.
     */
    @Override
    public synchronized Set<Map.Entry<K, V>> entrySet() {
        return read().entrySet();
    }
}
