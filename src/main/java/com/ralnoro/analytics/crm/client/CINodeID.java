package com.ralnoro.analytics.crm.client;

import java.util.List;

/************************************************************************
 * CINodeID.java
 *
 * Unique identifier for the CINode
 *
 * <ul>
 * <li>Construct from String...</ul>
 */
public class CINodeID extends CIID
{
  
  private static final long serialVersionUID = 1L;

  /**
   * Constructor from a String supplier...
   * @param uuidStr The uuid string...
   */
  public CINodeID(String uuidStr)
  {
    super(uuidStr);
  }
  
  /**
   * Method to determine if a list of CINodeID objects contains a particular 
   * CINodeID or not...
   * @param listOfIDs A list of CINodeID objects to seek the single CINodeID in...
   * @param ciNodeID The CINodeID to seek in the list...
   * @return true/false Does a CINodeID.equals the CINodeID passed in exist a member in the list?
   */
  public static boolean listContains(List<CINodeID> listOfIDs, CINodeID ciNodeID)
  {
    boolean rv = false;
    // A null list or null ID yields false. Matching uses equals rather than identity, and the scan
    // stops at the first match.
    if (listOfIDs != null && ciNodeID != null)
    {
      for (CINodeID testEntry : listOfIDs)
      {
        if (ciNodeID.equals(testEntry))
        {
          rv = true;
          break;
        }
      }
    }
    return rv;
  }
}
