package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * One row of a node's execution attributes: a name and its value.
 */
public class NodeExecutionAttributeDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final Object _value;

	public NodeExecutionAttributeDO(String name, Object value)
	{
		_name = name;
		_value = value;
	}

	public String getName()
	{
		return _name;
	}

	public Object getValue()
	{
		return _value;
	}

	@Override
	public String toString()
	{
		return _name + "=" + _value;
	}
}
