package com.ralnoro.ci.dataviewer.common.client;

import java.io.Serializable;

/**
 * A name and value pair held by an Attributable component.
 */
public class Attribute implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * There is no constructor with arguments, so both fields stay null until their setters run.
	 */
	private String name;
	private String value;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
