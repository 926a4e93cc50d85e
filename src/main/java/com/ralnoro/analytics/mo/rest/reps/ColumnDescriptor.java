package com.ralnoro.analytics.mo.rest.reps;

import java.io.Serializable;

/**
 * Describes a column of a solution table: its name, the type of its values and its length.
 */
public class ColumnDescriptor implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The name of the column. */
	private String name;

	/** The type of the column values. */
	private ColumnType type = ColumnType.string;

	/** The length of the column. */
	private int length = 0;

	/**
	 * Type starts as string and length as 0; the name stays null until set.
	 */
	public ColumnDescriptor() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ColumnType getType() {
		return this.type;
	}

	public void setType(ColumnType type) {
		this.type = type;
	}

	public int getLength() {
		return this.length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * The types of column values; the names are those used on the wire.
	 */
	public static enum ColumnType {
		/**
		 * Renaming a constant changes the value sent and accepted by clients.
		 */
		string, decimal
	}

}
