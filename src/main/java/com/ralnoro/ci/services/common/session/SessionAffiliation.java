package com.ralnoro.ci.services.common.session;

import java.io.Serializable;

/**
 * The cluster node, and the running instance of it, that a user session is bound to.
 */
public class SessionAffiliation implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String clusterID;
	private final String instanceID;

	/**
	 * Both IDs are stored as given, null included; checkAffinity compares them with this node's
	 * cluster ID and instance ID.
	 */
	public SessionAffiliation(String clusterID, String instanceID)
	{
		this.clusterID = clusterID;
		this.instanceID = instanceID;
	}

	public String getClusterID()
	{
		return clusterID;
	}

	public String getInstanceID()
	{
		return instanceID;
	}
}
