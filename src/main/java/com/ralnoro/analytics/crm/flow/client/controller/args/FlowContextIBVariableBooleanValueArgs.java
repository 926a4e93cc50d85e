/*
 * Boolean variant, chosen when objectType is boolean; it holds a single primitive flag.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableBooleanValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the Boolean object */
	public boolean boolValue;

	@Override
	@JsonIgnore
	public Boolean getValue() {
		// Autoboxes the primitive, so this never returns null; a request without boolValue reads
		// as false.
		return boolValue;
	}
}
