/*
 * Vertica options differ from their parent only in the values the constructor passes to the
 * inherited setters: the DBMS type, the libref and the default port declared below.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * Vertica database options including database server name and port
 */
public class DBMSOptionsVertica extends DBMSOptionsDBServerPort implements
		Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"Vertica", "SAS/ACCESS to Vertica", "563" };
	public final static String DBMS_TYPE = "VERTICA";
	public final static String DBMS_LIBREF = "db_vtca";
	public final static String DBMS_PORT = "5433";

	/* Constructor */
	public DBMSOptionsVertica()
	{
		super();
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		super.setPort(DBMS_PORT);
	}
}
