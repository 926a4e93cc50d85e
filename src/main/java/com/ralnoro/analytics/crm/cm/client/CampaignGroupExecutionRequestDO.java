/*
 * Holds a request to run a campaign group: flags for optimization, execution and two optimization
 * modes, plus the ids of the campaigns to run. toCampaignGroupExecutionRequestVO turns it into a
 * CampaignGroupExecutionRequestVO for a given group id, and the VO-based constructor reads one
 * flag back.
 */
package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

public class CampaignGroupExecutionRequestDO extends BaseDO {

	private static final long serialVersionUID = 2;
	private boolean _runOptimization = false;
	private boolean _runExecution = false;
	private boolean _optimizeGenOnly = false;
	private boolean _optimizeSuppressGen = false;

	/**
	 * Null until set; the setter keeps the caller's list by reference.
	 */
	private List<String> _campaignsToExecute;

	public CampaignGroupExecutionRequestDO() {
	}

	/**
	 * Takes only runOptimization from the VO; the campaign ids and the other three flags keep
	 * their defaults of null and false.
	 */
	public CampaignGroupExecutionRequestDO(CampaignGroupExecutionRequestVO cgerVO) {
		setRunOptimization(cgerVO.runOptimization);
	}

	public boolean getRunOptimization() {
		return _runOptimization;
	}

	public boolean isRunOptimization() {
		return _runOptimization;
	}

	public void setRunOptimization(boolean runOptimization) {
		this._runOptimization = runOptimization;
	}

	/**
	 * @return the _campaignsToExecute
	 */
	public List<String> getCampaignsToExecute() {
		return _campaignsToExecute;
	}

	/**
	 * @param campIds
	 *            the _campaignsToExecute to set
	 */
	public void setCampaignsToExecute(List<String> campIds) {
		this._campaignsToExecute = campIds;
	}

	/**
	 * Copies the ids into a new list, so a null list leaves campaignIDList null while an empty one
	 * yields an empty list, and later changes to this DO's list do not reach the VO. Only
	 * runOptimization crosses over among the flags, and generateWarnings stays false.
	 */
	public CampaignGroupExecutionRequestVO toCampaignGroupExecutionRequestVO(String groupID) {
		CampaignGroupExecutionRequestVO campGrpXVO = new CampaignGroupExecutionRequestVO();
		if (getCampaignsToExecute() != null) {
			if (campGrpXVO.campaignIDList == null) {
				campGrpXVO.campaignIDList = new ArrayList<String>();
			}
			for (String id : getCampaignsToExecute()) {
				campGrpXVO.campaignIDList.add(id);
			}
		}
		campGrpXVO.campaignGroupId = groupID;
		campGrpXVO.runOptimization = isRunOptimization();
		return campGrpXVO;
	}

	/**
	 * @return the _runExecution
	 */
	public boolean isRunExecution() {
		return _runExecution;
	}

	/**
	 * @param runExecution
	 *            the _runExecution to set
	 */
	public void setRunExecution(boolean runExecution) {
		this._runExecution = runExecution;
	}

	public boolean isOptimizeSuppressGen() {
		return _optimizeSuppressGen;
	}

	public boolean getOptimizeSuppressGen() {
		return _optimizeSuppressGen;
	}

	public void setOptimizeSuppressGen(boolean suppressRegen) {
		this._optimizeSuppressGen = suppressRegen;
	}

	public boolean isOptimizeGenOnly() {
		return _optimizeGenOnly;
	}

	public boolean getOptimizeGenOnly() {
		return _optimizeGenOnly;
	}

	public void setOptimizeGenOnly(boolean genOnly) {
		this._optimizeGenOnly = genOnly;
	}
}
