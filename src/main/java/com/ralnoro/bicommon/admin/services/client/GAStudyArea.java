package com.ralnoro.bicommon.admin.services.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A standard Google Analytics query (study area): its name, its id (the name in upper case), and the dimensions and metrics it reads.
 */
public class GAStudyArea implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String m_name;
	/**
	 * This is meant to be the name in upper case, but setName does not set it. The two agree only
	 * if the caller sets both.
	 */
	private String m_id;
	/**
	 * Both lists start empty, not null. The setters keep the given list itself.
	 */
	private List<String> m_dimensions = new ArrayList<String>();
	private List<String> m_metrics = new ArrayList<String>();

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

	public List<String> getDimensions()
	{
		return m_dimensions;
	}

	public void setDimensions(List<String> dimensions)
	{
		m_dimensions = dimensions;
	}

	public List<String> getMetrics()
	{
		return m_metrics;
	}

	public void setMetrics(List<String> metrics)
	{
		m_metrics = metrics;
	}
}
