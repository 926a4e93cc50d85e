package com.ralnoro.wadmin.visuals.common;

import java.rmi.RemoteException;
import java.util.List;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsAbstractTableColumn;
import com.ralnoro.workspace.WsAbstractTableModel;
import com.ralnoro.workspace.WsIntegerTableColumn;
import com.ralnoro.workspace.WsObjectTableColumn;
import com.ralnoro.workspace.WsStringTableColumn;

/**
 * Model of a table of the columns of a table: one row per column with its name, type, length, format and
 * description; a hidden column holds the column object itself.
 */
public class ColumnsTableModel extends WsAbstractTableModel
{
	private static WAdminResource bundle = WAdminResource.getBundle(ColumnsTableModel.class);

	/**
	 * Indexes into m_aColumns and into each row's values. The visible ones must follow the order
	 * in which addVisibleValues adds them.
	 */
	public static final int NAME_COLUMN = 0;
	public static final int TYPE_COLUMN = 1;
	public static final int LENGTH_COLUMN = 2;
	public static final int FORMAT_COLUMN = 3;
	public static final int DESCRIPTION_COLUMN = 4;
	public static final int OBJECT_COLUMN = 5;

	/**
	 * Counts only the visible columns. OBJECT_COLUMN (5) sits just past them, so the full array is
	 * 5 + 1 = 6 slots.
	 */
	protected static final int TOTAL_COLS = 5;
	protected static final int TOTAL_HIDDEN_COLS = 1;

	/** The table whose columns are shown. */
	protected ITable m_table;

	public ColumnsTableModel(ITable table)
	{
		m_table = table;
		createColumnDefinitions();
	}

	protected void createColumnDefinitions()
	{
		// Sized as visible plus hidden columns, so OBJECT_COLUMN takes the last slot.
		m_aColumns = new WsAbstractTableColumn[getColumnCount() + getHiddenColumnCount()];
		m_aColumns[NAME_COLUMN] = new WsStringTableColumn(NAME_COLUMN, bundle.getString("ColumnsTableModel.Name.txt"), 150);
		m_aColumns[TYPE_COLUMN] = new WsStringTableColumn(TYPE_COLUMN, bundle.getString("ColumnsTableModel.Type.txt"), 80);
		m_aColumns[LENGTH_COLUMN] = new WsIntegerTableColumn(LENGTH_COLUMN, bundle.getString("ColumnsTableModel.Length.txt"), 60);
		m_aColumns[FORMAT_COLUMN] = new WsStringTableColumn(FORMAT_COLUMN, bundle.getString("ColumnsTableModel.Format.txt"), 100);
		m_aColumns[DESCRIPTION_COLUMN] = new WsStringTableColumn(DESCRIPTION_COLUMN, bundle.getString("ColumnsTableModel.Description.txt"), 200);
		m_aColumns[OBJECT_COLUMN] = new WsObjectTableColumn();
	}

	public int getColumnCount()
	{
		return TOTAL_COLS;
	}

	public int getHiddenColumnCount()
	{
		return TOTAL_HIDDEN_COLS;
	}

	/** Adds to a row the values shown for a column, in the order of the visible columns. */
	protected void addVisibleValues(IColumn column, List values)
	{
		values.add(column.getName());
		values.add(ColumnUIUtilities.getTypeName(column));
		values.add(Integer.valueOf(column.getLength()));
		values.add(column.getFormat());
		values.add(column.getDescription());
	}

	/** Adds to a row the hidden values of a column: the column itself. */
	protected void addHiddenValues(IColumn column, List values)
	{
		values.add(column);
	}

	/** The column shown in a row. */
	public IColumn getColumnForRow(int row)
	{
		// Reads the hidden last value of the row, which addHiddenValues stores as the column
		// itself.
		return (IColumn) getValueAt(row, OBJECT_COLUMN);
	}

	/** Fills the model with every column of the table. */
	public void moveDataToModel()
	{
		// Run before any row is added, so each call rebuilds the rows from the table's current
		// columns.
		clear();
		IColumn[] columns = m_table.getColumns();
		// A table that returns null columns leaves the model with no rows.
		for (int i = 0; columns != null && i < columns.length; i++)
		{
			// Five visible values, then the column object at index 5, where getColumnForRow looks
			// for it.
			List values = new java.util.ArrayList(getColumnCount() + getHiddenColumnCount());
			addVisibleValues(columns[i], values);
			addHiddenValues(columns[i], values);
			m_lData.add(values);
		}
		fireTableModelPopulated();
		// Set after the rows are in: one more than the row count, e.g. 4 for a table of 3 columns.
		m_nRowInstances = m_lData.size() + 1;
	}

	/**
	 * Nothing is written back; this model only shows the table's columns.
	 */
	public void moveDataToStore() throws MdException, RemoteException
	{
	}

	public void populateStore() throws MdException, RemoteException
	{
	}
}
