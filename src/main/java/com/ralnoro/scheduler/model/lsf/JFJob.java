package com.ralnoro.scheduler.model.lsf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Portable copy of a job of the job flow scheduler: name, user, execution type, its attributes
 * as "name=value" pairs joined by ';' and the exception handlers of the job.
 */
public class JFJob implements Serializable {

	private static final long serialVersionUID = 1L;

	private String m_name;
	/**
	 * Attributes default to "" rather than null, so a new job reads back as an empty string.
	 */
	private String m_attributes = "";
	private int m_executionType;
	private String m_userName;
	private String m_userPassword;
	/**
	 * getHandlers returns this live list. setHandlers keeps the caller's list itself, and that may
	 * be null.
	 */
	private List<JFHandler> m_handlers = new ArrayList<JFHandler>();

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getAttributes() {
		return m_attributes;
	}

	public void setAttributes(String attributes) {
		m_attributes = attributes;
	}

	public int getExecutionType() {
		return m_executionType;
	}

	public void setExecutionType(int executionType) {
		m_executionType = executionType;
	}

	public String getUserName() {
		return m_userName;
	}

	public void setUserName(String userName) {
		m_userName = userName;
	}

	public String getUserPassword() {
		return m_userPassword;
	}

	public void setUserPassword(String userPassword) {
		m_userPassword = userPassword;
	}

	public List<JFHandler> getHandlers() {
		return m_handlers;
	}

	public void setHandlers(List<JFHandler> handlers) {
		m_handlers = handlers;
	}
}
