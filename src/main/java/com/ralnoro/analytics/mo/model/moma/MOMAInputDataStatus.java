package com.ralnoro.analytics.mo.model.moma;

import java.io.Serializable;

/**
 * This class defines the status for the creation of the input data
 * for an optimization. It indicates the success in reading values from the 
 * database and keeping the data in memory. A new instance of the class is created for
 * each possible status
 */
public class MOMAInputDataStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Private codes back the shared instances below; callers compare status with the is methods,
	 * not by code.
	 */
	private static final int READY_CODE = 0;
	private static final int FAILED_CODE = 1;
	private static final int CAMPAIGN_GROUP_LOCKED_CODE = 2;
	private static final int CAMPAIGN_GROUP_INVALID_STATE_CODE = 3;
	private static final int NO_CAMPS_IN_HORIZON_CODE = 4;

	/**
	 * Only these five instances exist because the constructor is private. Deserialization still
	 * creates new copies, so identity comparison with == is unreliable across serialization; use
	 * the is methods.
	 */
	public static final MOMAInputDataStatus READY = new MOMAInputDataStatus(READY_CODE);
	public static final MOMAInputDataStatus FAILED = new MOMAInputDataStatus(FAILED_CODE);
	public static final MOMAInputDataStatus CAMPAIGN_GROUP_LOCKED = new MOMAInputDataStatus(CAMPAIGN_GROUP_LOCKED_CODE);
	public static final MOMAInputDataStatus CAMPAIGN_GROUP_INVALID_STATE = new MOMAInputDataStatus(CAMPAIGN_GROUP_INVALID_STATE_CODE);
	public static final MOMAInputDataStatus NO_CAMPS_IN_HORIZON = new MOMAInputDataStatus(NO_CAMPS_IN_HORIZON_CODE);

	private int code;

	private MOMAInputDataStatus(int code) {
		this.code = code;
	}

	public boolean isReady() {
		return this.code == READY_CODE;
	}

	public boolean isFailed() {
		return this.code == FAILED_CODE;
	}

	public boolean isCampaignGroupLocked() {
		return this.code == CAMPAIGN_GROUP_LOCKED_CODE;
	}

	public boolean isCampaignGroupInvalidState() {
		return this.code == CAMPAIGN_GROUP_INVALID_STATE_CODE;
	}

	public boolean isNoCampaignsInHorizon() {
		return this.code == NO_CAMPS_IN_HORIZON_CODE;
	}
}
