package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * The few facts about an input data that migration needs to create its public object: id, name,
 * description, business context and whether it was created from marketing automation.
 */
public class InputDataMigrationConcise implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the input data. */
	private int id = 0;

	/** The name of the input data. */
	private String name = "";

	/** The description of the input data. */
	private String description = "";

	/** The id (UUID) of the business context of the input data, or null. */
	private String businessContextUUId;

	/** True when the input data was created from marketing automation. */
	private boolean momaInputData = false;

	/**
	 * Only businessContextUUId starts null. The name and description start empty and the id starts
	 * at 0.
	 */
	public InputDataMigrationConcise() {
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

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBusinessContextUUId() {
		return this.businessContextUUId;
	}

	/**
	 * Null means the input data has no business context.
	 */
	public void setBusinessContextUUId(String businessContextUUId) {
		this.businessContextUUId = businessContextUUId;
	}

	public boolean isMomaInputData() {
		return this.momaInputData;
	}

	/**
	 * This defaults to false, so an object built without this setter counts as not created from
	 * marketing automation.
	 */
	public void setMomaInputData(boolean momaInputData) {
		this.momaInputData = momaInputData;
	}

}
