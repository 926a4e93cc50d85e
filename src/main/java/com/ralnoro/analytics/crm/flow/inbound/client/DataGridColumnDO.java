/*
 * Holds one grid row as a list of cell objects, which starts as an empty list. DataGridRowDO keeps
 * a list of these rows, and DataGridDO reads the first row's size as the grid's column count.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object for the DataGridRowDO
 * 
 */
public class DataGridColumnDO extends BaseDO
{
	public DataGridColumnDO()
	{
	}

	private static final long serialVersionUID = 1L;
	private List<Object> _columns;

	public int getSize()
	{
		return _columns.size();
	}

	public Object getColumn(int columnNum)
	{
		return _columns.get(columnNum);
	}

	public void addColumn(Object column)
	{
		_columns.add(column);
	}

	public List<Object> getColumns()
	{
		return _columns;
	}

	public void setColumns(List<Object> columns)
	{
		_columns = columns;
	}

	{
		// This runs before every constructor body, so addColumn and getSize work on a new object
		// before setColumns is called.
		_columns = new ArrayList<Object>();
	}

	public DataGridColumnVO toDataGridColumnVO()
	{
		DataGridColumnVO result = new DataGridColumnVO();
		// The VO gets the same list object, so later changes to this row also show in the VO.
		result.columns = this.getColumns();
		return result;
	}
}
