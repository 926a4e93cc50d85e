/*
 * Builds on DBMSOptionsDBServerSchema for server, database and schema, adds its own port
 * defaulting to DBMS_PORT, and sets the type and libref constants in its constructor.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to Greenplum DBMS
 */
public class DBMSOptionsGreenplum extends DBMSOptionsDBServerSchema implements Serializable {
	private static final long serialVersionUID = 8722995767682829523L;

	// Information required for validating the license
	public static final String[] DBMS_LICENSE_ATTRIBUTES = { "Greenplum",
			"SAS/ACCESS Interface to Greenplum", "557" };
	public static final String DBMS_TYPE = "GREENPLM";
	public static final String DBMS_LIBREF = "db_grnpl";
	public static final String DBMS_PORT = "5432";

	/**
	 * Declared here because the parent class has no port field.
	 */
	private String m_port = DBMS_PORT;

	public DBMSOptionsGreenplum() {
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
	}

	public String getPort() {
		return m_port;
	}

	public void setPort(String op) {
		m_port = op;
	}
}
