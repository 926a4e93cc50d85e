package com.ralnoro.analytics.mo.model;

import java.io.Serializable;

/**
 * An attribute of a table or data set: its name and the type that decides how its values are
 * shown and edited.
 */
public class Attribute implements Serializable, INameable {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The name of the attribute. */
	private String name = "";

	/** The type of the attribute values. */
	private AttributeType attributeType = AttributeType.STRING;

	/**
	 * A new attribute has an empty name and the STRING type. Neither is null unless a setter
	 * stores null.
	 */
	public Attribute() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AttributeType getAttributeType() {
		return this.attributeType;
	}

	public void setAttributeType(AttributeType attributeType) {
		this.attributeType = attributeType;
	}

}
