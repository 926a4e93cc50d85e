/*
 * Double variant, chosen when objectType is double.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableDoubleValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the double object */
	public double doubleValue;

	@Override
	public Double getValue() {
		// Autoboxes the primitive field, so the result is never null and reads 0.0 when
		// doubleValue was absent.
		return doubleValue;
	}
}
