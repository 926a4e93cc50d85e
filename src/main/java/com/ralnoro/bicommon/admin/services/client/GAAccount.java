/*
 * Holds one Google Analytics account as a serializable bean: its name, its id and the web
 * properties under it, each of which holds its own profiles.
 */
package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A Google Analytics account, by name and id, with its web properties.
 */
public class GAAccount implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_name;
	private String m_id;
	/**
	 * Starts as an empty list rather than null, so a new account can be filled through
	 * getWebProperties().add; setWebProperties stores the caller's list itself, null included.
	 */
	private List<GAWebProperty> m_webProperties = new ArrayList<GAWebProperty>();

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

	public List<GAWebProperty> getWebProperties()
	{
		return m_webProperties;
	}

	public void setWebProperties(List<GAWebProperty> webProperties)
	{
		m_webProperties = webProperties;
	}
}
