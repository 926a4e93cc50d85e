/*
 * Adds a single data source field to DBMSOptions and sets no type or libref, so a new instance
 * keeps the base defaults.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * DBMSOptions specific to datasource.
 */
public class DBMSOptionsDatasource extends DBMSOptions implements
		Serializable {
	private static final long serialVersionUID = 8722995767682829523L;

	private String m_datasrc;

	public String getDataSource() {
		return m_datasrc;
	}

	public void setDataSource(String op) {
		m_datasrc = op;
	}
}
