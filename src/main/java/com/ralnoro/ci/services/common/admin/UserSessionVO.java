package com.ralnoro.ci.services.common.admin;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * Value object which represents a user's session as the administration view lists it. Each
 * package reports its sessions in this form; the sessions of one id are merged into one entry.
 */
public class UserSessionVO implements Serializable {
	/**
	 * The fields are public with no constructor or checks, so any reference field may be null and
	 * the count may be any int.
	 */
	private static final long serialVersionUID = 1L;
	public String sessionId;
	public String userName;
	public String businessContextName;
	public String clientTypeLabel;
	public String clusterNodeLabel;
	public Date lastActivityDate;
	/**
	 * The number of processes still running for the session.
	 */
	public int pendingProcessCount;
	/**
	 * True for the session of the user who asks for the list.
	 */
	public boolean currentSession;
	/**
	 * The packages that hold the session.
	 */
	public Set<String> pluginIds;
}
