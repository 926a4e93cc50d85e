package com.ralnoro.analytics.mo.client.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * This is a base POJO that encapsulates the information about any datastore type that can be hidden in workflow.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HiddenVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both flags start false. An instance is visible and unchanged until set otherwise.
	 */
	public boolean hidden = false;
	
	public boolean dirty = false;
}
