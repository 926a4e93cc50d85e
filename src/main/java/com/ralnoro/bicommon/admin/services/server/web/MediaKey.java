/*
 * Bean holding a media type number, a description and an array of Credential objects; its getter
 * never returns a null array.
 */
package com.ralnoro.bicommon.admin.services.server.web;

public class MediaKey {

	int mediaType;
	String description;
	Credential[] credentials;
	
	public MediaKey()
	{}

	public MediaKey(int type, String desc, Credential[] inputCredentials)
	{
		this.mediaType = type;
		this.description = desc;
		this.credentials = inputCredentials;
	}	
	
	public int getMediaType()
	{ return mediaType; }
	
	public void setMediaType(int type)
	{ this.mediaType = type; }
	
	public String getDescription()
	{return description;}
	
	public void setDescription(String desc)
	{this.description = desc;}	
	
	public Credential[] getCredentials()
	{
		// A null array is replaced by an empty one and kept in the field, even after
		// setCredentials(null).
		if(credentials == null)credentials = new Credential[0];
		return credentials;
	}
	
	public void setCredentials(Credential[] inputCredentials)
	{
		this.credentials = inputCredentials;
	}
}
