package com.ralnoro.analytics.crm.client;

import com.ralnoro.analytics.crm.error.client.ApplicationException;

/**
 * Interface for use with BaseDO descendants that are aware of linking to campaignDO's tied to an open scheule row ( which can be either an offer or a contact object).
 * This allows callers to determine whether or not an object is tied to an open campaign and what the name is.
 * 
 */
public interface CampaignStatusTest {
    
    /**
     * Returns the name/or id of the open campaign this object is tied to. null is returned if the object is not in an open campaign
     * @param deFacto default language to use if a default substitution value needs to be looked up
     * @return open campaign name/or id that this object is tied to
     */
    public String getOpenCampaignName(String deFacto) throws ApplicationException;

}
