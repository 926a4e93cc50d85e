/*
 * Presents a GemFire region as a `Map` whose values are stored in serialized form. Values go
 * through `SharedCacheUtil.serialize` on `put`, `putAll` and `containsValue`. They come back
 * through `deserialize` on `get`, `remove`, `values` and `entrySet`. Keys pass through unchanged.
 * Locking and the cache id cast the wrapped map to `Region`, and listener calls go to the
 * `ListenerAdapter` supplied by the builder.
 */
package com.ralnoro.ci.services.common.cache;

import com.gemstone.gemfire.cache.Region;
import com.ralnoro.ci.services.common.cache.listener.CacheEventListener;
import com.ralnoro.ci.services.common.cache.listener.internal.ListenerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;

import org.apache.log4j.Logger;

/**
 * This class represents a concurrent HashMap thread-safe cache. Given access to a CISharedCache instance, applications
 * can pass an object to CISharedCache#put() and the cache instance manages the serialization of the object on behalf of
 * the application.
 */
class CISharedCacheImpl implements CISharedCache {

	/**
	 * Holds values only in their serialized form; callers see deserialized ones.
	 */
	private final Map<String, Serializable> cacheInstance;
	private final ListenerAdapter listeners;
	/**
	 * Set by the builder; it is used only to log an error before a distributed lock is requested.
	 */
	private final boolean globalScope;

	CISharedCacheImpl(Map<String, Serializable> instance, ListenerAdapter listeners, boolean globalScope) {
		this.cacheInstance = instance;
		this.listeners = listeners;
		this.globalScope = globalScope;
	}

	@Override
	public int size() {
		return this.cacheInstance.size();
	}

	@Override
	public boolean isEmpty() {
		return this.cacheInstance.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		return this.cacheInstance.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		// The lookup compares serialized forms, so a match depends on serialization producing an
		// equal value.
		Serializable serialValue = SharedCacheUtil.serialize((Serializable) value);
		return this.cacheInstance.containsValue(serialValue);
	}

	@Override
	public Serializable get(Object key) {
		return SharedCacheUtil.deserialize(this.cacheInstance.get(key));
	}

	/**
	 * Unlike `get` and `remove`, the previous value is returned as stored, without deserializing
	 * it.
	 */
	@Override
	public Serializable put(String key, Serializable value) {
		// Serialize the input value and place it in the cache
		return this.cacheInstance.put(key, SharedCacheUtil.serialize(value));
	}

	@Override
	public Serializable remove(Object key) {
		return SharedCacheUtil.deserialize(this.cacheInstance.remove(key));
	}

	@Override
	public void putAll(Map<? extends String, ? extends Serializable> m) {
		for (Map.Entry<? extends String, ? extends Serializable> entry : m.entrySet()) {
			// Entries are serialized and put one at a time, each as its own region put.
			this.cacheInstance.put(entry.getKey(), SharedCacheUtil.serialize(entry.getValue()));
		}
	}

	@Override
	public void clear() {
		this.cacheInstance.clear();
	}

	@Override
	public Set<String> keySet() {
		return this.cacheInstance.keySet();
	}

	@Override
	public Collection<Serializable> values() {
		// Deserialize a copy of the stored values; null values are dropped.
		ArrayList<Serializable> rValues = new ArrayList<Serializable>(this.cacheInstance.values());
		// Null values are removed from the copy, so the result can be shorter than `size()`.
		ListIterator<Serializable> iter = rValues.listIterator();
		while (iter.hasNext()) {
			Serializable s = iter.next();
			if (null == s) {
				iter.remove();
			} else {
				iter.set(SharedCacheUtil.deserialize(s));
			}
		}

		return rValues;
	}

	@Override
	public Set<Entry<String, Serializable>> entrySet() {

		// return a copy of this mapping with deserialized values.
		final Map<String, Serializable> copyMap = new HashMap<String, Serializable>(this.cacheInstance);
		// Only the copied map is updated; changes to the returned set never reach the cache.
		for (Entry<String, Serializable> entry : copyMap.entrySet()) {
			entry.setValue(SharedCacheUtil.deserialize(entry.getValue()));
		}
		return copyMap.entrySet();
	}

	@Override
	public boolean equals(Object o) {
		// Compares against the wrapped map of serialized values, not against the deserialized view
		// this class presents.
		return this.cacheInstance.equals(o);
	}

	@Override
	public int hashCode() {
		return this.cacheInstance.hashCode();
	}

	@Override
	public Lock getDistributedLock(String key) {
		Lock lock = null;

		// A null key returns null without touching the region.
		if (key != null) {
			// This only logs; the lock is still requested, and GemFire itself rejects it on a
			// non-global region.
			if (!this.globalScope) {
				Logger.getLogger(getClass()).error(
						"Scope of this region " + getCacheId()
								+ " is not global. An IllegalStateException will be thrown by GemFire.");
			}
			lock = ((Region<String, Serializable>) cacheInstance).getDistributedLock(key);
		}
		return lock;
	}

	@Override
	public String getCacheId() {
		// This is the full region name built by the builder, including its prefix.
		return ((Region<String, Serializable>) cacheInstance).getName();
	}

	@Override
	public void addListener(CacheEventListener listener) {
		// The adapter is null when the builder was told to force no listeners, so this call needs
		// a cache built without that option.
		listeners.addListener(listener);
	}

	@Override
	public void removeListener(String listenerName) {
		listeners.removeListener(listenerName);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Serializable> Map<String, T> asMap() {
		// The cast is unchecked; a value of the wrong type shows up only when it is read as `T`.
		return (Map<String, T>) this;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder(512);
		builder.append(super.toString());
		// The `TreeSet` orders the `String` keys naturally, so the output is sorted by key.
		final Set<Serializable> sortedKeys = new TreeSet<Serializable>(keySet());
		builder.append("\nKey Count: " + sortedKeys.size());
		for (Serializable key : sortedKeys) {
			builder.append("\n   ").append(key).append("=>").append(get(key));
		}

		return builder.toString();
	}

}
