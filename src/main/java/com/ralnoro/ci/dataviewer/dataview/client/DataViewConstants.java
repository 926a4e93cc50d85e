package com.ralnoro.ci.dataviewer.dataview.client;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           <p>
 *           Constants that are used throughout the data view package.
 *           </p>
 * 
 */
public final class DataViewConstants
{
	/**
	 * Private so the class holds constants only and is never instantiated.
	 */
	private DataViewConstants()
	{
	}

	/**
	 * Sort order value to sort column data rows in ascending sequence.
	 */
	public static final String SORT_ASCENDING = "ASC";

	/**
	 * Sort order value to sort column data rows in descending sequence.
	 */
	public static final String SORT_DESCENDING = "DESC";

	/**
	 * Statistic identifier for minimum statistic for a column.
	 */
	public static final String ANALYSIS_MIN = "MIN";

	/**
	 * Statistic identifier for maximum statistic for a column.
	 */
	public static final String ANALYSIS_MAX = "MAX";

	/**
	 * Statistic identifier for mean statistic for a column.
	 */
	public static final String ANALYSIS_MEAN = "MEAN";

	/**
	 * Statistic identifier for frequency statistic for a column.
	 */
	public static final String ANALYSIS_FREQ = "FREQ";

}
