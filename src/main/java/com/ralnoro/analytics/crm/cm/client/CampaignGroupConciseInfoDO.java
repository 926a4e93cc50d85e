package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.ma.client.FolderDO;

import java.util.Date;
import java.util.List;

/**
 * Concise campaign group record. String fields default to "" rather than null, and the optimize
 * statuses default to "optimizeNotReady".
 */
public class CampaignGroupConciseInfoDO extends CIConciseInfoDO 
{
  private static final long serialVersionUID = 8L;

  /**
   * whether this OptimizationGroup is optimizable or not
   */
  private boolean _optimizationGroup = false;
  
  /**
   * whether this CampaignGroup is treatment optimization campaign group
   */
  private boolean _treatmentOptimization = false;
  
  /**
   * the group's optimization status
   */
  private String _optimizeStatus = "optimizeNotReady";
  
  /**
   * the group's lights out optimization status
   */
  private String _lightsOutOptimizationStatus = "optimizeNotReady";
  /**
   * The folder containing this group
   */
   private FolderDO _folder = null;
  /**
   * the root data folder  
   */
   private FolderDO _rootDataFolder = null;
   /**
    * the owner name
    */
   private String _owner = "";
   /**
    * the id or the subject of the group's BusinessUtility
    */
   private String _subjectId = "";
   /**
    * the subject (Customer, Location, Prospect) of the group's BusinessUtility
    */
   private String _subject = "";
   /**
    * the published flag of the group
    */
   private boolean _groupPublished = false;
   /**
    * the code of the group
    */
   private String _code = "";
   /**
    * the optimization method of the group
    */
   private String _optimizationMethod = "";
   /**
    * My role in this object is owner
    */
   private boolean _iOwn = false;
   /**
    * My role in this object can edit it 
    */
   private boolean _iCanEdit = false;
   /**
    * A list of ref info of the group members
    */
   private List<String> _memberRefInfo = null;
   /**
    * SurrogateKeyNbr for the object
    */
   private Long _surrogateKeyNbr = null;
   /**
    * whether it has attachments
    */
   private boolean _attachments;
   /**
     * Constructor
     * @param id the id of the group
     * @param name the name of the group
     * @param type the type of the group
     * @param desc the description of the group
     * @param modifDate the date the group was modified
     * @param whoModified the last user to modify the group
     * @param optimize whether this is an optimization group or not
     */
    public CampaignGroupConciseInfoDO(String id, String name, String type, String desc, Date modifDate, String whoModified, boolean optimize)
    {
      super(id, name, type, desc, modifDate, whoModified);
      // The values are passed to super and also set again through setters.
      this.setDescription(desc);
      this.setDateModified(modifDate);
      this.setWhoModified(whoModified);
      this.setOptimizationGroup(optimize);
    }

    /**
     * No arg constructor, default everything.
     */
    public CampaignGroupConciseInfoDO()
    {
        // nothing
    }

    /**
     * @param flag Set the optimizable property
     */
    public void setOptimizationGroup(boolean flag)
    {
      _optimizationGroup = flag;
    }
    
    /**
     * @return the property of whether this is an optimization group
     */
    public boolean isOptimizationGroup()
    {
      return _optimizationGroup;
    }
    /**
     * @return whether this CampaignGroup supports Treatment Optimization Campaign feature
     */
    public boolean isTreatmentOptimization() 
    {
    	return _treatmentOptimization;
    }

    /**
     * @param _treatmentOptimization whether this CampaignGroup supports Treatment Optimization Campaign feature
     */
    public void setTreatmentOptimization(boolean _treatmentOptimization) 
    {
    	this._treatmentOptimization = _treatmentOptimization;
    }

    /**
     * @return whether this group is Ready For Optimization
     */
    public boolean isReadyForOptimization()
    {
      // Only the exact status "optimizeReady" counts as ready.
      return "optimizeReady".equals(_optimizeStatus);
    }
    
    /**
     * @param status Set the new status of this optimizable group
     */
    public void setOptimizeStatus(String status)
    {
      _optimizeStatus = status;
    }
    
    /**
     * @return the Optimization status of this group
     */
    public String getOptimizeStatus()
    {
      return _optimizeStatus;
    }

    /**
     * @param status Set the new status of this lights out optimization group
     */
    public void setLightsOutOptimizationStatus(String status)
    {
      _lightsOutOptimizationStatus = status;
    }
    
    /**
     * @return the Lights Out Optimization status of this group
     */
    public String getLightsOutOptimizationStatus()
    {
      return _lightsOutOptimizationStatus;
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
     * @param path the root data folder of this group object
     */
    public void setRootDataFolder(FolderDO path)
    {
    	_rootDataFolder = path;
    }

    /**
     * @return the root data folder of this group object
     */
    public FolderDO getRootDataFolder()
    {
      return _rootDataFolder;
    }

    /**
     * @return the short folder path
     */
    public String getShortFolderPath() 
    {
    	// _folder must be set first, or both branches throw NullPointerException. The root prefix
    	// is chopped only when a root data folder is present.
    	String ret;
    	if (_rootDataFolder != null) 
    	{
    		ret = FolderDO.chopPrefix(_rootDataFolder.getFullPathName(), _folder.getFullPathName());
    	} 
    	else 
    	{
    		ret = _folder.getFullPathName();
    	}
    	return ret;
    }
    
    /**
     * @return the owner
     */
    public String getOwner()
    {
    	return _owner;
    }

    /**
     * @param owner the owner to set
     */
    public void setOwner(String owner)
    {
    	_owner = owner;
    }

    /**
     * @return true if this user is the owner of the object
     */
    public boolean getIOwn()
    {
    	return _iOwn;
    }
    
    /**
     * @param iOwn the iOwn to set
     */
    public void setIOwn(boolean iOwn)
    {
    	_iOwn = iOwn;
    }
    
    /**
     * @return true if this user can edit the object
     */
    public boolean getICanEdit()
    {
    	return _iCanEdit;
    }
    
    /**
     * @param canEdit the iCanEdit to set
     */
    public void setICanEdit(boolean canEdit)
    {
    	_iCanEdit = canEdit;
    }
    
    /**
     * @return subject id of the group's BusinessUtility
     */
    public String getSubjectId()
    {
    	return _subjectId;
    }

    /**
     * @param id the subject id to set
     */
    public void setSubjectId(String id)
    {
    	_subjectId = id;
    }

    /**
     * @return subject of the group's BusinessUtility
     */
    public String getSubject()
    {
    	return _subject;
    }

    /**
     * @param sub the subject to set
     */
    public void setSubject(String sub)
    {
    	_subject = sub;
    }
    
    /**
     * @return published flag of the group
     */
    public boolean isGroupPublished()
    {
    	return _groupPublished;
    }

    /**
     * @param published the groupPublished to set
     */
    public void setGroupPublished(boolean published)
    {
    	_groupPublished = published;
    }
    
    /**
     * @return the code of the group
     */
    public String getCode()
    {
    	return _code;
    }

    /**
     * @param code the group code to set
     */
    public void setCode(String code)
    {
    	_code = code;
    }
    
    /**
     * @return the optimization method of the group
     */
    public String getOptimizationMethod()
    {
    	return _optimizationMethod;
    }

    /**
     * @param m the optimization method to set
     */
    public void setOptimizationMethod(String m)
    {
    	_optimizationMethod = m;
    }

    /**
     * @return a list of refnumbers for this group object
     */
    public List<String> getMemberRefInfo()
    {
    	return _memberRefInfo;
    }

    /**
     * @param memberInfoList the list of refnumbers for this group object to set
     */
    public void setMemberRefInfo(List<String> memberInfoList)
    {
    	_memberRefInfo = memberInfoList;
    }
    
    /**
     * @return the surrogate key nbr for the object
     */
    public Long getSurrogateKeyNbr()
    {
    	return _surrogateKeyNbr;
    }

    /**
     * @param surrogateKeyNbr the  surrogate key nbr for the object to set
     */
    public void setSurrogateKeyNbr(Long surrogateKeyNbr)
    {
    	_surrogateKeyNbr = surrogateKeyNbr;
    }

    /**
     * @param surrogateKeyNbr the  surrogate key nbr for the object to set
     */
    public void setSurrogateKeyNbr(long surrogateKeyNbr)
    {
    	// The long overload boxes the value and stores it through the Long setter.
    	setSurrogateKeyNbr(new Long(surrogateKeyNbr));
    }
      
    /**
     * @return whether it has attachments
     */
    public boolean getAttachments()
    {
      return _attachments;
    }

    
    /**
     * check if attachment exists 
     * @return true if attachments exist
     */
    public boolean containsAttachments()
    {
      // Same value as getAttachments.
      return _attachments;
    }
    
    /**
     * @param attachments True if the group has attachments
     */
    public void setAttachments(boolean attachments)
    {
      _attachments = attachments;
    }
	      
    /**
    * Convert to a value object.
    * @param rootFolderPath the root folder path
    * @return the value object
    */
    public CampaignGroupConciseVO toVO(String rootFolderPath)
    {
      CampaignGroupConciseVO cgcVO = new CampaignGroupConciseVO();
      cgcVO.dateModified = getDateModified();
      cgcVO.description = getDescription();
      cgcVO.id = getId();
      cgcVO.iCanEdit = getICanEdit();
      cgcVO.iOwn = getIOwn();
      // Member names come from the member ref info, which may be null.
      cgcVO.members = CampaignGroupDO.getMemberNames(getMemberRefInfo());
      cgcVO.name = getName();
      cgcVO.whoModified = getWhoModified();
      cgcVO.code = getCode();
      
      // Throws NullPointerException if no folder is set.
      cgcVO.folder = getFolder().toFolderVO(rootFolderPath);
      
      cgcVO.optimizationGroup = isOptimizationGroup();
      cgcVO.treatmentOptimization = isTreatmentOptimization();
      // Non-optimization groups send a null status, so the client does not show a status that does
      // not apply.
      if (cgcVO.optimizationGroup)
      {
        cgcVO.optimizeStatus = getOptimizeStatus();
      }
      else
      {
        cgcVO.optimizeStatus = null;
      }
      cgcVO.owner = getOwner();
      cgcVO.attachments = containsAttachments();
      return cgcVO;
    }
 }
