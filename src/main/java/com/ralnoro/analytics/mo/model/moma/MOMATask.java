package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * The task (optimize now, or refresh of the optimization group) that is in progress for an input
 * data created from marketing automation.
 */
public class MOMATask implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the input data. */
	private int inputDataId = 0;

	/** The type of task in progress. */
	private MOMATaskType type = MOMATaskType.NO_TASK_IN_PROGRESS;

	/**
	 * Starts with input data id 0 and NO_TASK_IN_PROGRESS, so a new task reports nothing running.
	 */
	public MOMATask() {
	}

	public int getInputDataId() {
		return this.inputDataId;
	}

	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

	public MOMATaskType getType() {
		return this.type;
	}

	/**
	 * A null type is stored as given.
	 */
	public void setType(MOMATaskType type) {
		this.type = type;
	}

}
