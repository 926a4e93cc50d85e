package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * The definition of an input data as stored in the MO data store: its id, name, the library it
 * was created from and its type.
 */
public class InputDataDefinition implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the input data. */
	private int id = 0;

	/** The name of the input data. */
	private String name = "";

	/** The metadata id of the library that holds the input data tables. */
	private String libraryMetadataId = "";

	/** The type of the input data. */
	private InputDataType inputDataType;

	/**
	 * A new definition has id 0 and an empty name and library metadata id. The input data type
	 * stays null until set.
	 */
	public InputDataDefinition() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLibraryMetadataId() {
		return this.libraryMetadataId;
	}

	/**
	 * This refers to the library by its metadata id, not by name.
	 */
	public void setLibraryMetadataId(String libraryMetadataId) {
		this.libraryMetadataId = libraryMetadataId;
	}

	public InputDataType getInputDataType() {
		return this.inputDataType;
	}

	public void setInputDataType(InputDataType inputDataType) {
		this.inputDataType = inputDataType;
	}

}
