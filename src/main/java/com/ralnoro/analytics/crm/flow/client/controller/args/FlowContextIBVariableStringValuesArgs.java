/*
 * String list variant, chosen when objectType is stringList.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableStringValuesArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The list of value of the string objects */
	public List<String> stringValues;

	@Override
	public List<String> getValue() {
		// Returns the stored list reference; it is null if stringValues was absent, and edits made
		// through it change this object.
		return stringValues;
	}
}
