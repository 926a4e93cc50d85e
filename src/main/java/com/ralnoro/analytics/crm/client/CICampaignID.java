package com.ralnoro.analytics.crm.client;

import java.util.List;

/************************************************************************
 * CICampaignID.java
 *
 * Unique identifier for the Campaign
 *
 * <ul>
 * <li>Construct from String...</ul>
 */
public class CICampaignID extends CIID
{
  
  private static final long serialVersionUID = 1L;

  /**
   * Constructor from a String supplier...
   * @param uuidStr The uuid string...
   */
  public CICampaignID(String uuidStr)
  {
    super(uuidStr);
  }
  
  /**
   * Method to determine if a list of CICampaignID objects contains a particular 
   * CICampaignID or not...
   * @param listOfIDs A list of CICampaignID objects to seek the single CICampaignID in...
   * @param ciCampaignID The CICampaignID to seek in the list...
   * @return true/false Does a CICampaignID.equals the CICampaignID passed in exist a member in the list?
   */
  public static boolean listContains(List<CICampaignID> listOfIDs, CICampaignID ciCampaignID)
  {
    boolean rv = false;
    // A null list or null ID yields false. Matching uses equals rather than identity, and the scan
    // stops at the first match.
    if (listOfIDs != null && ciCampaignID != null)
    {
      for (CICampaignID testEntry : listOfIDs)
      {
        if (ciCampaignID.equals(testEntry))
        {
          rv = true;
          break;
        }
      }
    }
    return rv;
  }

}
