package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The number of scenarios that use an input data, and the number and names of those the current
 * user can see.
 */
public class InputDataScenarioCounts implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** Number of scenarios that use the input data. */
	private int totalCount = 0;

	/** Number of those scenarios that the user can see. */
	private int visibleCount = 0;

	/** Names of the scenarios that the user can see. */
	private List<String> visibleScenarioNames = new ArrayList<String>();

	/**
	 * Both counts start at 0 and the list starts empty, not null.
	 */
	public InputDataScenarioCounts() {
	}

	public int getTotalCount() {
		return this.totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getVisibleCount() {
		return this.visibleCount;
	}

	/**
	 * The counts and names are set independently. Nothing keeps visibleCount at or below
	 * totalCount, or equal to the number of names.
	 */
	public void setVisibleCount(int visibleCount) {
		this.visibleCount = visibleCount;
	}

	public List<String> getVisibleScenarioNames() {
		return this.visibleScenarioNames;
	}

	/**
	 * The list is held as given, not copied.
	 */
	public void setVisibleScenarioNames(List<String> visibleScenarioNames) {
		this.visibleScenarioNames = visibleScenarioNames;
	}

}
