/*
 * Long list variant, chosen when objectType is longList.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableLongValuesArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The list of values of the long objects */
	public List<Long> longValues;

	@Override
	public List<Long> getValue() {
		// Returns the stored list as is: null when longValues was absent, and empty for an empty
		// JSON array.
		return longValues;
	}
}
