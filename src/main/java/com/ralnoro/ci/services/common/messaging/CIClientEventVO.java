/*
 * Serializable carrier of one client event: an untyped property map and an arbitrary body, both
 * held in public fields.
 */
package com.ralnoro.ci.services.common.messaging;

import java.io.Serializable;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;

public class CIClientEventVO implements Serializable {

	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("rawtypes")
	public Map properties;
	public Object body;

}
