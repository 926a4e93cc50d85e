package com.ralnoro.analytics.crm.report.client;

import com.ralnoro.analytics.crm.client.BaseDO;

import java.util.ArrayList;
import java.util.List;

/**
 * EventReportDataDO contains the set of fields to be populated for EventReport.
 * Depending on the context, EventReport either pertains to an event, a campaign
 * or a set of campaigns.
 * 
 * Note: the class needs to be Serializable.
 */
public class EventReportDataDO extends BaseDO
{
    /**
     * Version 2; serialized forms from the earlier layout will not deserialize.
     */
    private static final long serialVersionUID = 2L;
    private String              _eventName;
    private List<CampaignReportDataDO> _campaigns;
    
    public EventReportDataDO()
    {
    }
    
    public EventReportDataDO(String name)
    {
        _eventName = name;
    }

    public String getEventName()
    {
        return _eventName;
    }

    public void setEventName(String name)
    {
        _eventName = name;
    }

    public List<CampaignReportDataDO> getCampaigns()
    {
        return _campaigns;
    }

    public void setCampaigns(List<CampaignReportDataDO> campaigns)
    {
        _campaigns = campaigns;
    }

    /**
     *  Add a campaign to the list of campaigns if null initialize list.
     */
    public void addCampaign(CampaignReportDataDO campaignDO) 
    {
        // Lazy creation so a report built with the no-arg constructor can still accept campaigns;
        // a list given through setCampaigns is appended to in place.
        if (this.getCampaigns() == null)
            _campaigns = new ArrayList<CampaignReportDataDO>();
        this.getCampaigns().add(campaignDO);
    }
}
