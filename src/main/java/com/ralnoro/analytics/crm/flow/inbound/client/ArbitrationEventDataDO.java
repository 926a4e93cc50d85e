/*
 * Builds an arbitration event from a campaign and a business context. The constructors copy the
 * campaign's id, name and folder path, and then initialize derives the event name, reuses it as
 * the physical name and formats a localized description. A non-empty prependName marks a temporary
 * event, whose name gets a leading underscore and has the prepend name appended after the campaign
 * id.
 */
package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CampaignDO;
import com.ralnoro.analytics.crm.flow.client.FlowResources;

import java.util.List;

public class ArbitrationEventDataDO extends EventDataDO
{
    public static final String TREATMENTS_NAME = "Treatments";
    public static final String CUSTOM_UDFS = "CustomUDFs";
    public static final String CUSTOM_UDF_LISTS = "CustomUDFLists";
    
    private static final long serialVersionUID = 1L;
    public static final String ARBITRATION_EVENT_PREFIX = "AE_";
    public static final String UNDERSCORE = "_";
    
    private String _campaignName;
    private String _campaignId;
    private String _campaignFolderFullPathName;
    private String _businessContextName;

    // Constructors
    
    public ArbitrationEventDataDO()
    {
        super();
    }
    
    public ArbitrationEventDataDO(CampaignDO campaign, String businessContextName, String prependName, List<IBVariableDO> requestVariables)
    {
        setCampaign(campaign);
        setRequestVars(requestVariables);
        // A null or empty prependName gives a normal event; any other value makes it temporary.
        boolean tempEvent = (prependName != null && prependName.length() != 0) ? true : false;
        setBusinessContextName(businessContextName);
        // Runs last, after the campaign and the context name are stored, because the name and the
        // description are derived from them.
        initialize(tempEvent, prependName);
    }

    public ArbitrationEventDataDO(CampaignDO campaign, String businessContextName)
    {
        setCampaign(campaign);
        setBusinessContextName(businessContextName);
        initialize(false, null);
    }

    private void initialize(boolean tempEvent, String prependName) 
    {
        setName(generateName(tempEvent, prependName));
        setPhysicalName(getName());
        setDescription(generateDescription());
    }

    /**
     * For campaign id c1 and prependName p, a normal event is named AE_c1 and a temporary one
     * _AE_c1p; a null campaign id is appended as the text null.
     */
    private String generateName(boolean tempEvent, String prependName) 
    {
        StringBuilder stb = new StringBuilder();
        if (tempEvent) {
            stb.append("_");
        }
        stb.append("AE_");
        stb.append(_campaignId);
        
        //For a temporary event, append the given name as well
        if (tempEvent && prependName != null) {
            stb.append(prependName);
        }
        
        
        return stb.toString();
    }
    
    /**
     * Fills three format arguments in order: campaign name, campaign folder path and business
     * context name, any of which may be null.
     */
    private String generateDescription() 
    {
        String[] args = new String[3];
        args[0] = _campaignName;
        args[1] = _campaignFolderFullPathName;
        args[2] = getBusinessContextName();
        return FlowResources.getResource("OfferArbitration.event.description.fmt", args);
    }

    /**
     * Requires a non-null campaign: the name and folder path tolerate null, but the id is read
     * from the campaign directly.
     */
    public void setCampaign(CampaignDO campaign)
    {  
        this._campaignFolderFullPathName = getCampaignFolderFullPathName(campaign);
        this._campaignName = getCampaignName(campaign);
        this._campaignId = campaign.getId();
    }
    
    public String getBusinessContextName()
    {
        return _businessContextName;
    }
    
    public void setBusinessContextName(String businessContextName)
    {
        this._businessContextName = businessContextName;
    }
    
    private String getCampaignName(CampaignDO campaign) 
    {
        if (campaign  == null) {
            return null;
        }      
        
        return campaign.getName();
    }
    
    /**
     * Returns null when either the campaign or its folder is missing, otherwise the folder's full
     * path name.
     */
    private String getCampaignFolderFullPathName(CampaignDO campaign) 
    {
        if (campaign  == null) {
            return null;
        }   
        
        if (campaign.getFolder() == null) {
            return null;
        }
     
        return campaign.getFolder().getFullPathName();
    }

}
