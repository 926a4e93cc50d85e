package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * A column of a table read from the MO data store: its name and the type of its values.
 */
public class DBColumn implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The name of the column. */
	private String name;

	/** The type of the column values. */
	private DBColumnType type;

	/**
	 * There is no no-argument constructor, so every column is built with a name and a type. Either
	 * may still be null.
	 */
	public DBColumn(String name, DBColumnType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DBColumnType getType() {
		return this.type;
	}

	public void setType(DBColumnType type) {
		this.type = type;
	}

}
