package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A table read from the MO data store: its name, its columns, its rows and the number of rows the
 * table holds (which can be more than the rows read).
 */
public class DBTable implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The name of the table. */
	private String tableName = "";

	/** The number of rows of the table. */
	private int numberRows = 0;

	/** The columns of the table. */
	private List<DBColumn> columns = new ArrayList<DBColumn>();

	/** The rows read from the table. */
	private List<DBTableRow> rows = new ArrayList<DBTableRow>();

	public DBTable() {
	}

	public String getTableName() {
		return this.tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getNumberRows() {
		return this.numberRows;
	}

	/**
	 * This count is set independently of rows and is not kept in step with it. For 50 rows read
	 * from a 1000-row table, it is 1000 while rows.size() is 50.
	 */
	public void setNumberRows(int numberRows) {
		this.numberRows = numberRows;
	}

	public List<DBColumn> getColumns() {
		return this.columns;
	}

	public void setColumns(List<DBColumn> columns) {
		this.columns = columns;
	}

	public List<DBTableRow> getRows() {
		return this.rows;
	}

	/**
	 * The given list is held as is, not copied.
	 */
	public void setRows(List<DBTableRow> rows) {
		this.rows = rows;
	}

}
