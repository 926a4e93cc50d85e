package com.ralnoro.ci.services.common.cache.listener.internal;

import com.gemstone.gemfire.cache.CacheEvent;
import com.gemstone.gemfire.cache.EntryEvent;
import com.gemstone.gemfire.cache.RegionEvent;
import com.gemstone.gemfire.cache.util.CacheListenerAdapter;
import com.ralnoro.ci.services.common.cache.SharedCacheUtil;
import com.ralnoro.ci.services.common.cache.listener.AddEventListener;
import com.ralnoro.ci.services.common.cache.listener.CacheEventListener;
import com.ralnoro.ci.services.common.cache.listener.ClearEventListener;
import com.ralnoro.ci.services.common.cache.listener.DestroyEventListener;
import com.ralnoro.ci.services.common.cache.listener.InvalidateEventListener;
import com.ralnoro.ci.services.common.cache.listener.UpdateEventListener;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Fans GemFire cache events out to the registered listeners by event type. The master adapter also
 * relays each event to the other adapters in this JVM; non-master adapters register relays to
 * receive them.
 */
public class ListenerAdapter extends CacheListenerAdapter<String, Serializable> {
	private final static Logger logger = Logger.getLogger(ListenerAdapter.class);
	private final ListenerCacheEventRelay cacheRelay;
	private final boolean masterRelay;
	private final Map<String, AddEventListener> addListeners = new ConcurrentHashMap<String, AddEventListener>();
	private final Map<String, DestroyEventListener> destroyListeners = new ConcurrentHashMap<String, DestroyEventListener>();
	private final Map<String, UpdateEventListener> updateListeners = new ConcurrentHashMap<String, UpdateEventListener>();
	private final Map<String, InvalidateEventListener> invalidateListeners = new ConcurrentHashMap<String, InvalidateEventListener>();
	private final Map<String, ClearEventListener> clearedListeners = new ConcurrentHashMap<String, ClearEventListener>();

	/**
	 * Guarded by the synchronized registerRelay; it holds relay class names so each event type is
	 * registered with the relay at most once.
	 */
	private final Set<String> registeredRelays = new HashSet<String>();

	/**
	 * Always throws; callers must supply a relay and the master flag.
	 */
	public ListenerAdapter() {
		/*
		 * It is never valid to construct without these parameters.
		 */
		throw new IllegalStateException();
	}

	public ListenerAdapter(ListenerCacheEventRelay cacheRelay, boolean isMasterRelay) {
		this.cacheRelay = cacheRelay;
		this.masterRelay = isMasterRelay;
	}

	/**
	 * A listener implementing several interfaces is stored in each matching map under the same
	 * name.
	 */
	public void addListener(@NonNull CacheEventListener listener) {
		// First, remove any existing of the same name
		removeListener(listener.getListenerName());
		if (listener instanceof AddEventListener) {
			addListeners.put(listener.getListenerName(), (AddEventListener) listener);
			// A relay is requested for every added listener; registerRelay drops the duplicates.
			registerRelay(new AddEventListenerRelay());
		}
		if (listener instanceof DestroyEventListener) {
			destroyListeners.put(listener.getListenerName(), (DestroyEventListener) listener);
			registerRelay(new DestroyEventListenerRelay());
		}
		if (listener instanceof UpdateEventListener) {
			updateListeners.put(listener.getListenerName(), (UpdateEventListener) listener);
			registerRelay(new UpdateEventListenerRelay());
		}
		if (listener instanceof InvalidateEventListener) {
			invalidateListeners.put(listener.getListenerName(), (InvalidateEventListener) listener);
			registerRelay(new InvalidateEventListenerRelay());
		}
		if (listener instanceof ClearEventListener) {
			clearedListeners.put(listener.getListenerName(), (ClearEventListener) listener);
			registerRelay(new ClearEventListenerRelay());
		}
	}

	public void removeListener(@NonNull String listenerName) {
		addListeners.remove(listenerName);
		updateListeners.remove(listenerName);
		destroyListeners.remove(listenerName);
		invalidateListeners.remove(listenerName);
		clearedListeners.remove(listenerName);
	}

	@Override
	public void afterCreate(EntryEvent<String, Serializable> event) {
		try {
			// Deserialized once and shared by all listeners; a deserialization failure skips every
			// listener and the relay.
			Serializable newValue = SharedCacheUtil.deserialize(event.getNewValue());
			// Loop to call each registered addListener.
			for (AddEventListener l : addListeners.values()) {
				if (logger.isDebugEnabled()) {
					logger.debug("Calling " + l.getListenerName() + ".addedItem(" + event.getKey() + ", " + event.getNewValue() + ")");
				}
				// If we fail here... there is not much we can do to handle
				// this.
				try {
					// Each listener is guarded separately, so one failure does not stop the rest
					// or the relay.
					l.addedItem(event.getKey(), newValue, event.isOriginRemote());
				} catch (Throwable t) {
					logger.error("Received error while calling addedItem on " + l.getListenerName(), t);
				}
			}
			// Only the master relays the event to the JVM-local adapters.
			if (masterRelay) {
				cacheRelay.relay(AddEventListener.class, event);
			}
		} catch (Throwable t) {
			logger.error("Received error in afterCreate:", t);
		}
	}

	@Override
	public void afterDestroy(EntryEvent<String, Serializable> event) {
		try {
			Serializable oldValue = SharedCacheUtil.deserialize(event.getOldValue());
			// Loop to call each registered destroyListener.
			for (DestroyEventListener l : destroyListeners.values()) {
				if (logger.isDebugEnabled()) {
					logger.debug("Calling " + l.getListenerName() + ".destroyedItem(" + event.getKey() + ", " + event.getOldValue() + ", "
							+ event.isOriginRemote() + ")");
				}
				// If we fail here... there is not much we can do to handle
				// this.
				try {
					l.destroyedItem(event.getKey(), oldValue, event.isOriginRemote());
				} catch (Throwable t) {
					logger.error("Received error while calling destroyedItem on " + l.getListenerName(), t);
				}
			}
			// Only the master relays the event to the JVM-local adapters.
			if (masterRelay) {
				cacheRelay.relay(DestroyEventListener.class, event);
			}
		} catch (Throwable t) {
			logger.error("Received error in afterDestroy:", t);
		}
	}

	@Override
	public void afterRegionClear(RegionEvent<String, Serializable> event) {
		try {
			// Loop to call each registered clearedListener.
			for (ClearEventListener l : clearedListeners.values()) {
				if (logger.isDebugEnabled()) {
					logger.debug("Calling " + l.getListenerName() + ".cleared(" + event.isOriginRemote() + ")");
				}
				// If we fail here... there is not much we can do to handle
				// this.
				try {
					l.cleared(event.isOriginRemote());
				} catch (Throwable t) {
					logger.error("Received error while calling cleared on " + l.getListenerName(), t);
				}
			}
			// Only the master relays the event to the JVM-local adapters.
			if (masterRelay) {
				cacheRelay.relay(ClearEventListener.class, event);
			}
		} catch (Throwable t) {
			logger.error("Received error in afterRegionClear:", t);
		}
	}

	@Override
	public void afterInvalidate(EntryEvent<String, Serializable> event) {
		try {
			Serializable oldValue = SharedCacheUtil.deserialize(event.getOldValue());
			// Loop to call each registered invalidateListener.
			for (InvalidateEventListener l : invalidateListeners.values()) {
				if (logger.isDebugEnabled()) {
					logger.debug("Calling " + l.getListenerName() + ".invalidatedItem(" + event.getKey() + ", " + event.getOldValue() + ")");
				}
				// If we fail here... there is not much we can do to handle
				// this.
				try {
					l.invalidatedItem(event.getKey(), oldValue, event.isOriginRemote());
				} catch (Throwable t) {
					logger.error("Received error while calling invalidatedItem on " + l.getListenerName(), t);
				}
			}
			// Only the master relays the event to the JVM-local adapters.
			if (masterRelay) {
				cacheRelay.relay(InvalidateEventListener.class, event);
			}
		} catch (Throwable t) {
			logger.error("Received error in afterInvalidate:", t);
		}

	}

	@Override
	public void afterUpdate(EntryEvent<String, Serializable> event) {
		try {
			Serializable oldValue = SharedCacheUtil.deserialize(event.getOldValue());
			Serializable newValue = SharedCacheUtil.deserialize(event.getNewValue());
			// Loop to call each registered updateListener.
			for (UpdateEventListener l : updateListeners.values()) {
				if (logger.isDebugEnabled()) {
					logger.debug("Calling " + l.getListenerName() + ".updatedItem(" + event.getKey() + ", " + event.getOldValue() + ", "
							+ event.getNewValue() + ")");
				}
				// If we fail here... there is not much we can do to handle
				// this.
				try {
					l.updatedItem(event.getKey(), oldValue, newValue, event.isOriginRemote());
				} catch (Throwable t) {
					logger.error("Received error while calling updatedItem on " + l.getListenerName(), t);
				}
			}
			// Only the master relays the event to the JVM-local adapters.
			if (masterRelay) {
				cacheRelay.relay(UpdateEventListener.class, event);
			}
		} catch (Throwable t) {
			logger.error("Received error in afterUpdate:", t);
		}
	}

	/**
	 * Synchronized because the contains check and the add must happen together, or two threads
	 * could register the same relay twice.
	 */
	private synchronized void registerRelay(BaseListenerRelay<?> listenerRelay) {
		/*
		 * Without a relay there is nothing to register with, and the master
		 * relays events itself instead of registering.
		 */
		if (null == cacheRelay || masterRelay) {
			return;
		}
		if (registeredRelays.contains(listenerRelay.getClass().getName())) {
			/*
			 * Nothing to do here; it is already registered.
			 */
			return;
		}
		cacheRelay.register(listenerRelay.getAdapterClass(), listenerRelay);
		registeredRelays.add(listenerRelay.getClass().getName());
	}

	/**
	 * Runs when the relay fires, pulls the current event for its adapter class and dispatches it
	 * to the matching callback of the enclosing adapter.
	 */
	private abstract class BaseListenerRelay<T extends CacheEvent<String, Serializable>> implements Runnable {
		private final Class<?> adapterClass;

		BaseListenerRelay(Class<?> adapterClass) {
			this.adapterClass = adapterClass;
		}

		public Class<?> getAdapterClass() {
			return adapterClass;
		}

		@Override
		public final void run() {
			// The caller's context loader is restored in finally, even when handling throws.
			ClassLoader orig = Thread.currentThread().getContextClassLoader();
			try {
				/*
				 * Reference all classes through this class's loader while the
				 * event is handled.
				 */
				Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
				// The event is read from the shared relay parameters; it is set only while relay()
				// runs for this adapter class.
				T event = cacheRelay.getEvent(getAdapterClass());
				innerRun(event);
			} finally {
				Thread.currentThread().setContextClassLoader(orig);
			}
		}

		abstract void innerRun(T event);
	}

	private class AddEventListenerRelay extends BaseListenerRelay<EntryEvent<String, Serializable>> {
		AddEventListenerRelay() {
			super(AddEventListener.class);
		}

		@Override
		void innerRun(EntryEvent<String, Serializable> event) {
			afterCreate(event);
		}
	}

	private class DestroyEventListenerRelay extends BaseListenerRelay<EntryEvent<String, Serializable>> {
		DestroyEventListenerRelay() {
			super(DestroyEventListener.class);
		}

		@Override
		void innerRun(EntryEvent<String, Serializable> event) {
			afterDestroy(event);
		}
	}

	private class ClearEventListenerRelay extends BaseListenerRelay<RegionEvent<String, Serializable>> {
		ClearEventListenerRelay() {
			super(ClearEventListener.class);
		}

		@Override
		void innerRun(RegionEvent<String, Serializable> event) {
			afterRegionClear(event);
		}
	}

	private class InvalidateEventListenerRelay extends BaseListenerRelay<EntryEvent<String, Serializable>> {
		InvalidateEventListenerRelay() {
			super(InvalidateEventListener.class);
		}

		@Override
		void innerRun(EntryEvent<String, Serializable> event) {
			afterInvalidate(event);
		}
	}

	private class UpdateEventListenerRelay extends BaseListenerRelay<EntryEvent<String, Serializable>> {
		public UpdateEventListenerRelay() {
			super(UpdateEventListener.class);
		}

		@Override
		void innerRun(EntryEvent<String, Serializable> event) {
			afterUpdate(event);
		}
	}
}
