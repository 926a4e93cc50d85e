/*
 * Adds server, database and port fields to DBMSOptions, all null by default, and sets no type or
 * libref; DBMSOptionsHawq, DBMSOptionsImpala, DBMSOptionsMYSQL and DBMSOptionsNetezza build on it
 * and supply those values.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to DBMS server(host), database and port.
 */
public class DBMSOptionsDBServerPort extends DBMSOptions implements
		Serializable {
	private static final long serialVersionUID = 8722995767682829523L;

	private String m_server;
	private String m_database;
	private String m_port;

	public String getServer() {
		return m_server;
	}

	public void setServer(String op) {
		m_server = op;
	}

	public String getDatabase() {
		return m_database;
	}

	public void setDatabase(String op) {
		m_database = op;
	}

	public String getPort() {
		return m_port;
	}

	public void setPort(String op) {
		m_port = op;
	}
}
