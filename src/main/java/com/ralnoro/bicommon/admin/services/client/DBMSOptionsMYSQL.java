/*
 * Only supplies constants: the constructor sets the type, libref and inherited port, so a new
 * instance reports "MYSQL", "db_mysql" and "3306" while server and database stay null until set.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to MySQL DBMS
 */
public class DBMSOptionsMYSQL extends DBMSOptionsDBServerPort implements Serializable {
	private static final long serialVersionUID = 8722995767682829523L;

	// Information required for validating the license
	public static final String[] DBMS_LICENSE_ATTRIBUTES = { "MySQL",
			"SAS/ACCESS Interface to MySQL", "225" };
	public static final String DBMS_TYPE = "MYSQL";
	public static final String DBMS_LIBREF = "db_mysql";
	public static final String DBMS_PORT = "3306";

	public DBMSOptionsMYSQL() {
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		super.setPort(DBMS_PORT);
	}
}
