package com.ralnoro.analytics.mo.model.inputdata;

import java.util.List;

/**
 * Represents the result of validating a SAS library structure, including the physical tables and columns. 
 * See {@link PhysicalTableValidationResult} and {@link PhysicalColumnValidationResult}
 */
public class PhysicalInputDataValidation {

	/**
	 * The field is named like its type, so inside this class the bare name refers to the field.
	 */
	private LibraryAttributesValidationResult LibraryAttributesValidationResult;
	private List<PhysicalTableValidationResult> tablesResult;
	
	public PhysicalInputDataValidation() {
	}
	
	/**
	 * Returns the validation result of the library's own attributes.
	 */
	public LibraryAttributesValidationResult getLibraryAttributesValidationResult() {
		return LibraryAttributesValidationResult;
	}
	public void setLibraryAttributesValidationResult(LibraryAttributesValidationResult libraryAttributesValidationResult) {
		LibraryAttributesValidationResult = libraryAttributesValidationResult;
	}

	/**
	 * Returns the validation result for each of its child tables.
	 */
	public List<PhysicalTableValidationResult> getTablesResult() {
		return tablesResult;
	}
	public void setTablesResult(List<PhysicalTableValidationResult> tablesResult) {
		this.tablesResult = tablesResult;
	}
	
	/**
	 * Returns the validation result for a specific table.
	 * @param tableName the physical name of the table
	 */
	public PhysicalTableValidationResult getTableValidation(String tableName) {
		PhysicalTableValidationResult tableValidation = null;
		// Throws NullPointerException if tablesResult was never set; the first entry with a
		// matching name wins.
		for (int i=0; i < tablesResult.size(); i++) {
			// A null table name on an entry throws here; the comparison is case-sensitive.
			if (tablesResult.get(i).getTableName().equals(tableName)) {
				tableValidation = tablesResult.get(i);
				break;
			}
		}
		// Null when no entry matches the name.
		return tableValidation;
	}
	
	/**
	 * Indicates whether a specific table is valid.
	 * @param tableName the physical name of the table
	 */
	public boolean isTableValid(String tableName) {
		boolean valid = false;
		PhysicalTableValidationResult tableValidation = getTableValidation(tableName);
		// A table with no result entry is reported as invalid rather than raising an error.
		if (tableValidation!=null)
			valid = tableValidation.isValid();
		return valid;
	}	

}
