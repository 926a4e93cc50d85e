/*
 * Double list variant, chosen when objectType is doubleList.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableDoubleValuesArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The list of values of the double objects */
	public List<Double> doubleValues;

	@Override
	public List<Double> getValue() {
		// Returns the stored list reference; it is null if doubleValues was absent, and JSON null
		// elements remain null entries.
		return doubleValues;
	}
}
