package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ImageVO;
import com.ralnoro.analytics.crm.client.LockableVO;
import com.ralnoro.analytics.crm.ma.client.FolderVO;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Full campaign record for the client. objectType is fixed to "campaign".
 */
public class CampaignDetailsVO extends LockableVO
{

	/**
	 * Bump this when the serialized field set changes.
	 */
	private static final long serialVersionUID = 3L;
  
  /**
   * Generate a dynamic class for this campaign
   */
  boolean generateDynamicClass;
  
  /** Unique code identifying this Campaign */
  public String code;
  
  /** True if the code can be manually edited */
  public boolean codeEditable;
  
  /** Date that this entity was created */
  public Date dateCreated;
  
  /** The owner of the Campaign */
  public String owner;
  
  /** The containing folder */
  public FolderVO folder;

	/** The campaign image */
  public ImageVO image;
  
  /** The flow id (jbpm process id) */
  public String flowId;
  
  /** the flow type. e.g. maFlow */
  public String flowType;
  
  /** campaign type. e.g. selectionCampaign */
  public String campaignType;

  /** The definition */
  public String definitionId;
  
  /** The name of the definition that is referenced */
  public String definitionName;

  /** The name of the folder containing the definition */
  public String definitionFolderPathName;

  /**
   * The invalid node types
   */
  public Set<Integer> invalidNodeTypes;
  
  /**
   * The minimum number of offers
   */
  public int minNumOffers;

  /**
   * The maximum number of offers
   */
  public int maxNumOffers;    
  
  /**
   * The minimum budget
   */
  public double minBudget;

  /**
   * The maximum budget
   */
  public double maxBudget;
  
  /**
   * Cells are dynamic for Link node 
   * when the campaign is referenced by downstream Link
   */
  public boolean cellsDynamicWhenRefdByLink;

  /**
   * Communication structure is dynamic for Link node
   * when the campaign is referenced by downstream Link
   */
  public boolean commDynamicForExecuteComm;
  
  /**
   * Force the full execution of all nodes of the SQL graphs belonging to campaign
   */
  public boolean forceExecutionAllSQLNodes;

  /**
   * Blocks publish when the Campaign contains no Communication node
   */
  public boolean doNotPublishWhenNoComms;  
  
  /**
   *  Whether or not the user specified this program to be a restricted program. 
   *  If restricted, no campaign group may be assigned to this program
   */
  public boolean restrictedCampaign;
  
  /**
   * Whether the campaign is treatment optimize campaign.
   */
  public boolean optimizationCampaign;
  
  /** The optimization method */
  public String optimizationMethod;
  
  /** The optimization status */
  public String optimizeStatus;
  
  /**
   * The user's current role id.
   */
  public String currentRoleId;
  
  /**
   * The available Pages.
   */  
  public List<PagesVO> pages;

  /**
   * The available CheckList pages.
   */  
  public List<CheckListStepVO> checklist;

  /**
   * The associated holdout configuration
   */
  public HoldOutConfigVO holdOutConfig;
  
  /**
   * The associated championChallengerConfig
   */
  public ChampionChallengerConfigVO championChallengerConfig;

  /**
   * The supported statuses
   */  
  public List<StatusVO> supportedStatuses;

  /**
   * The status
   */  
  public StatusVO status;

  /** status label */
  public String statusLabel;

  /** allow manual status change */
  public boolean allowManualStatusChange;

  /** Will record if this has last been published to delivery */
  public boolean thisVersionPublished;

  /** Campaign is approval campaign */
  public boolean approvalCampaign;
  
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
  
  /** The date this Campaign was last published to */
  public Date lastDeployDate;
  
  /** When the live counts were last cleared */
  public Date lastClearLiveCountsDate;
  
  /** When the campaign was last run through syncCampaignSchedule. */
  public Date lastScheduleSyncDate;
  
  /** The state of this campaign with respect to triggered campaigns and start times. */
  public int activationState;
  
  /** Indicates that this campaign needs to be saved */
  public boolean saveNeeded;
  
  /** Indicates if this is an approved Campaign */
  public boolean isApproved;
  
  /** Indicates if Campaign is a member of a group. */
  public boolean memberOfGroup;
  
  /** Indicates if Campaign is a member of an optimization group. */
  public boolean memberOfOptimizationGroup;
  
  /** Indicates if the campaign needs to be laid out placing nodes on the diagram */
  public boolean automaticLayoutNeeded;
  
  /** Document on campaign execute. */
  public boolean documentOnExecute;
  
  /** Create Document details to be stored into the value object */
  public CreateDocumentVO documentDetails;
  
  /**
   * True when the campaign has attachments.
   */
  public boolean attachments;
	/**
	 * Constructor
	 */
  public CampaignDetailsVO()
  {
    // Same type tag as CampaignConciseVO, so both views of one campaign read as the same kind.
    objectType = "campaign";
  }
}
