package com.ralnoro.ci.services.common.session;

/**
 * Marks a service whose state belongs to the user session that calls it, so that it works on the
 * session data (ServiceContext, SessionCache) of the current request.
 */
public interface SessionAware
{
}
