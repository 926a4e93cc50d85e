package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.BaseDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;
import java.util.List;

/**
 * Concise definition record. Ordering uses the name, but equality uses the id, so two entries with
 * the same name compare as 0 yet are not equal.
 */
public class CampaignDefinitionConciseInfoDO extends CISharableDefinitionConciseDO implements Comparable 
{

  private static final long serialVersionUID = 10L;
  
  /**
   * Date last modified
   */  
  private Date _dateModified;
  
  /**
   * The user who last modified this entity
   */
  private String _whoModified;
  
  /** The owner of the definition */
  private String _owner;
  
  /** The flow type of the definition */
  private String _flowType = "maFlow"; 
  
  /**Sub type for decision campaign/treatment campaign */
  private String _decisionCampaignType = "decisionCampaign";
  
  /** The campaign type for factory*/
  private String _campaignType = null;
  
  /**
   * The campaigns folder containing all Campaigns that have this definition as a model
   */
   private FolderDO _folder = null;
   
   /**
    * whether this is a optimization campaign
    */
   private boolean _optimizationGroup;
   
   /**
    * whether this is an approval campaign
    */
   private boolean _approvalCampaign;

   /**
    *  Whether or not the user specified this program to be a restricted program. 
    *  If restricted, no campaign group may be assigned to this program
    */
   private boolean _restrictedCampaign;

  /**
   * Empty constructor.
   */
  public CampaignDefinitionConciseInfoDO()
  {
    // do nothing
  }

  /**
   * Full constructor.
   * 
   * @param name The name of the Campaign Definition
   * @param description A description of this Campaign Definition
   * @param dateModified The date when this entity was last modified
   * @param whoModified The user who last modified this entity
   * @param owner The owner of the Campaign Definition
   * @param flowType The flow type.
   */
  public CampaignDefinitionConciseInfoDO(String name, String description, Date dateModified, String whoModified, String owner, String flowType)
  {
    // The name and description live in the superclass, so they are set through its setters.
    this.setName(name);
    this.setDescription(description);
    _dateModified = dateModified;
    _whoModified = whoModified;
    _owner = owner;
    // A null flowType here replaces the "maFlow" default, and getDefinitionType then reports a
    // selection definition.
    _flowType = flowType;
  }

  /**
   * Gets the date at which this entity was last modified
   * 
   * @return The date at which this entity was last modified
   */
  public Date getDateModified()
  {
    return _dateModified;
  }
  
  /**
   * Sets the date at which this entity was last modified
   * 
   * @param modDate The date at which this entity was last modified
   */
  public void setDateModified(Date modDate)
  {
    _dateModified = modDate;
  }

  /**
   * Sets the date at which this entity was last modified from a string of milliseconds.
   * 
   * @param modDate The date in milliseconds at which this entity was last modified
   */
  public void setDateModified(String modDate)
  {
    // Expects epoch milliseconds, for example "0" gives midnight UTC on 1 Jan 1970. A null or
    // non-numeric string throws NumberFormatException, and the current date is left unchanged.
    long longDateValue = Long.parseLong(modDate);
    _dateModified = new Date(longDateValue);
  }

  /**
   * @return Returns the whoModified.
   */
  public String getWhoModified()
  {
    return _whoModified;
  }
  
  /**
   * @param user The whoModified to set.
   */
  public void setWhoModified(String user)
  {
    _whoModified = user;
  }
  
  /**
   * Sets the user who last modified this entity
   * 
   * @param user The user who last modified this entity
   */
  public void setModifiedUser(String user)
  {
    // Same effect as setWhoModified. Both names write the same field.
    _whoModified = user;
  }

  /**
   * Gets the owner of this entity
   * 
   * @return The owner of this entity
   */
  public String getOwner()
  {
    return _owner;
  }
  
  /**
   * Sets the owner of this entity
   * 
   * @param user The owner of this entity
   */
  public void setOwner(String user)
  {
    _owner = user;
  }

  /**
   * Gets the flow type.
   * @return the flow type
   */
  public String getFlowType()
  {
    return _flowType;
  }

  /**
   * Sets the flow type.
   * @param flowType the flow type
   */
  public void setFlowType(String flowType)
  {
    _flowType = flowType;
  }
  
  /**
   * Gets the name of this Campaign Definition
   * 
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // Returns the name, so a null name gives a null toString.
    return this.getName();
  }
  
  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(Object o)
  {
    // Throws ClassCastException if o is not a CampaignDefinitionConciseInfoDO.
    return BaseDO.compareStrings(getName(), ((CampaignDefinitionConciseInfoDO)o).getName());
  }

  /**
   * Equality rests on the id; hashCode below is based on the id too.
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof CampaignDefinitionConciseInfoDO))
    {
      return false;  
    }
    // A definition whose id is null equals only itself. Two definitions with the
    // same id are equal even if their other fields differ.
    Object otherId = ((CampaignDefinitionConciseInfoDO)obj).getId();
    return obj == this || (otherId != null && otherId.equals(getId()));
  }

  public int hashCode()
  {
    return getId() == null ? 0 : getId().hashCode();
  }
  
  /** This indicates the flow type of decision flow 
   * @return Returns the decision flow type decisionCampaign | decisionTreatmentCampaign.  */
  public String getDecisionCampaignType()
  {
    return _decisionCampaignType;
  }
  
  /** @param decisionFlowType the flow type for decision flow to set . */
  public void setDecisionCampaignType(String decisionFlowType)
  {
    _decisionCampaignType = decisionFlowType;
  }
   

  /**
   * @param folder The folder to set.
   */
  public void setFolder(FolderDO folder)
  {
    _folder = folder;
  }

  /**
   * @return Returns the folder.
   */
  public FolderDO getFolder()
  {
    return _folder;
  }
  
  /**
   * @return the optimization group
   */
  public boolean isOptimizationGroup()
  {
    return _optimizationGroup;
  }
  
  /**
   * @return the optimization group
   */
  public boolean getOptimizationGroup()
  {
    return _optimizationGroup;
  }
  
  /**
   * set the optimization group value
   * @param _optimizationGroup
   */
  public void setOptimizationGroup(boolean _optimizationGroup)
  {
    this._optimizationGroup = _optimizationGroup;
  }
  
  /**
   * @return if it's an approval campaign
   */
  public boolean isApprovalCampaign()
  {
    return _approvalCampaign;
  }
  
  /**
   * @return if it's an approval campaign
   */
  public boolean getApprovalCampaign()
  {
    return _approvalCampaign;
  }
  
  /**
   * set the approval campaign value
   * @param _approvalCampaign
   */
  public void setApprovalCampaign(boolean _approvalCampaign)
  {
    this._approvalCampaign = _approvalCampaign;
  }

  /**
   * @return Returns if is a restricted program
   */
  public boolean isRestrictedCampaign()
  {
    return _restrictedCampaign;
  }
  
  /**
   * @return Returns if is a restricted program
   */
  public boolean getRestrictedCampaign()
  {
    return _restrictedCampaign;
  }

  /**
   * @param restrictedCampaign sets the restricted campaign flag
   */
  public void setRestrictedCampaign(boolean restrictedCampaign)
  {
    this._restrictedCampaign = restrictedCampaign;
  }  

  public CampaignDefinitionConciseVO toVO()
  {
    // Without a root path the VO's folder stays null.
    return toVO(null, null);
  }

  public  CampaignDefinitionConciseVO toVO(List<ChannelDefinitionDO> allChannels, String rootFolderPath)
  {    
    CampaignDefinitionConciseVO result = new CampaignDefinitionConciseVO();
    
    // The folder is only converted when a root path is given, because toFolderVO needs it to build
    // the path. allChannels is not read.
    if (rootFolderPath != null && getFolder() != null)
    {
      result.folder = getFolder().toFolderVO(rootFolderPath);
    }
    
    result.dateModified = getDateModified();
    result.whoModified = getWhoModified();
    result.description = getDescription();
    result.id = getId();
    result.name = getName();
    result.owner = getOwner();
    result.approvalCampaign = isApprovalCampaign();
    result.optimizationCampaign = isOptimizationGroup();
    result.attachments = containsAttachments();
    result.restrictedCampaign = isRestrictedCampaign();
    // objectType is overwritten with the specific definition kind, replacing the
    // "campaignDefinition" default set in the VO constructor.
    result.objectType = getDefinitionType();
    result.shared = isShared();
    result.sharedId = getSharedId();
    
    return result;
  }
  
  /**
   * Example: ibFlow with decisionTreatmentCampaign gives "treatmentCampaignDefinition". ibFlow
   * with any other subtype gives "decisionCampaignDefinition". Every other flow type, including
   * null, gives "selectionCampaignDefinition".
   */
  public String getDefinitionType() 
  {
    if ("ibFlow".equals(getFlowType())) 
    {
      if ("decisionTreatmentCampaign".equals(getDecisionCampaignType())) 
      {
        return "treatmentCampaignDefinition";
      }
      return "decisionCampaignDefinition";
    }     
    return "selectionCampaignDefinition";   
  }

  public String getCampaignType() 
  {
    return CampaignDO.getCampaignType(_flowType, _decisionCampaignType);
  }
  
  /**
   * Ignored while persisting or loading, so a stored campaign type cannot overwrite the flow
   * fields that were just read. Both fields change together, and only when the lookup returns at
   * least two non-null values. Otherwise nothing changes.
   */
  public void setCampaignType(String campaignType) 
  {
    if (!isPersisting() && !isLoading()) 
    {
      List<String> values = CampaignDO.getFlowTypeAndDescisionCampaignType(campaignType);
      if (values != null && values.size() > 1 && values.get(0) != null && values.get(1) != null) 
      {
        _flowType = values.get(0);
        _decisionCampaignType = values.get(1);
      }
    }
  }

}
