/*
 * Configures SQL Server options entirely in the constructor, which hands the DBMS type and libref
 * to the inherited setters; the class adds no fields or methods of its own.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * SQL Server database options including database datasource
 */
public class DBMSOptionsSQLServer extends DBMSOptionsDatasource implements
		Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"SQLServer", "SAS/ACCESS Interface to Microsoft SQL Server", "222" };
	public final static String DBMS_TYPE = "SQLSVR";
	public final static String DBMS_LIBREF = "db_ssrv";

	/* Constructor */
	public DBMSOptionsSQLServer()
	{
		super();
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
	}
}
