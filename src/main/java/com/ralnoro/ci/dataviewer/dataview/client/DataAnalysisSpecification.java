package com.ralnoro.ci.dataviewer.dataview.client;

import java.util.List;

/**
 * <h4>SAS Incentive Cloud - Data Viewer Sample Application</h4>
 * 
 * @category Web Application (Java)
 * 
 *           <p>
 *           The DataAnalysisSpecification represents the set of statistics to request (PROC MEANS) on specified columns
 *           or ALL columns from the data file.
 *           </p>
 * 
 */
public class DataAnalysisSpecification extends DataSpecification
{
	private static final long serialVersionUID = -584368935424536967L;

	private List<AnalysisSpecification> columnMeasures;

	/**
	 * Null or an empty list may mean all columns, per the class description.
	 */
	public List<AnalysisSpecification> getColumnMeasures()
	{
		return columnMeasures;
	}

	/**
	 * Each entry names one column with its own statistics and optional format; duplicates are not
	 * checked here.
	 */
	public void setColumnMeasures(List<AnalysisSpecification> columnMeasures)
	{
		this.columnMeasures = columnMeasures;
	}
}
