package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ImageVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.Date;

/**
 * Flat campaign summary sent to the client, with one public field per column and no accessors.
 * objectType is fixed to "campaign" by the constructor.
 */
public class CampaignConciseVO extends LockableVO
{

  /**
   * Bump this when the serialized field set changes, so that older serialized copies fail to load
   * instead of loading with missing fields.
   */
  private static final long serialVersionUID = 2L;
  
  /** the flow id (jbpm process id) */
  public String flowId;
  /** the flow type. e.g. maFlow */
  public String flowType;
  /** Unique code identifying this Campaign */
  public String code = "";
  /** The owner of the Campaign */
  public String owner;
  /** The containing folder */
  public FolderVO folder;
  /** The campaign image */
  public ImageVO image;
  /** status of the campaign */
  public String status;
  /** label for status */
  public String statusLabel;
  /** User owns the campaign */
  public boolean iOwn;
  /** User can edit the campaign */
  public boolean iCanEdit;
  /** User can approve the campaign */
  public boolean iCanApprove;
  /** Campaign is approval campaign */
  public boolean approvalCampaign;
  /** Campaign is optimizable campaign */
  public boolean optimizable = false;
  /* approval state of the campaign */
  public String approvalState;
  /** Campaign type */
  public String campaignType; 
  /** the name of the event that triggers the execution of the campaign */
  public String eventName;
  /** The id of the containing Campaign Group */
  public String parentGroupId;
  /**  The name of the containing Campaign Group */
  public String parentGroupName;
  /** The folder of the containing Campaign Group */
  public FolderVO parentGroupFolder;
  /** The time this Campaign is scheduled to start execution */
  public Date startDate;
  /** When this campaign will stop unless it finishes first */
  public Date endDate;
   /** when this campaign is scheduled to start processing **/
  public LocalDateTimeDTO processingStartDate;
  /** when this campaign is scheduled to stop processing */
  public LocalDateTimeDTO processingEndDate;
  /** The date this Campaign was last executed */
  public Date lastRunDate;
  /** The date this Campaign was published */
  public Date publishDate;
  /** true if the campaign is restricted */
  public boolean restrictedCampaign;
  
  /**
   * True when the campaign has attachments.
   */
  public boolean attachments;

  public CampaignConciseVO()
  {
    // The client tells this VO apart from other LockableVO kinds by this tag, so it must stay
    // "campaign".
    objectType = "campaign";
  }
}
