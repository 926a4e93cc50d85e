/*
 * Declares the operations on treatment campaign sets: creating, loading, saving, copying, deleting
 * and releasing sets, and listing sets, members and referencing objects. It also covers checking
 * and running deployment and handling decision-services assets and input variables. Every method
 * takes a SID session argument and declares ApplicationException. TreatmentCampaignSetFactory
 * hands out implementations of this interface.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.bctx.client.BusinessContextDO;
import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.FlowConciseInfoDO;
import com.ralnoro.analytics.crm.flow.inbound.client.IBVariableDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetConciseInfoDO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.security.client.SID;

import java.util.List;
import java.util.Map;

public interface TreatmentCampaignSet {
	public TreatmentCampaignSetDO create(SID sessionId) throws ApplicationException;

	/**
	 * Unlike loadConcise, this load takes a pessimisticLock flag and an eager flag chosen by the
	 * caller.
	 */
	public TreatmentCampaignSetDO load(SID sessionId, String objectId, boolean pessimisticLock, boolean eager) throws ApplicationException;

	public TreatmentCampaignSetConciseInfoDO loadConcise(SID sessionId, String objectId) throws ApplicationException;

	public boolean exists(SID sessionId, String objectId) throws ApplicationException;

	public void delete(SID sessionId, String objectId) throws ApplicationException;

	public void save(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	/**
	 * This overload adds a releaseLock flag; the two-argument save leaves that choice to the
	 * implementation.
	 */
	public void save(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet, boolean releaseLock) throws ApplicationException;

	public TreatmentCampaignSetDO saveAs(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet, String newName) throws ApplicationException;

	public void release(SID sessionId, String treatmentCampaignSetId) throws ApplicationException;

	/**
	 * The member queries take the whole set object rather than its ID, and return campaigns, their
	 * flows or a problem report.
	 */
	public List<CampaignConciseInfoDO> getMemberCampaigns(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	public List<FlowConciseInfoDO> getMemberCampaignFlows(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	public ProblemReport getMembersProblemReport(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	public List<CampaignConciseInfoDO> getPotentialMembers(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	public List<TreatmentCampaignSetConciseInfoDO> getTreatmentCampaignSets(SID sessionId) throws ApplicationException;

	/**
	 * Three overloads list sets: all of them, those in one business context, or those in one
	 * folder.
	 */
	public List<TreatmentCampaignSetConciseInfoDO> getTreatmentCampaignSets(SID sessionId, BusinessContextDO businessContext) throws ApplicationException;

	public List<TreatmentCampaignSetConciseInfoDO> getTreatmentCampaignSets(SID sessionId, FolderDO folder) throws ApplicationException;

	public List<BaseDO> getReferencingObjectsConciseDOs(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	/**
	 * deploy has two overloads, one taking a list of string identifiers and one taking a single
	 * set, and both return a ProblemReport. checkDeployAvailable also reports through a
	 * ProblemReport instead of a boolean.
	 */
	public ProblemReport deploy(SID sessionID, List<String> identifiers) throws ApplicationException;

	public ProblemReport checkDeployAvailable(SID sessionID, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	public String getDeployedDSFlowName(SID sid) throws ApplicationException;

	public ProblemReport deploy(SID sessionID, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	public void repair(SID sid, String treatmentCampaignSetId, FolderDO folder) throws ApplicationException;

	/**
	 * Besides the set, the caller passes a map from string keys to lists of variables.
	 */
	public List<IBVariableDO> getInputVariables(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet,
			Map<String, List<IBVariableDO>> mapAllVariables) throws ApplicationException;

	public void purgeDecisionServicesAssets(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	public List<String> listDecisionServicesAssets(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;

	/**
	 * publish alone takes the set before the SID, and adds a force flag and a comment; it returns
	 * a boolean.
	 */
	public boolean publish(TreatmentCampaignSetDO treatmentCampaignSet, SID sessionId, boolean force, String comment) throws ApplicationException;

	public void updateRelationships(SID sessionId, TreatmentCampaignSetDO treatmentCampaignSet) throws ApplicationException;
}
