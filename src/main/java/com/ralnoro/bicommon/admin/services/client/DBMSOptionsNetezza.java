/*
 * Adds no fields; the constructor fixes the type, libref and inherited port, so a new instance
 * reports "NETEZZA", "db_ntza" and "5480", with server and database null until set.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to Netezza DBMS
 */
public class DBMSOptionsNetezza extends DBMSOptionsDBServerPort implements Serializable {
	private static final long serialVersionUID = 8722995767682829523L;

	// Information required for validating the license
	public static final String[] DBMS_LICENSE_ATTRIBUTES = { "Netezza",
			"SAS/ACCESS Interface to Netezza", "550" };
	public static final String DBMS_TYPE = "NETEZZA";
	public static final String DBMS_LIBREF = "db_ntza";
	public static final String DBMS_PORT = "5480";

	public DBMSOptionsNetezza() {
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		super.setPort(DBMS_PORT);
	}
}
