/*
 * Holds three configuration strings, each starting as an empty string, so the getters return null
 * only after a setter is given null.
 */
package com.ralnoro.analytics.crm.ma.client;

/*
 * Holder for the SMR configuration data.
 */
public class SmrConfigData
{
	/**
	 * Package-private, so classes in this package can read or write these without going through
	 * the setters.
	 */
	String _InfoMapurl = "";
	String _MATablePath = "";
	String _MAMetaPath = "";
	
	public SmrConfigData()
	{
		
	}
	
	public String getInfoMapurl()
	{
		return _InfoMapurl;
	}

	public String getMAMetaPath()
	{
		return _MAMetaPath;
	}

	public String getMATablePath()
	{
		return _MATablePath;
	}

	public void setInfoMapurl(String url)
	{
		_InfoMapurl = url;
	}
	
	public void setMAMetaPath(String path)
	{
		_MAMetaPath = path;
	}
	
	public void setMATablePath(String path)
	{
		_MATablePath = path;
	}
	
	public void save()
	{
		// Saving is not implemented.
	}
}
