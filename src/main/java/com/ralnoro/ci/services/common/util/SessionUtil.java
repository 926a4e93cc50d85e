package com.ralnoro.ci.services.common.util;

import java.util.Collections;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.context.SecurityContextImpl;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/**
 * Reads the session keys from a Spring security context. The shared key identifies the user's
 * sign-on, shared by every web application and client of the session; it is the authentication's
 * credentials (the ticket). The platform session id is the HTTP session of the sign-on when the
 * details carry it, else the shared key.
 */
public class SessionUtil
{
	private SessionUtil()
	{
	}

	/**
	 * @return the shared key of the context, or null when it holds no authentication.
	 */
	public static String getSharedKey(SecurityContext sc)
	{
		// A null context is treated like a context without an authentication.
		Authentication auth = sc == null ? null : sc.getAuthentication();
		if (auth == null)
			return null;
		Object credentials = auth.getCredentials();
		// Credentials whose text is empty count as absent, so the session id of the details, or
		// their text, is used instead.
		if (credentials != null && credentials.toString().length() > 0)
			return credentials.toString();
		Object details = auth.getDetails();
		if (details instanceof WebAuthenticationDetails)
			return ((WebAuthenticationDetails) details).getSessionId();
		// Details of another type give their text; without details the key is null.
		return details == null ? null : details.toString();
	}

	/**
	 * @return the platform session id of the context, or null when it holds no authentication.
	 */
	public static String getSASSession(SecurityContext sc)
	{
		Authentication auth = sc == null ? null : sc.getAuthentication();
		if (auth == null)
			return null;
		Object details = auth.getDetails();
		// A WebAuthenticationDetails without a session id falls back to the shared key.
		if (details instanceof WebAuthenticationDetails && ((WebAuthenticationDetails) details).getSessionId() != null)
			return ((WebAuthenticationDetails) details).getSessionId();
		return getSharedKey(sc);
	}

	/**
	 * Runs the current thread as the named user until the returned scope is closed, which
	 * restores the thread's previous security context.
	 */
	public static SilentCloseable tempSetUserName(String userName)
	{
		// Kept so that close puts back the very context that was current, not a new empty one.
		final SecurityContext previous = SecurityContextHolder.getContext();
		SecurityContext temp = new SecurityContextImpl();
		// The token has no credentials and no authorities; only the user name is set.
		temp.setAuthentication(new UsernamePasswordAuthenticationToken(userName, null,
			Collections.<GrantedAuthority> emptyList()));
		SecurityContextHolder.setContext(temp);
		return new SilentCloseable()
		{
			public void close()
			{
				SecurityContextHolder.setContext(previous);
			}
		};
	}
}
