package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Value object that represents a time zone system item
 */
public class TimeZoneVO extends BaseVO
{
	private static final long serialVersionUID = 1L;
	
	public String id;
	public String displayName;
	/**
	 * Plain numeric offset whose unit is not fixed by this class; callers must agree on it.
	 */
	public int offset;

}
