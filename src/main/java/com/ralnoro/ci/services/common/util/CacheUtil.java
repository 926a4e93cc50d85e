package com.ralnoro.ci.services.common.util;

import com.ralnoro.ci.services.common.global.GlobalMapUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * The cache of values shared by the services of the node, such as the service logger settings.
 */
public class CacheUtil
{
	private static final String CACHE_NAME = CacheUtil.class.getName();

	private CacheUtil()
	{
	}

	/**
	 * @return the value cached under the key, or null.
	 */
	public static Object get(String key)
	{
		return cache().get(key);
	}

	/**
	 * Caches the value under the key; null removes the key.
	 */
	public static void put(String key, Serializable value)
	{
		if (value == null)
			cache().remove(key);
		else
			cache().put(key, value);
	}

	private static Map<Object, Object> cache()
	{
		// The map is looked up by name on each call, so every caller on the node shares the one
		// map named after this class.
		return GlobalMapUtil.getHashMap(CACHE_NAME);
	}
}
