/*
 * Bundles a table name, a row count and lists of column and row objects. Both lists start null.
 */
package com.ralnoro.analytics.mo.client.model.table;

import com.ralnoro.analytics.mo.client.model.BaseVO;

import java.util.List;

public class DBTableVO extends BaseVO {
	public static final long serialVersionUID = 1L;
	public String name;
	/**
	 * Stored on its own and not computed from rows.
	 */
	public int numberRows;
	public List<DBTableColumnVO> columns;
	public List<DBTableRowVO> rows;
	
	public DBTableVO() {
		super();
		name = "";
	}
}
