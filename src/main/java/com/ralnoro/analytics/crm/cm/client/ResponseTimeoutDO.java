package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * Holds the response timeout of a self-learning definition: how long a response is waited for. The type says how to read the value.
 */
public class ResponseTimeoutDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _type;
	private Object _value;

	public String getType()
	{
		return _type;
	}

	public void setType(String type)
	{
		_type = type;
	}

	public Object getValue()
	{
		return _value;
	}

	public void setValue(Object value)
	{
		_value = value;
	}

	/**
	 * Copies the value reference unchanged, without reading it by type, so the VO and this DO
	 * share one value object.
	 */
	public ResponseTimeoutVO toResponseTimeoutVO()
	{
		ResponseTimeoutVO vo = new ResponseTimeoutVO();
		vo.type = getType();
		vo.value = getValue();
		return vo;
	}
}
