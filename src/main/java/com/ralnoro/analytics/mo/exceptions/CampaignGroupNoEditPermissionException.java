/*
 * Signals missing edit permission on a campaign group; no message is set, and the group name comes
 * through the setter, defaulting to an empty string.
 */
package com.ralnoro.analytics.mo.exceptions;

public class CampaignGroupNoEditPermissionException extends Exception
{
    private static final long serialVersionUID = 1L;

    private String campaignGroupName = "";
    
    public String getCampaignGroupName()
    {
        return campaignGroupName;
    }

    public void setCampaignGroupName(String campaignGroupName)
    {
        this.campaignGroupName = campaignGroupName;
    }
}
