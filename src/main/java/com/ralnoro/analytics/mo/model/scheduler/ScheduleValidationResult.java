package com.ralnoro.analytics.mo.model.scheduler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of validating a schedule: whether it is valid, and the error messages when it is
 * not.
 */
public class ScheduleValidationResult implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** True when the schedule is valid. */
	private boolean valid = true;

	/** The reasons why the schedule is not valid. */
	private List<String> errorMessages = new ArrayList<String>();

	/**
	 * A new result is valid with no messages.
	 */
	public ScheduleValidationResult() {
	}

	public boolean isValid() {
		return this.valid;
	}

	/**
	 * Independent of the message list: adding a message does not clear this flag.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public List<String> getErrorMessages() {
		return this.errorMessages;
	}

	/**
	 * A null is stored as given.
	 */
	public void setErrorMessages(List<String> errorMessages) {
		this.errorMessages = errorMessages;
	}

}
