/*
 * Holds the metadata repository connection settings and the server admin credentials as mutable
 * strings. Configuration reads them and writes back the repository id.
 */
package com.ralnoro.analytics.mo.configmanager;

public class EnvironmentProperties {

	private String serverAdminUsername;
	private String serverAdminPassword;
	private String omrUsername;
	private String omrPassword;
	private String omrName;
	private String omrHost;
	private String omrPort;
	private String omrId;

	/**
	 * Every field starts as an empty string, so no getter returns null unless a setter stored
	 * null. The empty omrId is the state that Configuration's emptiness check looks for before
	 * fetching the id.
	 */
	public EnvironmentProperties() {
		serverAdminUsername = "";
		serverAdminPassword = "";
		omrUsername = "";
		omrPassword = "";
		omrName = "";
		omrHost = "";
		omrPort = "";
		omrId = "";
	}

	public String getOmrId() {
		return omrId;
	}

	/**
	 * Configuration calls this to cache the id it fetched from the metadata connector. A value
	 * that StringUtil.isEmpty accepts leads Configuration to fetch again on the next request.
	 */
	public void setOmrId(String omrId) {
		this.omrId = omrId;
	}

	public String getOmrUsername() {
		return omrUsername;
	}

	public String getOmrName() {
		return omrName;
	}

	public void setOmrName(String omrName) {
		this.omrName = omrName;
	}

	public String getOmrHost() {
		return omrHost;
	}

	public void setOmrHost(String omrHost) {
		this.omrHost = omrHost;
	}

	public String getOmrPort() {
		return omrPort;
	}

	public void setOmrPort(String omrPort) {
		this.omrPort = omrPort;
	}

	public void setOmrUsername(String omrUsername) {
		this.omrUsername = omrUsername;
	}
	
	public String getOmrPassword() {
		return omrPassword;
	}
	
	public void setOmrPassword(String omrPassword) {
		this.omrPassword = omrPassword;
	}
	
	public String getServerAdminUsername() {
		return serverAdminUsername;
	}
	
	public void setServerAdminUsername(String serverAdminUsername) {
		this.serverAdminUsername = serverAdminUsername;
	}

	public String getServerAdminPassword() {
		return serverAdminPassword;
	}
	
	public void setServerAdminPassword(String serverAdminPassword) {
		this.serverAdminPassword = serverAdminPassword;
	}
}
