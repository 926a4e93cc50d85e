/*
 * Serializable settings for a data server: hosts, install and SAS code locations, an output file,
 * a label, a replace flag and a server type. The type is one of the int constants defined here.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

public class StorageOptions implements Serializable
{

	private static final long serialVersionUID = 4920254040233411978L;

	// HDFS Data Server
	public static final int DATASERVER_TYPE_HDFS = 0;
		
	// Greenplum Data Server
	public static final int DATASERVER_TYPE_GREENPLUM = 1;
		
	// Teradata Data Server
	public static final int DATASERVER_TYPE_TERADATA = 2;
		
	// MapR Data Server
	public static final int DATASERVER_TYPE_MAPR = 3;
		
	// Asymmetric Grid type
	public static final int DATASERVER_TYPE_ASYMMETRIC = 4;
	
	private String m_gridHost;
	
	private String m_dataServerHost;
	
	private String m_installLocation;

	private String m_outputFile;
	
	private String m_sasCodeLocation;
	
	/**
	 * A primitive that defaults to false; its bean property name is replace, taken from isReplace
	 * and setReplace.
	 */
	private boolean replace;
	
	private String m_dataSourceLabel;
	
	/**
	 * Defaults to DATASERVER_TYPE_HDFS (0). setDataServerType stores any int, so values outside 0
	 * to 4 are kept as given.
	 */
	private int m_dataServerType=DATASERVER_TYPE_HDFS;
	
	
	

	public int getDataServerType() {
		return m_dataServerType;
	}
	public void setDataServerType(int dataServerType) {
		this.m_dataServerType = dataServerType;
	}
	public boolean isReplace() {
		return replace;
	}
	public void setReplace(boolean replace) {
		this.replace = replace;
	}
	public String getGridHost() {
		return m_gridHost;
	}
	public void setGridHost(String gridHost) {
		this.m_gridHost = gridHost;
	}
	public String getDataServerHost() {
		return m_dataServerHost;
	}
	public void setDataServerHost(String dataServerHost) {
		this.m_dataServerHost = dataServerHost;
	}
	public String getOutputFile() {
		return m_outputFile;
	}
	public void setOutputFile(String outputFile) {
		this.m_outputFile = outputFile;
	}
	public String getSasCodeLocation() {
		return m_sasCodeLocation;
	}
	public void setSasCodeLocation(String sasCodeLocation) {
		this.m_sasCodeLocation = sasCodeLocation;
	}
	public String getInstallLocation() {
		return m_installLocation;
	}
	public void setInstallLocation(String installLocation) {
		this.m_installLocation = installLocation;
	}
	public String getDataSourceLabel() {
		return m_dataSourceLabel;
	}
	public void setDataSourceLabel(String dataSourceLabel) {
		this.m_dataSourceLabel = dataSourceLabel;
	}
	
	
}
