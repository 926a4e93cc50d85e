package com.ralnoro.ci.services.common.session;

/**
 * Audits the user sessions recorded by the session activity service, expiring those that are no
 * longer alive.
 */
public interface SessionAuditorService
{
	/**
	 * @param scheduled true when the audit runs on its schedule rather than on request
	 * @param force true to audit even when an audit ran recently
	 */
	void audit(boolean scheduled, boolean force) throws Throwable;
}
