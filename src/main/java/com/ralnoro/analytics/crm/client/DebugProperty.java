/*
 * Wraps a debug setting name as a serializable value that compares and hashes by the text of the
 * name.
 */
package com.ralnoro.analytics.crm.client;

import java.io.Serializable;

/**
 * Names a debug setting that can be set for one session.
 */
public class DebugProperty implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String _name;

	public DebugProperty(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	@Override
	public boolean equals(Object obj)
	{
		// String.valueOf turns a null name into "null", so new DebugProperty(null) equals new
		// DebugProperty("null") and both hash alike.
		return obj instanceof DebugProperty && String.valueOf(_name).equals(String.valueOf(((DebugProperty) obj)._name));
	}

	@Override
	public int hashCode()
	{
		return String.valueOf(_name).hashCode();
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
