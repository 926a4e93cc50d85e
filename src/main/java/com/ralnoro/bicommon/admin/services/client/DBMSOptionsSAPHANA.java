package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/*
 * SAPHANA database options including database server name, port and instance
 */
public class DBMSOptionsSAPHANA extends DBMSOptions implements Serializable
{
	private static final long serialVersionUID = 8722995767682829523L;
	public final static String[] DBMS_LICENSE_ATTRIBUTES = new String[] {
			"SAPHANA", "SAS/ACCESS to SAP HANA", "884" };
	/**
	 * The type differs from the license name at index 0, so code that matches one must not assume
	 * the other.
	 */
	public final static String DBMS_TYPE = "SASIOHNA";
	public final static String DBMS_LIBREF = "db_saph";
	public final static String DBMS_PORT = "30015";
	/**
	 * Not applied by the constructor; m_instance stays null until setInstance is called.
	 */
	public final static String DBMS_INSTANCE = "15";

	/* Attributes */
	/* The SAPHANA server name */
	private String m_server;
	/* The SAPHANA port */
	private String m_port;
	/* The SAPHANA instance */
	private String m_instance;

	/* Constructor */
	public DBMSOptionsSAPHANA()
	{
		super();
		super.setDBMSType(DBMS_TYPE);
		super.setLibref(DBMS_LIBREF);
		// Stores the default in this class's own m_port field, since this class extends
		// DBMSOptions and declares its own port.
		this.setPort(DBMS_PORT);
	}

	/* SAPHANA server name */
	public String getServer()
	{
		return m_server;
	}

	public void setServer(String server)
	{
		m_server = server;
	}

	/* SAPHANA port */
	public String getPort()
	{
		return m_port;
	}

	public void setPort(String port)
	{
		// Stored as text with no range check.
		m_port = port;
	}

	/* SAPHANA instance */
	public String getInstance()
	{
		return m_instance;
	}

	public void setInstance(String instance)
	{
		m_instance = instance;
	}
}
