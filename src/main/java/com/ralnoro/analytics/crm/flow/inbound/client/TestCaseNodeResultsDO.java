/*
 * Results for one node reached while running a test case: its name, status, status tip, variables,
 * two treatment lists and a maximum treatment count. toTestCaseNodeResultsVO turns it into a
 * TestCaseNodeResultsVO. It converts the variables, and turns each treatment into a
 * CampaignTreatmentVO with prompt values and prompt groups for the given root folder path and
 * locale.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.cm.client.CampaignTreatmentVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentDO;
import com.ralnoro.ci.services.common.customdetails.PromptsConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TestCaseNodeResultsDO extends BaseDO {

    private static final long serialVersionUID = 3L;

	/* member vars */
	private String _nodeName = "";
	/**
	 * Raw list; the conversion reads every element as an IBVariableDO, so anything else stored
	 * here fails there with a ClassCastException.
	 */
	private List _variables = new ArrayList();
	/**
	 * A new node counts as succeeded until a caller sets another status.
	 */
	private String _nodeStatus = TestCaseDO.STATUS_SUCCESS;
	private List<TreatmentDO> _associatedTreatments;
	private List<TreatmentDO> _arbitratedTreatments;
	/**
	 * Stays -1 unless set, and is copied unchanged into the VO.
	 */
	private int _maximumTreatments = -1;
	private String _nodeStatusTip;
		
	public TestCaseNodeResultsDO() {
	}
	
	public String getNodeStatus(){
		return _nodeStatus;
	}
	
	public void setNodeStatus(String nodeStatus){
		_nodeStatus = nodeStatus;
	}
		
	public List getVariables() {
		return _variables;
	}
	
	public void setVariables(List vars) {
		_variables = vars;
	}

	public List<TreatmentDO> getAssociatedTreatments() {
		return _associatedTreatments;
	}
	
	public void setAssociatedTreatments(List<TreatmentDO> treatments ) {
		_associatedTreatments = treatments;
	}

	public List<TreatmentDO> getArbitratedTreatments() {
		return _arbitratedTreatments;
	}
	
	public void setArbitratedTreatments(List<TreatmentDO> treatments ) {
		_arbitratedTreatments = treatments;
	}

	public int getMaximumTreatments() {
		return _maximumTreatments;
	}

	public void setMaximumTreatments(int maximumTreatments) {
		_maximumTreatments = maximumTreatments;
	}
	
	public String getNodeName() {
		return _nodeName;
	}
	
	public void setNodeName(String nodeName) {
		_nodeName = nodeName;
	}
		
	public TestCaseNodeResultsVO toTestCaseNodeResultsVO(String rootFolderPath, Locale locale) {
		TestCaseNodeResultsVO result = new TestCaseNodeResultsVO();
		
		result.nodeName = this.getNodeName();
		
		List<IBVariableDO> vars = this.getVariables();
		// Unlike the test case conversion, a null list here leaves the VO field null rather than
		// empty; the same holds for both treatment lists.
		if (vars != null) {
			result.variables = new ArrayList<IBVariableVO>(vars.size());
			for (IBVariableDO var : vars) {
				result.variables.add(var.toIBVariableVO());
			}
		}
		
		result.nodeStatus = this.getNodeStatus();
		List<TreatmentDO> assocTreatments = this.getAssociatedTreatments();
		if (assocTreatments != null) {
			result.associatedTreatments = new ArrayList<CampaignTreatmentVO>(assocTreatments.size());
			for (TreatmentDO treatment : assocTreatments) {
				CampaignTreatmentVO campaignTreatmentVO = new CampaignTreatmentVO();
				// Fills the common fields first, then overwrites promptValues from the assignment
				// view built for the given locale.
				treatment.toTreatmentVO(campaignTreatmentVO, rootFolderPath);				
				campaignTreatmentVO.promptValues = treatment.toTreatmentAssignmentVO(locale).promptValues;
				// The static view flag is set just before each prompt conversion, so
				// getPromptsGroupVO builds the prompts with the campaign treatment view on.
				PromptsConverter.setCampTreatmentView(Boolean.TRUE);
				campaignTreatmentVO.prompts = PromptsConverter.getPromptsGroupVO(treatment.getPromptValues());
				result.associatedTreatments.add(campaignTreatmentVO);
			}
		}

		List<TreatmentDO> arbTreatments = this.getArbitratedTreatments();
		if (arbTreatments != null) {
			result.arbitratedTreatments = new ArrayList<CampaignTreatmentVO>(arbTreatments.size());
			// Arbitrated treatments go through the same steps as the associated treatments above.
			for (TreatmentDO treatment : arbTreatments) {
				CampaignTreatmentVO campaignTreatmentVO = new CampaignTreatmentVO();
				treatment.toTreatmentVO(campaignTreatmentVO, rootFolderPath);				
				campaignTreatmentVO.promptValues = treatment.toTreatmentAssignmentVO(locale).promptValues;
				PromptsConverter.setCampTreatmentView(Boolean.TRUE);
				campaignTreatmentVO.prompts = PromptsConverter.getPromptsGroupVO(treatment.getPromptValues());
				result.arbitratedTreatments.add(campaignTreatmentVO);
			}
		}
		
		result.maximumTreatments = this.getMaximumTreatments();
        result.nodeStatusTip = this.getNodeStatusTip();
		
		return result;
	}

	public String getNodeStatusTip() {
		return _nodeStatusTip;
	}

	public void setNodeStatusTip(String nodeStatusTip) {
		_nodeStatusTip = nodeStatusTip;
	}

}
