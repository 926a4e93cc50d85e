/*
 * JSON-bound argument bean extending FlowIdArgs with the date used for clearing live counts.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowClearCountsDateArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	/**
	 * Read with Jackson's default java.util.Date handling, since no custom deserializer is
	 * attached to this field.
	 */
	public Date clearLiveCountsDate;
}
