package com.ralnoro.analytics.mo.client.model;

/**
 * This is a base POJO that encapsulates the information about any datastore type which can have a name.
 */
public interface NameVO {
	/**
	 * Implemented by value objects that expose a name. This interface has no setter.
	 */
	String getName();
}
