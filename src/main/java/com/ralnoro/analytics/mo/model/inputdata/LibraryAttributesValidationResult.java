package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * After a library has been validated, this contains the results.
 */
public class LibraryAttributesValidationResult implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Empty string until set, even though every flag below defaults to false.
	 */
	private String libraryMetadataId = "";
	/**
	 * Each flag marks one failure and defaults to false, so an object on which no setters were
	 * called counts as valid.
	 */
	private boolean libraryDoesNotExist;
	private boolean librefNotAssigned;
	private boolean physicalPathMissing;
	private boolean physicalPathDoesNotExist;
	private boolean physicalPathNotAccessible;
	private boolean databaseNotAccessible;
	private boolean libraryAlreadyInUseForInputData;

	/**
	 * Returns the metadata ID for the library that was validated.
	 */
	public String getLibraryMetadataId() {
		return libraryMetadataId;
	}

	/**
	 * Sets the metadata ID for the library that was validated.
	 */
	public void setLibraryMetadataId(String libraryId) {
		this.libraryMetadataId = libraryId;
	}

	/**
	 * Returns true if the library that was validated does not exist.
	 */
	public boolean isLibraryDoesNotExist() {
		return libraryDoesNotExist;
	}

	/**
	 * Sets whether or not the library that was validated does not exist.
	 */
	public void setLibraryDoesNotExist(boolean libraryDoesNotExist) {
		this.libraryDoesNotExist = libraryDoesNotExist;
	}

	/**
	 * Returns true if the library libref was not assigned when the library was
	 * validated.
	 */
	public boolean isLibrefNotAssigned() {
		return librefNotAssigned;
	}

	/**
	 * Sets whether or not the library libref was not assigned when the library
	 * was validated.
	 */
	public void setLibrefNotAssigned(boolean librefNotAssigned) {
		this.librefNotAssigned = librefNotAssigned;
	}

	/**
	 * Returns true if the physical path for the library (i.e. the folder
	 * location) is missing.
	 */
	public boolean isPhysicalPathMissing() {
		return physicalPathMissing;
	}

	/**
	 * Sets whether or not the physical path (i.e. the folder location) is
	 * missing.
	 */
	public void setPhysicalPathMissing(boolean physicalPathMissing) {
		this.physicalPathMissing = physicalPathMissing;
	}

	/**
	 * Returns true if the physical path for the library (i.e. the folder
	 * location) does not exist.
	 */
	public boolean isPhysicalPathDoesNotExist() {
		return physicalPathDoesNotExist;
	}

	/**
	 * Sets whether or not the physical path (i.e. the folder location) does not
	 * exist.
	 */
	public void setPhysicalPathDoesNotExist(boolean physicalPathDoesNotExist) {
		this.physicalPathDoesNotExist = physicalPathDoesNotExist;
	}

	/**
	 * Returns true if the physical path for the library (i.e. the folder
	 * location) is not accessible.
	 */
	public boolean isPhysicalPathNotAccessible() {
		return physicalPathNotAccessible;
	}

	/**
	 * Sets whether or not the physical path (i.e. the folder location) is not
	 * accessible.
	 */
	public void setPhysicalPathNotAccessible(boolean physicalPathNotAccessible) {
		this.physicalPathNotAccessible = physicalPathNotAccessible;
	}

	/**
	 * Returns true if the library points to a database and the database is not
	 * accessible.
	 */
	public boolean isDatabaseNotAccessible() {
		return databaseNotAccessible;
	}

	/**
	 * Sets whether the library points to a database and the database is not
	 * accessible.
	 */
	public void setDatabaseNotAccessible(boolean databaseNotAccessible) {
		this.databaseNotAccessible = databaseNotAccessible;
	}

	/**
	 * Returns true if the library that was validated is already in use for an
	 * input data.
	 */
	public boolean isLibraryAlreadyInUseForInputData() {
		return libraryAlreadyInUseForInputData;
	}

	/**
	 * Sets whether or not the library that was validated is already in use for
	 * an input data.
	 */
	public void setLibraryAlreadyInUseForInputData(
			boolean libraryAlreadyInUseForInputData) {
		this.libraryAlreadyInUseForInputData = libraryAlreadyInUseForInputData;
	}

	/**
	 * Returns true if the library was validated successfully, without checking
	 * whether it is already in use for an input data.
	 */
	public boolean isValid() {
		// Being in use for another input data is ignored here, so a library that is already
		// attached still passes.
		boolean checkIfLibraryIsAlreadyInUseForInputData = false;
		return isValid(checkIfLibraryIsAlreadyInUseForInputData);
	}

	/**
	 * Returns true if the library was validated successfully and, when asked
	 * to check it, is not already in use for an input data.
	 */
	public boolean isValid(boolean checkIfLibraryIsAlreadyInUseForInputData) {
		// The in-use flag counts against validity only when the caller asks for that check.
		boolean invalidAssociationWithInputData = checkIfLibraryIsAlreadyInUseForInputData
				&& libraryAlreadyInUseForInputData;

		// Any single failure flag makes the library invalid; they are not weighted.
		return !libraryDoesNotExist && !librefNotAssigned
				&& !physicalPathMissing && !physicalPathDoesNotExist
				&& !physicalPathNotAccessible && !databaseNotAccessible
				&& !invalidAssociationWithInputData;
	}

}
