package com.ralnoro.analytics.crm.ma.launcher.client;

/**
 * LaunchReturn is an interface that defines the minimal returned result associated with a specific launch request.
 * 
 */
public interface LaunchReturn {
	
    /**
     * Retrieve the session identifier associated with the Launch request.
     * @return the session identifier integer.
     */
    public int getSessionId();
 
    /**
     * Retrieve the identifier of the actual cluster node where the Launch request is running.  This is used to dynamically update the routing cookie so that the client will only access the
     * cluster node where the request was launched.
     * @return the identifier of the cluster node.
     */
    public String getClusterID();
}
