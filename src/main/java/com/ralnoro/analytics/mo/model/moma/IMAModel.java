/*
 * Model object exposing a mutable string id and name.
 */
package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

public interface IMAModel extends Serializable {
	String getId();
	void setId(String id);
	String getName();
	void setName(String name);
}
