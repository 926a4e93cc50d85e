/*
 * JSON-bound argument bean extending FlowIdArgs with a DataPatternContextVO.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.DataPatternContextVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowDataPatternArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/**
	 * Bound from the dataPattern property as a nested object; null if that property is absent.
	 */
	public DataPatternContextVO dataPattern;
}
