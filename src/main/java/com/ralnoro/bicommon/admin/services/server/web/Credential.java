/*
 * Pairs a social media id with an array of Key entries, each holding a name and its values.
 */
package com.ralnoro.bicommon.admin.services.server.web;

public class Credential {

	String socialMediaId;
	Key[] keys;

	public Credential()
	{}

	public Credential(String id, Key[] inputKeys)
	{
		this.socialMediaId = id;
		this.keys = inputKeys;
	}

	public String getSocialMediaId()
	{ return socialMediaId; }

	public void setSocialMediaId(String id)
	{ this.socialMediaId = id; }

	public Key[] getKeys()
	{
		// Stores an empty array in place of null, so callers can loop over the keys without a null
		// check.
		if(keys == null)keys = new Key[0];
		return keys;
	}

	public void setKeys(Key[] inputKeys)
	{
		this.keys = inputKeys;
	}
}
