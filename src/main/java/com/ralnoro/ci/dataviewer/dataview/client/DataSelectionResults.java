package com.ralnoro.ci.dataviewer.dataview.client;

import java.io.Serializable;

/**
 * <h4>SAS Incentive Cloud - Sample Data Viewer Web Application</h4>
 * 
 * @category Web Application (Java)
 * 
 * 
 * A set of SAS data records selected based on input criteria.
 * 
 */
public class DataSelectionResults implements Serializable
{
	private static final long serialVersionUID = -1744413958137293644L;

	/**
	 * Row-major: rowValues[r][c] is column c of row r, e.g. rowValues[2][0] is the first column of
	 * the third row.
	 */
	private String[][] rowValues;

	/**
	 * Counts rows before filtering, so it can exceed returnedRows.
	 */
	private long availableRows;

	/**
	 * Counts rows matching the filter, which may exceed rowValues.length when only one page of
	 * rows is returned.
	 */
	private long returnedRows;

	/**
	 * An array of series of row values converted to String types. The first dimension of the array is the row number
	 * and the second is the column number of data values within a row.
	 */
	public String[][] getRowValues()
	{
		return rowValues;
	}

	/**
	 * An array of series of row values converted to String types. The first dimension of the array is the row number
	 * and the second is the column number of data values within a row.
	 */
	public void setRowValues(String[][] rowValues)
	{
		this.rowValues = rowValues;
	}

	/**
	 * The number of rows available in the data source.
	 */
	public long getAvailableRows()
	{
		return availableRows;
	}

	/**
	 * The number of rows available in the data source.
	 */
	public void setAvailableRows(long availableRows)
	{
		this.availableRows = availableRows;
	}

	/**
	 * The subset count of rows queried with filtering and sorting based on user request information.
	 */
	public long getReturnedRows()
	{
		return returnedRows;
	}

	/**
	 * The subset count of rows queried with filtering and sorting based on user request information.
	 */
	public void setReturnedRows(long returnedRows)
	{
		this.returnedRows = returnedRows;
	}
}
