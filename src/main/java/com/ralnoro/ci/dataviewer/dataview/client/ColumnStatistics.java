/*
 * A serializable bean of the summary values of one column, filled by setters. The minimum, maximum
 * and mean are held as text, so comparing them as numbers means parsing them first.
 */
package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;
import java.util.List;

/**
 * The statistics computed for a column.
 */
public class ColumnStatistics implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String name;
	private String minValue;
	private String maxValue;
	private String meanValue;
	/**
	 * Stored as the list the setter was given, not copied, so later changes to that list show
	 * through the getter; null until set.
	 */
	private List<ColumnFrequency> valueFrequences;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMinValue()
	{
		return minValue;
	}

	public void setMinValue(String minValue)
	{
		this.minValue = minValue;
	}

	public String getMaxValue()
	{
		return maxValue;
	}

	public void setMaxValue(String maxValue)
	{
		this.maxValue = maxValue;
	}

	public String getMeanValue()
	{
		return meanValue;
	}

	public void setMeanValue(String meanValue)
	{
		this.meanValue = meanValue;
	}

	/**
	 * The frequency of each distinct value.
	 */
	public List<ColumnFrequency> getValueFrequences()
	{
		return valueFrequences;
	}

	public void setValueFrequences(List<ColumnFrequency> valueFrequences)
	{
		this.valueFrequences = valueFrequences;
	}
}
