package com.ralnoro.ci.services.common.deployment;

/**
 * Shared constants for the deployment and activation status of deployable objects.
 */
public interface DeploymentConstants {
	
	/**
	 * Both status groups use -1 for unknown and 0 for the negative state, so a freshly constructed
	 * int field reads as "not deployed" or "not active", not unknown.
	 */
	public static final int DEPLOYMENT_STATUS_UNKNOWN = -1;
	public static final int DEPLOYMENT_STATUS_NOT_DEPLOYED = 0;
	public static final int DEPLOYMENT_STATUS_PARTIALLY_DEPLOYED = 1;
	public static final int DEPLOYMENT_STATUS_DEPLOYED = 2;
	public static final int DEPLOYMENT_STATUS_DESIGNING = 3;    // Object is in design mode
	
	public static final int ACTIVATION_STATUS_UNKNOWN = -1;
	public static final int ACTIVATION_STATUS_NOT_ACTIVE = 0;
	public static final int ACTIVATION_STATUS_ACTIVE = 1;
}
