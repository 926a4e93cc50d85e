package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * A method of a web service resource: its internal name and its display label.
 */
public class ActivityMethodDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _name;
	private String _displayName;

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDisplayName()
	{
		return _displayName;
	}

	public void setDisplayName(String displayName)
	{
		_displayName = displayName;
	}

	/**
	 * Builds a new VO on every call, so changing the returned VO never touches this DO.
	 */
	public ActivityMethodVO toActivityMethodVO()
	{
		ActivityMethodVO vo = new ActivityMethodVO();
		vo.name = getName();
		vo.displayName = getDisplayName();
		return vo;
	}
}
