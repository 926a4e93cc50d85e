/*
 * Holds a column's name, description, type and length, and converts to and from ColumnConciseVO
 * field by field, so a VO copied into this object and back gives equal field values.
 */
package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.client.BaseDO;

/**
 * Brief description of a table column: name, description, type and length.
 */
public class ColumnConciseDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private String _name;
	private String _description;
	private String _type;
	private int _length;

	public ColumnConciseDO()
	{
	}

	/**
	 * Copies each VO field as it stands; a null vo throws NullPointerException.
	 */
	public ColumnConciseDO(ColumnConciseVO vo)
	{
		_name = vo.name;
		_description = vo.description;
		_type = vo.type;
		_length = vo.length;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	public String getType()
	{
		return _type;
	}

	public void setType(String type)
	{
		_type = type;
	}

	public int getLength()
	{
		return _length;
	}

	public void setLength(int length)
	{
		_length = length;
	}

	/**
	 * Builds a new VO on each call, so changing the returned VO does not change this object.
	 */
	public ColumnConciseVO toColumnConciseVO()
	{
		ColumnConciseVO vo = new ColumnConciseVO();
		vo.name = getName();
		vo.description = getDescription();
		vo.type = getType();
		vo.length = getLength();
		return vo;
	}
}
