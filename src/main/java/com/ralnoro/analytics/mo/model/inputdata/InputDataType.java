package com.ralnoro.analytics.mo.model.inputdata;

import java.io.Serializable;

/**
 * Used to distinguish MOMA input data from standalone input data.
 */
public class InputDataType implements Serializable {

	/**
	 * Codes act as type-safe constants; compare instances by code or reference, since equals is
	 * not overridden.
	 */
	private static final long serialVersionUID = 1;

	public static final int STANDALONE_CODE = 0;
	public static final int MOMA_CODE = 1;
	public static final int CAMPAIGN_GROUP_DELETED_CODE = 2;

	/**
	 * Callers can only obtain these three shared instances, because the constructor is private.
	 */
	public static final InputDataType STANDALONE = new InputDataType(STANDALONE_CODE);
	public static final InputDataType MOMA = new InputDataType(MOMA_CODE);
	public static final InputDataType CAMPAIGN_GROUP_DELETED = new InputDataType(CAMPAIGN_GROUP_DELETED_CODE);

	private int code;

	private InputDataType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the input data type object for a given code.
	 */
	public static InputDataType getType(int code) {
		// Any unknown code yields null, so callers must check the result.
		InputDataType type = null;
		switch (code) {
		case (STANDALONE_CODE):
			type = STANDALONE;
			break;
		case (MOMA_CODE):
			type = MOMA;
			break;
		case (CAMPAIGN_GROUP_DELETED_CODE):
			type = CAMPAIGN_GROUP_DELETED;
			break;
		default:
			break;
		}
		return type;
	}
	
	
	/**
	 * Returns true only if this is standalone input data. 
	 */
	public boolean isStandalone() {
		return code == STANDALONE_CODE;
	}

	/**
	 * Returns true only if this is MOMA input data.
	 */
	public boolean isMOMA() {
		return code == MOMA_CODE;
	}
	
	
	
	/**
	 * Returns true only if the campaign group for this input data was deleted.
	 */
	public boolean isCampaignGroupDeleted() {
		return code == CAMPAIGN_GROUP_DELETED_CODE;
	}

	/**
	 * Returns true only if this input data is used for running an optimization 
	 * (i.e. for MOMA or a deleted campaign group).
	 */
	public boolean isOptimizationGroup() {
		// A deleted campaign group still counts as an optimization group, so its data stays usable
		// like MOMA data.
		return isMOMA() || isCampaignGroupDeleted();
	}

	/**
	 * Returns the string representing this object which is the same as the type
	 * name.
	 */
	@Override
	public String toString() {

		// Unknown codes print as an empty string, though the private constructor only ever creates
		// known codes.
		String value = "";

		switch (code) {
		case (STANDALONE_CODE):
			value = "Standalone";
			break;
		case (MOMA_CODE):
			value = "MOMA";
			break;
		case (CAMPAIGN_GROUP_DELETED_CODE):
			value = "Campaign group deleted";
			break;	
		default:
			break;
		}

		return value;
	}

}
