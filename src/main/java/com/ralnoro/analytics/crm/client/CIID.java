package com.ralnoro.analytics.crm.client;

import java.io.Serializable;

/**
 * Base of the unique identifiers of campaign objects (nodes, node groups, campaigns): a UUID
 * string. Two identifiers are equal when they are of the same class and hold the same UUID.
 */
public class CIID implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String _uuid;

	public CIID(String uuidStr)
	{
		_uuid = uuidStr;
	}

	public String getUuid()
	{
		return _uuid;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Exact class match, not instanceof, so different CIID subclasses holding the same UUID
		// are never equal.
		if (obj == null || obj.getClass() != getClass())
			return false;
		String other = ((CIID) obj)._uuid;
		// Two null UUIDs count as equal, and hashCode gives both 0.
		return _uuid == null ? other == null : _uuid.equals(other);
	}

	@Override
	public int hashCode()
	{
		return _uuid == null ? 0 : _uuid.hashCode();
	}

	@Override
	public String toString()
	{
		return _uuid;
	}
}
