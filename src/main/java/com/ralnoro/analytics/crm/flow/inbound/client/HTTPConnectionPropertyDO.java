package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * A name and value property of an HTTP connection resource, such as a request header.
 */
public class HTTPConnectionPropertyDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	/**
	 * Neither field is checked, so name or value may be null or empty.
	 */
	private String _name;
	private String _value;

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getValue()
	{
		return _value;
	}

	public void setValue(String value)
	{
		_value = value;
	}
}
