package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.List;

/**
 * Represents the result of validating a SAS library structure, including tables and columns. 
 * See {@link PhysicalInputDataValidation}
 */
public class PhysicalTableValidationResult implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to empty so name comparisons in lookups do not hit null.
	 */
	private String tableName = "";
	
	private List<PhysicalColumnValidationResult> columnValidations;  

	private boolean tableDoesNotExist;
	private boolean tableNotAccessible;
	
	public PhysicalTableValidationResult() {
	}

	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * Indicates whether the table does not exist in the physical library.
	 */
	public boolean isTableDoesNotExist() {
		return tableDoesNotExist;
	}
	
	public void setTableDoesNotExist(boolean tableDoesNotExist) {
		this.tableDoesNotExist = tableDoesNotExist;
	}
	
	/**
	 * Indicates whether the table exists in the physical library, but can't be accessed.
	 */
	public boolean isTableNotAccessible() {
		return tableNotAccessible;
	}
	
	public void setTableNotAccessible(boolean tableNotAccessible) {
		this.tableNotAccessible = tableNotAccessible;
	}
	
	/**
	 * Indicates whether the table exists and can be accessed within the physical library.
	 */
	public boolean isValid() {
		// Column results do not affect this; a table can be valid while some of its columns are
		// not.
		return !tableDoesNotExist && !tableNotAccessible;
	}
	
	public List<PhysicalColumnValidationResult> getColumns() {
		return columnValidations;
	}

	public void setColumnValidations(List<PhysicalColumnValidationResult> columns) {
		this.columnValidations = columns;
	}

	/**
	 * Indicates whether a specific table's column is valid.
	 * @param columnName the physical name of the column
	 */
	public boolean isColumnValid(String columnName) {
		boolean valid = false;
		// Throws NullPointerException if column validations were never set; an unknown column name
		// gives false.
		for (int i=0; i < columnValidations.size(); i++) {
			// The first entry with a matching name decides, and the comparison is case-sensitive.
			if (columnValidations.get(i).getColumnName().equals(columnName)) {
				valid = columnValidations.get(i).isValid();
				break;
			}
		}
		return valid;
	}

}
