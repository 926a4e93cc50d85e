package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * One attribute value of a communication, as read from the communication table of the input data.
 */
public class CommunicationAttribute implements Serializable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the attribute. */
	private int id = 0;

	/** The id of the communication the attribute belongs to. */
	private int communicationId = 0;

	/** The column name of the attribute. */
	private String name = "";

	/** The kind of attribute (character, numeric or control group). */
	private CommunicationAttributeType type;

	/** The value of the attribute for the communication. */
	private Object value;

	/**
	 * The id and communication id start at 0 and the name starts empty. The type and value stay
	 * null until set.
	 */
	public CommunicationAttribute() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * This links the attribute to the communication it describes. One communication can have many
	 * attributes.
	 */
	public int getCommunicationId() {
		return this.communicationId;
	}

	public void setCommunicationId(int communicationId) {
		this.communicationId = communicationId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public CommunicationAttributeType getType() {
		return this.type;
	}

	public void setType(CommunicationAttributeType type) {
		this.type = type;
	}

	/**
	 * The value is untyped, so readers need to check its class, and null, before casting.
	 */
	public Object getValue() {
		return this.value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
