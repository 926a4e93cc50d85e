package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ResourceHelper;
import com.ralnoro.analytics.crm.export.client.ExportFieldKeyDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.util.client.PromptHelper;
import com.ralnoro.framework.commons.holders.LocaleHolder;
import com.ralnoro.prompts.PromptValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * This is the campaign definition DO (Domain Object). It represents the 
 * campaign definition object that persists.
 */
public class CampaignDefinitionDO
	extends DefinitionDO 
	implements SharedDefinition 
{
    private static final long serialVersionUID = 12L;

	// legacy checklist items, migrated on access
	private List/*<CheckListItemDO>*/ _checkListItems;
	private List<StatusDO> _statusList;
		
	private CampaignBriefDO _briefData = new CampaignBriefDO();

	private String _owner;

	private List _approvers = new ArrayList();
	
	private boolean _approvalRequired = false;

	private String _flowType = "maFlow";
	
	//Flag to indicate if the current code folder setting (how to specify the code folder for the code 
	//assigned to the campaign) indicates the source to be from the best contact table.
	private boolean _codeSettingFromBC = false;
	
	//Schedule
	private ScheduleDO _schedule = new ScheduleDO();
	
    //the attribute indicates the decision type if flowType is ibflow. 
    private String _decisionCampaignType = "decisionCampaign";
    
    //custom detail page
    private List/*<CustomDetailPageDO>*/ _customDetailPages = new ArrayList();
    
    //page configuration list
    private List/*<PageConfigDO>*/ _pageConfigurations = new ArrayList();
    
    //code setting type
    private String _codeType = "useBCSetting";

	private boolean _optimizationGroup = false;

	//has an approval step
	public boolean _approvalCampaign = false;

	//restricted campaign
	private boolean _restrictedCampaign = false;


	// Access controls.
	public List _accessControls = new ArrayList();

	private String _definitionType; // e.g. "decisionCampaignDefinition" or "treatmentCampaignDefinition"

	/**
	 * Boolean for include initiating campaign status
	 */
	public boolean _includeInitiatingStatus = false;


    /**
     * Boolean flag for dynamic cell creation when cells are referenced by a link
     */
  	public boolean _cellsDynamicWhenRefdByLink;
    /**
     * Boolean flag for dynamic comm creation when comm is referenced by Execute Comm
     */
    public boolean _commDynamicForExecuteComm;
    
    /**
     * Boolean flag for forcing SQL execution for all SQL nodes
     */
     public boolean _forceExecutionAllSQLNodes;

     /**
      * String variable for campaignType
      */
     private String _campaignType = null;

     // List of all pages
     private List<String> _allPages = new ArrayList<String>();

     private CheckListInfo _checkListInfo = null;
     private CheckListInfoDO _checkList = null;


	/**
	 * Property names, beyond those of the base class, that make up the concise form of this
	 * definition.
	 */
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[] { "owner"
		, "flowType"
		, "decisionCampaignType"
		, "optimizationGroup"
		, "approvalCampaign"
		, "restrictedCampaign"
		, "sharedId"
		, "shared"
    });

    @Override
    public List<String> getFieldsInConciseDO(){
        // The concise field names are appended to the list the base class returns, so that list
        // must accept additions.
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }

    /**
     * Creates a new <code>CampaignDefinitionDO</code> instance.
     */
    public CampaignDefinitionDO() {
		_approvalRequired = false;
    }

    public CampaignDefinitionDO(String id)
    {
        setId(id);
    }

	/**
	 * @return - list if CheckListItemDOs
	 */	
	public List/*<CheckListItemDO>*/ getCheckListItems() {
		// Legacy items are converted again on each access until a checklist object exists. After
		// migration the stored list is returned unchanged.
		if(!isCheckListMigrated())
			_checkListItems = CheckListHelper.migrate(_checkListItems);
		
		return _checkListItems;	
	}
	
	/**
	 * @return the checklist items, migrated from the legacy list when no checklist is set.
	 */
	public List<CheckListItemDO> getFilteredCheckListItems(){
		
		// Unlike getCheckListItems, the migrated legacy list is returned without being stored.
		// After migration the items come from the checklist object, not from _checkListItems.
		if(!isCheckListMigrated()) 
			return CheckListHelper.migrate(_checkListItems);
		else
			return _checkList.getCheckListItems();
	}

	/**
	 * True once a CheckListInfoDO exists. Every checklist accessor goes through this test, so it
	 * is also where a pending CheckListInfo is turned into the CheckListInfoDO.
	 */
	public boolean isCheckListMigrated() {
		if (_checkList != null ) return true; // already migrated
		else if (_checkListInfo != null) {
			// Reading the master/detail info converts it once into _checkList and drops it, so
			// getCheckListInfo returns null after any call to this method. This holds even when
			// the caller only meant to test the state.
			_checkList = CheckListInfoDO.initFromStepVOs( _checkListInfo.getCheckList() );
			_checkListInfo = null; // we don't need it once migrated
			return true;
		} else { // new instance CampaignDefinitionDo() constructor does not init anything.
			return false;
		}
	}

	
	/**
	 * @param checkListItems - list of CheckListItemDOs to set
	 */	
	public void setCheckListItems(List/*<CheckListItemDO>*/ checkListItems) {
		// Incoming items are converted only while no checklist exists. After migration they are
		// stored exactly as passed.
		if(!isCheckListMigrated())
			checkListItems = CheckListHelper.migrate(checkListItems);
		
		_checkListItems = checkListItems;	
	}

	public CheckListItemDO getCheckListItemByType(String itemType) {
		return CheckListItemDO.getCheckListItemByType(getCheckListItems(), itemType);
	}
	
	public CheckListItemDO getCheckListItemById(String itemId) {
		return CheckListItemDO.getCheckListItemById(getCheckListItems(), itemId);
	}

	public boolean isOptimizationCampaign () {
		// isOptimizationGroup already makes this format check, so both paths give the same answer.
		if (isNewFormat()) {
			return isOptimizationGroup();
		}else 
			return ( null != getCheckListItemByType("optimize") );
	}
	
	
	public boolean hasApprovalStep() {
		// In the old format an "approv" checklist item marks the approval step.
		if (isNewFormat()) {
			return isApprovalCampaign();
		}else 
			return ( null != getCheckListItemByType("approv") );
	}

	public CampaignBriefDO getBriefData() {
		return _briefData;	
	}

	public void setBriefData(CampaignBriefDO brief) {
		_briefData = brief;	
	}

	public String getOwner() {
		return _owner;	
	}

	public void setOwner(String user) {
		_owner = user;	
	}

	public List<StatusDO> getStatusList() {
		return _statusList;
	}

	public void setStatusList(List<StatusDO> statusList) {
		this._statusList = statusList;
	}
	
	public void setApprovalRequired(boolean approval){
		_approvalRequired = approval;
	}
	
	public void setApprovalRequired(Boolean approval){
		// Unboxing means a null Boolean throws NullPointerException.
		_approvalRequired = approval;
	}
	
	public boolean getApprovalRequired(){
		return _approvalRequired;
	}
	
	/**
	 * 
	 * @return the schedule
	 */

	public ScheduleDO getSchedule() {
	    return _schedule;
	}
    
	/**
	 * @param schedule
	 * the schedule to set
	 */
	public void setSchedule(ScheduleDO schedule){
	    this._schedule = schedule;
	}

	public boolean isCellsDynamicWhenRefdByLink() {
		return _cellsDynamicWhenRefdByLink;
	}
	
	public void setCellsDynamicWhenRefdByLink(boolean cellsDynamicWhenRefdByLink) {
		this._cellsDynamicWhenRefdByLink = cellsDynamicWhenRefdByLink;
	}
	
	public boolean isCommDynamicForExecuteComm() {
		return _commDynamicForExecuteComm;
	}
	    
	public void setCommDynamicForExecuteComm(boolean commDynamicForExecuteComm) {
		this._commDynamicForExecuteComm = commDynamicForExecuteComm;
	}

    public boolean isForceExecutionAllSQLNodes() {
        return _forceExecutionAllSQLNodes;
    }

    public void setForceExecutionAllSQLNodes(boolean forceExecutionAllSQLNodes) {
        this._forceExecutionAllSQLNodes = forceExecutionAllSQLNodes;
    }

    /**
	 * This method provides default 
	 * @return name  
	 */
	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Retrieve one page's user defined fields based on prompts
	 * 
	 * @param pageName
	 * @param fieldName
	 * 
	 * @return
	 */
	public List<FieldInfoDO> getPromptBasedUserDefinedFields(String pageName, String fieldName) {
		return getPromptBasedUserDefinedFields(pageName, fieldName, null);
	}

	public List<FieldInfoDO> getPromptBasedUserDefinedFields(String pageName, String fieldName, Locale locale) {
		List customDetailPageDOs = getCustomDetailPages();
		
		// Returns null, not an empty list, when there are no pages or no page label matches. Only
		// the first page whose label equals pageName is used.
		if (customDetailPageDOs == null || customDetailPageDOs.size() <= 0)
			return null;
		
		for (int i = 0; i < customDetailPageDOs.size(); i++) {
			CustomDetailPageDO udfDO = (CustomDetailPageDO)customDetailPageDOs.get(i);
			PromptValues pvi = udfDO.getValues();
			String label = udfDO.getPageLabel();
			
			// A page with a null label would throw here, so labels are expected to be set.
			if (label.equals(pageName)) {
				List<FieldInfoDO> udfs = PromptHelper.getPromptBasedUserDefinedFields(pvi, fieldName, locale);
				return udfs;
			}
		}
		
		return null;
	}
	
	private List<FieldInfoDO> getAllPromptBasedUserDefinedFields(String fieldName) {
		List customDetailPageDOs = getCustomDetailPages();
		// Unlike the single-page lookup, this always returns a list, empty when there are no
		// pages.
		List<FieldInfoDO> allUdfs = new ArrayList();
		
		if (customDetailPageDOs == null || customDetailPageDOs.size() <= 0)
			return allUdfs;
		
		for (int i = 0; i < customDetailPageDOs.size(); i++) {
			CustomDetailPageDO udfDO = (CustomDetailPageDO)customDetailPageDOs.get(i);
			PromptValues pvi = udfDO.getValues();
			
			List<FieldInfoDO> udfs = PromptHelper.getPromptBasedUserDefinedFields(pvi, fieldName);
			allUdfs.addAll(udfs);
		}
		
		return allUdfs;
    }

	/*
	 * Retrieve Brief section user defined fields 
	 */
	public FieldInfoDO getBriefUserDefinedField(String fieldName) {
		if (getBriefData() == null)
			return null;
		return (getBriefData()).getUserDefinedField(fieldName);
	}
	
	/*
	 * Retrieve one prompt based user defined field based on fieldName 
	 */
	public FieldInfoDO getPageUserDefinedField(String pageName, String fieldName) {
		if (pageName == null || fieldName == null)
			return null;

		List<FieldInfoDO> userDefinedFieldList = getPromptBasedUserDefinedFields(pageName, fieldName);
		
		if (userDefinedFieldList == null)
			return null;
		
		for(FieldInfoDO fido: userDefinedFieldList) {
			if (fieldName.equals(fido.getName()))
				return fido;
		}
		
		return null;
	}

	/*
     * Retrieve one prompt based user defined fields based on tag name and data type
     */
    public FieldInfoDO getTaggedUserDefinedField(String pageName, String tagName, int dataType) {
        if (tagName == null)
            return null;

        List<FieldInfoDO> fieldsToSearch = null;

        // A null page name searches the fields of every custom page.
        if (pageName != null) {
            fieldsToSearch = getPromptBasedUserDefinedFields(pageName, null);
        } else {
            fieldsToSearch = getAllPromptBasedUserDefinedFields(null);
        }

        // fieldsToSearch may be null. Don't return too early.

        if (null != fieldsToSearch) {
            for (FieldInfoDO udf: fieldsToSearch) {
                FieldInfoTagDO tag = udf.getTag();
                // Both tag name and data type must match; the first match in page order is
                // returned.
                if (tag != null 
                		&& tagName.equals(tag.getName())
                		&& dataType == tag.getDataType()) return udf;
            }
        }

        return null;
    }

    /*
     * Retrieve one prompt based user defined fields based on tag name
     */
    public FieldInfoDO getTaggedUserDefinedField(String tagName) {
        if (tagName == null)
            return null;

        List<FieldInfoDO> fieldsToSearch = getAllPromptBasedUserDefinedFields(null);

        if ( null != fieldsToSearch) {
            for (FieldInfoDO udf: fieldsToSearch) {
                FieldInfoTagDO tag = udf.getTag();
                if (tag != null && tagName.equals(tag.getName())) return udf;
            }
        }

        return null;
    }


	public void setApprovers(List approvers)
	{
		_approvers = approvers;
	}

	public List getApprovers()
	{
		return _approvers;
	}

	public List getAccessControls()
	{
		return _accessControls;
	}

	public void setAccessControls(List _accessControls)
	{
		this._accessControls = _accessControls;
	}

	public String getFlowType() {
		return _flowType;
	}
	
	public void setFlowType(String flowType) {
		this._flowType= flowType;
	}

	public boolean isCodeSettingFromBC() {
		return _codeSettingFromBC;
	}
	
	public boolean getCodeSettingFromBC() {
		return isCodeSettingFromBC();
	}
	
	public void setCodeSettingFromBC(boolean codeSettingFromBC) {
		this._codeSettingFromBC = codeSettingFromBC;
	}

	  /**
	   * Returns a list of all contained DOs on which publish should be called, if 
	   * this object is published.
	   * 
	   * @return A list of contained <code>DOs</code>.
	   */
	  @Override
	  protected List getPublishableDOs() 
	  {
		  // The checklist items, custom pages, brief and status list are published along with this
		  // definition. Each is added as one element, and the lists are added as lists.
		  List/*<DO>*/ allContained = super.getPublishableDOs();
	    
		  //Add any contained
		  allContained.add(getCheckListItems());
		  allContained.add(getCustomDetailPages());		  
		  allContained.add(this._briefData);		  
		  allContained.add(this._statusList);		  
		  
		  return allContained;
	  }
	  
	  public String getDecisionCampaignType() {
	    return _decisionCampaignType;
	  }
	  
	  public void setDecisionCampaignType(String decisionFlowType) {
		    this._decisionCampaignType = decisionFlowType;
		  }
	  
	  /*
	   * Gets the control group configuration.
	   */
	  public ControlGroupConfigDO getControlGroupConfigDO() {
	    if ( getBriefData() == null ) return null;
	    return getBriefData().getControlGroupConfigDO();
	  }

	  /*
	   * Sets the control group configuration.
	   */
	  public void setControlGroupConfigDO(ControlGroupConfigDO controlGroupConfigDO) {
		  // Without brief data the control group setters silently do nothing.
		  if ( getBriefData() != null ) {
			  getBriefData().setControlGroupConfigDO(controlGroupConfigDO);
		  }
	  }

	  /*
	   * Returns a Java boolean value indicating whether or not a control group is being used.
	   */
	  public boolean isControlGroupEnabled() {
		  boolean enabled = false;
		  if ( getBriefData() != null ) {
			  enabled = getBriefData().isControlGroupEnabled();
		  }
		  return enabled;
	  }

	  /*
	   * Sets the Java boolean value indicating whether or not a control group is being used.
	   */
	  public void setControlGroupEnabled(boolean enabled) {
		  if ( getBriefData() != null ) {
			  getBriefData().setControlGroupEnabled(enabled);
		  }
	  }
	  
	  public void setControlGroupSizingType(int sizingType) {
		  if ( getBriefData() != null ) {
			  getBriefData().setControlGroupSizingType(sizingType);
		  }
	  }

	  public int getControlGroupSizingType() {
		  // -1 means there is no brief data, so no sizing type is known.
		  int type = -1;
		  if ( getBriefData() != null ) {
			  type = getBriefData().getControlGroupSizingType();
		  }
		  return type;
	  }

	  public void setControlGroupPercentage(double percentage) {
		  if ( getBriefData() != null ) {
			  getBriefData().setControlGroupPercentage(percentage);
		  }
	  }

	  public double getControlGroupPercentage() {
		  // -1 means there is no brief data to read a percentage from.
		  double pct = -1;
		  if ( getBriefData() != null ) {
			  pct = getBriefData().getControlGroupPercentage();
		  }
		  return pct;
	  }

	  public void setControlGroupCount(long count) {
		  if ( getBriefData() != null ) {
			  getBriefData().setControlGroupCount(count);
		  }
	  }

	  public long getControlGroupCount() {
		  // -1 means there is no brief data to read a count from.
		  long count = -1;
		  if ( getBriefData() != null ) {
			  count = getBriefData().getControlGroupCount();
		  }
		  return count;
	  }

	  /**
	   * Returns the custom detail page list.
	   *
	   * @return The <code>List</code> containing detail pages
	   */
	public List getCustomDetailPages() {
		return _customDetailPages;
	}

	  /**
	   * Sets the custom detail page list.
	   *
	   * @param customDetailPages The new <code>List</code> containing detail pages
	   */	
	public void setCustomDetailPages(List customDetailPages) {
		this._customDetailPages =  customDetailPages;
	}  
	  
	  /**
	   * Returns the page configuration list.
	   *
	   * @return The <code>List</code> containing page configuration
	   */
	public List getPageConfigurations() {
		return _pageConfigurations;
	}

	  /**
	   * Sets the page configuration list.
	   *
	   * @param pageConfigurations The new <code>List</code> containing page configuration list
	   */	
	public void setPageConfigurations(List pageConfigurations) {
		this._pageConfigurations =  pageConfigurations;
	}
	
	public void setDefaultPageConfigurations(){
		this.setPageConfigurations(getDefaultPageConfigurations());
	}

	public void setDefaultChecklistItems(){
		CheckListInfoDO checkListInfo = new CheckListInfoDO();
		List checkListSteps = checkListInfo.getSteps();
		
		// get default pages
        List<PageVO> pgs = PageConfigDO.getCampaignDefinitionDefaultPages();
        // Decision definitions use their own default pages, picked by decision type. Any other
        // decision type keeps the generic defaults.
        if ( "decisionCampaignDefinition".equals(this.getDefinitionType()) || "treatmentCampaignDefinition".equals(this.getDefinitionType()) ) {
            if ("decisionCampaign".equals(this.getDecisionCampaignType())) {
                pgs = PageConfigDO.getDecisionCampaignDefinitionDefaultPages();
            } else if ("decisionTreatmentCampaign".equals(this.getDecisionCampaignType())) {
                pgs = PageConfigDO.getDecisionTreatmentCampaignDefinitionDefaultPages();
            }
        }
        
        // fill checkListSteps with default pages, except approval and execution pages
        for ( PageVO pg: pgs ) {
        	// Approval and execution pages never become checklist steps.
        	if ( "campaignApprovalsPage".equals( pg.pageId ) || "campaignExecutionPage".equals( pg.pageId ) ) 
        		continue;
        	
            CheckListStepDO stepDO = new CheckListStepDO(pg);
            checkListSteps.add(stepDO);
        }
        
        // The checklist is set before the items, so the items are stored without legacy
        // conversion.
        this.setCheckList(checkListInfo);
        this.setCheckListItems(checkListInfo.getCheckListItems());
	}
	
	@Override
	public String getDefaultNamePrefix() {
		// The name prefix defaults to selection campaigns; the decision and treatment types pick
		// their own resource.
		String retVal = CmResources.getResource("SelectionCampaignDefinition.defaultName.fmt");
		if("decisionCampaignDefinition".equals(this.getDefinitionType())){
			retVal = CmResources.getResource("DecisionCampaignDefinition.defaultName.fmt");
		}else if("treatmentCampaignDefinition".equals(this.getDefinitionType())){
			retVal = CmResources.getResource("DecisionTreatmentCampaignDefinition.defaultName.fmt");
		}
		return retVal;
	}
	
	/**
	 * Gets the code type.
	 *
	 * @return String
	 */
	public String getCodeType() {
		return _codeType;
	}
	/**
	 * Sets the code type.
	 *
	 */
	public void setCodeType(String codeType) {
		this._codeType = codeType;
	}

	/**
	 * @return optimizationGroup
	 */
	public boolean isOptimizationGroup () {
		// The stored flag is used only when page configurations exist. Otherwise an "optimize"
		// checklist item decides. getOptimizationGroup, by contrast, always returns the raw field.
		if (isNewFormat()) {
			return _optimizationGroup;
		} else {
			return ( null != getCheckListItemByType("optimize"));
		}
	}

	/**
	 * @return boolean
	 */
	public boolean getOptimizationGroup () {
		return _optimizationGroup;
	}


	/**
	 * @param optimizationGroup
	 */
	public void setOptimizationGroup (boolean optimizationGroup) {
		this._optimizationGroup = optimizationGroup;
	}


	/**
	 * @return boolean
	 */
	public boolean isApprovalCampaign () {
		// In the old format the flag is recomputed from the checklist on every read and
		// overwritten. A value set through setApprovalCampaign is then lost on the next read.
		if (!isNewFormat()){
			setApprovalCampaign(hasApprovalStep());
		}
		return _approvalCampaign;
	}

	/**
	 * @return approvalCampaign
	 */
	public boolean getApprovalCampaign () {
		// Same overwrite as isApprovalCampaign, kept so both bean-style getters agree.
		if (!isNewFormat()){
			setApprovalCampaign(hasApprovalStep());
		}
		return _approvalCampaign;
	}


	/**
	 * @param approvalCampaign
	 */
	public void setApprovalCampaign (boolean  approvalCampaign) {
		this._approvalCampaign = approvalCampaign;
	}
	
	/**
	 * @return boolean
	 */
	public boolean isRestrictedCampaign () {
		return _restrictedCampaign;
	}

	/**
	 * @return boolean
	 */
	public boolean getRestrictedCampaign () {
		return _restrictedCampaign;
	}


	/**
	 * @param restrictedCampaign
	 */
	public void setRestrictedCampaign (boolean restrictedCampaign) {
		this._restrictedCampaign = restrictedCampaign;
	}

	/**
	 * @return the boolean _includeInitiatingStatus of this bean.
	 */
	public boolean isIncludeInitiatingStatus() {
		return _includeInitiatingStatus;
	}

	/**
	 * @return the boolean _includeInitiatingStatus of this bean.
	 */
	public boolean getIncludeInitiatingStatus() {
		return _includeInitiatingStatus;
	}

	/**
	 * setter for _includeInitiatingStatus field.
	 *
	 */
	public void setIncludeInitiatingStatus(boolean _includeInitiatingStatus) {
		this._includeInitiatingStatus = _includeInitiatingStatus;
	}

	/**
	 * return the definition type
	 *
	 */
	public String getDefinitionType(){
		return _definitionType;
	}

	/**
	 * @param definitionType
	 */
	public void setDefinitionType(String definitionType){
		// A null value and the old generic "campaignDefinition" keep the current type. A later
		// getDefaultPageConfigurations then falls back to "selectionCampaignDefinition" if no type
		// was ever set.
		if ( definitionType == null ) return;
		if ( "campaignDefinition".equals(definitionType) ) return; // old, just get the default.
		
		_definitionType = definitionType;
	}

	/**
	 * @return true if page configurations are set
	 */
	public boolean isNewFormat() {
		// The new format is recognised only by a non-empty page configuration list. A null or
		// empty list means the old, checklist-driven format.
		if (getPageConfigurations() != null && getPageConfigurations().size() != 0 ){
			return true;
		}
		return false;
	}
	/**
	 * @param rootFolderPath root path prepended to the folder, or null to skip the folder
	 * @returns DO corresponding VO
	 */
	public CampaignDefinitionVO toVO(String rootFolderPath) {
		ResourceHelper resource = new ResourceHelper("com.ralnoro.analytics.crm.cm.client.CmResources",LocaleHolder.getLocale());
		
		CampaignDefinitionVO vo = new CampaignDefinitionVO();
		
		//
		// populate the base lockableItemVO part of vo.
		//
		super.updateLockableVO(vo); 
		
		CampaignBriefDO briefDO = getBriefData();
		// to avoid NullPointerException, we are creating new instance to use CampaignBriefDO methods of getChallengerTooSmallBehavior() and getControlGroupTooSmallBehavior()
		if (briefDO == null ) {
			briefDO = new CampaignBriefDO();
		}
		
		vo.codeType = getCodeType();
		vo.championChallengerTooSmallBehavior = briefDO.getChallengerTooSmallBehavior();
		vo.holdOutTooSmallBehavior = briefDO.getControlGroupTooSmallBehavior();
		
		//
		// populate the Campaign VO's fields
		//
		
		vo.owner = getOwner();
		vo.optimizationCampaign = isOptimizationGroup();
		vo.approvalCampaign = isApprovalCampaign();
		vo.restrictedCampaign = isRestrictedCampaign();
		vo.objectType = getDefinitionType();
		vo.cellsDynamicWhenRefdByLink = isCellsDynamicWhenRefdByLink();
		vo.forceExecutionAllSQLNodes = isForceExecutionAllSQLNodes();
		vo.commDynamicForExecuteComm = isCommDynamicForExecuteComm();
		vo.includeInitiatingStatus = getIncludeInitiatingStatus();
		vo.sharedId = getSharedId(); 
		vo.shared = isShared();
		vo.availablePages = PageConfigDO.getAvailablePages(getDefinitionType());

		vo.saved = getPersisting();

		// A null root path skips the folder entirely instead of converting it without a prefix.
		if ( null != rootFolderPath ) {	
			FolderDO folderDO = getFolder();
			if (null != folderDO) {
				vo.folder = folderDO.toFolderVO(rootFolderPath); // with a prepended root path
			}
		}

		//
		// convert pageConfig DO to VO
		//
		
        List<PageConfigDO> pageConfigDOs = getPageConfigurations();
		// Without stored configurations the defaults for the current definition type are used.
		// Building them also replaces the all-pages list.
		if(pageConfigDOs == null || pageConfigDOs.size() == 0){
			pageConfigDOs = getDefaultPageConfigurations();
		}

		List<PageConfigVO> pageConfigVOs = new ArrayList<PageConfigVO>(pageConfigDOs.size());
		for(PageConfigDO pageConfigDO: pageConfigDOs) {
			PageConfigVO pageConfigVO = pageConfigDO.toVO();
			pageConfigDO.setMandatoryPages(pageConfigVO,isSelectionCampaign());
			pageConfigVOs.add(pageConfigVO);
		}
		vo.pageConfigurations = pageConfigVOs;

		// CheckList

		if (!isCheckListMigrated()){
			setCheckList(CheckListInfoDO.initFromItemDOs(_checkListItems));
		}

		vo.checkListSteps = _checkList.getStepVOs();

		for (CheckListStepVO stepVo: vo.checkListSteps) {
			if ("page".equals(stepVo.type)) {
				String pageLabel = null;
				// Any failure to find a localized page label leaves the step name as it came.
				try {
					pageLabel = resource.getResource("CampaignDefinition.pageLabel." + stepVo.id + ".txt");
					stepVo.name = pageLabel;
				} catch (Exception e) {
					// do nothing. i.e. do not change its name
				}
			}
		}

		return vo;
	}

	public PageConfigDO getEditorPageConfigDO() {
		return getPageConfigDO("editor");
	}
	
	public PageConfigDO getViewerPageConfigDO() {
		return getPageConfigDO("viewer");
	}
	
	public PageConfigDO getApproverPageConfigDO() {
		return getPageConfigDO("approver");
	}
	
	public PageConfigDO getPageConfigDO(String roleId) {
		List<PageConfigDO> pageConfigDOs = getPageConfigurations();
		
		// Falls back to the defaults when nothing is stored, so roles still resolve on old-format
		// definitions.
		if(pageConfigDOs == null || pageConfigDOs.size() == 0){
			pageConfigDOs = getDefaultPageConfigurations();
		}
		
		PageConfigDO pcDO = null;
		for(PageConfigDO pageConfigDO: pageConfigDOs){
			if(pageConfigDO.getRoleId().equals(roleId)){
				pcDO = pageConfigDO;
				break;
			}
		}
		// No configuration for the role gives null, not an exception.
		if(pcDO == null)
			return null;
		
		// A role marked same-as-editor gets the editor's design and process page lists copied onto
		// its own configuration object.
		if(pcDO.isSameAsEditor()){
			PageConfigDO editPcDO = this.getEditorPageConfigDO();
			pcDO.setDesignPages(editPcDO.getDesignPages());
			pcDO.setProcessPages(editPcDO.getProcessPages());
		}
		
		return pcDO;
	}

	public List<String> getAllPages() {
		return _allPages;
	}

	public void setAllPages(List<String> _allPages) {
		this._allPages = _allPages;
	}

	public PageConfigVO getPageConfigVO(String roleId){
		// A missing checklist counts as empty when building the role's VO.
		boolean isEmptyChecklist = false;
		if (null == this.getCheckList()) { isEmptyChecklist = true;	}
		else { isEmptyChecklist = this.getCheckList().isEmpty();}

		PageConfigDO pcDO = this.getPageConfigDO(roleId);

		if(pcDO == null)
			return null;
		else { 
			return pcDO.toVO(isEmptyChecklist);
		}
	}

	/**
	 * Always builds editor, viewer and approver configurations, in that order, and replaces
	 * _allPages with the latest page list for the type.
	 */
	private List<PageConfigDO> getDefaultPageConfigurations() {

		List<PageConfigDO> pageConfigDOs = new ArrayList<PageConfigDO>();
		String defType = getDefinitionType();
		// An unset type is treated as a selection campaign.
		if(defType == null)
			defType = "selectionCampaignDefinition";

		EditorPageConfigDO editorPage = new EditorPageConfigDO(defType);
		pageConfigDOs.add(editorPage);

		ViewerPageConfigDO viewerPage = new ViewerPageConfigDO(defType);
		pageConfigDOs.add(viewerPage);

		ApproverPageConfigDO approverPage = new ApproverPageConfigDO(defType);
		pageConfigDOs.add(approverPage);

		String[] latestAllPages = PageConfigDO.getLatestAllPages(defType);
		List<String> latestAllPagesC = Arrays.asList(latestAllPages);
		this.setAllPages(latestAllPagesC);

		return pageConfigDOs;
	}

	public boolean isSelectionCampaign() {

		// The definition type wins when set; otherwise an "maFlow" flow marks a selection
		// campaign.
		if(this.getDefinitionType() != null)
			return ("selectionCampaignDefinition".equals(this.getDefinitionType()));
		else
			return ("maFlow".equals(this.getFlowType()));
	}

	/** Updates this definition from a CampaignDefinitionVO
	 * @param vo
	 */
	public void updateFromVO(CampaignDefinitionVO vo, List<UserAndGroupDO> allUsersAndGroups)
	{
		// The base fields are copied first; the rest of this method overrides only
		// campaign-specific state.
		super.updateDO(vo);
		
		// The brief is used without a null check here, so updating from a VO requires brief data
		// to be set.
		CampaignBriefDO briefDO = getBriefData();

		//Pass the decision behavior properties
		briefDO.setChallengerTooSmallBehavior(vo.championChallengerTooSmallBehavior);
		briefDO.setControlGroupTooSmallBehavior(vo.holdOutTooSmallBehavior);		
		
		// Only the code type "useBCSetting" marks the code folder as coming from the best contact
		// table.
		this.setCodeSettingFromBC("useBCSetting".equals(vo.codeType));
		
		briefDO.setCodeSetting(vo.codeType);
		this.setCodeType(vo.codeType);
		
		
		this.setApprovalCampaign(vo.approvalCampaign);
		this.setOptimizationGroup(vo.optimizationCampaign);
		this.setRestrictedCampaign(vo.restrictedCampaign);
		this.setOwner(vo.owner);
		
		this.setIncludeInitiatingStatus(vo.includeInitiatingStatus);
		this.setSharedId(vo.sharedId);

		// The object type decides the flow. Decision and treatment definitions both use "ibFlow"
		// and differ only in decision type. Only "maFlow" definitions take the three
		// dynamic-execution flags from the VO.
		if( "decisionCampaignDefinition".equals(vo.objectType)) {
			this.setDecisionCampaignType("decisionCampaign");
            this.setFlowType("ibFlow");			
		} else if("treatmentCampaignDefinition".equals(vo.objectType)) {
			this.setDecisionCampaignType("decisionTreatmentCampaign");
			this.setFlowType("ibFlow");
		} else {
			this.setFlowType("maFlow");
			this.setCellsDynamicWhenRefdByLink(vo.cellsDynamicWhenRefdByLink);
			this.setForceExecutionAllSQLNodes(vo.forceExecutionAllSQLNodes);
			this.setCommDynamicForExecuteComm(vo.commDynamicForExecuteComm);
		}
		
		// Runs after the flow fields, so an old or null object type still leaves a consistent flow
		// type.
		this.setDefinitionType(vo.objectType);
		
		List<PageConfigVO> pageConfigVOs = vo.pageConfigurations;
		if (pageConfigVOs != null && pageConfigVOs.size() != 0) { // one or more
			List<PageConfigDO> pageConfigDOs = getPageConfigurations();
			// The existing list is refilled in place, so any holder of the same list sees the new
			// configurations.
			pageConfigDOs.clear(); // empty the list
			for(PageConfigVO pageConfigVO: pageConfigVOs) {
				PageConfigDO pageConfigDO = new PageConfigDO();
				pageConfigDO.updateFromVO(pageConfigVO);
				pageConfigDOs.add(pageConfigDO);
			}

		} else {
			// No configurations in the VO leaves an empty list, which makes isNewFormat false.
			this.setPageConfigurations(new ArrayList<PageConfigDO>());
		}
		
        String[] lastAllPages = PageConfigDO.getLatestAllPages(vo.objectType);
        List<String> latestAllPagesC = Arrays.asList(lastAllPages);
        this.setAllPages(latestAllPagesC);
        // The checklist is rebuilt from the VO steps and set before the items. setCheckListItems
        // then sees a migrated state and stores the items as is.
        CheckListInfoDO checkListInfo = CheckListInfoDO.initFromStepVOs(vo.checkListSteps);
        setCheckList(checkListInfo);
        this.setCheckListItems(checkListInfo.getCheckListItems());
	}
	
	public String getCampaignType() {
		// Derived each time from flow type and decision type; the _campaignType field is not read
		// here.
		return CampaignDO.getCampaignType(_flowType, _decisionCampaignType);
	}
	
	/**
	 * @param campaignType
	 * campaignType
	 */
	public void setCampaignType(String campaignType) {
		
		// Changes are ignored while the object is being persisted or loaded, so stored flow fields
		// are not rewritten from a derived value. Both parts of the lookup must be present, or
		// nothing changes.
		if ( !isPersisting() && !isLoading() ) { 	
			List<String> values = CampaignDO.getFlowTypeAndDescisionCampaignType(campaignType);
			if (values != null 
					&& values.size() >1
					&& values.get(0) != null && values.get(1) != null)
			{
				this._flowType = values.get(0);
				this._decisionCampaignType = values.get(1);
			}
		}
	}
	
	/**
	 * Design pages are searched before process pages. An unknown role gives false.
	 */
	public boolean isPageExist(String pageType, String roleId) {
		boolean exists = false;
		
		PageConfigDO pageDO = this.getPageConfigDO(roleId);
		
		if(pageDO != null){
			List<PageDO> pages = pageDO.getDesignPages();
			
			if (pages != null){
				for(PageDO page: pages) {
					if(page.getPageId().equals(pageType))
						return true;
				}
			}			
		    
			pages = pageDO.getProcessPages();
			if (pages != null){
				for(PageDO page: pages) {
					if(page.getPageId().equals(pageType))
						return true;
				}
			}
		}
		
		return exists;
	}
	
	public void setCheckListInfo(CheckListInfo clInfo) {
		this._checkListInfo = clInfo; // for checkList master/detail info
	}
	
	public CheckListInfo getCheckListInfo() {
		return _checkListInfo;
	}

	public CheckListInfoDO getCheckList() {
		return _checkList;
	}

	public void setCheckList(CheckListInfoDO clInfo) {
		this._checkList = clInfo;
	}

	public void resetCheckList() {

		// Rebuilds the checklist from the legacy items, then stores the items of that checklist
		// back as the current list.
		setCheckList(CheckListInfoDO.initFromItemDOs(_checkListItems));
        this.setCheckListItems(this.getCheckList().getCheckListItems());
	}

    public FieldInfoDO getUserDefinedFieldForMO(ExportFieldKeyDO exportKey) {
        if (exportKey == null)
            return null;

        String fieldName = exportKey.getFieldName();
        int exportDataType = exportKey.getDataType();
        String pageName = exportKey.getPageName();

        // Both field name and page name are required; a missing one gives null.
        if (fieldName == null || pageName == null)
            return null;

        List<FieldInfoDO> userDefinedFieldList = getPromptBasedUserDefinedFields(pageName, null);

        if (userDefinedFieldList == null)
            return null;

        for(FieldInfoDO fido: userDefinedFieldList) {
            // Each field is wrapped as a "CAMPAIGN_UDF" export key so its data type is compared in
            // export terms. Names match without regard to case.
            ExportFieldKeyDO expFkdo = new ExportFieldKeyDO(fido);
            expFkdo.setFieldType("CAMPAIGN_UDF");
            int fidoExportDataType = expFkdo.getDataType();
            if (fieldName.equalsIgnoreCase(fido.getName()) && exportDataType == fidoExportDataType)
                return fido;
        }

        return null;
    }
}
