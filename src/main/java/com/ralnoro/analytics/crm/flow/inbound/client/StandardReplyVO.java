package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.client.BaseVO;
import com.ralnoro.analytics.crm.cm.client.ReplyDefinitionVO;
import com.ralnoro.ci.services.common.customdetails.PromptsGroupVO;

import java.util.List;

/**
 * The <code>StandardReplyVO</code> is the mutable counterpart of <code>StandardReplyDO</code>
 * class.
 */
public class StandardReplyVO extends BaseVO {

  private static final long serialVersionUID = 1L;
  /**
   * The human readable name of this Reply
   */
  public String name;

  /**
   * The human readable description of this Reply
   */
  public String description;  

	/**
	 * The EventReply associated with this Reply
	 */
	public EventReplyVO eventReply;

  /**
   * The code of the User Defined Cell associated with this Reply 
   */
  public String cellCode;
  
	/**
	 * The Code value of the Reply (a string).
	 */
	public String replyCode;
  
  /**
   * The Reply Definition object for this Reply.
   */
  public ReplyDefinitionVO definition;

  /**
   * Returns <code>true</code> if the node updates Contact History, <code>false</code> otherwise.
   */
  public boolean updateContactHistory;
    
  /**
   * Maps the Subject Variables to the Reply
   */
  public List<IBVariableVO> subjectVariables;

  /**
   * Maps the Contact History Variables to the Reply
   */
  public List<IBVariableVO> contactHistoryVariables;

  /**
   * Null when the reply has not yet been assigned a key.
   */
  public Long surrogateKeyNbr;
  
  public boolean contactHistoryMapped;
  
  /**
   * Returns true if user wishes to track presented Treatments via this Decision Point.
   */
  public boolean trackingPresentedTreatmentsEnabled;
  
  /**
   * Indicates if the reply definition should be refreshed
   */
  public boolean refreshDefinition;
  
  /**
   * Not filled by StandardReplyDO.toStandardReplyVO.
   */
  public String promptLoaderId;
  public PromptsGroupVO prompts;
}
