package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * Wrapper for the results of validating the library of an input data: the
 * library attribute validation result and the library table validation result.
 */
public class InputDataValidationResult implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Empty by default; isValid ignores this name entirely.
	 */
	private String inputDataName = "";
	private SASLibraryDO libraryDO;
	private LibraryAttributesValidationResult libraryAttributesValidationResult;
	private LibraryTablesValidationResult libraryTablesValidationResult;

	/**
	 * Returns the input data name.
	 */
	public String getInputDataName() {
		return inputDataName;
	}

	/**
	 * Sets the input data name.
	 */
	public void setInputDataName(String inputDataName) {
		this.inputDataName = inputDataName;
	}

	/**
	 * Returns the library DO for this input data.
	 */
	public SASLibraryDO getLibraryDO() {
		return libraryDO;
	}

	/**
	 * Sets the library DO.
	 */
	public void setLibraryDO(SASLibraryDO libraryDO) {
		this.libraryDO = libraryDO;
	}

	/**
	 * Returns the results from the library attribute validation.
	 */
	public LibraryAttributesValidationResult getLibraryAttributesValidationResult() {
		return libraryAttributesValidationResult;
	}

	/**
	 * Sets the results from the library attribute validation.
	 */
	public void setLibraryAttributesValidationResult(
			LibraryAttributesValidationResult libraryAttributesValidationResult) {
		this.libraryAttributesValidationResult = libraryAttributesValidationResult;
	}

	/**
	 * Returns the results from the library table validation.
	 */
	public LibraryTablesValidationResult getLibraryTablesValidationResult() {
		return libraryTablesValidationResult;
	}

	/**
	 * Sets the results from the library table validation.
	 */
	public void setLibraryTablesValidationResult(
			LibraryTablesValidationResult libraryTablesValidationResult) {
		this.libraryTablesValidationResult = libraryTablesValidationResult;
	}

	/**
	 * This returns true if the input data associated with the library attribute
	 * validation result is valid. In this case valid means that all the
	 * validation checks were successful. It does not check if the input data
	 * name has been specified.
	 */
	public boolean isValid(boolean checkIfLibraryIsAlreadyInUseForInputData) {
		// A missing attribute result counts as invalid, not as passed.
		boolean validAttributes = (libraryAttributesValidationResult != null)
				&& libraryAttributesValidationResult.isValid(checkIfLibraryIsAlreadyInUseForInputData);

		// A missing table result also counts as invalid, so both results must be set for this to
		// return true.
		boolean validTables = (libraryTablesValidationResult != null)
				&& libraryTablesValidationResult.isValid();

		return validAttributes && validTables;
	}

}
