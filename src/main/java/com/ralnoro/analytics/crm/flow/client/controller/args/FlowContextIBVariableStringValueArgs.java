/*
 * String variant, chosen when objectType is string.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableStringValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the string object */
	public String stringValue;

	@Override
	public String getValue() {
		// Unlike the primitive variants, this can return null when stringValue was absent or sent
		// as JSON null.
		return stringValue;
	}
}
