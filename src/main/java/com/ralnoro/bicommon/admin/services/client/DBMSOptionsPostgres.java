/*
 * Holds connection options for a Postgres library. The constructor passes the DBMS type, libref
 * and a default port to the inherited setters, and the class adds only a schema, which stays null
 * until setSchema is called.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * Postgres database options including database server name, port and schema
 */
public class DBMSOptionsPostgres extends DBMSOptionsDBServerPort implements
		Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"Postgres", "SAS/ACCESS to Postgres", "564" };
	public final static String DBMS_TYPE = "POSTGRES";
	public final static String DBMS_LIBREF = "db_pgres";
	/**
	 * Handed to setPort by the constructor, so every new instance starts with this port.
	 */
	public final static String DBMS_PORT = "5480";

	/* Attributes */
	/* The Postgres schema */
	private String m_schema;

	/* Constructor */
	public DBMSOptionsPostgres()
	{
		super();
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		super.setPort(DBMS_PORT);
	}

	/* Postgres schema */
	public String getSchema()
	{
		return m_schema;
	}

	public void setSchema(String schema)
	{
		m_schema = schema;
	}
}
