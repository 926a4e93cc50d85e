/*
 * Adds database, server and schema fields to DBMSOptions and sets no type or libref itself;
 * DBMSOptionsGreenplum builds on it and supplies those values, plus a port.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to DBMS server(host) database,schema.
 */
public class DBMSOptionsDBServerSchema extends DBMSOptions implements
		Serializable {
	private static final long serialVersionUID = 8722995767682829523L;

	private String m_database;
	private String m_server;
	private String m_schema;

	public String getDatabase() {
		return m_database;
	}

	public void setDatabase(String op) {
		m_database = op;
	}

	public String getServer() {
		return m_server;
	}

	public void setServer(String op) {
		m_server = op;
	}

	public String getSchema() {
		return m_schema;
	}

	public void setSchema(String op) {
		m_schema = op;
	}
}
