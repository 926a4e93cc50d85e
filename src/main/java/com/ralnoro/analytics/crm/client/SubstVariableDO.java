package com.ralnoro.analytics.crm.client;

/**
 * A substitution variable of a text such as a notification subject: its marker name (for example
 * %NAME%), the value that replaces the marker, and a description.
 */
public class SubstVariableDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _name;
	private String _value;
	private String _description;

	/**
	 * Name and value are fixed once built; the description starts null and is the only settable
	 * part.
	 */
	public SubstVariableDO(String name, String value)
	{
		_name = name;
		_value = value;
	}

	public String getName()
	{
		return _name;
	}

	public String getValue()
	{
		return _value;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}
}
