/*
 * In its constructor, sets the type, libref, system options and libname options of DBMSOptions,
 * and it adds server, port, schema and config fields, with the port defaulting to DBMS_PORT.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to Hadoop DBMS
 */
public class DBMSOptionsHadoop extends DBMSOptions implements Serializable {
	private static final long serialVersionUID = 8722995767682829523L;
		
	// Information required for validating the license 
	public static final String[] DBMS_LICENSE_ATTRIBUTES = {"Hadoop", "SAS/ACCESS to Hadoop", "561"};
	public static final String DBMS_TYPE = "HADOOP";
	public static final String DBMS_LIBREF = "db_hadp";
	public static final String DBMS_PORT = "10000";
	public static final String DBMS_LIBNAME_OPTIONS = "DBCREATE_TABLE_EXTERNAL=NO";
	public static final String DBMS_SAS_OPTIONS = "";

	private String m_server;
	private String m_port = DBMS_PORT;
	private String m_schema;
	private String m_config;

	public DBMSOptionsHadoop() {
		super.setDBMSType(DBMS_TYPE); 
		super.setLibref(DBMS_LIBREF); 
		super.setSystemOptions(DBMS_SAS_OPTIONS);
		// Names the base constant through DBMSOptions because this class's DBMS_LIBNAME_OPTIONS
		// hides it. The result is "PRESERVE_COL_NAMES=YES PRESERVE_TAB_NAMES=YES
		// DBCREATE_TABLE_EXTERNAL=NO", which keeps the base options and appends this one.
		super.setLibnameOptions(DBMSOptions.DBMS_LIBNAME_OPTIONS + " " + DBMS_LIBNAME_OPTIONS);
	}
	
	public String getServer() {
		return m_server;
	}
	public void setServer(String op) {
		m_server = op;
	}

	public String getPort() {
		return m_port;
	}
	public void setPort(String op) {
		m_port = op;
	}

	public String getSchema() {
		return m_schema;
	}
	public void setSchema(String op) {
		m_schema = op;
	}

	public String getConfig() {
		return m_config;
	}
	public void setConfig(String op) {
		m_config = op;
	}

}
