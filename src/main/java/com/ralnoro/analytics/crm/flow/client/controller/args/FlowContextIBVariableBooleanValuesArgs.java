/*
 * List-of-booleans variant, chosen when objectType is booleanList.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableBooleanValuesArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the list of Boolean objects */
	public List<Boolean> boolValues;

	@Override
	@JsonIgnore
	public List<Boolean> getValue() {
		// Returns the field's own list reference: null if boolValues was absent, and any edit made
		// through it changes this object.
		return boolValues;
	}	
}
