/*
 * Wraps a DataGridRowDO, whose entries are grid rows of cell objects, and adds a library, a name
 * and per-column metadata. Row count, column count and cell lookup all read through the wrapped
 * rows. toDataGridVO converts the grid for transport and carries the library, name and rows, but
 * not the metadata.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.flow.client.FlowResources;

import java.util.List;

/**
 * DataGridDO is really just a wrapper for the DataGridRowDO so we can add the library and name.
 *
 */
public class DataGridDO extends BaseDO
{
	private static final long serialVersionUID = 2L;
	private DataGridRowDO _data;
	private String _library;
	private String _name;
	private List<DataGridMetadataDO> _metadata;

	public DataGridDO()
	{
	}

	public DataGridDO(DataGridRowDO data)
	{
		_data = data;
	}
	public DataGridRowDO getData()
	{
		return _data;
	}

	public void setData(DataGridRowDO data)
	{
		_data = data;
	}

	/**
	 * The width comes from the first row only: with three rows whose first row holds four cells
	 * the result is 4, and an empty grid gives 0.
	 */
	public int getNumColumns()
	{
		int rval = 0;
		if (getNumRows() > 0)
		{
			rval = _data.getRow(0)
						.getSize();
		}
		return rval;
	}
  	/**
  	 * Unlike getValue this has no null check, so data must be set before it is called, including
  	 * through getNumColumns.
  	 */
  	public int getNumRows()
  	{
  	  	return _data.getSize();
  	}

	/**
	 * Returns null when no data or no row object is present; an index outside the lists is passed
	 * straight to List.get.
	 */
	public Object getValue(int row, int col)
	{
		if(_data == null)
		{
			return null;
		}
		DataGridColumnDO column = _data.getRow(row);
		if(column == null)
		{
			return null;
		}
		return column.getColumn(col);
	}
	
	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("[");
		buf.append(FlowResources.getResource("IBVariable.Type.DataGrid.txt"));
		buf.append("]");
		return buf.toString();
	}

	public String getLibrary()
	{
		return _library;
	}

	public void setLibrary(String library)
	{
		_library = library;
	}

	public  String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public DataGridVO toDataGridVO()
	{
		DataGridVO result = new DataGridVO();
		result.library = this.getLibrary();
		result.name = this.getName();
		result.data = this.getData().toDataGridRowVO();
		return result;
	}

	public List<DataGridMetadataDO> getMetadata()
	{
		return _metadata;
	}

	public void setMetadata(List<DataGridMetadataDO> metadata)
	{
		_metadata = metadata;
	}
}
