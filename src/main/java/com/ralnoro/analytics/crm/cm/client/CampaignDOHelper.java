/*
 * Derives a campaign's type string from its flow type. "maFlow" maps to "selectionCampaign",
 * "ibFlow" passes the decision campaign type through, and any other flow type or a null campaign
 * yields null.
 */
package com.ralnoro.analytics.crm.cm.client;

public class CampaignDOHelper
{
  
  public static String getCampaignType(CampaignDO campaign)
  {
    String campaignType = null;
    if (campaign != null)
    {
      campaignType = getCampaignType(campaign.getFlowType(), campaign.getDecisionCampaignType());
    }
    return campaignType;   
  }
  
  public static String getCampaignType(String flowType, String decisionCampaignType)
  {
    String campaignType = null;
    if ("maFlow".equals(flowType))
    {
      campaignType = "selectionCampaign";
    }
    else if ("ibFlow".equals(flowType))
    {
      // An ibFlow campaign with a null decision type gets a null type, so
      // isDecisionTreatmentCampaign returns false for it.
      campaignType = decisionCampaignType;
    }
    return campaignType;   
    
  }
  
  public static boolean isDecisionTreatmentCampaign(CampaignDO campaign)
  {
    return "decisionTreatmentCampaign".equals(getCampaignType(campaign));
    
  }
  
}
