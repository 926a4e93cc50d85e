package com.ralnoro.ci.services.common.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a constant map in one expression: new MapBuilder().put(a, 1).put(b, 2).getMap().
 */
public class MapBuilder
{
	/**
	 * Keeps insertion order. Putting a key again replaces its value but keeps its first position.
	 */
	private final Map<String, Integer> map = new LinkedHashMap<String, Integer>();

	public MapBuilder put(String key, int value)
	{
		map.put(key, Integer.valueOf(value));
		return this;
	}

	/**
	 * @return the entries in the order put, as an unmodifiable map.
	 */
	public Map<String, Integer> getMap()
	{
		// This is a read-only view, so later puts on this builder show through it.
		return Collections.unmodifiableMap(map);
	}
}
