/*
 * Holds the design-time data of a remove-staged-treatments flow node: subject, subject variables,
 * audiences, treatments to display and two flags. toNodeDataVO converts it into a
 * RemoveStagedTreatmentsNodeDataVO that carries the subject ID, the converted subject variables
 * and the reply-node flag, plus the base node data. The subject object, audiences, treatments to
 * display and channel-codes flag are not copied into that VO. isLikeOldNodeDataDO adds only a null
 * check before deferring to the base comparison.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.AudienceDO;
import com.ralnoro.analytics.crm.cm.client.TreatmentReferenceDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.flow.client.NodeDataDO;
import com.ralnoro.analytics.crm.flow.client.NodeDataVO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.ArrayList;
import java.util.List;

public class RemoveStagedTreatmentsNodeDataDO extends NodeDataDO {

	private static final long serialVersionUID = 1L;

	private SubjectDO _subject;
	private List<IBVariableDO> _subjectVariables;

	/**List of assigned AudienceDOs; <code>null</code> until an audience is added or the list is set.
	 */
	private List<AudienceDO> _audienceList;
	private List<TreatmentReferenceDO> _treatmentsToDisplay = null;
	private boolean _channelCodesUpdated = false;
	private boolean _replyNodeAssociated;

	// Constructors
	public RemoveStagedTreatmentsNodeDataDO() {
	}

	public RemoveStagedTreatmentsNodeDataDO(String nodeID) {
		super(nodeID);
		// Only this constructor, and the two-argument one that chains to it, sets a default
		// subject ID; the no-argument constructor leaves it to the base class.
		this.setSubjectID("SASSubjectMatchesInput");
		// _audienceList is left at null here to defer until we explicitly need it
	}

	public RemoveStagedTreatmentsNodeDataDO(String nodeId, String nodeName) {
		this(nodeId);
		this.setNodeName(nodeName);
	}

	// Get / Set methods
	public SubjectDO getSubject() {
		return _subject;
	}
	public void setSubject(SubjectDO subject) {
		this._subject = subject;
	}
	public List<IBVariableDO> getSubjectVariables() {
		return _subjectVariables;
	}
	public void setSubjectVariables(List<IBVariableDO> subjectVariables) {
		this._subjectVariables = subjectVariables;
	}

	public boolean getReplyNodeAssociated() {
		return _replyNodeAssociated;
	}

	public void setReplyNodeAssociated(boolean replyNodeAssociated) {
		this._replyNodeAssociated = replyNodeAssociated;
	}
	public List<AudienceDO> getAudienceList() {
		return _audienceList;
	}
	/**Adds a AudienceDO to a NodeDataDO.**/
	public void addToAudienceList(AudienceDO ado) {
		// Null audiences are skipped rather than stored, while duplicates are not checked, so
		// adding the same audience twice stores it twice.
		if (ado != null) {
			if (this.getAudienceList() == null) {
				this.setAudienceList(new ArrayList<AudienceDO>());
			}
			this.getAudienceList().add(ado);
		}
	}
	public void setAudienceList(List<AudienceDO> audienceList) {
		this._audienceList = audienceList;
	}
	public List<TreatmentReferenceDO> getTreatmentsToDisplay() {
		return _treatmentsToDisplay;
	}
	public void setTreatmentsToDisplay(List<TreatmentReferenceDO> treatmentsToDisplay) {
		this._treatmentsToDisplay = treatmentsToDisplay;
	}
	public boolean isChannelCodesUpdated() {
		return _channelCodesUpdated;
	}
	public void setChannelCodesUpdated(boolean channelCodesUpdated) {
		this._channelCodesUpdated = channelCodesUpdated;
	}

	@Override
	public NodeDataVO toNodeDataVO(SID sid, String rootDataFolder) throws ApplicationException {
		RemoveStagedTreatmentsNodeDataVO result = new RemoveStagedTreatmentsNodeDataVO();
		result.subjectID = this.getSubjectID();
		// Subject variables are copied only when the list is set: a null list leaves the VO field
		// untouched, while an empty list yields an empty VO list.
		List<IBVariableDO> variables = this.getSubjectVariables();
		if (variables != null) {
			result.subjectVariables = new ArrayList<IBVariableVO>(variables.size());
			for (IBVariableDO variable : variables) {
				result.subjectVariables.add(variable.toIBVariableVO());
			}
		}
		result.replyNodeAssociated = this.getReplyNodeAssociated();
		super.updateNodeDataVO(result);

		return result;
	}

	@Override
	public boolean isLikeOldNodeDataDO(NodeDataDO refreshNodeDataDO){

		// A null reference never matches; otherwise only the base comparison decides, so changes
		// to the subject, variables, audiences or treatments held here are not checked by this
		// method.
		if(refreshNodeDataDO == null){
			return false;
		}

		return super.isLikeOldNodeDataDO(refreshNodeDataDO);

	}

}
