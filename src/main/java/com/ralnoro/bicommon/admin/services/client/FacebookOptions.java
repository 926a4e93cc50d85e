/*
 * Carries the settings for a Facebook data request as a plain bean: proxy host and port, access
 * credentials, the page to read, a date window, caps on results, comments and replies, and a
 * legal-notice acceptance value. Each getter returns exactly what its setter last stored, and
 * nothing is checked or derived. Unlike the database options classes, it does not implement
 * Serializable.
 */
package com.ralnoro.bicommon.admin.services.client;

/*
 * Defines options and connection settings to connect to Facebook
 */
public class FacebookOptions
{
	private String 	_httpProxyHost;
	/**
	 * Like the other int fields, this reads 0 until its setter is called, because Java gives int
	 * fields that default.
	 */
	private int 	_httpProxyPort;
	private String 	_accessToken;
	private String 	_accessId;
	private String 	_accessIdSecret;
	private String 	_pageId;
	/**
	 * The start and end dates are kept as free-form strings, and no format or ordering between
	 * them is enforced here.
	 */
	private String 	_startDate;
	private String 	_endDate;
	private int 	_maxResults;
	private int 	_maxCommentsPerPost;
	private int 	_maxRepliesPerComment;
	/**
	 * Stored as a String rather than a boolean, so its meaning depends on what callers put in it;
	 * it is null when never set.
	 */
	private String	_acceptedLegalNotice;

	public int getMaxCommentsPerPost()
	{
		return _maxCommentsPerPost;
	}

	public void setMaxCommentsPerPost(int maxCommentsPerPost)
	{
		_maxCommentsPerPost = maxCommentsPerPost;
	}

	public int getMaxRepliesPerComment()
	{
		return _maxRepliesPerComment;
	}

	public void setMaxRepliesPerComment(int maxRepliesPerComment)
	{
		_maxRepliesPerComment = maxRepliesPerComment;
	}

	public String getAccessId()
	{
		return _accessId;
	}
	public void setAccessId(String accessId)
	{
		_accessId = accessId;
	}

	public String getAccessIdSecret()
	{
		return _accessIdSecret;
	}
	public void setAccessIdSecret(String accessIdSecret)
	{
		_accessIdSecret= accessIdSecret;
	}

	public String getHttpProxyHost()
	{
		return _httpProxyHost;
	}
	public void setHttpProxyHost(String httpProxyHost)
	{
		_httpProxyHost = httpProxyHost;
	}

	public int getMaxResults()
	{
		return _maxResults;
	}
	public void setMaxResults(int maxResults)
	{
		_maxResults = maxResults;
	}

	public String getEndDate()
	{
		return _endDate;
	}
	public void setEndDate(String endDate)
	{
		_endDate = endDate;
	}

	public String getStartDate()
	{
		return _startDate;
	}
	public void setStartDate(String startDate)
	{
		_startDate = startDate;
	}

	public String getPageId()
	{
		return _pageId;
	}
	public void setPageId(String pageId)
	{
		_pageId = pageId;
	}

	public String getAccessToken()
	{
		return _accessToken;
	}
	public void setAccessToken(String accessToken)
	{
		_accessToken = accessToken;
	}

	public int getHttpProxyPort()
	{
		return _httpProxyPort;
	}
	public void setHttpProxyPort(int httpProxyPort)
	{
		_httpProxyPort = httpProxyPort;
	}

	public String getAcceptedLegalNotice()
	{
		return _acceptedLegalNotice;
	}
	public void setAcceptedLegalNotice(String acceptedLegalNotice)
	{
		_acceptedLegalNotice = acceptedLegalNotice;
	}
}
