package com.ralnoro.ci.services.common.session;

/**
 * Checks that the user session of the current request is served by the cluster node that it is
 * bound to.
 */
public interface SessionAffinityService
{
	/**
	 * The outcome of an affinity check.
	 */
	enum AffinityCheck
	{
		/** The session may be served here. */
		OK,
		/** The session is bound to another node. */
		WRONG_NODE,
		/** The session was bound to an earlier run of this node. */
		WRONG_INSTANCE,
		/** The user of the session has logged off. */
		LOGGED_OFF
	}

	/**
	 * Binds a session that has no affiliation yet to this node.
	 */
	void initialize();

	/**
	 * In the HTTP session implementation, OK also means affinity is off or the session has no
	 * affiliation; node is checked before instance, and instance before login.
	 */
	AffinityCheck checkAffinity();

	/**
	 * @return the affiliation of the current session, or null.
	 */
	SessionAffiliation getAffiliation();
}
