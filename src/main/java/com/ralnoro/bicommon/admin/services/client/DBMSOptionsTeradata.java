package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * Teradata database options including database server and database schema
 */
public class DBMSOptionsTeradata extends DBMSOptionsDBServerSchema implements
		Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	/**
	 * Name, description and product number, read by index 0, 1 and 2 in DBMSType.
	 */
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"Teradata", "SAS/ACCESS Interface to Teradata", "219" };
	public final static String DBMS_TYPE = "TERADATA";
	public final static String DBMS_LIBREF = "db_trd";

	/* Attributes */
	/* The Teradata TMS server */
	private String m_tmsServer;

	/* Constructor */
	public DBMSOptionsTeradata()
	{
		super();
		super.setDBMSType(DBMS_TYPE);
		// Set after super() so these values replace any the superclass constructor assigns.
		super.setLibref(DBMS_LIBREF);
	}

	/* Teradata TMS server */
	public String getTMSServer()
	{
		return m_tmsServer;
	}

	public void setTMSServer(String tmsServer)
	{
		m_tmsServer = tmsServer;
	}
}
