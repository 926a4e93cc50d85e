package com.ralnoro.analytics.mo.model.scenario;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of validating an external solution: its status and the messages that explain it.
 */
public class ExternalSolutionValidation implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The status of the external solution. */
	private ExternalSolutionStatus status;

	/** The validation messages. */
	private List<String> messages = new ArrayList<String>();

	/**
	 * The status stays null until set; the message list starts empty.
	 */
	public ExternalSolutionValidation() {
	}

	public ExternalSolutionStatus getStatus() {
		return this.status;
	}

	public void setStatus(ExternalSolutionStatus status) {
		this.status = status;
	}

	/**
	 * Returns the list itself, so the caller's changes affect this object.
	 */
	public List<String> getMessages() {
		return this.messages;
	}

	public void setMessages(List<String> messages) {
		this.messages = messages;
	}

}
