package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * Oracle database options including connection string and database schema
 */
public class DBMSOptionsOracle extends DBMSOptions implements Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	/**
	 * Name, description and product number, read by index 0, 1 and 2 in DBMSType.
	 */
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"Oracle", "SAS/ACCESS Interface to Oracle", "194" };
	public final static String DBMS_TYPE = "ORACLE";
	public final static String DBMS_LIBREF = "db_ora";
	/**
	 * An empty string, so system options are set explicitly to nothing rather than left to the
	 * superclass.
	 */
	public final static String DBMS_SAS_OPTIONS = "";

	/* Attributes */
	/* The Oracle connection string */
	private String m_connectionString;
	/* The Oracle schema */
	private String m_schema;

	/* Constructor */
	public DBMSOptionsOracle()
	{
		super();
		// Set after super() so the Oracle type and libref replace any defaults from the superclass
		// constructor.
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		super.setSystemOptions(DBMS_SAS_OPTIONS);
	}

	/* Oracle connection string */
	public String getConnectionString()
	{
		return m_connectionString;
	}

	public void setConnectionString(String connectionString)
	{
		// Stored as given; no format check is done here.
		m_connectionString = connectionString;
	}

	/* Oracle schema */
	public String getSchema()
	{
		return m_schema;
	}

	public void setSchema(String schema)
	{
		m_schema = schema;
	}
}
