package com.ralnoro.ci.services.common.cache.listener.internal;

import com.gemstone.gemfire.cache.CacheEvent;
import com.ralnoro.ci.services.common.global.GlobalMapUtil;
import com.ralnoro.ci.services.common.util.CodeUtil;
import com.ralnoro.ci.services.common.util.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Because these are JVM-local callbacks and do not need Gemfire's messaging to
 * take place, an in-JVM-only call needs to take place. This does this, calling
 * a run.
 */
public class ListenerCacheEventRelay {
	/**
	 * Forms part of every key, so adapters for different caches sharing the static maps do not see
	 * each other's callbacks.
	 */
	private final String cacheName;
	/**
	 * Static and obtained from a global map on first construction, so every relay in the JVM
	 * shares the same callback lists.
	 */
	private static Map<String, List<Runnable>> jvmLocalCallbacks = null;
	private static Map<String, CacheEvent<String, Serializable>> jvmLocalCallbackParameters = null;

	public ListenerCacheEventRelay(String cacheName) {
		initCaches();
		this.cacheName = cacheName;
	}

	@SuppressWarnings("unchecked")
	private static synchronized void initCaches() {
		if (null == jvmLocalCallbacks) {
			jvmLocalCallbacks = (Map<String, List<Runnable>>) CodeUtil.coerce(GlobalMapUtil.getHashMap("jvmLocalCallbacks"));
		}
		if (null == jvmLocalCallbackParameters) {
			jvmLocalCallbackParameters = (Map<String, CacheEvent<String, Serializable>>) CodeUtil.coerce(GlobalMapUtil
					.getHashMap("jvmLocalCallbackParameters"));
		}
	}

	/**
	 * Runs every callback registered for this cache and event type synchronously in the calling
	 * thread, publishing the event under the same key for getEvent.
	 */
	public void relay(Class<?> adapterClass, CacheEvent<String, Serializable> event) {
		String baseName = createBaseName(adapterClass);
		List<Runnable> runnables = null;
		synchronized (jvmLocalCallbacks) {
			// A missing list becomes a non-null one, so an event type with no registrations does
			// nothing.
			runnables = CollectionUtil.nonNullList(jvmLocalCallbacks.get(baseName));
		}
		// Make a local copy which is protected from changes in the event other
		// threads are altering it.
		// We have to synch on the list so it isn't altered during the clone
		// operation.
		synchronized (runnables) {
			runnables = new ArrayList<Runnable>(runnables);
		}
		if (!runnables.isEmpty()) {
			try {
				// The event is held per key and relaying thread, so concurrent relays for the same
				// cache and type keep their own parameter.
				synchronized (jvmLocalCallbackParameters) {
					jvmLocalCallbackParameters.put(createEventKey(adapterClass), event);
				}
				for (Runnable r : runnables) {
					// A failing callback must not keep the others from
					// running.
					try {
						r.run();
					} catch (Throwable t) {
						/*
						 * It isn't our place to report the error.
						 */
					}
				}
			} catch (Throwable t) {
				/*
				 * Errors while relaying are ignored.
				 */
			} finally {
				// Cleared in finally so a later getEvent outside a relay does not see a stale
				// event.
				synchronized (jvmLocalCallbackParameters) {
					jvmLocalCallbackParameters.remove(createEventKey(adapterClass));
				}
			}
		}
	}

	/**
	 * Appends without checking for duplicates; ListenerAdapter avoids double registration itself.
	 */
	public void register(Class<?> adapterClass, Runnable toCall) {
		String baseName = createBaseName(adapterClass);
		List<Runnable> runnables = null;
		synchronized (jvmLocalCallbacks) {
			runnables = jvmLocalCallbacks.get(baseName);
			if (null == runnables) {
				runnables = new ArrayList<Runnable>();
			}
			// Locked in the same order as relay, outer map then list, so the copy in relay never
			// sees a half-finished add.
			synchronized (runnables) {
				runnables.add(toCall);
				jvmLocalCallbacks.put(baseName, runnables);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T extends CacheEvent<String, Serializable>> T getEvent(Class<?> adapterClass) {
		synchronized (jvmLocalCallbackParameters) {
			return (T) jvmLocalCallbackParameters.get(createEventKey(adapterClass));
		}
	}

	private String createEventKey(Class<?> adapterClass) {
		return createBaseName(adapterClass) + "_" + Thread.currentThread().getId();
	}

	private String createBaseName(Class<?> adapterClass) {
		// The class's toString, such as "class ...AddEventListener", ends up in the key; both
		// relay and register build it the same way.
		return cacheName + "_" + adapterClass;
	}
}
