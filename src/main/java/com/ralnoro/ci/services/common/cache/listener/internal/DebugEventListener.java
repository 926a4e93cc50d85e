/*
 * Writes every add, update, invalidate and destroy callback to the debug log, each message
 * starting with the listener name and listing the arguments received. It does not implement
 * ClearEventListener, so clear events never reach it, and it holds no state beyond its name.
 */
package com.ralnoro.ci.services.common.cache.listener.internal;

import com.ralnoro.ci.services.common.cache.listener.AddEventListener;
import com.ralnoro.ci.services.common.cache.listener.DestroyEventListener;
import com.ralnoro.ci.services.common.cache.listener.InvalidateEventListener;
import com.ralnoro.ci.services.common.cache.listener.UpdateEventListener;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * A DebugEventListener simply prints any events which take place to the
 * log4j-enabled level debug.
 */
public class DebugEventListener implements AddEventListener, DestroyEventListener, InvalidateEventListener, UpdateEventListener {
	private static final Logger logger = Logger.getLogger(DebugEventListener.class);

	/**
	 * Doubles as the registry key in ListenerAdapter, where adding another listener with the same
	 * name removes this one first.
	 */
	private final String name;

	public DebugEventListener(@NonNull String listenerName) {
		this.name = listenerName;
	}

	@Override
	public String getListenerName() {
		return name;
	}

	@Override
	public void updatedItem(String key, Serializable oldValue, Serializable newValue, boolean originRemote) {
		// String concatenation prints a null key or value as the text null instead of failing.
		logger.debug(getListenerName() + ": updatedItem(" + key + ", " + oldValue + ", " + newValue + ", " + originRemote + ")");
	}

	@Override
	public void invalidatedItem(String key, Serializable oldValue, boolean originRemote) {
		logger.debug(getListenerName() + ": invalidatedItem(" + key + ", " + oldValue + ", " + originRemote + ")");
	}

	@Override
	public void destroyedItem(String key, Serializable oldValue, boolean originRemote) {
		logger.debug(getListenerName() + ": destroyedItem(" + key + ", " + oldValue + ", " + originRemote + ")");
	}

	@Override
	public void addedItem(String key, Serializable newValue, boolean originRemote) {
		logger.debug(getListenerName() + ": addedItem(" + key + ", " + newValue + ", " + originRemote + ")");
	}
}
