package com.ralnoro.ci.services.common.deployment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Simple Value object (VO) for deployed and deployable analytic objects.
 */
public class DeployableObjectVO implements Serializable{

	private static final long serialVersionUID = 1L;

	public String id;
	public String type;
	public String name;
	
	public String folder;
	
	public String version;	
	public String deployedVersion;
	
	/**
	 * Holds one of the DEPLOYMENT_STATUS_* values from DeploymentConstants.
	 */
	public int deploymentStatus;
	/**
	 * Holds one of the ACTIVATION_STATUS_* values; setActive only writes 0 or 1.
	 */
	public int activationStatus;
	
	public String dsPhysicalName;			// Data Set name
	public String eventName;				// ESP Event name
	
	public boolean markedForDeployment;
	
	public Date dateModified;
	public String whoModified;
	
	public Long surrogateKey;				// Surrogate primary key for this object.
	
	// Child objects
	public List<DeployableObjectVO> children;

	public int espBridgeStatus;
	
	/**
	 * Sets the activation status
	 * @param isActive if <code>true</code> then the status will be 1 (active), otherwise 0 (not active)
	 */
	public void setActive(boolean isActive) {
		// Maps true to ACTIVATION_STATUS_ACTIVE (1) and false to ACTIVATION_STATUS_NOT_ACTIVE (0);
		// the UNKNOWN value (-1) is never set here.
		this.activationStatus = isActive ? DeploymentConstants.ACTIVATION_STATUS_ACTIVE : DeploymentConstants.ACTIVATION_STATUS_NOT_ACTIVE;
	}

}
