/*
 * Long variant, chosen when objectType is long.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableLongValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the long object */
	public long longValue;

	@Override
	public Long getValue() {
		// Autoboxes the primitive, so it is never null; a request without longValue yields 0.
		return longValue;
	}
}
