package com.ralnoro.analytics.mo.model.error;

import java.io.Serializable;

/**
 * An individual error, warning or informational message of a problem report; it can name the
 * object (such as a scenario) that it is about.
 */
public class Problem implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The severity of the message (see ProblemReportMessageType). */
	private int messageType = ProblemReportMessageType.INFORMATION_CODE;

	/** The text of the message. */
	private String message;

	/** The id of the object that the problem is about, or null. */
	private Integer id;

	/** The type of the object that the problem is about, or null. */
	private ObjectType objectType;

	/**
	 * A problem built this way is informational, with a null message, a null id and a null object
	 * type.
	 */
	public Problem() {
	}

	/**
	 * The id and object type stay null. Set both when the message is about a specific object, such
	 * as a scenario.
	 */
	public Problem(int messageType, String message) {
		this.messageType = messageType;
		this.message = message;
	}

	public int getMessageType() {
		return this.messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public ObjectType getObjectType() {
		return this.objectType;
	}

	public void setObjectType(ObjectType objectType) {
		this.objectType = objectType;
	}

	/**
	 * The types of object that a problem can be about.
	 */
	public enum ObjectType {
		/**
		 * SCENARIO is the only value, so a scenario is the only kind of object a problem can name.
		 */
		SCENARIO
	}

}
