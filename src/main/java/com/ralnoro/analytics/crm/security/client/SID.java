package com.ralnoro.analytics.crm.security.client;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Session identifier: the key under which a user's session, flows and locks are kept.
 * It travels to and from the client as its plain string.
 */
public class SID implements Serializable, Comparable<SID>
{
	private static final long serialVersionUID = 1L;

	private final String _id;

	/**
	 * Jackson builds a SID from a plain JSON string through this constructor; null is accepted.
	 */
	@JsonCreator
	public SID(String id)
	{
		_id = id;
	}

	/**
	 * @return the identifier as a string, never null.
	 */
	@JsonValue
	public String asString()
	{
		return _id == null ? "" : _id;
	}

	public int compareTo(SID other)
	{
		// A null other compares as the empty id instead of throwing.
		return asString().compareTo(other == null ? "" : other.asString());
	}

	@Override
	public boolean equals(Object obj)
	{
		// equals and hashCode both go through asString(), so they agree for map keys.
		return obj instanceof SID && asString().equals(((SID) obj).asString());
	}

	@Override
	public int hashCode()
	{
		return asString().hashCode();
	}

	@Override
	public String toString()
	{
		return asString();
	}
}
