/*
 * JSON-bound argument bean extending FlowIdArgs with batch job objects and a separate list of
 * batch job identifiers.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.TestBatchJobVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowBatchJobsJobIdsArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
 
	public List<TestBatchJobVO> batchJobs;
	
	/**
	 * Bound independently of batchJobs, so nothing in this class keeps the two lists aligned.
	 */
	public List<String> batchJobIds;
}
