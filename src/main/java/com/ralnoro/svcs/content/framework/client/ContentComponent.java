package com.ralnoro.svcs.content.framework.client;

import java.io.Serializable;

import com.ralnoro.svcs.commons.Identifiable;

/** An item of the content repository: its id, object type, name and description. */
public interface ContentComponent extends Identifiable, Serializable {

	String getName();

	String getDescription();

	/**
	 * This is the type's name. ContentObject also keeps the numeric type.
	 */
	String getObjectTypeName();
}
