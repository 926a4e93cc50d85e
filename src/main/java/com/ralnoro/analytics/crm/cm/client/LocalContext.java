/*
 * Contract for a per-context key/value store with a lifecycle from ContextLifecycle, enum-key
 * overloads, and typed or untyped reads with optional defaults.
 */
package com.ralnoro.analytics.crm.cm.client;

public interface LocalContext extends ContextLifecycle {
	
	public void put( String key, Object o );
	public void put( Enum<?> key, Object o );
	
	public <T> T getCastObject( String key );
	public <T> T getCastObject( Enum<?> key );
	
	public <T> T getCastObject( String key, T defaultValue);
	public <T> T getCastObject( Enum<?> key, T defaultValue);
	
	public Object get( String key );
	public Object get( String key, Object defaultValue );

}
