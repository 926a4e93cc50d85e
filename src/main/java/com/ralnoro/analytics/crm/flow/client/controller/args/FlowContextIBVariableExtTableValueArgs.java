/*
 * External table variant, chosen when objectType is externalTable; the value is an
 * ExternalTableRefVO bound as a nested object.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.ExternalTableRefVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowContextIBVariableExtTableValueArgs extends FlowContextIBVariableArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/** The value of the external table reference object */
	public ExternalTableRefVO extTableValue;

	@Override
	public ExternalTableRefVO getValue() {
		// Null when extTableValue was absent; the reference is returned as stored, so callers
		// share the same object.
		return extTableValue;
	}
}
