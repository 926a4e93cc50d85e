package com.ralnoro.ci.services.common.permissions.controller.args;

import com.ralnoro.ci.services.common.BaseArgs;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Arguments naming a single application.
 */
@JsonIgnoreProperties(ignoreUnknown=true) 
public class ApplicationNameArgs extends BaseArgs {
	/**
	 * The serial version is kept at 1 so serialized forms stay compatible; it is marked ignored so
	 * Jackson never treats it as a JSON property.
	 */
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	/** Name of the application to return or update */
	public String applicationName;
}
