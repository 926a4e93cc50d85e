/*
 * Serializable bag of server process settings: host, install and security locations, lifetime,
 * nodes, thread count, two boolean flags, a signer, nested StorageOptions and a LASRConnection.
 * Getters and setters only store and return values, and nothing checks them against each other.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

public class ServerProcessOptions implements Serializable
{


	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1732702561959420138L;

	/**
	 * Like every String and object field here, it stays null until set, while the int fields start
	 * at 0.
	 */
	private String m_summaryFileLocation;
	
	// Server host name
	private String m_host;
	
	// Data server storage options
	private StorageOptions m_dataServerOptions;
	
	
	private String m_status;
	
	// Server install location
	private String m_installLocation;
	
	private String m_securityPath;
	
	private int m_lifeTime;
	
	private String m_nodes;
	
	// Number of threads
	private int m_threads;
	
	/**
	 * Both boolean options start true, unlike every other field, so a caller who wants them off
	 * must call setForce(false) or setPerformance(false) explicitly.
	 */
	private boolean m_force = true;
	
	private boolean m_performance = true;
	
	private String m_securityRoot;
	
	private String m_securityGroup;
	
	// LASR connection
	private LASRConnection m_lasrConnection;
	
	private String m_signer;

	public String getSummaryFileLocation() {
		return m_summaryFileLocation;
	}
	public void setSummaryFileLocation(String summaryFileLocation) {
		this.m_summaryFileLocation = summaryFileLocation;
	}
	public String getHost() {
		return m_host;
	}
	public void setHost(String host) {
		this.m_host = host;
	}
	public String getStatus() {
		return m_status;
	}
	public void setStatus(String status) {
		this.m_status = status;
	}
	public StorageOptions getDataServerOptions() {
		return m_dataServerOptions;
	}
	/**
	 * Keeps the caller's StorageOptions object itself, so later changes made through either
	 * reference are seen by both.
	 */
	public void setDataServerOptions(StorageOptions dataServerOptions) {
		this.m_dataServerOptions = dataServerOptions;
	}
	public String getInstallLocation() {
		return m_installLocation;
	}
	public void setInstallLocation(String installLocation) {
		this.m_installLocation = installLocation;
	}
	public String getSecurityPath() {
		return m_securityPath;
	}
	public void setSecurityPath(String securityPath) {
		this.m_securityPath = securityPath;
	}
	public int getLifeTime() {
		return m_lifeTime;
	}
	public void setLifeTime(int lifeTime) {
		this.m_lifeTime = lifeTime;
	}
	public String getNodes() {
		return m_nodes;
	}
	public void setNodes(String nodes) {
		this.m_nodes = nodes;
	}
	public int getThreads() {
		return m_threads;
	}
	public void setThreads(int threads) {
		this.m_threads = threads;
	}
	public boolean isForce() {
		return m_force;
	}
	public void setForce(boolean force) {
		this.m_force = force;
	}
	public boolean isPerformance() {
		return m_performance;
	}
	public void setPerformance(boolean performance) {
		this.m_performance = performance;
	}
	public String getSecurityRoot() {
		return m_securityRoot;
	}
	/**
	 * The parameter shadows the field, so the this. qualifier is what makes the assignment reach
	 * the field; without it the parameter would be assigned to itself and the field would stay
	 * null.
	 */
	public void setSecurityRoot(String m_securityRoot) {
		this.m_securityRoot = m_securityRoot;
	}
	public String getSecurityGroup() {
		return m_securityGroup;
	}
	public void setSecurityGroup(String m_securityGroup) {
		this.m_securityGroup = m_securityGroup;
	}
	public LASRConnection getLasrConnection() {
		return m_lasrConnection;
	}
	public void setLasrConnection(LASRConnection lasrConnection) {
		this.m_lasrConnection = lasrConnection;
	}
	public String getSigner() {
		return m_signer;
	}
	public void setSigner(String signer) {
		this.m_signer = signer;
	}

	
	
}
