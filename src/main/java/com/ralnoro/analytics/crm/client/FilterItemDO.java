package com.ralnoro.analytics.crm.client;

/**
 * A view filter offered to the user, such as "Campaigns I own": the code that the server
 * evaluates and the name shown.
 */
public class FilterItemDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	/**
	 * The code is what identifies the filter; the name is only display text.
	 */
	private String _code;
	private String _name;

	public String getCode()
	{
		return _code;
	}

	public void setCode(String code)
	{
		_code = code;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}
}
