package com.ralnoro.analytics.crm.flow.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.CodingException;

/**
 * A simple structure to hold a table and cellcode.
 * Immutable
 *
 */
public class TableCellCodePair {
	private String _tableName = null;
	private String _cellCode = null;
	
	/**
	 * @param tableName
	 * @param cellCode
	 * @throws ApplicationException if table name is null
	 */
	public TableCellCodePair(String tableName, String cellCode) throws ApplicationException {
		// Only the table name is checked; a null cell code is allowed.
		if (tableName == null) {
			throw new CodingException("null tablename not allowed");
		}
		// Both fields are set only here and have no setters, which keeps the pair unchanged after
		// construction.
		this._tableName = tableName;
		this._cellCode = cellCode;
	}
	
	/**
	 * @return the cellcode part, will be null if parameter passed to ctor was null
	 */
	public String getCellCode() {
		return _cellCode;
	}

	/**
	 * @return the table part, never null
	 */
	public String getTableName() {
		return _tableName;
	}

}
