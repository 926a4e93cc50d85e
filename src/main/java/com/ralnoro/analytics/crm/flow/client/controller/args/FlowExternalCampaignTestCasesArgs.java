/*
 * JSON-bound argument bean extending FlowIdArgs with an external campaign identifier and a list of
 * TestCaseVO entries.
 */
package com.ralnoro.analytics.crm.flow.client.controller.args;

import com.ralnoro.analytics.crm.cm.client.controller.args.FlowIdArgs;
import com.ralnoro.analytics.crm.flow.inbound.client.TestCaseVO;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class FlowExternalCampaignTestCasesArgs extends FlowIdArgs {
 
	@JsonIgnore
	private static final long serialVersionUID = 1L;
	
	public String externalCampaignId;
	
	/**
	 * Bound independently of externalCampaignId; null if absent, and empty for an empty JSON
	 * array.
	 */
	public List<TestCaseVO> testCases;
}
