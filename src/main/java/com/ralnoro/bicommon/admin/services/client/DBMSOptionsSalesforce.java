package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * Salesforce options include
 * DataSource the name of the datasource for Salesforce
 */
@SuppressWarnings("serial")
public class DBMSOptionsSalesforce extends DBMSOptions implements Serializable
{
	/**
	 * Uses the same attributes as ODBC, so Salesforce is licensed under the ODBC product and its
	 * entry repeats the ODBC name and number.
	 */
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"ODBC", "SAS/ACCESS Interface to ODBC", "209" };
	public final static String DBMS_TYPE = "SALESFORCE";
	public final static String DBMS_LIBREF = "db_sfrc";
	public final static String DBMS_TABLELIST_DS_NAME = "tbl_list";
	public final static String DBMS_SCHEMA = "SFORCE";

	/* Attributes */
	/* The name of the Salesforce datasource */
	private String m_datasrc;
	/* The database schema */
	private String m_schema = DBMS_SCHEMA;

	/* Constructor */
	public DBMSOptionsSalesforce()
	{
		super();
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		// Re-stores the already initialized schema through the setter, so any setter logic also
		// applies to the default.
		this.setSchema(m_schema);
	}

	/* datasource for Salesforce */
	public String getDataSource()
	{
		return m_datasrc;
	}

	public void setDataSource(String dataSrc)
	{
		// Null until set; the constructor gives no default datasource.
		m_datasrc = dataSrc;
	}

	/* schema for Salesforce */
	public String getSchema()
	{
		return m_schema;
	}

	public void setSchema(String schema)
	{
		m_schema = schema;
	}
}
