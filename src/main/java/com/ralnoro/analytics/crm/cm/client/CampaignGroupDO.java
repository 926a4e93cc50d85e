package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.Associations;
import com.ralnoro.analytics.crm.client.CIReferenceDO;
import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.client.MACampaignID;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.MAProblem;
import com.ralnoro.analytics.crm.error.client.ProblemReport;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;
import com.ralnoro.analytics.crm.flow.client.VarRefDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.notification.client.NotificationDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleActionRecordDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleInfoInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Represents a collection of campaigns schedule to occur at the same time and/or optimized as a group
 * by MO Core.
 * Campaign groups have an associated definition ({@link CampaignGroupDefinitionDO}) that specifies the
 * process flow and rules that will apply to all member campaigns.
*/
public class CampaignGroupDO extends LockableDO implements SurrogateKey, Associations {
	private static final long serialVersionUID = 21L;

	// used to indicate that a scenario ID is not assigned
	public static final int UNASSIGNED = -1;

	private Date _dateModified;
	
	/*
	 * Date of the last save of a published campaign group. It is compared with the modification
	 * date to tell whether the group has been saved since it was published.
	 */
	private Date _datePublishSave = null;
	
	// whether this campaign group is in the process of being published
	private boolean _beingPublished = false;
	
	private Date _lastRunDate;
	private String _owner = "";
	
	// User ID of the user who most recently modified the campaign group
	private String _whoModified = "";
	
	private List<String> _members;
	private List<String> _publishedMembers;
	private OptimizeSummaryDO _optimizationData = new OptimizeSummaryDO();
	private CampaignGroupDefinitionDO _definition;

	private boolean _optimizationGroup = false;

	private boolean _treatmentOptimization = false;

	private String _subjectId = "";
	private String _subject = "";
	/**
	 * Holds UNASSIGNED until a scenario is set. clearAllMOReferences resets it to UNASSIGNED.
	 */
	private int _scenarioId = UNASSIGNED;
	private String _scenarioName = "";
	private String _scenarioDescription = "";

	private String _scenarioOwner = null;
	
	@Deprecated
	private Date _scenarioRunDate = null;
	@Deprecated
	private Integer _scenarioVersionNum = null;
	@Deprecated
	private String _projectName = "";
	@Deprecated
	private String _projectDescription = "";
	private FolderDO _rootDataFolder;

	private FolderDO _folder;
	private String _code = "";
	private boolean _sentToMO = false;

	@Deprecated
	private String _lightsOutOptimizationStatus;
	private List _userRoles = new ArrayList();
	private Long _surrogateKeyNbr;
	private boolean _groupPublished = false;
	private boolean _groupExecutionPublished = false;
	private boolean _executionPublish = false;
	private boolean _allowAutoPublish = false;
	
	@Deprecated
	private List<MAProblem> _maProblems = new ArrayList<MAProblem>();

	private ScheduleDO _schedule;
	private Date _scheduleModifiedDate;
	private Date _lastScheduleSyncDate;

	// The ID that identifies a group-level schedule for the campaign group,
	// or null if none exists
	private String _scheduleFlowId = null;
	
	private Date _creationDate = null;

	private List<AssociationDO> _associationList;
	
	private List<NotificationDO> _configuredNotifications = null;

	//saving current notification data  
	private Map<String,Object> _notificationSavedStatus = new TreeMap<String,Object>();

	private List<String> _calculatedItemsReferenced; 
	
	private boolean _upgradeOfCalcItemsNeeded = true;

	private String _scheduleUUID = "";
	// should NOT be persisted
	private String _tempScheduleMD5Sum = "";
	
	// Members are specified as campaign references.
	private List<CIReferenceDO> _memberCIReferences;
	
	// Members are specified in this list using a special string representation
	// that contains an ID, name, and logical folder path (separated by
	// semicolons). Since this representation includes name and folder path, we
	// can reconstruct _memberCIReferences at group load time even if a campaign
	// DO fails to load.
	private List<String> _memberRefInfo = null;
	private List<PageVO> _standardPages;
	
	// The version of the campaign group schedule that was most recently
	// submitted to the SAS Scheduling Server's Scheduling Manager
	private ScheduleDO _submittedScheduleManagerScheduleDO;
	
	// The version of the campaign group schedule that is currently stored in
	// the SAS Scheduling Server's Scheduling Manager
	private ScheduleDO _currentScheduleManagerScheduleDO;
	
	private Long _mostRecentExecutionTime = null;
	
	private boolean _anyComponentScheduled = false;
	
	private boolean _attachments;
	
	// NOT TO BE PERSISTED. Campaigns referenced by this group that the
	// current user can view.
	private List<CampaignConciseInfoDO> _viewableMemberCampaigns = new ArrayList<CampaignConciseInfoDO>();
	
	// NOT TO BE PERSISTED. A list of LoadWarnings or other noncritical
	// issues the user should be notified about at load time.
	private ProblemReport _loadWarnings = new ProblemReport();
	
	// NOT TO BE PERSISTED. Campaigns referenced by this group that
	// are corrupt.
	private List<CampaignConciseInfoDO> _corruptMembers = new ArrayList<CampaignConciseInfoDO>();
	
	private boolean _noLoadSinceImport = false;
	
	private boolean _channelCodesUpdated = false;
	
	private MOMAInputDataForCoreDO _lastMomaInputDataForMO;
	
	// fields that are excluded from persistence
	private static List<String> fieldsToNotPersist = Arrays.asList(new String[]{"beingPublished","allowAutoPublish","associationList",
			"notificationSavedStatus","tempScheduleMD5Sum","viewableMemberCampaigns","loadWarnings","corruptMembers"});
	
	@Override
	public List<String> getFieldsToNotPersist() {
		// This extends the list the superclass returns with the fields listed above. The
		// superclass must return a modifiable list.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll(fieldsToNotPersist);
		return list;
	}

	// fields that are included in the concise DO
	private static List<String> fieldsInConciseDO = Arrays.asList(new String[]{"owner","subjectId","subject","scenarioId","rootDataFolder","optimizeStatus",
					"folder","code","lightsOutOptimizationStatus","groupPublished","surrogateKeyNbr","dateModified","whoModified","memberRefInfo",
					"optimizationGroup","attachments","treatmentOptimization"});

	@Override
	public List<String> getFieldsInConciseDO() {
		// As with getFieldsToNotPersist, the superclass list is extended in place and must be
		// modifiable.
		List<String> list = super.getFieldsInConciseDO();
		list.addAll(fieldsInConciseDO);
		return list;
	}

	/**
	 * Convenience constructor that assigns the Campaign Group an ID and definition
	 * 
	 * @param id
	 * @param def
	 */
	public CampaignGroupDO(String id, CampaignGroupDefinitionDO def) {
		// The no-argument constructor runs first, so the creation date is set twice. The later
		// value is the one kept.
		this();
		setId(id);
    	setDefinition(def);
    	_creationDate = new Date();
    }

    /**
     * Getter for creationDate
     * 
     * @return creation date of campaign group
     */
	public Date getCreationDate() {
		return _creationDate;
	}

	/**
	 * Setter for creationDate
	 * 
	 * @param date creation date for campaign group
	 */
	public void setCreationDate(Date date) {
		_creationDate = date;
	}
	
	public CampaignGroupDO() {
		_creationDate = new Date();
	}

	public Date getDateModified() {
		return _dateModified;
	}

	public void setDateModified(Date modDate) {
		_dateModified = modDate;
	}

	public String getWhoModified() {
		return _whoModified;
	}

	public void setWhoModified(String whoModified) {
		_whoModified = whoModified;
	}
	
	/**
	 * Convenience method provides a simpler way to obtain a list of
	 * CheckListItemDO objects indicating steps defined for this campaign group
	 * definition.
	 * 
	 * @return list of CheckListItemObjects
	 */
	public List getCheckListItems() {
		CampaignGroupDefinitionDO definition = getDefinition();
		if (definition != null) 
			return definition.getCheckListItems();
		return null;
	}
	
	/**
	 * Campaign group has this value set to true if it was created as part of an optimization scenario.
	 * @return true if group was created as part of an optimization scenario
	 */
	public boolean isOptimizationGroup() {
		// This reads the definition, not _optimizationGroup, and throws NullPointerException when
		// no definition is set.
		return _definition.isOptimizationGroup();
	}
	
	/**
	 * Returns the stored optimization group flag.
	 * This method is different from isOptimizationGroup(), which asks the definition.
	 * @return the stored optimization group flag
	 */
	public boolean getOptimizationGroup() {
		return _optimizationGroup;
	}

	/**
	 * Stores whether this campaign group is an optimization group.
	 */
	@Deprecated
	public void setOptimizationGroup(boolean isAnOptimizationGroup) {
		_optimizationGroup = isAnOptimizationGroup;
	}

	
	/**
	 * Campaign group has this value set to true if it was created as part of a treatment optimization scenario.
	 * @return true if group was created as part of a treatment optimization scenario
	 */
	public boolean isTreatmentOptimization() {
		// Like isOptimizationGroup, this reads the definition, and the stored
		// _treatmentOptimization flag is not consulted.
		return _definition.isTreatmentOptimization();
	}

	@Deprecated
	public void setTreatmentOptimization(boolean _treatmentOptimization) {
		this._treatmentOptimization = _treatmentOptimization;
	}

	/**
	 * Campaign group has this value set to true if it was created as part of a priority optimization scenario.
	 * @return true if group was created as part of a priority optimization scenario
	 */
	public boolean isPriorityOptimization() {
		return getOptimizationData().isPriorityOptimization();
	}
	
	public void setOptimizationData(OptimizeSummaryDO opt) {
		_optimizationData = opt;
	}

	public OptimizeSummaryDO getOptimizationData() {
		return _optimizationData;
	}

	public String getOptimizationMethod() {
		return null != _optimizationData ? _optimizationData.getOptimizationMethod() : null;
	}
	
	/**
	 * Indicates whether MO needs to be signalled for this group.
	 * @return true for optimization groups not using priority optimization without scenario
	 */
	public boolean isMOSignallingNeeded() {
		
		// When "priority optimization without scenario" is chosen, the group
		// does not need to signal MO; in all other cases of an optimization
		// group, it does.
		if (isOptimizationGroup()) {
			// The constant is the receiver, so a null optimization method counts as "not priority
			// without scenario" and signalling is needed.
			if (!"priority_optimization_without_scenario".equalsIgnoreCase(getOptimizationMethod())) {
				return true;
			}
		}
		return false;
	}
	
	/*
	 * This method strips out all optimization specific variables a campaign group. 
	 */
	public void clearOptimization() {
		getOptimizationData().clearOptimization();
	}
	/*
	 * This method strips out all optimization specific variables for the selected campaign(s). 
	 */
	public void unOptimizeCampaigns(List<String> campaignIDs) {
		getOptimizationData().unOptimizeCampaigns(campaignIDs);
	}
	
	public CampaignGroupDefinitionDO getDefinition() {
		return _definition;
	}

	public void setDefinition(CampaignGroupDefinitionDO def) {
		_definition = def;
		// The flags are copied from the new definition right after it is assigned. This keeps the
		// stored fields in step with the definition, so the definition must be assigned first. A
		// null definition throws NullPointerException here.
		setOptimizationGroup(isOptimizationGroup());
		setTreatmentOptimization(isTreatmentOptimization());
	}
	
	public void setMembers(List<String> mems) {
		_members = mems;
	}

	/**
	 * Get the list of campaign IDs for all of the campaigns in this campaign 
	 * group, both the viewable ones and the non-viewable ones. Returns an
	 * empty list if no members are set.
	 */
	public List<String> getMembers() {
		if(_members == null) {
			// A fresh empty list is returned on each call when none is set. Adding to it does not
			// add members.
			return new ArrayList(0);
		}

		return _members;
	}
	
	public List<CIReferenceDO> getMemberCIReferences() {
		if(_memberCIReferences == null) {
			return new ArrayList(0);
		}
		return _memberCIReferences;
	}
	
	/**
	 * Set the member campaign refs from data in the optimization data for this 
	 * group.
	 */
	public List<CIReferenceDO> updateMemberCIReferencesFromOptData() {
		List<CIReferenceDO> memberRefs = new ArrayList<CIReferenceDO>();
		List<CampaignOptimizeSummaryDO> camps = getOptimizationData().getCampaignList();
		for(CampaignOptimizeSummaryDO camp : camps) {
			// A campaign summary without a folder throws NullPointerException. The result also
			// replaces the reference strings through setMemberCIReferences.
			CIReferenceDO memberRef = new CIReferenceDO(camp.getCampaignId(), camp.getCampaignName(), camp.getFolder().getFullPathName());
			memberRefs.add(memberRef);
		}
		this.setMemberCIReferences(memberRefs);
		return memberRefs;
	}
	
	private static String SEP = ";";
	
	public void setMemberCIReferences(List<CIReferenceDO> members) {
		// Both representations are kept in step. Null on either side clears the other.
		_memberCIReferences = members;
		if (members == null) {
			_memberRefInfo = null; 
			return;
		}
		
		List<String> refInfoList = new ArrayList<String>();
		for(CIReferenceDO ciRefDO : members) {
			// Each member becomes "id;name;folder". A name or folder that itself contains ";"
			// cannot be read back as it was written, because setMemberRefInfo splits on every ";".
			String refString = ciRefDO.getId() + SEP + ciRefDO.getName() + SEP + ciRefDO.getFolder();
			refInfoList.add(refString);
		}
		_memberRefInfo = refInfoList;		
	}
	
	/**
	 * Get the refinfo array.
	 */
	public List<String> getMemberRefInfo() {
		return _memberRefInfo;
	}
	
	/**
	 * Sets the refinfo strings and rebuilds the member references from them.
	 */
	public void setMemberRefInfo(List<String> refInfo) {
		// setMemberRefInfo and setMemberCIReferences rebuild each other, so either one can be used
		// as the source of truth when loading.
		_memberRefInfo = refInfo;
		if (refInfo == null) {
			_memberCIReferences = null;
			return;
		}
		
		List<CIReferenceDO> ciRefDOs = new ArrayList<CIReferenceDO>();
		for(String refString : refInfo) {
			// String.split drops trailing empty strings. So "c1;;" gives only ["c1"], and the name
			// and folder default to "". Any segment past the third is ignored.
			String[] parts = refString.split(SEP);
			
			String campID = parts[0];
			String campName = "";
			String campFolderPath = "";
			if (parts.length > 1) {
				campName = parts[1];
			
				if (parts.length > 2) {
					campFolderPath = parts[2];
				}
			}
			
			CIReferenceDO memberRef = new CIReferenceDO(campID, campName, campFolderPath);
			ciRefDOs.add(memberRef);
		}
		
		_memberCIReferences = ciRefDOs;
	}

	/**
	 * Given the member RefInfo array, get the just the names.
	 */
	public static List<String> getMemberNames(List<String> memberRefList) {
		// A null input gives null, not an empty list. Callers must check for null before
		// iterating.
		if (memberRefList == null) {
			return null;
		}
		List<String> memberNames = new ArrayList<String>(memberRefList.size());
		
		for(String refStr : memberRefList) {
			String[] parts = refStr.split(SEP);
			
			String memberName = "";
			// An entry with no ";" gets an empty name, so the result always has one name per input
			// entry, in the same order.
			if (parts.length > 1) {
				memberName = parts[1];
			}
			
			memberNames.add(memberName);
		}
		
		return memberNames;
	}

	public void setPublishedMembers(List<String> mems) {
		_publishedMembers = mems;
	}
	
	public List<String> getPublishedMembers() {
		if(_publishedMembers == null) {
			return new ArrayList(0);
		}

		return _publishedMembers;
	}
	
	public List<CampaignConciseInfoDO> getViewableMemberCampaigns() {
		// The list is created on demand, so the getter never returns null even after a null was
		// set.
		if (_viewableMemberCampaigns == null) {
			_viewableMemberCampaigns = new ArrayList<CampaignConciseInfoDO>();
		}
		return _viewableMemberCampaigns;
	}
	
	public void setViewableMemberCampaigns(List<CampaignConciseInfoDO> viewableCampaigns) {
		_viewableMemberCampaigns = viewableCampaigns;
	}

	public void addViewableMemberCampaign(CampaignConciseInfoDO concise) {
		getViewableMemberCampaigns().add(concise);
	}
	
	public void removeCampaignFromViewableList(String campId) {
		Iterator<CampaignConciseInfoDO> itr = getViewableMemberCampaigns().iterator();
		while (itr.hasNext()) {
			CampaignConciseInfoDO campInfoDO = itr.next();
			if (campInfoDO.getId().equals(campId)) {
				itr.remove();
				break;
			}
		}
	}
	
	public List<String> getViewableMemberCampaignIDs() {
		List<String> ids = new ArrayList<String>();
		
		for(CampaignConciseInfoDO info : this.getViewableMemberCampaigns()) {
			ids.add(info.getId());
		}
		
		return ids;
	}	
	
	public List<CampaignConciseInfoDO> getCorruptMembers() {
		if (_corruptMembers == null) {
			_corruptMembers = new ArrayList<CampaignConciseInfoDO>();
		}
		return _corruptMembers;
	}

	public void setCorruptMembers(List<CampaignConciseInfoDO> invalidCampaigns) {
		_corruptMembers = invalidCampaigns;
	}

	public void addInvalidMemberCampaign(CampaignConciseInfoDO concise) {
		// This uses the field directly, so it throws if setCorruptMembers was given null.
		// getCorruptMembers recreates the list instead.
		_corruptMembers.add(concise);
	}
	
	/**
	 * Check to see if this campaign group references campaigns that are corrupt.
	 */
	public boolean containsCorruptMembers() {
		if (_corruptMembers != null && _corruptMembers.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns whether the group has not been loaded since an import.
	 * 
	 * @return the no-load-since-import flag
	 */
	public boolean isNoLoadSinceImport() {
		return _noLoadSinceImport;
	}
	
	public void setNoLoadSinceImport(boolean noLoad) {
		_noLoadSinceImport = noLoad;
	}
	
	public int getScenarioId() {
		return _scenarioId;
	}

	public void setScenarioId(int id) {
		_scenarioId = id;
	} 
	
	public String getScenarioName() {
		return _scenarioName;
	}

	public void setScenarioName(String scenarioName) {
		_scenarioName = scenarioName;
	}
	
	public String getScenarioDescription() {
		return _scenarioDescription;
	}

	public void setScenarioDescription(String scenarioDescription) {
		_scenarioDescription = scenarioDescription;
	}
	
	public String getScenarioOwner() {
		return _scenarioOwner;
	}

	public void setScenarioOwner(String scenarioOwner) {
		_scenarioOwner = scenarioOwner;
	}

	public String getProjectName() {
		return _projectName;
	}

	public void setProjectName(String name) {
		_projectName = name;
	}
	
	public String getProjectDescription() {
		return _projectDescription;
	}

	public void setProjectDescription(String description) {
		_projectDescription = description;
	}

	public Date getScenarioRunDate() {
		return _scenarioRunDate;
	}

	public void setScenarioRunDate(Date scenarioRunDate) {
		_scenarioRunDate = scenarioRunDate;
	}
	
	public Integer getScenarioVersionNum() {
		return _scenarioVersionNum;
	}

	public void setScenarioVersionNum(Integer scenarioVersionNum) {
		_scenarioVersionNum = scenarioVersionNum;
	}
	
	public String getSubjectId() {
		return _subjectId;
	}

	public void setSubjectId(String id) {
		// null and "sAsSubjectNotDefined" are ignored and leave the previous ID in place. Accepted
		// IDs are stored in upper case, so "abc" is kept as "ABC".
		if ((null != id) && (!"sAsSubjectNotDefined".equals(id)) ) {
			_subjectId = id.toUpperCase();
		}
	}
	
	public String getSubject() {
		return _subject;
	}

	public void setSubject(String sub) {
		_subject = sub;
	}
	
	/**
	 * Returns a list of the subject ids for each campaign communication summary.
	 * NOTE: it is possible that this has overlapping/duplicate entries in this list.
	 * 
	 * @return a list of subject ids used in this campaign group
	 */
	public List<String> getAllSubjectIdList() {
		OptimizeSummaryDO optSumDO = getOptimizationData();
		if (optSumDO == null)
			return new ArrayList(0);
		return optSumDO.getAllSubjectIdList();
	}
		
	/**
	 * Returns a list of the scores for each campaign communication summary.
	 * NOTE: it is possible that this has overlapping/duplicate entries in this list.
	 * 
	 * @return a list of VarRefDOs used in this campaign group
	 */
	public List<VarRefDO> getAllScores() {
		OptimizeSummaryDO optSumDO = getOptimizationData();
		if (optSumDO == null)
			return new ArrayList(0);
		return optSumDO.getAllScores();
	}
	
	/**
	 * Folder where the Campaign Group resides.
	 *
	 * @param folder
	 */
	public void setFolder(FolderDO folder) {
		this._folder = folder;
	}
	/**
	 * Folder where the Campaign Group resides.
	 *
	 * @return _folder
	 */
	public FolderDO getFolder() {
		return _folder;
	}

    /**
	 * For optimization groups, _rootDataFolder is the top of the hierarchy getting data from (i.e., not shown in library).
	 * For non-optimization groups, _rootDataFolder will be null.
	 * 
	 * @param path
	 */
	public void setRootDataFolder(FolderDO path) {
		_rootDataFolder = path;
	}

    /**
	 * For optimization groups, _rootDataFolder is the top of the hierarchy getting data from (i.e., not shown in library).
	 * For non-optimization groups, _rootDataFolder will be null.
	 * 
	 * @return _rootDataFolder
	 */
	public FolderDO getRootDataFolder() {
		return _rootDataFolder;
	}
	
	/**
	 * Returns the folder path of this group relative to _rootDataFolder, or the full
	 * folder path if no root data folder is set.
	 * 
	 * @return the short folder path
	 */
	public String getShortFolderPath() {
		String ret;
		if (_rootDataFolder != null) {
			// When a root data folder is set, the path is shown relative to it. Both branches
			// require a folder to be set.
			ret = FolderDO.chopPrefix(_rootDataFolder.getFullPathName(), _folder.getFullPathName());
		} else {
			ret = _folder.getFullPathName();
		}
		
		return ret;
	}
	
	public void setCalculatedItemsReferenced (List<String> newCalculatedItemsReferenced){
		_calculatedItemsReferenced = newCalculatedItemsReferenced;
	}
	
	public List<String> getCalculatedItemsReferenced (){
		return _calculatedItemsReferenced;
	}
	
	public void addLoadWarning(MAProblem problem) {
		_loadWarnings.addProblem(problem);
	}
	
	public ProblemReport getLoadWarnings() {
		return _loadWarnings;
	}
	

	/**
	 * Campaign group has this value set to true if all of the campaign communication summary
	 * have valid optimization data.
	 * @return true if all comm summaries for this group have been optimized 
	 */	
	public boolean isFullyOptimized() {
		
		OptimizeSummaryDO optSumDO = getOptimizationData();
		// A group with no campaigns or no communications counts as fully optimized.
		for (CampaignOptimizeSummaryDO campOptSum: optSumDO.getCampaignList()) {
			for (CommOptimizeSummaryDO commOptSumDO: campOptSum.getCommunicationList()) {
				if (!commOptSumDO.isOptimized()) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Same as isFullyOptimized().
	 * @return true if all comm summaries for this group have been optimized 
	 */
	public boolean isOptimized() {
		return isFullyOptimized();
	}
	
	/**
	 * Checks the communication summaries of the given campaign.
	 * @return true if all comm summaries for the given campaign have been optimized 
	 */
	public boolean isOptimized(String campId) {
		
		OptimizeSummaryDO optSumDO = getOptimizationData();
		for (CampaignOptimizeSummaryDO campOptSum: optSumDO.getCampaignList()) {
			// A campId that is not in the list gives true, the same as a campaign whose
			// communications are all optimized.
			if (campId.equals(campOptSum.getCampaignId())) {
				for (CommOptimizeSummaryDO commOptSumDO: campOptSum.getCommunicationList()) {
					if (!commOptSumDO.isOptimized()) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * @return true if the optimize status is "optimizeReady"
	 */
	public boolean isReadyForOptimization() {
		return "optimizeReady".equals(getOptimizeStatus());
	}

	public void setOptimizeStatus(String optimizeStatus) {
		// The optimize status and the budget and offer limits below live in the optimization data.
		// They throw if setOptimizationData was given null.
		_optimizationData.setOptimizeStatus(optimizeStatus);
	}

	/**
	 * Returns the preserved lights-out optimization status.
	 */
	@Deprecated
	public String getLightsOutOptimizationStatus() {
		return _lightsOutOptimizationStatus;
	}

	/**
	 * Stores the lights-out optimization status.
	 *
	 * @param lightOutOptimizationStatus
	 */
	@Deprecated
	public void setLightsOutOptimizationStatus(String lightOutOptimizationStatus) {
		_lightsOutOptimizationStatus = lightOutOptimizationStatus;
	}

	public List getUserRoles() {
		return _userRoles;
	}

	public void setUserRoles(List userRoles) {
		_userRoles = userRoles;
	}

	/**
	 * @return the optimize status held in the optimization data
	 */
	public String getOptimizeStatus() {
		return _optimizationData.getOptimizeStatus();
	}

	public String getCode() {
		return _code;
	}

	public void setCode(String code) {
		_code = code;
	}
	/**
	 * This is the minimum budget constraint defined for this campaign group. 
	*/
	public double getMinBudget() {
		return _optimizationData.getMinBudget();
	}

	public void setMinBudget(double minBudget) {
		_optimizationData.setMinBudget(minBudget);
	}

	/**
	 * This is the maximum budget constraint defined for this campaign group.
	*/
	public double getMaxBudget() {
		return _optimizationData.getMaxBudget();
	}

	public void setMaxBudget(double maxBudget) {
		_optimizationData.setMaxBudget(maxBudget);
	}

	/**
	 * This is the minimum number of offers defined for this campaign group.
	*/
	public int getMinNumOffers() {
		return _optimizationData.getMinNumOffers();
	}

	public void setMinNumOffers(int minNumOffers) {
		_optimizationData.setMinNumOffers(minNumOffers);
	}

	public int getMaxNumOffers() {
		return _optimizationData.getMaxNumOffers();
	}

	public void setMaxNumOffers(int maxNumOffers) {
		_optimizationData.setMaxNumOffers(maxNumOffers);
	}

	/**
	 * Sets the out-of-sync flag for optimization groups. The flag can only be true
	 * when optimization data exists; otherwise it is cleared.
	 * 
	 * @param outOfSync
	 */
	public void setOutOfSync(boolean outOfSync) {
		// Only optimization groups take the flag. Without optimization data it is forced to false
		// whatever is passed.
		if (isOptimizationGroup()) {
			if (getOptimizationData().isOptimizationDataExists()) {
				_optimizationData.setOutOfSync(outOfSync);
			} else {
				_optimizationData.setOutOfSync(false);
			}
		}
	}

	/**
	 * Returns the main set of channel constraints.
	 *
	 * @return
	 */
	public List<ChannelConstraintsDO> getChannelConstraintsList() {
		return _optimizationData.getChannelConstraintsList();
	}

	/**
	 * Sets the main set of channel constraints.
	 *
	 * @param channelConstraints
	 */
	public void setChannelConstraintsList(List<ChannelConstraintsDO> channelConstraints) {
		_optimizationData.setChannelConstraintsList(channelConstraints);
	}

	/**
	 * Returns either channelConstraintsList or secondary channelConstraintsOverrideList based on selection.
	 * @return Returns channel constraints based on user selection; throws exception if secondary is selected but is not found
	 * @throws ApplicationException
	 */
	public List<ChannelConstraintsDO> getUsedChannelConstraintsList() throws ApplicationException {
		return _optimizationData.getUsedChannelConstraintsList();
	}

	@Override
	public Long getSurrogateKeyNbr() {
		return _surrogateKeyNbr;
	}

	@Override
	public Long getSurrogateKeyNbr(int occurrenceID) throws IllegalArgumentException {
		// A campaign group has a single key, so the per-occurrence lookup always throws.
		throw new IllegalArgumentException("Campaign group does not have an occurrenceID, use the parameterless version of the getter");
	}

	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
		// The change is reported with the new value first and the old value second, before the
		// field is overwritten, so the handler still sees the old key in the field.
		handleSurrogateKeyChange(surrogateKeyNbr, this._surrogateKeyNbr);
		this._surrogateKeyNbr = surrogateKeyNbr;
	}
	
	@Override
	public void setSurrogateKeyNbr(long surrogateKeyNbr) {
		// The primitive overload boxes its value and goes through the Long setter, so both paths
		// run handleSurrogateKeyChange.
		setSurrogateKeyNbr(new Long(surrogateKeyNbr));
	}
	
	/**
	 * Whether this campaign group has been published.
	 * 
	 * @return
	 */
	public boolean isGroupPublished() {
		return _groupPublished;		
	}

	/**
	 * This should only be invoked by the code that does the publishing.
	 * 
	 * @param published
	 */
	public void setGroupPublished(boolean published) {
		_groupPublished = published;
	}

	public boolean isGroupExecutionPublished() {
		return _groupExecutionPublished;
	}

	public void setGroupExecutionPublished(boolean groupExecutionPublished) {
		_groupExecutionPublished = groupExecutionPublished;
	}

	public boolean isExecutionPublish() {
		return _executionPublish;
	}

	public void setExecutionPublish(boolean executionPublish) {
		_executionPublish = executionPublish;
	}

	public boolean isAllowAutoPublish() {
		return _allowAutoPublish;
	}

	public void setAllowAutoPublish(boolean allowAutoPublish) {
		_allowAutoPublish = allowAutoPublish;
	}

	/**
	 * Sets the deprecated list of MA problems.
	 * 
	 * @param ec
	 */
	@Deprecated
	public void setMaProblems(List<MAProblem> ec) {
		_maProblems = ec;
	}

	/**
	 * Returns the deprecated list of MA problems.
	 * 
	 * @return
	 */
	@Deprecated
	public List<MAProblem> getMaProblems() {
		return _maProblems;
	}

	public void setOwner(String owner) {
		_owner = owner;
	}
	
	public String getOwner() {
		return _owner;
	}

	public void setLastRunDate(Date lastRunDate) {
		_lastRunDate = lastRunDate;
	}
	
	public Date getLastRunDate() {
		return _lastRunDate;
	}

	public boolean isSentToMO() {
		return _sentToMO;
	}

	public void setSentToMO(boolean sentToMO) {
		_sentToMO = sentToMO;
	}
	
	@Override
	protected List getPublishableDOs() {
		List contained = new ArrayList();
		// The definition is the only publishable object contained in the group.
		contained.add(_definition);
		return contained;
	}
	
	/**
	 * Returns the schedule for this CampaignGroupDO. If no schedule
	 * has been set yet, then a default schedule will be created.
	 * 
	 * @return the schedule for this CampaignGroupDO.
	 */
	public ScheduleDO getSchedule() {
		if(_schedule == null) {
			// The default group schedule is created and kept on first access, so the getter
			// changes state.
			_schedule = CampaignHelper.createDefaultGroupSchedule();
		}
		return _schedule;
	}
	
	public void setSchedule(ScheduleDO schedule) {
		_schedule = schedule;
	}
	
	public Date getScheduleModifiedDate() {
		return _scheduleModifiedDate;
	}
	
	public void setScheduleModifiedDate(Date modDate) {
		_scheduleModifiedDate = modDate;
	}

	public Date getLastScheduleSyncDate() {
		return _lastScheduleSyncDate;
	}

	public void setLastScheduleSyncDate(Date syncDate) {
		_lastScheduleSyncDate = syncDate;
	}


	public String getScheduleFlowId() {
		return _scheduleFlowId;
	}

	public void setScheduleFlowId(String scheduleFlowId) {
		_scheduleFlowId = scheduleFlowId;
	}

	public void setConfiguredNotifications(List<NotificationDO> notification) {
		_configuredNotifications = notification;
	}

	public List<NotificationDO> getConfiguredNotifications() {
		return _configuredNotifications;
	}		
	
	public void setNotificationSavedStatus(Map<String, Object> status) {
		_notificationSavedStatus =  status;
	}

	public Map<String, Object> getNotificationSavedStatus() {
		return _notificationSavedStatus;
	}		
	
	/**
	 * Returns the schedule flow ID of the given member campaign, or null if the campaign is not found.
	 * 
	 * @param campId
	 * @return
	 */
	public String getCampaignScheduleFlowId(String campId) {		
		CampaignOptimizeSummaryDO camp = getCampaign(campId);
		if (camp != null) {
			return camp.getScheduleFlowId();
		}
		
		return null;
	}
	
	/**
	 * The returned object can be null if no schedule info is defined
	 * @param campId
	 * @return
	 */
	public ScheduleInfoInterface getCampaignScheduleInfo(String campId) {		
		CampaignOptimizeSummaryDO campOptDO = getCampaign(campId);
		if (campOptDO == null) {
			return null;
		}
		
		return campOptDO.getScheduleInfo();
	}
	
	/**
	 * Sets the scheduleInfo on the campaign schedule and sets the scheduleType appropriately.
	 * @param campId
	 * @param scheduleInfoInterface
	 * @throws ApplicationException
	 */
	public void setCampaignScheduleInfo(String campId, ScheduleInfoInterface scheduleInfoInterface) throws ApplicationException {		
		CampaignOptimizeSummaryDO campOptDO = getCampaign(campId);
		if (campOptDO == null) {
			StringBuilder errMess = new StringBuilder();
			errMess.append("Unable to find information for campaign with ID ");
			errMess.append(campId);
			throw new ApplicationException(errMess);
		}
		
		// A full ScheduleDO makes the campaign independent of the group. Any other
		// ScheduleInfoInterface is treated as an offset from the group schedule.
		if (scheduleInfoInterface instanceof ScheduleDO) {
			((ScheduleDO)scheduleInfoInterface).setScheduleType("independentOfGroup");
		} else {
			scheduleInfoInterface.setScheduleType("offsetToGroup");			
		}
		
		campOptDO.setScheduleInfo(scheduleInfoInterface);
		// The modified date is stamped only after the info is stored. A missing campaign throws
		// above, before anything changes.
		campOptDO.setScheduleInfoModifiedDate(new Date());
	}
	
	/**
	 * Returns the campaign optimization summary for the given campaign id    
	 * @param campId
	 * @return
	 */
	public CampaignOptimizeSummaryDO getCampaign(String campId) {
		CampaignOptimizeSummaryDO rval = null;
		if(_optimizationData != null){
			for (Iterator iter = _optimizationData.getCampaignList().iterator(); iter
					.hasNext();) {
				CampaignOptimizeSummaryDO camp = (CampaignOptimizeSummaryDO) iter.next();
				// campId is the receiver, so a null campId throws NullPointerException when the
				// campaign list is not empty.
				if (campId.equals(camp.getCampaignId())) {
					return camp;
				}
			}
		}
		return rval;
	}
	
	public CampaignConciseInfoDO getViewableCampaignInfo(String campId) {		
		// This reads the field directly, not through the getter, so it throws if the viewable list
		// was set to null.
		for(CampaignConciseInfoDO info : _viewableMemberCampaigns) {
			if (info.getId().equals(campId)) {
				return info;
			}
		} 
		return null;
	}
	
	public List<CampaignOptimizeSummaryDO> getCampaignOptimizeSummaryDOList() {
		if(getOptimizationData() == null) {
			return null;
		} else {
			return getOptimizationData().getCampaignList();
		}
	}
	
	public List<String> getAllScheduleFlowIDs() {
		List<String> rv = null;
		if(null != _optimizationData && null != _optimizationData.getCampaignList()) {
			// One extra slot is reserved for the group-level flow ID added below.
			rv = new ArrayList<String>(_optimizationData.getCampaignList().size() + 1);
			for (CampaignOptimizeSummaryDO campDO : _optimizationData.getCampaignList()) {
				if (null != campDO.getScheduleFlowId() && !"".equals(campDO.getScheduleFlowId())){
					rv.add(campDO.getScheduleFlowId());
				}
			}
		} 
		// Empty flow IDs are skipped. The result is null only when there is no campaign list and
		// no group flow ID, so callers must handle null as well as an empty list.
		if (null != getScheduleFlowId() && !"".equals(getScheduleFlowId())) {
			if(null == rv) {
				rv = new ArrayList<String>(1);	
			}
			
			rv.add(getScheduleFlowId());
		}
		return rv;
	}
	
	/**
	 * Removes all scenario/MO references from this group.
	 */
	public void clearAllMOReferences() {
		setScenarioName("");
		setScenarioId(UNASSIGNED);
		setScenarioOwner(null);
		setScenarioVersionNum(null);
		setScenarioDescription("");
		
		if(null != _optimizationData) {
			_optimizationData.setLatestOptimizationMethodUsedByMO(null);
			// The optimized campaign list is reset to empty, while the input generation list is
			// set to null.
			_optimizationData.setOptimizedCampaignList(new ArrayList<MACampaignID>());
			_optimizationData.setInputGenerationCampaignList(null);
			_optimizationData.setScenarioName(null);
		}
	}
	
	/*
	 * @see com.ralnoro.analytics.crm.client.Associations#getAssociationList()
	 */
    @Override
    public List<AssociationDO> getAssociationList() {
	    return _associationList;
    }

	/*
	 * (non-Javadoc)
	 * @see com.ralnoro.analytics.crm.client.Associations#setAssociationList(java.util.List)
	 */
    @Override
    public void setAssociationList(List<AssociationDO> associationList) {
	    _associationList = associationList;
    }
    
    public void setDatePublishSave(Date datePublishSave) {
    	_datePublishSave = datePublishSave;
    }
    
    public Date getDatePublishSave() {
    	return _datePublishSave;
    }
       
    public void setBeingPublished(boolean beingPublished) {
    	_beingPublished = beingPublished;
    }
    
    public boolean isBeingPublished() {
    	return _beingPublished;
    }
    
    public boolean isSavedSincePublish() {
    	boolean savedSincePub = false;
    	
    	Date dateSave = getDateModified();
    	Date datePublishSave = getDatePublishSave();
    	if (dateSave != null) {
    		if (datePublishSave == null) {
    			savedSincePub = true;
    		} else if (dateSave.getTime() > datePublishSave.getTime()) {
    			savedSincePub = true;
    		}
    	}
    	
    	return savedSincePub;
    }
    
    public List<CustomDetailPageDO> getCustomDetailPages() {
    	return _definition.getCustomDetailPages();
    }
    
    public void setCustomDetailPages(List<CustomDetailPageDO> pages) {
    	_definition.setCustomDetailPages(pages);
    }
    
	/**
	 * Creates a list of associations between this campaign group and its child campaigns and stores it on this DO.
	 * Campaign names and folders are taken from the optimization data; if a campaign is not found there, it gets an
	 * empty name and folder.
	 * 
	 * @param members
	 *            IDs of the member campaigns
	 * @throws ApplicationException
	 */
	public void createAssociationList(List<String> members) throws ApplicationException {
		List<AssociationDO> associationList = new ArrayList<AssociationDO>();
		// Null or empty input still replaces the list with an empty one, rather than leaving the
		// old list in place.
		if (null == members || members.isEmpty()) {
			setAssociationList(associationList);
			return;
		}

		// This throws if no folder is set, even though every member gets the same group reference.
		String groupFolderStr = getFolder().toPersistableString();

		for (int i = 0; i < members.size(); i++) {
			String campId = members.get(i);
			CampaignOptimizeSummaryDO campSum = getCampaign(campId);
			String campName, campFolderStr;
			// Campaign found in the optimization data.
			if (campSum != null) {
				campName = campSum.getCampaignName();
				campFolderStr = campSum.getFolder().toPersistableString();
			
				// Campaign not found.
			} else {
				// Campaigns missing from the optimization data still get an association, with an
				// empty name and folder.
				campName = "";
				campFolderStr = "";
			}
			CIReferenceDO campRef = new CIReferenceDO(campId, campName, campFolderStr);
			// All campaign group members refer to this campaign group.
			CIReferenceDO groupRef = new CIReferenceDO(getId(), getName(), groupFolderStr);

			// Every association is "direct", from the group to the campaign.
			AssociationDO assoc = new AssociationDO(groupRef, campRef, "direct");
			associationList.add(assoc);
		}

		setAssociationList(associationList);
	}

	public boolean isUpgradeOfCalcItemsNeeded() {
		return _upgradeOfCalcItemsNeeded;
	}

	public void setUpgradeOfCalcItemsNeeded(boolean b) {
		_upgradeOfCalcItemsNeeded = b;
	}

	/**
	 * Returns the UUID of the schedule.
	 * 
	 * @return schedule UUID
	 */
	public String getScheduleUUID() {
		return _scheduleUUID;
	}


	public void setScheduleUUID(String scheduleUUID) {
		_scheduleUUID = scheduleUUID;
	}

	/**
	 * This is a transient value that is not persisted. It holds a checksum of the schedule,
	 * used to tell whether the schedule is "dirty".
	 * 
	 * @param _tempScheduleMD5Sum
	 */
	public void setTempScheduleMD5Sum(String _tempScheduleMD5Sum) {
		this._tempScheduleMD5Sum = _tempScheduleMD5Sum;
	}

	/**
	 * See setTempScheduleMD5Sum.
	 * 
	 * @return 	_tempScheduleMD5Sum
	 */
	public String getTempScheduleMD5Sum() {
		return _tempScheduleMD5Sum;
	}
	
	public List getStandardPages() {
		return _standardPages;
	}

	public void setStandardPages(List standardPages) {
		_standardPages = standardPages;
	}
	
	public CampaignGroupVO toVO (String rootDataFolder, boolean isMOInstalled) {
		CampaignGroupVO cgVO = new CampaignGroupVO();
		
		super.updateLockableVO(cgVO);
		// This requires a definition. Folder paths are made relative to rootDataFolder, and an
		// empty prefix is used when rootDataFolder is null.
		cgVO.campGroupDefId = getDefinition().getId();
		cgVO.campGroupDefName = getDefinition().getName();
		FolderDO defFolderDO = getDefinition().getFolder();
		if (defFolderDO != null) {
			cgVO.campGroupDefFolderPathName = FolderDO.chopPrefix(rootDataFolder, defFolderDO.getFullPathName());
		} else {
			cgVO.campGroupDefFolderPathName = null;
		}
		cgVO.code = getCode();
		cgVO.dateModified = getDateModified();
		FolderDO folderDO = getFolder();
		if (folderDO != null) {
			if (rootDataFolder != null) {
				cgVO.folder = getFolder().toFolderVO(rootDataFolder);
			} else {
				cgVO.folder = getFolder().toFolderVO("");
			}
		} else {
			cgVO.folder = null;
		}
		cgVO.maxBudget = getMaxBudget();
		cgVO.maxNumOffers = getMaxNumOffers();
		cgVO.minBudget = getMinBudget();
		cgVO.minNumOffers = getMinNumOffers();
		cgVO.optimizationGroup = isOptimizationGroup();
		cgVO.treatmentOptimization = isTreatmentOptimization();
		cgVO.scenariosSupported = isMOInstalled;
		cgVO.optimizeStatus = getOptimizeStatus();
		cgVO.owner = getOwner();
		cgVO.whoModified = getWhoModified();
		cgVO.lastOptimizationDate = getMostRecentOptimizationDate();
		cgVO.lastScheduleSyncDate = getLastScheduleSyncDate();
		cgVO.codeEditable = getDefinition().isCodeEditable();
		CheckListInfoDO infoDO = CheckListInfoDO.initFromItemDOs(getCheckListItems());
		cgVO.checklist = infoDO.getStepVOs();
		
		cgVO.standardPages = getStandardPages();
		
		return cgVO;
	}

	public void updateFromVO(CampaignGroupVO cgVO) {
		super.updateDO(cgVO);
		// This changes the ID and name of the existing definition object in place rather than
		// loading another definition.
		getDefinition().setId(cgVO.campGroupDefId);
		getDefinition().setName(cgVO.campGroupDefName);
		setCode(cgVO.code);
		setDateModified(cgVO.dateModified);
		if (cgVO.folder != null) {
			// A missing folder in the VO becomes an empty-path folder, never null.
			setFolder(new FolderDO(cgVO.folder.fullPathName));
		} else {
			setFolder(new FolderDO(""));
		}
		setMaxBudget(cgVO.maxBudget);
		setMaxNumOffers(cgVO.maxNumOffers);
		setMinBudget(cgVO.minBudget);
		setMinNumOffers(cgVO.minNumOffers);
		
		setOptimizeStatus(cgVO.optimizeStatus);
		setOwner(cgVO.owner);
		setWhoModified(cgVO.whoModified);
		
		// Easiest to just create new checkList
		List<CheckListItemDO> newDOs = new ArrayList<CheckListItemDO>();
		if (cgVO.checklist != null && cgVO.checklist.size() > 0) {
			for (CheckListStepVO stepVO : cgVO.checklist) {
				CheckListItemDO itemDO = new CheckListItemDO();
				itemDO.updateFromStepVO(stepVO);
				newDOs.add(itemDO);
			}
		}
		getDefinition().setCheckListItems(newDOs);
		setStandardPages(cgVO.standardPages);
	}

	/**
	 * Returns the version of the campaign group schedule that was most recently submitted to the SAS Scheduling
	 * Server's Scheduling Manager, or null if this campaign group is not (or was never) associated with a SAS
	 * Scheduling Server's Scheduling Manager schedule.
	 * 
	 * @return the version of the campaign group schedule (if any) that was most recently submitted to the SAS
	 *         Scheduling Server's Scheduling Manager
	 */
	public ScheduleDO getSubmittedScheduleManagerScheduleDO() {
		return _submittedScheduleManagerScheduleDO;
	}

	/**
	 * Sets the version of the campaign group schedule that was most recently submitted to the SAS Scheduling Server's
	 * Scheduling Manager. If this campaign group is not (or was never) associated with a SAS Scheduling Server's
	 * Scheduling Manager schedule, this parameter should be set to null.
	 * 
	 * @param scheduleManagerScheduleDO
	 *            the version of the campaign group schedule (if any) that was most recently submitted to the SAS
	 *            Scheduling Server's Scheduling Manager
	 */
	public void setSubmittedScheduleManagerScheduleDO(ScheduleDO scheduleManagerScheduleDO) {
		_submittedScheduleManagerScheduleDO = scheduleManagerScheduleDO;
	}

	/**
	 * Returns the version of the campaign group schedule that is currently stored in the SAS Scheduling Server's
	 * Scheduling Manager, or null if this campaign group is not (or was never) associated with a SAS Scheduling
	 * Server's Scheduling Manager schedule.
	 * 
	 * @return the version of the campaign group schedule (if any) that is currently stored in the SAS Scheduling
	 *         Server's Scheduling Manager
	 */
	public ScheduleDO getCurrentScheduleManagerScheduleDO() {
		return _currentScheduleManagerScheduleDO;
	}

	/**
	 * Sets the version of the campaign group schedule that is currently stored in the SAS Scheduling Server's
	 * Scheduling Manager. If this campaign group is not (or was never) associated with a SAS Scheduling Server's
	 * Scheduling Manager schedule, this parameter should be set to null.
	 * 
	 * @param currentScheduleManagerScheduleDO
	 *            the version of the campaign group schedule (if any) that is currently stored in the SAS Scheduling
	 *            Server's Scheduling Manager
	 */
	public void setCurrentScheduleManagerScheduleDO(ScheduleDO currentScheduleManagerScheduleDO) {
		_currentScheduleManagerScheduleDO = currentScheduleManagerScheduleDO;
	}
	
	/**
	 * Adds a schedule action record with the given flow ID to the schedule.
	 */
	public void setScheduleFlowId(String scheduleFlowId, String userName, String action, Date actionTime) {
		// Despite its name, this overload does not change _scheduleFlowId. It only adds an action
		// record to the schedule.
		getSchedule().addScheduleAction(new ScheduleActionRecordDO(userName, action, actionTime, scheduleFlowId));
	}
	
	/**
	 * Sets the most recent execution time of this campaign group.
	 * @param mostRecentExecutionTime
	 */
	public void setMostRecentExecutionTime(Long mostRecentExecutionTime) {
		_mostRecentExecutionTime = mostRecentExecutionTime;
	}

	/**
	 * Returns the most recent execution time of this campaign group.
	 * @return
	 */
	public Long getMostRecentExecutionTime() {
		return _mostRecentExecutionTime;
	}

	/**
	 * Returns the schedule type of this campaign or campaign group.  This is the value stored
	 * in the scheduleType variable of this object's ScheduleDO.  If this object's scheduleDO has 
	 * not been set yet, a new one with the scheduleType "manual" is created.
	 *  
	 * @return a schedule type constant
	 */
	public String getScheduleType() {
		// getSchedule() creates a default schedule when none is set, so this branch and similar
		// null checks below only run if createDefaultGroupSchedule returns null.
		if (getSchedule() == null) {
			ScheduleDO newScheduleDO = new ScheduleDO();
			newScheduleDO.setScheduleType("manual");
			setSchedule(newScheduleDO);
		}
		
		return getSchedule().getScheduleType();
	}
	
	/**
	 * Allows for setting the schedule type of this campaign or campaign group.  
	 * If the schedule DO for this group has not been set yet, it will be created and 
	 * this information stored in it.  Otherwise, it will be stored in the existing 
	 * schedule DO.  
	 * 
	 * @param scheduleType a schedule type constant
	 */
	public void setScheduleType(String scheduleType) {
		if(getSchedule() == null) {
			ScheduleDO newScheduleDO = new ScheduleDO(scheduleType);
			setSchedule(newScheduleDO);
		} else {
			getSchedule().setScheduleType(scheduleType);
		}
	}
	
	/**
	 * Removes all tracked data points.  This causes the schedule action record history
	 * for this campaign group to be reset; this code has this object's schedule DO reset
	 * its list of action records, or create a new schedule DO if the one for this campaign
	 * group has not yet been created.
	 */
	public void resetScheduleActionHistory() {
		if(getSchedule() == null) {
			// This branch uses createDefaultSchedule, not the group default used by getSchedule().
			setSchedule(CampaignHelper.createDefaultSchedule());
		} else {
			getSchedule().setScheduleActionList(null);
		}
	}
	
	/**
	 * Delegates method in ScheduleDO to add an action record.  If this campaign group
	 * does not have a schedule (that is, if scheduleDO does not exist or is not set) 
	 * for some reason, an ApplicationException is thrown.
	 *  
	 * @param record the schedule action record to add
	 * @throws ApplicationException when this campaign group does not have an active
	 *                              schedule
	 */
	public void addScheduleAction(ScheduleActionRecordDO record) throws ApplicationException {
		if(getSchedule() == null) {
			throw new ApplicationException("Attempt to add schedule submission/revocation record to a campaign with no schedule: " + getName());	
		} else {
			getSchedule().addScheduleAction(record);
		}
	}
	
	/**
	 * Delegate method to ScheduleDO that retrieves the most recent date
	 * sent to the scheduler from the most recent schedule record.
	 * 
	 * @return the most recent date this schedule's information was 
	 *         sent to Scheduler; the property is null when this
	 *         schedule has never been registered as a Scheduler job
	 */
	public Date getDateSentToScheduler() {
		if(getSchedule() == null) {
			return null;
		} else {
			return getSchedule().getDateSentToScheduler();
		}
	}
	
	/**
	 * Delegate method to ScheduleDO that gets the current schedule dates,
	 * if there are any.  This code simply returns this campaign group's
	 * ScheduleDO's currentScheduleDates property, or null if no schedule
	 * is set for this campaign group.
	 * @return the list of current schedule dates (but note that this code
	 *         does not create the current schedule dates)
	 */
	public List<ScheduleDateDO> getCurrentScheduleDates() {
		if(getSchedule() == null) {
			return null;
		} else {
			return getSchedule().getCurrentScheduleDates();
		}
	}
	
	/**
	 * Delegate method to ScheduleDO that sets the current schedule dates.
	 * The given list of current schedule dates is stored in the schedule 
	 * DO's currentScheduleDates property without modification.  If 
	 * no schedule is set on this campaign group, this code does nothing.
	 */
	public void setCurrentScheduleDates(List<ScheduleDateDO> currentScheduleDates) {
		if(getSchedule() == null) {
			return;
		} else {
			getSchedule().setCurrentScheduleDates(currentScheduleDates);
		}
	}
	
	/**
	 * Delegate method to ScheduleDO that gets the number of scheduled 
	 * occurrences for this job.
	 * 
	 * @return the number of scheduled occurrences, or zero when no
	 *         schedule is set
	 */
	public int getNumberScheduledOccurrences() {
		if(getSchedule() == null) {
			return 0;
		} else {
			return getSchedule().getNumberScheduledOccurrences();
		}		
	}
	
	/**
	 * Delegate method to ScheduleDO that gets the number of remaining scheduled
	 * occurrences for this job.
	 * 
	 * @param runDate the date used to determine which scheduled dates are still
	 *                remaining
	 * @return the number of remaining scheduled occurrences, or zero when no
	 *         schedule is set
	 */
	public int getRemainingScheduledOccurrences(Date runDate) {
		if(getSchedule() == null) {
			return 0;
		} else {
			return getSchedule().getRemainingScheduledOccurrences(runDate);
		}
	}
	
	/**
	 * Delegate method to ScheduleDO that gets the last scheduled execution
	 * date.
	 *  
	 * @return the date this schedule will run last if it is scheduled; null
	 *         otherwise
	 */
	public Date getLastScheduledExecutionDate() {
		if(getSchedule() == null) {
			return null;
		} else {
			return getSchedule().getLastScheduledExecutionDate();
		}
	}
	
	/**
	 * Delegate method to ScheduleDO that gets the most recent schedule 
	 * action.  Null is returned when this group's schedule is null.
	 * 
	 * @return the most recent schedule action
	 */
	public ScheduleActionRecordDO getMostRecentSchedulerAction() {
		if(getSchedule() == null) {
			return null;
		} else {
			return getSchedule().getMostRecentSchedulerAction();
		}
	}
	
	/**
	 * Checks to see if this campaign group is currently submitted (or scheduled 
	 * to execute).  For a group that is not an optimization group, this is true
	 * when at least one member campaign's schedule is currently submitted.  For an
	 * optimization group, this is true only if the group schedule is currently
	 * submitted and a scheduleUUID is assigned.
	 *  
	 * @return true if this campaign group is in the "submitted" state; false
	 *         otherwise
	 */
	public boolean isScheduleCurrentlySubmitted() {
		// When !isOptimizationGroup then to be sure that the schedule is submitted, 
		// make sure that at least one campaign in the group is submitted.
		if (!isOptimizationGroup()) {
			boolean atLeastOneSubmitted = false;
			
			// For a non-optimization group, the campaign list in the optimization data stands in
			// for the members. A campaign without schedule info cannot make the group count as
			// submitted.
			for (CampaignOptimizeSummaryDO summary : getOptimizationData().getCampaignList()) {
				if (summary.getScheduleInfo() != null) {
					if (summary.getScheduleInfo().isScheduleCurrentlySubmitted()) {
						atLeastOneSubmitted = true;
						break;
					}
				}
			}
			
			return atLeastOneSubmitted;
		}
		
		// when isOptimizationGroup
		boolean submited = true;
		if(getSchedule() == null) {
			submited = false;
		} else if(!getSchedule().isScheduleCurrentlySubmitted()) {
			submited = false;
		}
		
		// An empty UUID still counts as assigned here, since only null clears the flag.
		if (this.getScheduleUUID() == null) {
			submited = false;
		}
		
		return submited;
	}
	
	/**
	 * Delegate method to ScheduleDO that gets the schedule recurrence type.
	 * Returns "none" when no schedule is set.
	 *
	 * @return the schedule recurrence type
	 */
	public String getScheduleRecurrenceType() {
		if(getSchedule() == null) {
			return "none";
		} else {
			return getSchedule().getRecurrenceType();
		}
	}
	
	
	/**
	 * Gets the timestamp of the most recent optimization.
	 * 
	 * @return the timestamp of the most recent optimization
	 */
	public Date getMostRecentOptimizationDate() {
		
		if (getOptimizationData() == null) {
			return null;
		}
		
		return getOptimizationData().getLastRunDate();
	}
	
	/**
	 * Checks to see whether any component of this group is scheduled. 
	 * 
	 * @return true if any component is scheduled
	 */
	public boolean isAnyComponentScheduled() {
		
		return _anyComponentScheduled;
	}
	
	/**
	 * Set if any component is scheduled.
	 * 
	 * @param anyComponentScheduled
	 */
	public void setAnyComponentScheduled(boolean anyComponentScheduled) {
		
		_anyComponentScheduled = anyComponentScheduled;
	}
	
	/**
	 * Returns whether this group contains attachments.
	 * 
	 * @return  true if there are attachments, otherwise false
	 */
	public boolean containsAttachments() {
		return _attachments;
	}
	/**
	 * Accessor for the attachments attribute.
	 * 
	 * @return
	 */
	public boolean getAttachments() {
		return _attachments;
	}
	
	/**
	 * Mutator for the attachments attribute.
	 * 
	 * @param attachments
	 */
	public void setAttachments(boolean attachments) {
		_attachments = attachments;
	}
	
	/**
	 * Campaign group does not support save-as to create a copy of itself.
	 * @return false
	 */
	@Override
	public boolean isSaveAsSupported() {
		return false;
	}
	
	/**
	 * Flag whether channel codes have already been updated since last load.
	 * There are cases when we update the channel codes in session but does
	 * not change anything in the group. 
	 * 
	 * @return
	 */
	public boolean isChannelCodesUpdated() {
		return _channelCodesUpdated;
	}

	public void setChannelCodesUpdated(boolean _channelCodesUpdated) {
		this._channelCodesUpdated = _channelCodesUpdated;
	}
	
	public MOMAInputDataForCoreDO getLastMomaInputDataForMO() {
		return _lastMomaInputDataForMO;
	}

	public void setLastMomaInputDataForMO(MOMAInputDataForCoreDO momaInputData) {
		this._lastMomaInputDataForMO = momaInputData;
	}
}
