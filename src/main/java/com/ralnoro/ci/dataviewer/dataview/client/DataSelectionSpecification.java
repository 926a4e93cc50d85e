package com.ralnoro.ci.dataviewer.dataview.client;

import java.util.List;

/**
 * The rows and columns of a data file to return, in which order.
 */
public class DataSelectionSpecification extends DataSpecification
{
	private static final long serialVersionUID = 1L;

	private String[] columnNames;
	/**
	 * 0 by default, so a new specification returns every row until a start row is set.
	 */
	private int startRow;
	private int endRow;
	/**
	 * Null by default, meaning no sort order.
	 */
	private List<SortSpecifier> sortSpecs;
	/**
	 * False by default, so the cached copy is used unless this is set.
	 */
	private boolean refresh;

	/**
	 * The columns to return; null or empty returns every column.
	 */
	public String[] getColumnNames()
	{
		return columnNames;
	}

	public void setColumnNames(String[] columnNames)
	{
		// The array is stored as given, so later changes to it show here.
		this.columnNames = columnNames;
	}

	/**
	 * The first row, counting from 1; 0 returns every row.
	 */
	public int getStartRow()
	{
		return startRow;
	}

	public void setStartRow(int startRow)
	{
		this.startRow = startRow;
	}

	/**
	 * The last row.
	 */
	public int getEndRow()
	{
		return endRow;
	}

	public void setEndRow(int endRow)
	{
		this.endRow = endRow;
	}

	/**
	 * The sort order, or null.
	 */
	public List<SortSpecifier> getSortSpecs()
	{
		return sortSpecs;
	}

	public void setSortSpecs(List<SortSpecifier> sortSpecs)
	{
		this.sortSpecs = sortSpecs;
	}

	/**
	 * True to read the data again rather than from the cached copy.
	 */
	public boolean getRefresh()
	{
		return refresh;
	}

	public void setRefresh(boolean refresh)
	{
		this.refresh = refresh;
	}
}
