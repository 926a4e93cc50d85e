/*
 * A mutable, serializable pair of a column value and how many times it occurs, filled through
 * setters; ColumnStatistics keeps a list of these.
 */
package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;

/**
 * How often a value occurs in a column.
 */
public class ColumnFrequency implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String value;
	/**
	 * A long, so counts beyond the int range fit; 0 until set.
	 */
	private long frequency;

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public long getFrequency()
	{
		return frequency;
	}

	public void setFrequency(long frequency)
	{
		this.frequency = frequency;
	}
}
