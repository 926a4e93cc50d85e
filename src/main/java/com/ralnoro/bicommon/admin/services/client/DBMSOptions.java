/*
 * Holds the connection details for an external database: type, libref, user id, password, table
 * name, libname options and system options. Subclasses extend it for each database kind and set
 * their own type and libref in their constructors, which run after these field defaults are
 * applied.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * The DBMSOptions object represents the connection details to an external
 * database
 */
public class DBMSOptions implements Serializable {
	private static final long serialVersionUID = 8722995767682829523L;
	private String m_dbmsType;
	/**
	 * Reads static defaults that are declared further down, which works because static fields are
	 * set when the class loads, before any instance exists; a new object therefore starts with
	 * "db_sas" and the PRESERVE options rather than null.
	 */
	private String m_libref = DBMS_LIBREF;
	private String m_userid;
	private String m_password;
	private String m_LibnameOptions = DBMS_LIBNAME_OPTIONS;
	private String m_SystemOptions = "";
	private String m_tableName = DBMS_TABLE_NAME;

	public static final String DBMS_TABLE_NAME = "data4sas";
	public static final String DBMS_LIBREF = "db_sas";
	public static final String DBMS_LIBNAME_OPTIONS = "PRESERVE_COL_NAMES=YES PRESERVE_TAB_NAMES=YES";

	public String getDBMSType() {
		return m_dbmsType;
	}

	public void setDBMSType(String op) {
		m_dbmsType = op;
	}

	public String getLibref() {
		return m_libref;
	}

	public void setLibref(String op) {
		m_libref = op;
	}

	public String getUserid() {
		return m_userid;
	}

	public void setUserid(String op) {
		m_userid = op;
	}

	public String getPassword() {
		return m_password;
	}

	public void setPassword(String op) {
		m_password = op;
	}

	public String getTableName() {
		return m_tableName;
	}

	public void setTableName(String op) {
		m_tableName = op;
	}

	public String getLibnameOptions() {
		return m_LibnameOptions;
	}

	public void setLibnameOptions(String op) {
		m_LibnameOptions = op;
	}

	public String getSystemOptions() {
		return m_SystemOptions;
	}

	public void setSystemOptions(String op) {
		m_SystemOptions = op;
	}
}
