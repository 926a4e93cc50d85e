package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * ODBC database options including database schema and database datasource
 */
public class DBMSOptionsODBC extends DBMSOptionsDatasource implements
		Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	/**
	 * Name, description and product number, read by index 0, 1 and 2 when DBMSType builds its
	 * license list.
	 */
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"ODBC", "SAS/ACCESS Interface to ODBC", "209" };
	public final static String DBMS_TYPE = "ODBC";
	public final static String DBMS_LIBREF = "db_odbc";

	/* Attributes */
	/* The database schema */
	private String m_schema;

	/* Constructor */
	public DBMSOptionsODBC()
	{
		super();
		// Type and libref are set after super() so these values replace any the superclass
		// constructor assigns.
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
	}

	/* Database schema */
	public String getSchema()
	{
		// Null until setSchema is called; the constructor gives no default schema.
		return m_schema;
	}

	public void setSchema(String schema)
	{
		m_schema = schema;
	}
}
