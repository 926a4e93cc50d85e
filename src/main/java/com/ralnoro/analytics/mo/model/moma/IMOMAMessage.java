package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * A message is expected to answer true to one new or modified check for its kind, either
 * optimization group or input data.
 */
public interface IMOMAMessage extends Serializable {

	/**
	 * return body
	 */
	Object getBody();
	/**
	 * set body
	 */
	void setBody(Object o);
	
	
	/**
	 * Is this a message for "new" optimization group.
	 */
	boolean isNewOptimizationGroup();

	/**
	 * Is this a message for "modified" optimization group.
	 */
	boolean isModifiedOptimizationGroup();

	/**
	 * Is this a message for "new" input data.
	 */
	boolean isNewInputData();

	/**
	 * Is this a message for "modified" input data.
	 */
	boolean isModifiedInputData();
}
