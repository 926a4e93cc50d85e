/*
 * Carries the settings of a Twitter search as a plain mutable bean: an HTTP proxy host and port,
 * an access token with its secret, the search term and the largest number of results to fetch.
 */
package com.ralnoro.bicommon.admin.services.client;

/*
 * Defines options and connection settings to search Twitter
 */
public class TwitterOptions
{
	private String 	_httpProxyHost;
	/**
	 * Is 0 until set, as the int fields default to 0 and the String fields to null.
	 */
	private int 	_httpProxyPort;
	private String 	_accessToken;
	private String 	_accessTokenSecret;
	private String 	_searchTerm;
	/**
	 * Is stored as given, with no bound or default applied here, so an unset value stays 0.
	 */
	private int 	_maxResults;

	public String getHttpProxyHost()
	{
		return _httpProxyHost;
	}

	public void setHttpProxyHost(String httpProxyHost)
	{
		_httpProxyHost = httpProxyHost;
	}

	public int getHttpProxyPort()
	{
		return _httpProxyPort;
	}

	public void setHttpProxyPort(int httpProxyPort)
	{
		_httpProxyPort = httpProxyPort;
	}

	public String getAccessToken()
	{
		return _accessToken;
	}

	public void setAccessToken(String accessToken)
	{
		_accessToken = accessToken;
	}

	public String getAccessTokenSecret()
	{
		return _accessTokenSecret;
	}

	public void setAccessTokenSecret(String accessTokenSecret)
	{
		_accessTokenSecret = accessTokenSecret;
	}

	public String getSearchTerm()
	{
		return _searchTerm;
	}

	public void setSearchTerm(String searchTerm)
	{
		_searchTerm = searchTerm;
	}

	public int getMaxResults()
	{
		return _maxResults;
	}

	public void setMaxResults(int maxResults)
	{
		_maxResults = maxResults;
	}
}
