package com.ralnoro.ci.services.common.util;

import com.ralnoro.iquery.metadata.business.InformationMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The information maps of the session's business context, by URL. A map is available once it has
 * been registered for its URL.
 */
public class InfoMapUtil
{
	/**
	 * Shared by all threads. ConcurrentHashMap rejects null keys and values, which is why null is
	 * checked before every access.
	 */
	private static final Map<String, InformationMap> maps = new ConcurrentHashMap<String, InformationMap>();

	private InfoMapUtil()
	{
	}

	/**
	 * @return the information map registered for the URL, or null
	 */
	public static InformationMap getInformationMap(String url)
	{
		return url == null ? null : maps.get(url);
	}

	/**
	 * Registers the information map read from the URL.
	 */
	public static void putInformationMap(String url, InformationMap map)
	{
		if (url == null)
			return;
		// A null map unregisters the URL.
		if (map == null)
			maps.remove(url);
		else
			maps.put(url, map);
	}
}
