package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.flow.inbound.client.TreatmentCampaignSetConciseVO;

import java.util.List;

/**
 * This Value Object is used to hold usage information of a treatment.
 * It found out if one or more campaigns are using this treatment.
 * 
 *
 */
public class TreatmentCampaignUsageVO extends BaseVO{

	/**
	 * Note: Comment this constant to disable the automatic generation of
	 * the serialVersionUID (equivalent to 1L currently).  Uncomment this if any fields declared
	 * need to be serialized (are non-transient, non-final, and aren't overridden 
	 * by writeObject/readObject). 
	 * READ THE DOC!  If this is turned on and any additional fields are added
	 * later, the generated serialUID will have the tendency to change, and hence
	 * should be updated in this block BY MANUAL INSPECTION:
	 * 
	 *  // NOTE: Modifying only because of a removed field is ok, but
	 *  // modifying for an added field is not ok (because a change in the orginal will not be
	 *  // reverse compatible if an added field is not default-able).   The modified ID
	 *  // should be committed together with the other changes for re-generation if needed. 
	 */
	private static final long serialVersionUID = 1L; 

        	
        /**
		 * usage count
		 */
        public int usageCount;
        
        /**
		 * referencing objects
		 */
        public List<TreatmentCampaignSetConciseVO> referencingObjects;      

        
}
