/*
 * Holds a row limit, the behavior tied to it, and a flag set when the limit has been overridden;
 * MaxRowHelper reads instances stored in query properties.
 */
package com.ralnoro.bidata.result.maxRows;

import com.ralnoro.bidata.util.EqualsUtil;

public class MaxRowsDefinition
{

	/**
	 * Stays 0 when the no-argument constructor is used.
	 */
	private long _maxRows;

	private boolean _overrideMaxRows = false;

	private MaxRowBehaviorEnum _maxRowBehavior = MaxRowBehaviorEnum.nothing;

	public MaxRowsDefinition()
	{
		_maxRowBehavior = MaxRowBehaviorEnum.nothing;
	}

	public boolean isTruncate()
	{
		return EqualsUtil.areEquals(_maxRowBehavior, MaxRowBehaviorEnum.truncate);
	}

	/**
	 * @param maxRows
	 * @param maxRowBehavior
	 */
	public MaxRowsDefinition(long maxRows, MaxRowBehaviorEnum maxRowBehavior)
	{
		_maxRows = maxRows;
		_maxRowBehavior = maxRowBehavior;
	}

	/**
	 * Copies the limit and the behavior but not the override flag, so a copy reports
	 * isOverrideMaxRows as false.
	 */
	public MaxRowsDefinition(MaxRowsDefinition other)
	{
		this._maxRows = other._maxRows;
		this._maxRowBehavior = other._maxRowBehavior;
	}

	/**
	 * Replaces the limit and marks it overridden; the behavior is left unchanged.
	 */
	public void overrideMaxRows(long rows)
	{
		_maxRows = rows;
		_overrideMaxRows = true;
	}

	public void setMaxRowBehaviorEnum(MaxRowBehaviorEnum maxRowBehaviorEnum)
	{
		_maxRowBehavior = maxRowBehaviorEnum;
	}




	public long getMaxRows()
	{
		return _maxRows;
	}

	public boolean isOverrideMaxRows()
	{
		return _overrideMaxRows;
	}

	public MaxRowBehaviorEnum getMaxRowsBehaviorEnum()
	{
		return _maxRowBehavior;
	}

	public MaxRowsDefinition copy()
	{
		return new MaxRowsDefinition(this);
	}

	@Override
	public String toString()
	{
		return "MaxRowDefinition [_maxRows=" + _maxRows + ", _maxRowBehavior=" + _maxRowBehavior + "]";
	}
}
