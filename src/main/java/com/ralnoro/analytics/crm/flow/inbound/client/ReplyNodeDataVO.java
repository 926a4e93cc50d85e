package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionVO;
import com.ralnoro.analytics.crm.cm.client.TreatmentReferenceVO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;

import java.util.List;

/**
 * Value Object (VO) implementation for concrete subclass of NodeData.
 * NOTE: This class is directly serialized as part of transfer over the wire.
 * Be mindful of this serialization if you wish to make changes in this object
 * and you're wire protecting your interfaces.
 */
public class ReplyNodeDataVO extends NodeDataVO {

	private static final long serialVersionUID = 1L;

	public EventReplyVO eventReply;
	public ReplyDefinitionVO definition;
	
	// contactHistory mapping fields
	public boolean             updateContactHistory;
	public List<IBVariableVO>  subjectVariables;
	public List<IBVariableVO>  contactHistoryVariables;

	public Long surrogateKeyNbr;
	
	/**
	 *  Indicates if the reply node has any contact history fields mapped.
	 */
	public boolean contactHistoryMapped;
	
	public boolean trackingPresentedTreatmentsEnabled;

	/**
	 * toNodeDataVO never sets this field, so it keeps its default of false on VOs built there.
	 */
	public boolean refreshReplyDefinition;

	public List<IBVariableVO>  treatmentReplyVariables;

	/**
	 * Filled from the DO's treatments to display.
	 */
	public List<TreatmentReferenceVO> availableTreatments;
	
	/**
	 * Identifies which prompt loader to use
	 */
	public String promptLoaderId;

	/**
	 * Properties group for prompts
	 */
	public PromptsGroupVO prompts;

}
