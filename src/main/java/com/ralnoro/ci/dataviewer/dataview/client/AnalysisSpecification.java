package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           A specification of a column and the analysis statistics requested on it.
 * 
 */
public class AnalysisSpecification implements Serializable
{
	private static final long serialVersionUID = 4002647459624661703L;

	/**
	 * Expected to be a column name in the data set named by the enclosing request.
	 */
	private String columnName;

	/**
	 * Values are PROC MEANS statistic keywords such as those in DataViewConstants; null or empty
	 * leaves the choice to the service.
	 */
	private String[] analysisMeasures;

	/**
	 * May be null when no format is applied to the column's values.
	 */
	private String format;

	/**
	 * The SAS column (variable) name.
	 */
	public String getColumnName()
	{
		return columnName;
	}

	/**
	 * The SAS column (variable) name.
	 */
	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	/**
	 * The SAS PROC MEANS statistics to request for this column. For example ["MIN", "MAX", "MEAN", "FREQ"]
	 */
	public String[] getAnalysisMeasures()
	{
		return analysisMeasures;
	}

	/**
	 * The SAS PROC MEANS statistics to request for this column. For example ["MIN", "MAX", "MEAN", "FREQ"]
	 */
	public void setAnalysisMeasures(String[] analysisMeasures)
	{
		this.analysisMeasures = analysisMeasures;
	}

	/**
	 * The optional SAS format for the column.
	 */
	public String getFormat()
	{
		return format;
	}

	/**
	 * The optional SAS format for the column.
	 */
	public void setFormat(String format)
	{
		this.format = format;
	}
}
