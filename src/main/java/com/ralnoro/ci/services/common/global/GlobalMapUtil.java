package com.ralnoro.ci.services.common.global;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named maps shared by all the code of this JVM, created on first use.
 */
public class GlobalMapUtil
{
	private static final Map<String, Map<Object, Object>> maps = new ConcurrentHashMap<String, Map<Object, Object>>();

	private GlobalMapUtil()
	{
	}

	/**
	 * @return the map of that name; the same map for every caller.
	 */
	public static Map<Object, Object> getHashMap(String name)
	{
		Map<Object, Object> map = maps.get(name);
		if (map == null)
		{
			// Checked again under the lock, so two first callers of one name cannot each create
			// and publish a different map. Maps are never removed.
			synchronized (maps)
			{
				map = maps.get(name);
				if (map == null)
				{
					map = new ConcurrentHashMap<Object, Object>();
					maps.put(name, map);
				}
			}
		}
		return map;
	}
}
