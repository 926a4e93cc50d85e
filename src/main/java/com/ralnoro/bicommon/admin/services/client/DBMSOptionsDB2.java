/*
 * Fixes the type and libref of DBMSOptions to this class's constants in its constructor and adds
 * data source and schema fields, both null until set.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to DB2 DBMS
 */
public class DBMSOptionsDB2 extends DBMSOptions implements Serializable {
	private static final long serialVersionUID = 8722995767682829523L;
	// Information required for validating the license
	public static final String[] DBMS_LICENSE_ATTRIBUTES = { "DB2",
			"SAS/ACCESS Interface to DB2", "192" };
	public static final String DBMS_TYPE = "DB2";
	public static final String DBMS_LIBREF = "db_db2";

	private String m_datasrc;
	private String m_schema;

	/**
	 * Replaces the base libref default, so a new instance reports "db_db2" from getLibref and
	 * "DB2" from getDBMSType.
	 */
	public DBMSOptionsDB2() {
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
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
