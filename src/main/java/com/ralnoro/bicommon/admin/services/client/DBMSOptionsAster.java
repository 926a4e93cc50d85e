/*
 * Sets the type and libref of DBMSOptions to this class's constants and adds its own server,
 * database and port fields, with the port defaulting to DBMS_PORT.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to Aster DBMS
 */
public class DBMSOptionsAster extends DBMSOptions implements Serializable {
	private static final long serialVersionUID = 8722995767682829523L;

	// Information required for validating the license
	public static final String[] DBMS_LICENSE_ATTRIBUTES = { "Aster",
			"SAS/ACCESS Interface to Aster nCluster", "555" };
	public static final String DBMS_TYPE = "ASTER";
	/**
	 * Hides DBMSOptions.DBMS_LIBREF; the constructor passes this value to setLibref, replacing the
	 * base default.
	 */
	public static final String DBMS_LIBREF = "db_aster";
	public static final String DBMS_PORT = "5480";

	private String m_server;
	private String m_database;
	private String m_port = DBMS_PORT;

	/**
	 * Runs after the base field defaults, so getLibref returns "db_aster", not "db_sas".
	 */
	public DBMSOptionsAster() {
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
	}

	public String getServer() {
		return m_server;
	}

	public void setServer(String op) {
		m_server = op;
	}

	public String getDatabase() {
		return m_database;
	}

	public void setDatabase(String op) {
		m_database = op;
	}

	public String getPort() {
		return m_port;
	}

	public void setPort(String op) {
		m_port = op;
	}
}
