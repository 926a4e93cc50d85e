package com.ralnoro.scheduler.model;

/**
 * The columns a table of jobs or flows shows: their keys in display order, which of them are
 * hidden, and their names, types and widths.
 */
public interface ColumnSelectorModelInterface {

	public boolean addColumnToDisplay(int columnKey, boolean hide);

	/**
	 * This and getColumnName take a display index, while the width and name-by-key methods take a
	 * column key.
	 */
	public boolean isHidden(int index);

	public String getColumnName(int index);

	public int getColumnType(String columnName);

	public String getColumnNameByKey(int columnKey);

	public int getColumnWidth(int columnKey);

	public int getColumnCount();
}
