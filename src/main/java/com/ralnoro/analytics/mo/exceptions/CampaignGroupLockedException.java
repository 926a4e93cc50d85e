/*
 * Signals a locked campaign group; who holds the lock is set after construction through the setter
 * and reads as an empty string until then.
 */
package com.ralnoro.analytics.mo.exceptions;

public class CampaignGroupLockedException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    private String campaignGroupLockedBy = "";

    public CampaignGroupLockedException(String message)
    {
        super(message);
    }
    
    public String getCampaignGroupLockedBy()
    {
        return campaignGroupLockedBy;
    }
    
    public void setCampaignGroupLockedBy(String campaignGroupLockedBy)
    {
        this.campaignGroupLockedBy = campaignGroupLockedBy;
    }
}
