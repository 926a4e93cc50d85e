package com.ralnoro.analytics.crm.client;

import java.io.Serializable;

/**
 * A new universally unique identifier for an object id, in its 36-character text form.
 */
public class UUID implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String _uuid;

	public UUID()
	{
		_uuid = java.util.UUID.randomUUID().toString();
	}

	public String getUUID()
	{
		return _uuid;
	}

	/**
	 * @return the text of a new identifier.
	 */
	public static String next()
	{
		return new UUID().getUUID();
	}

	@Override
	public String toString()
	{
		return _uuid;
	}
}
