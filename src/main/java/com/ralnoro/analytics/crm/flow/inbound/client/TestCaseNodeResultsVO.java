/*
 * Transfer form of one node's test results, filled by
 * TestCaseNodeResultsDO.toTestCaseNodeResultsVO; treatments arrive as CampaignTreatmentVO objects
 * with prompt values and prompt groups, and the lists may be null.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.CampaignTreatmentVO;

import java.util.List;

public class TestCaseNodeResultsVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/* public variables */
	public String nodeName;
	public List<IBVariableVO> variables;
	public String nodeStatus;
	public String nodeStatusTip;
	
	/* n:m mapping for treatments with a treatment assignment */

	public List<CampaignTreatmentVO> associatedTreatments;
	public List<CampaignTreatmentVO> arbitratedTreatments;
	
	public int maximumTreatments;

}
