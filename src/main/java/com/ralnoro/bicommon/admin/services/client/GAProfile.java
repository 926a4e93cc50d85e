package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;

/**
 * A Google Analytics profile (view) of a web property, by name and id.
 */
public class GAProfile implements Serializable
{
	/**
	 * A fixed serialization id lets a profile written by one build be read by another with the
	 * same fields.
	 */
	private static final long serialVersionUID = 1L;
	private String m_name;
	private String m_id;

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getId()
	{
		return m_id;
	}

	public void setId(String id)
	{
		m_id = id;
	}
}
