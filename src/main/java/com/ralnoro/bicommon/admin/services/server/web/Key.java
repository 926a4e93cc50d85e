/*
 * Holds one named key with its string values, as listed inside a Credential.
 */
package com.ralnoro.bicommon.admin.services.server.web;

public class Key {

	String key;
	String[] values;

	public Key()
	{}

	public Key(String key, String[] inputValues)
	{
		this.key = key;
		this.values = inputValues;
	}

	public String getKey()
	{ return key; }

	public void setKey(String key)
	{ this.key = key; }

	public String[] getValues()
	{
		// Stores an empty array in place of null, so callers get zero values rather than null.
		if(values == null)values = new String[0];
		return values;
	}

	public void setValues(String[] inputValues)
	{
		this.values = inputValues;
	}
}
