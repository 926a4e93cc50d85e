package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;

/**
 * One key of a sort order: a column and its direction.
 */
public class SortSpecifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String columnName;
	/**
	 * A plain String that nothing checks against ASC or DESC, and it is null until set.
	 */
	private String direction;

	public String getColumnName()
	{
		return columnName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	/**
	 * ASC or DESC.
	 */
	public String getDirection()
	{
		return direction;
	}

	public void setDirection(String direction)
	{
		this.direction = direction;
	}
}
