package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.util.SessionUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Values kept for the user session of the current thread (the session named by the shared key of
 * the thread's security context). A thread without a session keeps nothing.
 */
public class SessionCache
{
	private static final Map<String, Map<String, Object>> caches = new ConcurrentHashMap<String, Map<String, Object>>();

	private SessionCache()
	{
	}

	/**
	 * @return the value stored under the key for the current session, or null.
	 */
	public static Object get(String key)
	{
		Map<String, Object> cache = currentCache(false);
		return cache == null ? null : cache.get(key);
	}

	/**
	 * Stores the value for the current session; a null value removes the key.
	 */
	public static void put(String key, Object value)
	{
		// Only a non-null value creates a session map, so a removal for a session that has no
		// values creates nothing.
		Map<String, Object> cache = currentCache(value != null);
		// Without a shared key the value is dropped silently.
		if (cache == null)
			return;
		if (value == null)
			cache.remove(key);
		else
			cache.put(key, value);
	}

	/**
	 * Drops every value of the session.
	 */
	public static void terminate(String sharedKey)
	{
		// Session maps stay until terminate is called with their key; nothing else in this class
		// removes them.
		if (sharedKey != null)
			caches.remove(sharedKey);
	}

	private static Map<String, Object> currentCache(boolean create)
	{
		String sharedKey = SessionUtil.getSharedKey(SecurityContextHolder.getContext());
		if (sharedKey == null)
			return null;
		Map<String, Object> cache = caches.get(sharedKey);
		if (cache == null && create)
		{
			// Checked again under the lock so that two threads of one session cannot each install
			// a map and lose the other's values.
			synchronized (caches)
			{
				cache = caches.get(sharedKey);
				if (cache == null)
				{
					cache = new ConcurrentHashMap<String, Object>();
					caches.put(sharedKey, cache);
				}
			}
		}
		return cache;
	}
}
