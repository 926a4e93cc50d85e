/*
 * Declares a serializable set of named properties that can be listed, read, written, removed,
 * cleared, tested for presence, exported as a map, or filled in bulk from another object.
 */
package com.ralnoro.ci.services.common.persistence;

import java.io.Serializable;
import java.util.Map;

public abstract interface ValueContainer extends Serializable {
	public abstract String[] getPropertyNames();

	public abstract Object getProperty(String paramString);

	public abstract void setProperty(String paramString, Object paramObject);

	public abstract void removeProperty(String paramString);

	public abstract Map<String, Object> asMap();

	public abstract void clear();

	public abstract boolean hasProperty(String paramString);

	/**
	 * Sets the property values using another Object (pojo, beanObject or map).
	 */
	public abstract void setProperties(Object source);
}
