package com.ralnoro.ci.services.common.util;

import com.ralnoro.ci.services.common.session.UniqueClientIDHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Makes what the services need of the current HTTP request (its URL, cookies, local host name and
 * GUI client id) available to the code that runs for it, by binding a serializable snapshot of the
 * request to the thread.
 */
public class HttpRequestUtil
{
	/**
	 * A snapshot stays bound to the thread until setRequestAttributes or clearRequestAttributes
	 * replaces it, even when a pooled thread is reused for another request.
	 */
	private static final ThreadLocal<RequestAttributes> current = new ThreadLocal<RequestAttributes>();

	private HttpRequestUtil()
	{
	}

	/**
	 * @return the snapshot of the request, with its own cookies
	 */
	public static Serializable storeRequestAttributes(HttpServletRequest request)
	{
		Cookie[] cookies = request.getCookies();
		// getCookies gives null when the request has no cookies, and the snapshot keeps that null
		// rather than an empty list.
		return storeRequestAttributes(request, cookies == null ? null : Arrays.asList(cookies));
	}

	/**
	 * @return the snapshot of the request, with the given cookies in place of its own
	 */
	public static Serializable storeRequestAttributes(HttpServletRequest request, List<Cookie> cookies)
	{
		// This only builds the snapshot. Nothing is bound until the snapshot is passed to
		// setRequestAttributes, possibly on another thread.
		RequestAttributes attributes = new RequestAttributes();
		StringBuffer url = request.getRequestURL();
		attributes.requestURL = url == null ? null : url.toString();
		attributes.localHostname = request.getServerName();
		// The list is copied, so later changes to the caller's list do not reach the snapshot. The
		// Cookie objects themselves are shared.
		attributes.cookies = cookies == null ? null : new ArrayList<Cookie>(cookies);
		// The HTML5 client id takes precedence over the Flex one.
		Object clientId = request.getAttribute(UniqueClientIDHolder.ATTRIBUTE_HTML5_CLIENT);
		if (clientId == null)
			clientId = request.getAttribute(UniqueClientIDHolder.ATTRIBUTE_FLEX_CLIENT);
		attributes.clientId = clientId == null ? null : clientId.toString();
		return attributes;
	}

	/**
	 * Binds a snapshot made by storeRequestAttributes to the current thread.
	 */
	public static void setRequestAttributes(Serializable attributes)
	{
		// Anything else, null included, unbinds the thread, so no earlier request's snapshot is
		// left behind.
		if (attributes instanceof RequestAttributes)
			current.set((RequestAttributes) attributes);
		else
			current.remove();
	}

	public static void clearRequestAttributes()
	{
		current.remove();
	}

	/**
	 * @return the cookies of the current request, or null
	 */
	public static List<Cookie> getRequestCookies()
	{
		RequestAttributes attributes = current.get();
		return attributes == null ? null : attributes.cookies;
	}

	/**
	 * @return the URL of the current request, or null
	 */
	public static String getRequestURL()
	{
		RequestAttributes attributes = current.get();
		return attributes == null ? null : attributes.requestURL;
	}

	/**
	 * @return the host name by which the current request reached this server, or null
	 */
	public static String getLocalHostname()
	{
		RequestAttributes attributes = current.get();
		return attributes == null ? null : attributes.localHostname;
	}

	/**
	 * @return the GUI client of the current request, or null
	 */
	public static String getClientId()
	{
		// Falls back to UniqueClientIDHolder when no snapshot is bound or the snapshot has no
		// client id.
		RequestAttributes attributes = current.get();
		if (attributes != null && attributes.clientId != null)
			return attributes.clientId;
		return UniqueClientIDHolder.get();
	}

	/**
	 * Callers only hold this as a Serializable and pass it back to setRequestAttributes. Its
	 * fields are filled only by storeRequestAttributes.
	 */
	private static class RequestAttributes implements Serializable
	{
		private static final long serialVersionUID = 1L;

		String requestURL;
		String localHostname;
		String clientId;
		List<Cookie> cookies;
	}
}
