package com.ralnoro.analytics.mo.rest.reps;

import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import java.io.Serializable;

/**
 * The solution of an optimized scenario as the REST service sees it: the scenario, the occurrence
 * of the optimization, the user, and the namespace (library) of the solution tables.
 */
public class ScenarioSolutionDO implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The data store id of the scenario, as a string. */
	private String id;

	/** The name of the scenario. */
	private String name;

	/** The id of the user of the scenario. */
	private int userId = 0;

	/** The name of the user of the scenario. */
	private String userName;

	/** The occurrence of the optimization that produced the solution. */
	private String occurrence;

	/** The namespace that holds the solution tables. */
	private String namespace;

	/** The status of the scenario. */
	private ScenarioStatus status;

	/** True when the optimization writes the solution table. */
	private boolean createSolutionTable = false;

	public ScenarioSolutionDO() {
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUserId() {
		return this.userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOccurrence() {
		return this.occurrence;
	}

	public void setOccurrence(String occurrence) {
		this.occurrence = occurrence;
	}

	public String getNamespace() {
		return this.namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public ScenarioStatus getStatus() {
		return this.status;
	}

	public void setStatus(ScenarioStatus status) {
		this.status = status;
	}

	public boolean isCreateSolutionTable() {
		return this.createSolutionTable;
	}

	public void setCreateSolutionTable(boolean createSolutionTable) {
		this.createSolutionTable = createSolutionTable;
	}

}
