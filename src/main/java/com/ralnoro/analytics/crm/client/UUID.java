package com.ralnoro.analytics.crm.client;

import com.ralnoro.ci.services.common.persistence.UidGenerator;

import java.io.Serializable;

/**
 * A new unique identifier for an object id: the 16-character form that the services' UidGenerator
 * makes, so that it fits in names limited to 60 characters.
 */
public class UUID implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String _uuid;

	public UUID()
	{
		// Each construction asks the generator again, so every instance holds a newly made id.
		_uuid = new UidGenerator().createId();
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
		// Builds a throwaway instance just for its text.
		return new UUID().getUUID();
	}

	@Override
	public String toString()
	{
		return _uuid;
	}
}
