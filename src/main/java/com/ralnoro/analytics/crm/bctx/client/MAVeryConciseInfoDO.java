package com.ralnoro.analytics.crm.bctx.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * The least that lists show of an object: its id, name and type. Lists sort by name.
 */
public class MAVeryConciseInfoDO extends BaseDO implements Comparable
{
	private static final long serialVersionUID = 1L;

	private String _id;
	private String _name;
	private String _type;
	private String _flowType;

	public MAVeryConciseInfoDO()
	{
	}

	/**
	 * Leaves the flow type null; objects that have one set it afterwards.
	 */
	public MAVeryConciseInfoDO(String id, String name, String type)
	{
		_id = id;
		_name = name;
		_type = type;
	}

	public String getId()
	{
		return _id;
	}

	public void setId(String id)
	{
		_id = id;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getType()
	{
		return _type;
	}

	public void setType(String type)
	{
		_type = type;
	}

	/**
	 * The type of flow of the object, for objects that have one.
	 */
	public String getFlowType()
	{
		return _flowType;
	}

	public void setFlowType(String flowType)
	{
		_flowType = flowType;
	}

	/**
	 * Orders by name alone through the inherited compareStrings, so id and type never break ties.
	 * An argument that is not a MAVeryConciseInfoDO throws ClassCastException.
	 */
	public int compareTo(Object o)
	{
		return compareStrings(getName(), ((MAVeryConciseInfoDO) o).getName());
	}
}
