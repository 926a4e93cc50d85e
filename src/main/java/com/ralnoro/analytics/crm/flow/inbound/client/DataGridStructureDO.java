package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;

public class DataGridStructureDO extends BaseDO
{
	private static final long serialVersionUID = 2L;
	private String _columnPhysicalName;
	private String _columnName;
	private int _columnType;
	private String _description;

	/**
	 * Empty strings rather than nulls keep equals, hashCode and toString from failing on a new
	 * object.
	 */
	public DataGridStructureDO()
	{
		_columnPhysicalName = "";
		_columnName = "";
		_columnType = 1;
		_description = "";
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof DataGridStructureDO)
		{
			// Throws NullPointerException if the column name was set to null.
			if(!getColumnName().equals(((DataGridStructureDO)obj).getColumnName()))
			{
				return false;
			}
			else if(getColumnType() != ((DataGridStructureDO)obj).getColumnType())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	public int hashCode()
	{
		// Hashes only the name, so it stays consistent with equals.
		return getColumnName().hashCode();
	}

	public String toString()
	{
		return getColumnName();
	}
	
	/**
	 * <pre>
	 * <b>Function:</b>
	 * 	Checks if the variable is an array
	 * <b>Algorithm:</b>
	 * 	- if the type indicates it is an array then return true
	 * 	- otherwise return false
	 * 
	 * @return boolean
	 * </pre>
	 */
	public boolean isArray()
	{	
		int type = this.getColumnType();
		// Types 5 through 9 are the array types; all other values are not.
		if (type == 5	||
			type == 6	||
			type == 7	||
			type == 9	||
			type == 8)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * @return the _columnPhysicalName
	 */
	public String getColumnPhysicalName()
	{
		return _columnPhysicalName;
	}

	/**
	 * @param name the _columnPhysicalName to set
	 */
	public void setColumnPhysicalName(String name)
	{
		_columnPhysicalName = name;
	}

	/**
	 * @return the _columnName
	 */
	public String getColumnName()
	{
		return _columnName;
	}

	/**
	 * @param name the _columnName to set
	 */
	public void setColumnName(String name)
	{
		_columnName = name;
	}


	/**
	 * @return the _columnType
	 */
	public int getColumnType()
	{
		return _columnType;
	}

	/**
	 * @param type the _columnType to set
	 */
	public void setColumnType(int type)
	{
		_columnType = type;
	}


	public DataGridStructureVO toDataGridStructureVO()
	{
		DataGridStructureVO result = new DataGridStructureVO();
		result.columnPhysicalName = this.getColumnPhysicalName();
		result.columnName = this.getColumnName();
		// Description is not carried into the VO.
		result.columnType = this.getColumnType();
		return result;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}
}
