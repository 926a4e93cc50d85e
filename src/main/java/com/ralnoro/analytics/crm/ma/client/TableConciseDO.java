package com.ralnoro.analytics.crm.ma.client;

import com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO;

/**
 * A meta data concise table info DO
 */
public class TableConciseDO extends CIConciseInfoDO
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public fields let callers bypass the setters; the overridden name and description accessors
	 * use only these local fields, not the state in the superclass.
	 */
	public String _libName; 
	public String _tableName; 
	public String _name; 
	public String _description;

	/**
	 * Sets the library name.
	 * @param libName
	 */
	public void setLibName(String libName)
	{
		_libName = libName;
	}

	/**
	 * Gets the library name.
	 * @return the library name
	 */
	public String getLibName()
	{
		return _libName;
	}

	/**
	 * Sets the physical table name.
	 * @param tableName
	 */
	public void setTableName(String tableName)
	{
		_tableName = tableName;
	}

	/**
	 * Gets the physical table name.
	 * @return the physical table name
	 */
	public String getTableName()
	{
		return _tableName;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO#setName(java.lang.String)
	 */
	@Override
	public void setName( String name ) {
		// Stores the name only in this class's own field, so the superclass getter and setter do
		// not see it.
		_name = name;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO#getName()
	 */
	@Override
	public String getName() {
		return _name;
	}

	/* (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO#setDescription(java.lang.String)
	 */
	@Override
	public void setDescription( String description ) {
		_description = description;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.cm.client.CIConciseInfoDO#getDescription()
	 */
	@Override
	public String getDescription() {
		return _description;
	}
	
	/**
	 * Translates the saved data to an equivalent TableConciseVO.
	 */
	public TableConciseVO toTableConciseVO()
	{
		// The table name becomes physicalName in the value object; generateDynamicClass is left at
		// its default of false.
		TableConciseVO result = new TableConciseVO();
		
		result.name = getName();
		result.libName = getLibName();
		result.description = getDescription();
		result.physicalName = getTableName();
		
		return result;
	}
	
}
