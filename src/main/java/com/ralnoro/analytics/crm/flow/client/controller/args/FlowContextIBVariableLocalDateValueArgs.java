package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Registered as "localDate" but holds a LocalDateTimeDTO in the field localDateTime, so the JSON
 * must use that field name.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableLocalDateValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;

	/** The value of the local date time object */
	public LocalDateTimeDTO localDateTime;

	/**
	 * The local date time value.
	 * 
	 * @return the value
	 */
	@Override
	public LocalDateTimeDTO getValue() {
		return localDateTime;
	}
}
