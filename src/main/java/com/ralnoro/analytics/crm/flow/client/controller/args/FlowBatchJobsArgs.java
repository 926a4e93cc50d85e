/*
 * JSON-bound argument bean extending FlowIdArgs with a list of TestBatchJobVO entries.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowBatchJobsArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	/**
	 * Null if the property is absent and empty for an empty JSON array, so callers need to handle
	 * both.
	 */
	public List<TestBatchJobVO> batchJobs;
	
}
