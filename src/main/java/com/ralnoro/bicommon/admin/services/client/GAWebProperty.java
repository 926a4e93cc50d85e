package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A Google Analytics web property of an account, by name and id, with its profiles.
 */
public class GAWebProperty implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_name;
	private String m_id;
	/**
	 * The list starts empty rather than null. setProfiles keeps the given list itself, so later
	 * changes to that list show here.
	 */
	private List<GAProfile> m_profiles = new ArrayList<GAProfile>();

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

	public List<GAProfile> getProfiles()
	{
		return m_profiles;
	}

	public void setProfiles(List<GAProfile> profiles)
	{
		m_profiles = profiles;
	}
}
