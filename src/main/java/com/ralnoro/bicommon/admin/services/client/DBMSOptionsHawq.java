/*
 * Builds on DBMSOptionsDBServerPort and adds data source and schema fields; the constructor sets
 * the type and libref and puts DBMS_PORT into the inherited port field, since the parent gives no
 * port default.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to Hawq DBMS
 */
public class DBMSOptionsHawq extends DBMSOptionsDBServerPort implements
		Serializable {
	private static final long serialVersionUID = 8722995767682829523L;
	// Information required for validating the license
	public static final String[] DBMS_LICENSE_ATTRIBUTES = { "HAWQ",
			"SAS/ACCESS Interface to Hawq", "567" };
	public static final String DBMS_TYPE = "HAWQ";
	public static final String DBMS_LIBREF = "db_hwq";
	public static final String DBMS_PORT = "5432";

	private String m_datasrc;
	private String m_schema;

	public DBMSOptionsHawq() {
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		// Calls the inherited setPort, which is not overridden, so getPort returns "5432" on a new
		// instance.
		setPort(DBMS_PORT);
	}

	public String getDataSource() {
		return m_datasrc;
	}

	public void setDataSource(String op) {
		m_datasrc = op;
	}

	public String getSchema() {
		return m_schema;
	}

	public void setSchema(String op) {
		m_schema = op;
	}
}
