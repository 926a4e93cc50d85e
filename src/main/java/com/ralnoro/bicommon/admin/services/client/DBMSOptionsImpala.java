/*
 * Builds on DBMSOptionsDBServerPort, adds a data source field, and in its constructor sets the
 * type, libref and inherited port to this class's constants.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to Impala DBMS
 */
public class DBMSOptionsImpala extends DBMSOptionsDBServerPort implements
		Serializable {
	private static final long serialVersionUID = 8722995767682829523L;
	// Information required for validating the license
	public static final String[] DBMS_LICENSE_ATTRIBUTES = { "SASIOIMP",
			"SAS/ACCESS Interface to Impala", "565" };
	public static final String DBMS_TYPE = "SASIOIMP";
	public static final String DBMS_LIBREF = "db_imp";
	public static final String DBMS_PORT = "21050";

	private String m_datasrc;

	public DBMSOptionsImpala() {
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		// Without this call, the port from DBMSOptionsDBServerPort would stay null, since that
		// class sets no default.
		setPort(DBMS_PORT);
	}

	public String getDataSource() {
		return m_datasrc;
	}

	public void setDataSource(String op) {
		m_datasrc = op;
	}
}
