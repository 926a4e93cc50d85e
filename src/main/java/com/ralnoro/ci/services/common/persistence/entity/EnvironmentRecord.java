/*
 * Holds a name and a map of environment properties outside the Record hierarchy, writing both
 * through setProperty so props and fields agree.
 */
package com.ralnoro.ci.services.common.persistence.entity;

import com.ralnoro.ci.services.common.persistence.ValueContainerImpl;
import com.ralnoro.ci.services.common.persistence.mapping.Attr;
import com.ralnoro.ci.services.common.persistence.mapping.Persistent;

import java.util.HashMap;
import java.util.Map;

@Persistent(persistentType = "EnvironmentRecord", global=true)
public class EnvironmentRecord extends ValueContainerImpl {
	
	private static final long serialVersionUID = 1L;
	
	@Attr(concise=true, searchable=true)
	private String name;
	
	@Attr(concise=true)
	private Map<String, Object> environmentProperties;

	/**
	 * Runs after the superclass constructor has built props, then sets a default name and a new
	 * empty map through setProperty.
	 */
	public EnvironmentRecord(){
		environmentProperties = new HashMap<String, Object>();
		super.setProperty("name",  "Customer Intelligence Environment");
		super.setProperty("environmentProperties", environmentProperties);
	}
	
	public Map<String, Object> getEnvironmentProperties() {
		return environmentProperties;
	}

	/**
	 * Replaces the map as a whole rather than merging into it.
	 */
	public void setEnvironmentData(Map<String, Object> data) {
		super.setProperty("environmentProperties", data);
	}

}
