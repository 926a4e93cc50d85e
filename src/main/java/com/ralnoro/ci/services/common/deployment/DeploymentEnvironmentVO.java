package com.ralnoro.ci.services.common.deployment;

import java.io.Serializable;

/**
 * VO class for encapsulating the information needed by the stored processes to communicate with a server
 * (credentials, protocol, port, etc.).
 *
 */
public class DeploymentEnvironmentVO implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String protocol;
	public String port;
	public String authDomain;
	public String login;
	/**
	 * Held as plain text in a Serializable object, so it travels with any serialized copy.
	 */
	public String password;
	
	/**
	 * Stays null unless a caller sets it explicitly.
	 */
	public String reportingLibref = null;
	public boolean useInternalURLs = false;
}
