package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * Represents the column result of validating a SAS library's structure, including tables and columns. 
 * See {@link PhysicalInputDataValidation}
 */
public class PhysicalColumnValidationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to empty, so lookups by name never meet a null unless one is set explicitly.
	 */
	private String columnName = "";

	private boolean columnDoesNotExist;
	private boolean columnNotAccessible;
	
	public PhysicalColumnValidationResult() {
	}

	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public boolean isColumnDoesNotExist() {
		return columnDoesNotExist;
	}

	public void setColumnDoesNotExist(boolean columnDoesNotExist) {
		this.columnDoesNotExist = columnDoesNotExist;
	}
	
	/**
	 * Indicates whether the column exists in the physical library, but can't be accessed.
	 */
	public boolean isColumnNotAccessible() {
		return columnNotAccessible;
	}
	
	public void setColumnNotAccessible(boolean columnNotAccessible) {
		this.columnNotAccessible = columnNotAccessible;
	}

	/**
	 * Indicates whether the column exists and can be accessed within the physical library.
	 */
	public boolean isValid() {
		// Both flags start false, so a new result counts as valid until a failure is recorded.
		return !columnDoesNotExist && !columnNotAccessible;
	}
}
