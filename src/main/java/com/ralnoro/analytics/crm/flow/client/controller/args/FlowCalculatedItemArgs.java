/*
 * JSON-bound argument bean extending FlowIdArgs with a CalculatedItemVO.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.custdata.client.CalculatedItemVO;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowCalculatedItemArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/**
	 * Deserialized as a nested object by Jackson; null when the property is missing.
	 */
	public CalculatedItemVO calculatedItem;
	
}
