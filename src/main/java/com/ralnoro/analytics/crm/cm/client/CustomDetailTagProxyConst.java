package com.ralnoro.analytics.crm.cm.client;

/**
 * Constants for custom detail tag data types and availability.
 */
public class CustomDetailTagProxyConst
{
  /**
   * Field types
   **/
  public static final int FIELD_TYPE_NUMERIC = 0;
  /**
   * These values are not contiguous: 4 and 5 are unused, and a link is 6. They are matched against
   * CustomDetailTagConciseVO.dataType.
   */
  public static final int FIELD_TYPE_DATE = 1;
  public static final int FIELD_TYPE_STRING = 2;
  public static final int FIELD_TYPE_BOOLEAN = 3;
  public static final int FIELD_TYPE_LINK = 6;


  /**
    * availability parameter used by campaigns
   */
   
  public static final String AVAILABLE_IN_CAMPAIGNS = "campaigns";
 
  /**
    * availability parameter used by communications
   */

   public static final String AVAILABLE_IN_COMMUNICATIONS = "communications";
 
  /**
    * availability parameter used by replies
   */
  public static final String AVAILABLE_IN_REPLIES = "replies";

  /**
    * availability parameter used by treatments
   */
  public static final String AVAILABLE_IN_TREATMENTS = "treatments";
  
  
}
