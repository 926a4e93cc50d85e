/*
 * Declares the value-object operations on treatment campaign sets, which take IDs and
 * TreatmentCampaignSetVO objects instead of a session and domain objects, and each of which
 * declares CIException. Besides load, save and delete, it covers closing, member and referencing
 * campaign lists, parameter refresh, deploy checks and publishing.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.error.client.ProblemReportVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetBundleVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetVO;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.List;

public interface TreatmentCampaignSetProxy
{
	public List<?> getHierarchy() throws CIException;

	public TreatmentCampaignSetVO create() throws CIException;

	/**
	 * Both load and loadComplete take a setReadOnly flag next to the ID.
	 */
	public TreatmentCampaignSetVO load(String id, boolean setReadOnly) throws CIException;
	
	/* Load entire set along with composition, conditions, members & referencing objects */
	public TreatmentCampaignSetBundleVO loadComplete(String id, boolean setReadOnly) throws CIException;

	public void close(String id) throws CIException;

	public void deleteTreatmentCampaignSet(String id) throws CIException;

	public TreatmentCampaignSetVO save(TreatmentCampaignSetVO sourceObj) throws CIException;

	/**
	 * saveAs also takes the ID of the destination parent.
	 */
	public TreatmentCampaignSetVO saveAs(TreatmentCampaignSetVO sourceObj, String newName, String destParentId) throws CIException;

	public List<CampaignConciseVO> getMemberCampaigns(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException;

	public List<CampaignConciseVO> getReferencingCampaigns(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException;

	public TreatmentCampaignSetVO refreshParameters(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException;

	/**
	 * Deploy results come back as a ProblemReportVO, while publish returns only a boolean.
	 */
	public ProblemReportVO checkDeployAvailable(String id) throws CIException;

	public ProblemReportVO deploy(TreatmentCampaignSetVO treatmentCampaignSetVO) throws CIException;

	public boolean publish(TreatmentCampaignSetVO sourceObj) throws CIException;
}
