/*
 * Holds one process-wide affinity service, which stores a SessionAffiliation in the HTTP session
 * of the current request. The affiliation pairs the cluster ID with a random ID made when this
 * class loads. initialize must run first for a session to be bound; checkAffinity then compares
 * the stored affiliation with this node and run. When the property is off or no request is bound
 * to the thread, initialize does nothing and checkAffinity reports OK.
 */
package com.ralnoro.ci.services.common.session;

import com.ralnoro.ci.services.common.util.ClusterUtil;

import java.util.UUID;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * Gives the session affinity service of this node. Affinity is checked only when the system
 * property com.ralnoro.ci.sessionAffinity is "true"; the affiliation is kept in the HTTP session.
 */
public class SessionAffinityServiceFactory
{
	public static final String AFFINITY_ENABLED_PROPERTY = "com.ralnoro.ci.sessionAffinity";

	private static final String AFFILIATION_ATTRIBUTE = SessionAffiliation.class.getName();

	/** Identifies this run of the node. */
	private static final String INSTANCE_ID = UUID.randomUUID().toString();

	/**
	 * Created once when the class loads. It keeps no state of its own; all affiliation data lives
	 * in session attributes.
	 */
	private static final SessionAffinityService instance = new HttpSessionAffinityService();

	private SessionAffinityServiceFactory()
	{
	}

	public static SessionAffinityService getInstance()
	{
		return instance;
	}

	private static class HttpSessionAffinityService implements SessionAffinityService
	{
		public void initialize()
		{
			RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
			if (!isEnabled() || attributes == null)
				return;
			// An existing affiliation is never replaced, so a session stays bound to the node and
			// run that first initialized it.
			if (attributes.getAttribute(AFFILIATION_ATTRIBUTE, RequestAttributes.SCOPE_SESSION) == null)
			{
				attributes.setAttribute(AFFILIATION_ATTRIBUTE, new SessionAffiliation(ClusterUtil.getClusterID(), INSTANCE_ID),
					RequestAttributes.SCOPE_SESSION);
			}
		}

		public AffinityCheck checkAffinity()
		{
			// The checks run in order: node, then run, then login. A session bound on another node
			// therefore reports WRONG_NODE even if its user has logged off.
			SessionAffiliation affiliation = isEnabled() ? getAffiliation() : null;
			if (affiliation == null)
				return AffinityCheck.OK;
			if (!ClusterUtil.getClusterID().equals(affiliation.getClusterID()))
				return AffinityCheck.WRONG_NODE;
			if (!INSTANCE_ID.equals(affiliation.getInstanceID()))
				return AffinityCheck.WRONG_INSTANCE;
			if (SecurityContextHolder.getContext().getAuthentication() == null)
				return AffinityCheck.LOGGED_OFF;
			return AffinityCheck.OK;
		}

		public SessionAffiliation getAffiliation()
		{
			RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
			if (attributes == null)
				return null;
			return (SessionAffiliation) attributes.getAttribute(AFFILIATION_ATTRIBUTE, RequestAttributes.SCOPE_SESSION);
		}

		private static boolean isEnabled()
		{
			// Boolean.getBoolean reads the system property on every call, so a change takes effect
			// at once. Only the text "true", ignoring case, enables it.
			return Boolean.getBoolean(AFFINITY_ENABLED_PROPERTY);
		}
	}
}
