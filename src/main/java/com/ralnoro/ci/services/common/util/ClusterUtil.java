package com.ralnoro.ci.services.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Names the node of the cluster that this JVM runs as. The system property
 * com.ralnoro.ci.clusterID sets it; without it the node is named after the local host.
 */
public class ClusterUtil
{
	public static final String CLUSTER_ID_PROPERTY = "com.ralnoro.ci.clusterID";

	private static volatile String clusterID;

	private ClusterUtil()
	{
	}

	public static String getClusterID()
	{
		// Computed once; after that, changes to the property or host name are ignored.
		if (clusterID == null)
		{
			String id = System.getProperty(CLUSTER_ID_PROPERTY);
			// A blank property counts as unset; the value is trimmed either way.
			if (id == null || id.trim().length() == 0)
			{
				try
				{
					id = InetAddress.getLocalHost().getHostName();
				}
				catch (UnknownHostException e)
				{
					id = "localhost";
				}
			}
			clusterID = id.trim();
		}
		return clusterID;
	}
}
