package com.ralnoro.ci.services.common.cache;

/**
 * Used to store data being cached by the MultiMapCache in addtion to the eTime or creation millis associated with the data
 *
 *
 * @param <V> the type of the data being cached.
 *
 */

public class MultiMapCacheValue<V> {

	private V value = null;

	/**
	 * This stays null when the one-argument constructor is used. The time-filtered gets never
	 * return such values.
	 */
	private Long time = null;

	public MultiMapCacheValue(V v){
		value = v;
	}
	/**
	 * MultiMapCache passes epoch milliseconds here.
	 */
	public MultiMapCacheValue(V v, Long t){
		value = v;
		time = t;
	}
	public V getValue(){
		return value;
	}
	public Long getTime(){
		return time;
	}
}
