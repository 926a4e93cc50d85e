package com.ralnoro.ci.services.staging.dataobjects;

import java.io.Serializable;

/**
 * A user-defined field of a staged treatment: its definition (id, name, type, tag and column)
 * and its value. The values of the dynamic fields go into the treatment's tracking code.
 */
public class Udf<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String id;
	private final String name;
	private final UdfTypes type;
	private final String tag;
	private final String column;
	private final boolean dynamic;
	private final boolean required;
	private final T value;

	/**
	 * A null dynamic or required flag counts as false.
	 */
	public Udf(String id, String name, UdfTypes type, String tag, String column, Boolean dynamic, Boolean required,
			T value) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.tag = tag;
		this.column = column;
		// Boolean.TRUE.equals turns a null flag into false. Unboxing null would throw
		// NullPointerException instead.
		this.dynamic = Boolean.TRUE.equals(dynamic);
		this.required = Boolean.TRUE.equals(required);
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public UdfTypes getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getColumn() {
		return column;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public boolean isRequired() {
		return required;
	}

	public T getValue() {
		return value;
	}

	/**
	 * @return "name=value", or an empty string when there is no value
	 */
	@Override
	public String toString() {
		// A field without a value adds nothing, so unset fields drop out of a joined list. A value
		// prints through its own toString.
		return value == null ? "" : name + "=" + value;
	}
}
