package com.ralnoro.bidata.query.linear;

/**
 * Contains a list of possible aggregation values for an advanced group by statement.
 * <p>
 * Valid values are: SUM for summation, AVERAGE for the mean, MIN for the minimum, MAX for the maximum, and COUNT for
 * the number of non-missing values.
 */
public enum EnumAdvancedGroupingAggregation
{
	/**
	 * The lower-case constant names are the values as they are read in.
	 */
	sum, average, min, max, count;
}
