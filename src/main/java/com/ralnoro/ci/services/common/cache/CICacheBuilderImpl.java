/*
 * Collects cache options through chained setter calls, then `build()` turns them into a replicated
 * GemFire region wrapped in a `CISharedCacheImpl`. `build()` derives the region name from the
 * application id, or from the name factory's result, and registers the wrapper in
 * `CISharedCaches.instantiatedCaches` under that name. It does this while holding a lock on that
 * shared map. Later builds that reach the same name get the already registered instance back.
 * Their own scope, expiry, eviction and listener settings are ignored.
 */
package com.ralnoro.ci.services.common.cache;

import com.gemstone.gemfire.cache.Cache;
import com.gemstone.gemfire.cache.EvictionAttributes;
import com.gemstone.gemfire.cache.Region;
import com.gemstone.gemfire.cache.RegionFactory;
import com.gemstone.gemfire.cache.RegionShortcut;
import com.gemstone.gemfire.cache.Scope;
import com.ralnoro.ci.services.common.cache.expiry.ExpiryCallback;
import com.ralnoro.ci.services.common.cache.expiry.internal.ExpiryWrapper;
import com.ralnoro.ci.services.common.cache.listener.internal.ListenerAdapter;
import com.ralnoro.ci.services.common.cache.listener.internal.ListenerCacheEventRelay;
import com.ralnoro.ci.services.common.util.ContextHolder;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;

public class CICacheBuilderImpl implements CICacheBuilder {

	/**
	 * Required base name; the constructor rejects null. It is used as is unless a name factory is
	 * set.
	 */
	private final String applicationCacheId;
	private CISharedCaches.Scope scope = CISharedCaches.Scope.DEFAULT;
	private CICacheNameFactory nameFactory = null;
	/**
	 * Stays null until `setMaximumEntries` is called; each call replaces the earlier LRU
	 * attributes, so the last value wins.
	 */
	private EvictionAttributes ea = null;
	private ExpiryCallback expiryCallback = null;
	private boolean noListeners = false;
	/**
	 * When null, `build()` looks up the "sas_gemfire_cache" bean from `ContextHolder` instead.
	 */
	private Cache cache = null;

	CICacheBuilderImpl(@NonNull String applicationCacheId) {
		if (null == applicationCacheId) {
			throw new IllegalStateException("null == applicationCacheId");
		}
		this.applicationCacheId = applicationCacheId;
	}

	@Override
	public CICacheBuilder cache(Object c) {
		// The argument must be a GemFire `Cache`; anything else fails here with a
		// `ClassCastException`.
		this.cache = (Cache) c;
		return this;
	}

	@Override
	public CICacheBuilder nameFactory(CICacheNameFactory factory) {
		this.nameFactory = factory;
		return this;
	}

	@Override
	public CICacheBuilder forceNoListeners() {
		this.noListeners = true;
		return this;
	}

	@Override
	public CICacheBuilder setMaximumEntries(int maximumEntries) {
		this.ea = EvictionAttributes.createLRUEntryAttributes(maximumEntries);
		return this;
	}

	@Override
	public CICacheBuilder scope(CISharedCaches.Scope scope) {
		this.scope = scope;
		return this;
	}

	@Override
	public CICacheBuilder expiry(ExpiryCallback callback) {
		this.expiryCallback = callback;
		return this;
	}

	@Override
	public CISharedCache build() {
		CISharedCache cache = null;
		// Locking the shared registry makes check, create and register one step, so concurrent
		// builds of the same name in this JVM end with a single registered instance.
		synchronized (CISharedCaches.instantiatedCaches) {

			Cache c = null == this.cache ? (Cache) ContextHolder.getBean("sas_gemfire_cache") : this.cache;
			final String baseCacheId = null == this.nameFactory ? this.applicationCacheId : this.nameFactory
					.getCacheName(this.applicationCacheId);
			// For example, base id "orders" gives "ci_svcs_app_" followed by the unique id for
			// "orders", then "orders".
			final String name = "ci_svcs_app_" + CISharedCaches.getUniqueCacheID(baseCacheId) + baseCacheId;
			if (!CISharedCaches.instantiatedCaches.containsKey(name)) {
				boolean isGlobal = false;
				boolean allowLocalAction = false;
				boolean statsEnabled = false;

				try {
					RegionFactory<String, Serializable> rf = c.createRegionFactory(RegionShortcut.REPLICATE);

					// When listeners are not wanted, neither a relay nor an adapter is created.
					ListenerCacheEventRelay relay = noListeners ? null : new ListenerCacheEventRelay(name);
					// This path passes true to the adapter; the fallback in the catch passes
					// false.
					ListenerAdapter la = noListeners ? null : new ListenerAdapter(relay, true);

					if (null != la) {
						rf.addCacheListener(la);
					}

					// Only GLOBAL sets `isGlobal`, which the wrapper uses to warn before
					// distributed locking. Only LOCAL sets `allowLocalAction`, which is handed to
					// the expiry wrapper. A null scope makes this switch throw, and the catch then
					// handles it.
					switch (this.scope) {
					case DEFAULT:
						rf.setScope(Scope.DISTRIBUTED_ACK);
						break;
					case GLOBAL:
						rf.setScope(Scope.GLOBAL);
						isGlobal = true;
						break;
					case LOCAL:
						rf.setScope(Scope.LOCAL);
						allowLocalAction = true;
						break;
					}
					// Statistics are turned on whenever custom expiry or eviction is configured.
					if (null != this.expiryCallback) {
						rf.setCustomEntryTimeToLive(new ExpiryWrapper(this.expiryCallback, allowLocalAction));
						statsEnabled = true;
					}
					if (null != this.ea) {
						rf.setEvictionAttributes(this.ea);
						statsEnabled = true;
					}
					if (statsEnabled) {
						rf.setStatisticsEnabled(true);
					}

					// If this or any earlier step throws, the catch looks up an existing region
					// with the same name and registers that instead.
					Region<String, Serializable> region = rf.create(name);

					CISharedCaches.instantiatedCaches.put(name, new CISharedCacheImpl(region, la, isGlobal));
				} catch (Exception ree) {
					// Creation failed; fall back to the existing region of the same name.
					Region<String, Serializable> region = c.getRegion(name);
					// No region to reuse, so the original failure is wrapped and rethrown and
					// nothing is registered.
					if (null == region) {
						throw new IllegalStateException("Could not create region " + name, ree);
					}

					// The fallback only registers a region that getRegion found; otherwise the
					// failure is rethrown above. isGlobal keeps the value it had when the failure
					// happened.
					ListenerCacheEventRelay relay = noListeners ? null : new ListenerCacheEventRelay(name);
					ListenerAdapter la = noListeners ? null : new ListenerAdapter(relay, false);
					CISharedCaches.instantiatedCaches.put(name, new CISharedCacheImpl(region, la, isGlobal));
				}
			}

			// Returns whatever is registered under the name, whether it was created just now or by
			// an earlier build.
			cache = CISharedCaches.instantiatedCaches.get(name);
		}

		return cache;
	}

}
