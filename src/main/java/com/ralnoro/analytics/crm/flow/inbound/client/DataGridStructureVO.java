/*
 * Transport form of a column's structure; toDataGridStructureDO copies the physical name, name and
 * type into a new DO, whose description keeps its empty default.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;

public class DataGridStructureVO extends BaseVO
{

	private static final long serialVersionUID = 1L;
	public String columnPhysicalName;
	public String columnName  = "";
	public int columnType;


	public DataGridStructureDO toDataGridStructureDO()
	{
		DataGridStructureDO result = new DataGridStructureDO();
		result.setColumnPhysicalName(this.columnPhysicalName);
		result.setColumnName(this.columnName);
		result.setColumnType(this.columnType);
		return result;
	}

}
