package com.ralnoro.svcs.content.objecttype.client;

import java.io.Serializable;

/** A type of content item: its numeric id and its name. */
public class ObjectType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no equals or hashCode, so two types with the same id and name compare as different
	 * objects.
	 */
	private final long id;
	private final String name;

	public ObjectType(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// E.g. "Report(1000)".
		return name + "(" + id + ")";
	}
}
