package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;

/**
 * The few facts about a scenario that migration needs to create its public object: id, name,
 * description and owner.
 */
public class ScenarioMigrationConcise implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the scenario. */
	private int id = 0;

	/** The name of the scenario. */
	private String name = "";

	/** The description of the scenario. */
	private String description = "";

	/** The user name of the owner of the scenario. */
	private String owner = "";

	/** The user id of the owner of the scenario. */
	private int ownerId = 0;

	public ScenarioMigrationConcise() {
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

	public String getOwner() {
		return this.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getOwnerId() {
		return this.ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

}
