/*
 * Gives each thread its own sorted map, created by begin() and dropped by end() or terminate().
 * Reads and writes throw IllegalStateException when no storage exists, except the defaulting
 * getCastObject, which returns its default instead. Enum keys are stored under name(). A counter
 * in the storage tracks nested begin() calls.
 */
package com.ralnoro.analytics.crm.cm.client;

import edu.umd.cs.findbugs.annotations.NonNull;

import java.util.TreeMap;

public class LocalContextImpl implements LocalContext {
	
	private static final String NO_STORAGE = "NO_STORAGE";

	/**
	 * The ThreadLocal is per instance, so two LocalContextImpl objects keep separate maps even on
	 * the same thread.
	 */
	private ThreadLocal<Storage> localStorage = new ThreadLocal<Storage>();
	
	@Override
	public int begin() {
		return getStorage().increment();
	}
	
	@Override
	public int end() {
		// decrement returns the count before decrementing. After one begin(), end() returns 1 and
		// discards the storage. After two, the first end() returns 2 and keeps it.
		int end = getStorage().decrement();
		
		if( 1 >= end ) {
			localStorage.remove();
		}
		
		return end;
	}
	
	@Override
	public int terminate() {
		int rv = 0;
		
		// Checked directly rather than through getStorage, so terminate never creates storage and
		// returns 0 when none exists.
		if( null != localStorage.get() ) {
			rv = getStorage().clearAndReturn();
			localStorage.remove();
		}
		
		return rv;
	}
	
	@Override
	public void put(String key, Object value) {
		// Storing null removes the key, so later reads see null or the supplied default.
		if( null == value ) {
			checkAndGetStorage().remove( key );
		} else {
			checkAndGetStorage().put( key, value );
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getCastObject(String key) {
		return (T) checkAndGetStorage().get( key );
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object get(String key) {
		return getCastObject( key );
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getCastObject(String key, T defaultValue) {

		T rv = null;

		try {
			rv = (T) checkAndGetStorage().get( key );
		} catch( ClassCastException e ) {
			throw e;
		} catch( Throwable e ) {
			//
			// No storage for this thread: fall back to the default value.
			//
		}

		// A missing key, a stored null and missing storage all return defaultValue.
		return null == rv ? defaultValue : rv;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Object get(String key, Object defaultValue) {
		return getCastObject( key, defaultValue );
	}

	/**
	 * Unlike getStorage, this never creates storage, so reads and writes outside begin()/end()
	 * fail.
	 */
	private @NonNull
	Storage checkAndGetStorage() {
		if (null == localStorage.get()) {
			throw new IllegalStateException("CodingException: no call to begin()");
		}

		return localStorage.get();
	}

	private Storage getStorage() {
		if (null == localStorage.get()) {
			localStorage.set( new Storage() );
		}

		return localStorage.get();
	}

	private class Storage extends TreeMap<String, Object> {
		private static final long serialVersionUID = 1L;
		
		private int usageCount = 0;
		
		/**
		 * Pre-increment, so the first begin() returns 1.
		 */
		public int increment() {
			return ++usageCount;
		}
		
		public int decrement() {
			return usageCount--;
		}
		
		public int clearAndReturn() {
			int rv = usageCount;
			usageCount = 0;
			return rv;
		}

	}

	@Override
	public void put(Enum<?> key, Object value) {
		put( key.name(), value );
	}

	@Override
	public <T> T getCastObject(Enum<?> key) {
		return getCastObject( key.name() );
	}
	
	@Override
	public <T> T getCastObject(Enum<?> key, T defaultValue) {
		return getCastObject( key.name(), defaultValue );
	}
	
}
