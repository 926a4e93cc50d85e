package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * A model of the marketing automation side that MO refers to by its id and name, such as a
 * customer attribute or a campaign group.
 */
public class MAModel implements IMAModel {

	/** Serial version required by {@link Serializable}. */
	private static final long serialVersionUID = 1L;

	/** The id of the model on the marketing automation side. */
	private String id = "";

	/** The name of the model. */
	private String name = "";

	/**
	 * Id and name start as empty strings, not null.
	 */
	public MAModel() {
	}

	/**
	 * Stores both values as given, so a null here replaces the empty default.
	 */
	public MAModel(String id, String name) {
		this.id = id;
		this.name = name;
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

}
