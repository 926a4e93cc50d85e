package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.util.SessionUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Keeps the security context of each user session that is active on this node, by shared key, so
 * that work can be done on behalf of a session and an administrator can log sessions off. A
 * session that an administrator logs off loses its security context on its next request.
 */
public class SessionCacheAdmin
{
	private static final Logger logger = Logger.getLogger(SessionCacheAdmin.class);

	private static final Map<String, SecurityContext> localSessions = new ConcurrentHashMap<String, SecurityContext>();

	/** Sessions logged off by an administrator whose next request has not come yet. */
	private static final Set<String> loggedOffSessions = ConcurrentHashMap.<String> newKeySet();

	/**
	 * Per-thread flag; it must be set before updateLocalSessionCache is called with null for the
	 * logoff to count as an administrator's.
	 */
	private static final ThreadLocal<Boolean> logoutByAdmin = new ThreadLocal<Boolean>();

	private SessionCacheAdmin()
	{
	}

	/**
	 * Records the session of the current thread. When an administrator has logged the session
	 * off, the thread's security context is cleared instead.
	 */
	public static void checkLocalSessionData()
	{
		SecurityContext sc = SecurityContextHolder.getContext();
		String sharedKey = SessionUtil.getSharedKey(sc);
		if (sharedKey == null)
			return;
		// remove returns true only once, so the logoff takes effect on the first request after it;
		// the context is cleared for this thread only.
		if (loggedOffSessions.remove(sharedKey))
		{
			logger.debug("Session " + sharedKey + " was logged off by an administrator");
			localSessions.remove(sharedKey);
			// The session is not recorded again, so getSecurityContext returns null for it until a
			// later request records it.
			SecurityContextHolder.clearContext();
			return;
		}
		localSessions.put(sharedKey, sc);
	}

	/**
	 * @return the security context of the session, or null when the session is not active here.
	 */
	public static SecurityContext getSecurityContext(String sharedKey)
	{
		return sharedKey == null ? null : localSessions.get(sharedKey);
	}

	/**
	 * Sets the security context of the session; null logs the session off, so that its next
	 * request runs without one.
	 */
	public static void updateLocalSessionCache(String sharedKey, SecurityContext sc)
	{
		if (sharedKey == null)
			return;
		if (sc == null)
		{
			localSessions.remove(sharedKey);
			// A null context from an ordinary logout only forgets the session; only the
			// administrator flag queues it for clearing on its next request.
			if (Boolean.TRUE.equals(logoutByAdmin.get()))
				loggedOffSessions.add(sharedKey);
		}
		else
		{
			localSessions.put(sharedKey, sc);
		}
	}

	/**
	 * Forgets the session, which has ended.
	 */
	public static void removeLocalSession(String sharedKey)
	{
		if (sharedKey == null)
			return;
		localSessions.remove(sharedKey);
		// Also drops a pending administrator logoff, so the set keeps no keys of ended sessions.
		loggedOffSessions.remove(sharedKey);
	}

	/**
	 * Marks whether the current thread logs sessions off on an administrator's request.
	 */
	public static void setLogoutByAdmin(Boolean byAdmin)
	{
		// False and null both remove the thread-local value, so a reused thread does not carry the
		// flag on to later work.
		if (byAdmin == null || !byAdmin.booleanValue())
			logoutByAdmin.remove();
		else
			logoutByAdmin.set(byAdmin);
	}

	public static boolean isLogoutByAdmin()
	{
		return Boolean.TRUE.equals(logoutByAdmin.get());
	}
}
