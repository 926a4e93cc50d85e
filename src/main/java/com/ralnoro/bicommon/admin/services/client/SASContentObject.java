package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * An object of the platform's content, such as a library, by its id and a value shown to the user (its display path).
 */
public class SASContentObject implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_id;
	/**
	 * This is the text shown to the user. The id is kept apart from it, and neither is checked.
	 */
	private String m_value;

	public String getId()
	{
		return m_id;
	}

	public void setId(String id)
	{
		m_id = id;
	}

	public String getValue()
	{
		return m_value;
	}

	public void setValue(String value)
	{
		m_value = value;
	}
}
