package com.ralnoro.analytics.crm.util.client;

import java.util.TreeMap;

/**
 * A sorted map whose keys are case-insensitive: every key is stored and looked up in upper case,
 * as the platform's names are.
 */
public class UppercaseTreeMap extends TreeMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	@Override
	public Object put(String key, Object value)
	{
		// "abc" and "ABC" land on the same entry, so the later put replaces the earlier value.
		return super.put(upper(key), value);
	}

	@Override
	public Object get(Object key)
	{
		return super.get(upper(key));
	}

	@Override
	public boolean containsKey(Object key)
	{
		return super.containsKey(upper(key));
	}

	@Override
	public Object remove(Object key)
	{
		return super.remove(upper(key));
	}

	private static String upper(Object key)
	{
		// Upper-cases with the default locale. A null key passes through as null.
		return key == null ? null : key.toString().toUpperCase();
	}
}
