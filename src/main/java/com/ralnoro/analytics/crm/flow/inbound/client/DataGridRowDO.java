/*
 * Holds a grid's rows as a list of DataGridColumnDO, each one row of cell values, starting as an
 * empty list; toDataGridRowVO converts each row in order to its VO form.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object for the DataGridDO
 * 
 */
public class DataGridRowDO extends BaseDO
{
	private static final long serialVersionUID = 1L;

	private List<DataGridColumnDO> _row;

	public int getSize()
	{
		return _row.size();
	}

	public DataGridColumnDO getRow(int rowNum)
	{
		return _row.get(rowNum);
	}

	public void addRow(DataGridColumnDO row)
	{
		_row.add(row);
	}

	public List<DataGridColumnDO> getRow()
	{
		return _row;
	}

	public void setRow(List<DataGridColumnDO> row)
	{
		_row = row;
	}

	{
		_row = new ArrayList<DataGridColumnDO>();
	}

	/**
	 * A list set to null gives a VO with null rows; a null entry in the list throws when it is
	 * converted.
	 */
	public DataGridRowVO toDataGridRowVO()
	{
		DataGridRowVO result = new DataGridRowVO();
		List<DataGridColumnDO> columnDOs = this.getRow();
		if(columnDOs != null)
		{
			List<DataGridColumnVO> columnVOs = new ArrayList<DataGridColumnVO>(columnDOs.size());
			result.rows = columnVOs;
			for (DataGridColumnDO columnDO : columnDOs)
			{
				result.rows.add(columnDO.toDataGridColumnVO());
			}
		}
		return result;
	}
}
