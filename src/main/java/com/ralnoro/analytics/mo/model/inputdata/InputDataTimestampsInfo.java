package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Records the create and refresh lifecycle of an input data; a null timestamp means that event has
 * not happened.
 */
public class InputDataTimestampsInfo implements Serializable {

	private static final long serialVersionUID = 1;

	private int inputDataId;
	private String inputDataName;
	private InputDataStatus inputDataStatus;
	private Timestamp createStarted;
	private Timestamp createCompleted;
	private Timestamp refreshStarted;
	private Timestamp refreshCompleted;

	/**
	 * Constructs a new InputDataTimestampsInfo.
	 */
	public InputDataTimestampsInfo() {
	}

	/**
	 * Returns the ID of the input data.
	 */
	public int getInputDataId() {
		return inputDataId;
	}

	/**
	 * Sets the ID of the input data.
	 */
	public void setInputDataId(int inputDataId) {
		this.inputDataId = inputDataId;
	}

	/**
	 * Returns the name of the input data.
	 */
	public String getInputDataName() {
		return inputDataName;
	}

	/**
	 * Sets the name of the input data.
	 */
	public void setInputDataName(String inputDataName) {
		this.inputDataName = inputDataName;
	}

	/**
	 * Returns the input data status.
	 */
	public InputDataStatus getInputDataStatus() {
		return inputDataStatus;
	}

	/**
	 * Sets the input data status.
	 */
	public void setInputDataStatus(InputDataStatus inputDataStatus) {
		this.inputDataStatus = inputDataStatus;
	}

	/**
	 * Returns the timestamp of the create started event.
	 */
	public Timestamp getCreateStarted() {
		return createStarted;
	}

	/**
	 * Sets the timestamp of the create started event.
	 */
	public void setCreateStarted(Timestamp createStarted) {
		this.createStarted = createStarted;
	}

	/**
	 * Returns the timestamp of the create completed event.
	 */
	public Timestamp getCreateCompleted() {
		return createCompleted;
	}

	/**
	 * Sets the timestamp of the create completed event.
	 */
	public void setCreateCompleted(Timestamp createCompleted) {
		this.createCompleted = createCompleted;
	}

	/**
	 * Returns the timestamp of the refresh started event.
	 */
	public Timestamp getRefreshStarted() {
		return refreshStarted;
	}

	/**
	 * Sets the timestamp of the refresh started event.
	 */
	public void setRefreshStarted(Timestamp refreshStarted) {
		this.refreshStarted = refreshStarted;
	}

	/**
	 * Returns the timestamp of the refresh completed event.
	 */
	public Timestamp getRefreshCompleted() {
		return refreshCompleted;
	}

	/**
	 * Sets the timestamp of the refresh completed event.
	 */
	public void setRefreshCompleted(Timestamp refreshCompleted) {
		this.refreshCompleted = refreshCompleted;
	}

	/**
	 * Returns true only if the create process was started.
	 */
	public boolean isCreateStarted() {
		return createStarted != null;
	}

	/**
	 * Returns true only if the create process was started but not yet
	 * completed.
	 */
	public boolean isCreateInProgress() {
		// In progress means started but with no completion timestamp, so if only a completion
		// timestamp is set this returns false.
		return isCreateStarted() && !isCreateCompleted();
	}

	/**
	 * Returns true only if the create process was completed.
	 */
	public boolean isCreateCompleted() {
		return createCompleted != null;
	}

	/**
	 * Returns true only is the refresh process was started.
	 */
	public boolean isRefreshStarted() {
		return refreshStarted != null;
	}

	/**
	 * Returns true only is the refresh process was started but not yet
	 * completed.
	 */
	public boolean isRefreshInProgress() {
		// Same rule as for create: a refresh with both timestamps set counts as finished, not in
		// progress.
		return isRefreshStarted() && !isRefreshCompleted();
	}

	/**
	 * Returns true only is the refresh process completed.
	 */
	public boolean isRefreshCompleted() {
		return refreshCompleted != null;
	}

	/**
	 * Returns true only if a refresh was started and the given timestamp lies
	 * before the start of that refresh.
	 */
	public boolean isTimestampBeforeRefreshStarted(Timestamp timestamp) {
		// With no refresh start recorded this returns false without reading the argument, but once
		// one is set a null argument throws NullPointerException.
		return (refreshStarted != null) && timestamp.before(refreshStarted);
	}

	@Override
	public String toString() {
		// May return null when no name has been set.
		return inputDataName;
	}

}
