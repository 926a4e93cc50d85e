package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;

/**
 * Holds an updated treatment that was found to be different than a flow's
 * version of the treatment
 *
 */
public class UpdatedTreatmentVO extends BaseVO {
	/**
	 * The updated version of the treatment
	 */
	public TreatmentVO updatedTreatment;
	
	/**
	 * The flow's version of the treatment that has been updated
	 */
	public TreatmentVO campaignTreatment;
	
	/**
	 * True if the treatment is deleted in BC
	 */
	public boolean deletedInBC;
	
	/**
	 * True if the user wishes to ignore any changes
	 */
	public boolean ignoringChanges;
}
