package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of a table read from the MO data store; its values are in the order of the table columns.
 */
public class DBTableRow implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The values of the row, one for each column. */
	private List<Object> values = new ArrayList<Object>();

	public DBTableRow() {
	}

	/**
	 * The list is held as given, not copied. Its values must stay in the order of the table's
	 * columns.
	 */
	public DBTableRow(List<Object> values) {
		this.values = values;
	}

	public List<Object> getValues() {
		return this.values;
	}

	public void setValues(List<Object> values) {
		this.values = values;
	}

}
