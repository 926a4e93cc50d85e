package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.mo.smartobject.permissions.client.AccessControlVO;

import java.util.List;

/**
 * Full definition record, including page, checklist and access-control configuration.
 */
public class CampaignDefinitionVO extends CampaignDefinitionConciseVO
{

	/**
	 * Version number for serialized copies of this class.
	 */
	private static final long serialVersionUID = 1L;

  /**
   * The code type.
   */  
  public String codeType;

  /**
   * Cells are dynamic when referenced by Link node configured to "When executed use the “most-recent” campaign's cell"
   */
  public boolean cellsDynamicWhenRefdByLink;

  /**
   * Communication structure is dynamic for Link node when the campaign definition is used by a child Link node 
   * configured to "When executed use its own current communication plan"
   */
  public boolean commDynamicForExecuteComm;

  /**
   * Force the full execution of all nodes of the SQL graphs belonging to campaigns configured by
   * this definition
   */
  public boolean forceExecutionAllSQLNodes;
  
  /**
   * The code constant for the start holdOut behavior for holdOutTooSmall issues.
   */
  public int holdOutTooSmallBehavior;
  
  /**
   * The code constant for the start holdOut behavior for championChallengerTooSmall issues.
   */
  public int championChallengerTooSmallBehavior;
  
  /**
   * The available Pages.
   */  
  public List<PageVO> availablePages;

  /**
   * The available Detail Pages.
   */  
  public List<CustomDetailPageVO> customDetailPages;

  /**
   * The configuration of all added pages.
   */  
  public List<PageConfigVO> pageConfigurations;

  /**
   * The CheckList steps.
   */  
  public List<CheckListStepVO> checkListSteps;
  
  /**
   *  List of access controls for the campaign definition
   */
  public List<AccessControlVO> accessControls;

  /**
   * Include initiating status in status icon information. 
   */
  public boolean includeInitiatingStatus;
	
}
