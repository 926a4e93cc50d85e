package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;

import java.util.Date;
import java.util.List;

/**
 * Group summary for the client, filled by CampaignGroupConciseInfoDO.toVO.
 */
public class CampaignGroupConciseVO extends BaseVO
{
  public String id;
  public String name;
  public String description;
  public Date dateModified;
  public String whoModified;
  public Object icon;
  public FolderVO folder;
  public String owner;        // owner of the object
  public boolean iOwn;        // my role in this object is owner
  public boolean iCanEdit;    // my role in this object can edit it 
  public String code;                           // code of the object
  public boolean optimizationGroup;   // flags this group as an Optimization group
  //default to false
  public boolean treatmentOptimization = false;  // flags this group as a Treatment Optimization group
  /**
   * Null unless optimizationGroup is true.
   */
  public String optimizeStatus;

  /**
   * Member names built from the group's ref info.
   */
  public List<?> members;  //Ref members
  /** whether it has attachments */
  public boolean attachments;
}
