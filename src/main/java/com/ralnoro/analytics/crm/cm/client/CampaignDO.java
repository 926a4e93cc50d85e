package com.ralnoro.analytics.crm.cm.client;

import com.ralnoro.analytics.crm.client.ImageDO;
import com.ralnoro.analytics.crm.client.LockableDO;
import com.ralnoro.analytics.crm.client.PublishCodeChange;
import com.ralnoro.analytics.crm.error.client.ApplicationException;
import com.ralnoro.analytics.crm.error.client.ErrorCode;
import com.ralnoro.analytics.crm.error.client.UserException;
import com.ralnoro.analytics.crm.export.client.PublishedObjectsIndexDO;
import com.ralnoro.analytics.crm.flow.client.CampaignExecutionHistoryDO;
import com.ralnoro.analytics.crm.flow.client.FlowDO;
import com.ralnoro.analytics.crm.flow.client.ScheduleDateDO;
import com.ralnoro.analytics.crm.ma.client.FolderDO;
import com.ralnoro.analytics.crm.ma.client.HasFolder;
import com.ralnoro.analytics.crm.ma.client.HasImage;
import com.ralnoro.analytics.crm.ma.client.UserAndGroupDO;
import com.ralnoro.analytics.crm.schedule.client.OccurenceDO;
import com.ralnoro.analytics.crm.schedule.client.OccurrenceIdentifierDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleActionRecordDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;
import com.ralnoro.analytics.crm.schedule.client.ScheduleOffsetDO;
import com.ralnoro.ci.services.common.error.CIException;
import com.ralnoro.ci.services.common.util.CollectionUtil;
import com.ralnoro.ci.services.common.util.DateUtil;
import com.ralnoro.ci.services.common.util.LocalDateTimeDTO;
import com.ralnoro.ci.services.common.util.StringUtil;
import com.ralnoro.ci.services.staging.persistence.PersistenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CampaignDO extends LockableDO implements SurrogateKey, HasFolder, PublishCodeChange, HasImage {
	private static final long serialVersionUID = 45L;
	
	private String            _code            = "";
	
	private Date              _dateModified              = new Date();
	private boolean           _dateModifiedCorrect = false;
	private Date              _dateCreated       = new Date();    
	private String            _owner             = "";
	private String            _modifiedUser      = "";
	private boolean           _shared            = true;
	private boolean           _hasDiagram        = false;
	private boolean           _hasCells          = false;
	private boolean           _hasAudience       = false;
	private boolean           _hasCommunications = false;
	private boolean 		  _hasCellRefs	     = false;
	
	private boolean           _saved             = false;
	private FolderDO          _folder            = null;
	private List              _userRoles         = new ArrayList();

	private String            _userUIRole        = null;
	private List              _occurences;    
	private List<StatusDO>    _campaignStatusDOList = null;	

	private Date              _lastRunDate       = null;          // the date the table was last modified
	private Long              _totalCount        = new Long(0);   // number of records in the campaign's populated table
	private Date              _startDate         = new Date();
	private Date              _endDate;
	private String            _scheduleUUID      = "";

	//fields not persisted to the database
	private String            _tempScheduleMD5Sum = "";
	
	private String _parentScheduleFlowId = "";			// The flow ID of the campaign's group member parent's schedule
	private Date _groupScheduleSyncDate;			// The last date this campaign was synced with its group member schedule.
	
	//campaign approval process
	private ApprovalStepDO    _approvalStep;
	
	//flow specific fields - shared in both RDM and MA
	private String _flowId             = null;
	private String _flowType          = "maFlow";	

	 // The VersionHistory is the group of versions for this Campaign.
    private VersionHistoryDO _versionHistory = new VersionHistoryDO();
    
   // Copy of the version history used to roll back a failed publish; not persisted.
   // Do not initialize till its needed
    private VersionHistoryDO _lastVersionHistory = null;
    
 // Flag to display customer that campaign's version has been upgraded.
    private boolean _versionHistoryMigrated = false;
    
    private String _businessContextId = null;
    
    private boolean _publishOnly       = false;
    private boolean _publishAll        = false; // Allow full publish
    private boolean _publishForExecution = false;
    private boolean _forceCleanPublish = false; // Force a clean publish
    private boolean _suppressPublishOnSave = false; // Suppress publish on save
    private boolean _forceIncrementalPublish = false; // Force reduced publish
    boolean _executionPublishDone = false;           // Execution publish done
    private boolean _markDeployPublish = false;      // Mark this publish as deployment publish
    private OccurrenceIdentifierDO _forceOccurrenceDetails = null; // Publish to a particular occurrence on execution
    private boolean _saveForExecution = false;
    
    private CampaignDefinitionDO _definition;
    
    //Check List Info
    private List<CheckListItemDO> _checkListItems = null;    // Checklist of items to perform
    private boolean _standaloneDiagram = false;    
	private boolean _isScheduleUsed = true;
    
    private PublishedObjectsIndexDO _publishedObjects = new PublishedObjectsIndexDO();
    private List<TreatmentDO> _oldVersionTreatments = null;
    
    private Date              _publishDate         = null;
    // Flag signalling that the publish mechanism should be run for
    // this campaign record.
    private boolean _requiresCampaignPublish = true;
    
    //optimization fields
	private int                _minNumOffers = -1;
    private int                _maxNumOffers = -1;
    private double             _minBudget = -1;
    private double             _maxBudget = -1;
       
    private String             _optimizationMethod = null;
    private List<String>       _currentScoreColumnNames = null;
    
    //Optimize map editor fields
    private int _maxNumContacts  = -1; 
    
    private String _optimizeStatus = OPTIMIZE_NOT_READY;
    
    private String _parentGroupName  = null;
    private String _parentGroupId = null;
    private Long   _parentGroupSurrogateKeyNbr = null;
    
    private FolderDO _parentGroupFolder = null;
    
    private boolean _thisVersionPublished = false;
    private boolean _memberOfOptimizeGroup = false;
    private boolean _optimizable          = false;
    
    private Date _lastOptimizedDate = null;
    private Date _lastSavedDate     = null;
    
    //flag to differentiate RDM decision/treatment campaigns
    private String _decisionCampaignType = "decisionCampaign";
    
    private ImageDO _image;
    
    private List<CustomDetailPageDO> _customPageDetails = Collections.emptyList();
    
	private String _campaignType = null;

    //_executionClientType is not persisted
	private int _executionClientType;
	private Date _lastScheduleSyncDate;
	private ScheduleDO _submittedScheduleManagerScheduleDO;	/* data from the Schedule Manager regarding schedule/occ info for the last 
															* schedule actually submitted to the schedule manager
															*/
	private ScheduleDO _currentScheduleManagerScheduleDO;	/* data from the Schedule Manager regarding schedule/occ info for the last
															* schedule actually retrieved from the schedule manager
															*/
	private CampaignExecutionHistoryDO _campaignExecutionHistoryDO;
	private List<CampaignMessageDO> _campaignMessages = null;
	// Dates for last deploy and last clear live counts
	private Date _lastDeployDate;
	private Date _lastClearLiveCountsDate;
    
	// Activation State
	private int _activationState = 0;
	
	// If true, automatic layout should be performed for this campaign.
	private boolean _automaticLayoutNeeded = false;
	
	private boolean _openAsReadOnly;
	
	private String _deploymentType;
	
	// Document on Execution
	private boolean	_documentOnExecute;
	private CreateDocumentDO _createDocumentDO;

	public LocalDateTimeDTO _processingStartDate;
	public LocalDateTimeDTO _processingEndDate;
	
	private boolean _attachments;
    

    // Optimization statuses
    @Deprecated
    public final static String OPTIMIZE_NOT_READY = "optimizeNotReady";
    @Deprecated
    public final static String OPTIMIZE_READY = "optimizeReady";
    @Deprecated
    public final static String OPTIMIZE_PENDING = "optimizePending";
    @Deprecated
	public final static String OPTIMIZE_FAILED = "optimizeFailed";
    @Deprecated
 	public final static String OPTIMIZE_COMPLETE = "optimizeComplete";
	
	// Optimization model keys
    @Deprecated
    public final static String PRIORITY_OPTIMIZATION_WITH_SCENARIO = "priority_optimization_with_scenario";
    @Deprecated
    public final static String PRIORITY_OPTIMIZATION_WITHOUT_SCENARIO = "priority_optimization_without_scenario";
    @Deprecated
    public final static String ANALYTICAL_OPTIMIZATION = "analytical_optimization"; 

    // Canned filters
    public final static String ALL = "CannedFilter1";
    public final static String IOWN = "CannedFilter2";
    public final static String ICANEDIT = "CannedFilter3";
    public final static String ICANNOTEDIT = "CannedFilter4";
    public final static String ICANVIEWINPORTAL = "CannedFilter5";
    public final static String ICANAPPROVE = "CannedFilter6";
    public final static String POPULATE_ICANWRITE = "CannedFilter7";
                
    /*
	 * @see com.ralnoro.analytics.crm.client.LockableDO#getFieldsToNotPersist()
	 */
	@Override public List<String> getFieldsToNotPersist() {
		// The superclass list is extended in place and this class's list is not modified, so the
		// shared static list stays intact.
		List<String> list = super.getFieldsToNotPersist();
		list.addAll( fieldsToNotPersist );
		return list;
	}
	
	// Fields in the DO that do not need persisting
	private static List<String> fieldsToNotPersist =
		Arrays.asList( new String[] {
			"dateModifiedCorrect",
			"lastVersionHistory",
			"publishOnly",
	        "publishAll",
	        "publishForExecution",
	        "forceOccurrenceDetails",
	        "forceCleanPublish",
	        "suppressPublishOnSave",
	        "saveForExecution",
	        "tempScheduleMD5Sum",
	        "executionClientType",
	        "executionPublishDone",
	        "forceIncrementalPublish",
	        "markDeployPublish",
	        "lastOptimizedDate",
	        "activationState",
	        "openAsReadOnly",
			"_reportingLibrary"
		} );
	/**
	 * Fields included in the concise form of the DO
	 */
	private static List<String> fieldsInConciseDO =
		Arrays.asList( new String[] {
			"code",
			"dateModified",
			"owner",
			"modifiedUser",
			"folder",
			"lastRunDate",
			"totalCount",
			"startDate",
			"endDate",
			"flowType",
			"businessContextId",
			"minNumOffers",
			"maxNumOffers",
			"minBudget",
			"maxBudget",
			"optimizeStatus",
			"optimizationMethod",
			"parentGroupSurrogateKeyNbr",
			"thisVersionPublished",
			"optimizable",
			"surrogateKeyNbr",
			"publishDate",
			"decisionCampaignType",
			"image",
			"restrictedCampaign",
			"deploymentType",
			"lastSavedDate",
			"attachments"
		} );
	
	/**
	 * Fields included in the concise form of the DO
	 */
	@Override
	public List<String> getFieldsInConciseDO() {
		List<String> list = super.getFieldsInConciseDO();
		list.addAll( fieldsInConciseDO );
		return list;
	}
	
	/**
	 * Fields available for export
	 */
	private static List<String> fieldsAvailableForExport =
		Arrays.asList( new String[] {
			"name",
			"code",
			"description",
			"dateModified",
			"modifiedUser",
			"startDate",
			"endDate",
			"minBudget",
			"maxBudget",
			"minNumOffers",
			"maxNumOffers",
			"approvalDate",
			"approvalUser",
			"statusName"
		} );

	/**
	 * Returns a copy, because the backing Arrays.asList list is fixed-size and shared.
	 */
	public static  List<String> getFieldsAvailableForExport() {
		return new ArrayList<String>(fieldsAvailableForExport);
	}
	
	/*
	 * Fields to publish
	 */
	private static List<String> fieldsToPublish =
		Arrays.asList( new String[] {
			"name",
			"code",
			"description",
			"dateModified",
			"owner",
			"modifiedUser",
			"minBudget",
			"maxBudget",
			"minNumOffers",
			"maxNumOffers",
			"approvalDate",
			"approvalUser",
			"lastRunDate"			
		} );

	public static  List<String> getFieldsToPublish() {
		return new ArrayList<String>(fieldsToPublish);
	}

	private boolean _migratedDiagram = false;
	
	// the most recent execution time (in ms from 1970) 
	private Long _mostRecentExecutionTime = null;
	
	public CampaignDO() {
		// Default role is editor
		setUserUIRole("editor");
	}
	
	/**
	 * Constructor with campaign id 
	 * @param cid Campaign Id
	 */
	public CampaignDO( String cid ) {
		this();
		this.setId( cid );
	}
	
	public CampaignDefinitionDO getDefinition(){
		return _definition;
	}
	
	/**
	 * Answers the CampaignBriefDO or null
	 * 
	 * @return CampaignBriefDO or null
	 */
	public CampaignBriefDO getCampaignBrief() {
		CampaignBriefDO brief = null;
		CampaignDefinitionDO def = getDefinition();
		if ( def != null ) {
			brief = def.getBriefData();
		}
		return brief;
	}
	
	public int getControlGroupBehaviorOptionForMO() {
		// Returns 0 only when the brief's too-small behaviour setting is 0. Every other setting,
		// or a missing brief, gives 2.
		int moOption = 2;
		CampaignBriefDO brief = getCampaignBrief();
		if ( brief != null ) {
			int behaviorSetting = brief.getControlGroupTooSmallBehavior();
			if ( 0 == behaviorSetting ) {
				moOption = 0;
			}
		}
		
		return moOption;
	}

	/**
	 * @param def the campaign definition to set
	 */
	public void setDefinition( CampaignDefinitionDO def ){
		this._definition = def;
	}

	
   @Override
   public String getCode() 
   {
       return _code;
   }

   @Override
   public void setCode( String code ) 
   {
	   // The code is compared before assignment so that a change to a published code is detected.
	   checkForPublishableCodeChange( this._code, code );
       this._code = code;
   }
   

   /**
	 * @return the _dateCreated
	 */
	public Date getDateCreated() {
		return _dateCreated;
	}

	/**
	 * @param createDate the _dateCreated to set
	 */
	public void setDateCreated(Date createDate) {
		this._dateCreated = createDate;
	}
	
	public boolean containsAttachments() {
	    return _attachments;
	}

    public boolean getAttachments() {
       return _attachments;
    }

	public void setAttachments(boolean _attachments) {
        this._attachments = _attachments;
	}

    public Date getDateModified()
   {
       return _dateModified;
   }

   public void setDateModified( Date dateModified )
   {
       this._dateModified = dateModified;
   }
   
   /**
	 * @param dateModifiedCorrect the dateModifiedCorrect to set
	 */
	public void setDateModifiedCorrect(boolean dateModifiedCorrect) {
		_dateModifiedCorrect = dateModifiedCorrect;
	}


	/**
	 * @return the dateModifiedCorrect
	 */
	public boolean isDateModifiedCorrect() {
		return _dateModifiedCorrect;
	}
	
	/**
	 * @return the dateModifiedCorrect
	 */
	public boolean getDateModifiedCorrect() {
		return _dateModifiedCorrect;
	}

	/**
	 * 
	 * @return modifiedUser
	 */
	public String getModifiedUser() {
		return _modifiedUser;
	}

	/**
	 * 
	 * @param modifiedUser set modifiedUser
	 */
	public void setModifiedUser(String modifiedUser) {
		this._modifiedUser = modifiedUser;
	}

	/**
	 * 
	 * @return the owner
	 */
	public String getOwner() {
		return _owner;
	}

	/**
	 * 
	 * @param owner 
	 */
	public void setOwner(String owner) {
		this._owner = owner;
	}

	/**
	 * 
	 * @return the _shared
	 */
	public boolean isShared() {
		return this._shared;
	}
	
	/**
	 * 
	 * @param flag the _shared to set
	 */
	public void setShared(boolean flag) {
		this._shared = flag;
	}
	
	/**
	 * 
	 * @param value the _shared to set
	 * @deprecated use primitive boolean version
	 */
	@Deprecated
	public void setShared( Boolean value ) {
		this._shared = (boolean)value;
	}

	/**
	 * 
	 * @param flag isShared
	 */
	public void setIsShared( boolean flag ) {
		this._shared = flag;
	}
	
	public boolean getHasDiagram() {
		return _hasDiagram;
	}

	public void setHasDiagram(boolean flag) {
		_hasDiagram = flag;
	}
	
	/**
	 * 
	 * @param value the _hasDiagram to set
	 * @deprecated use primitive boolean version
	 */
	@Deprecated
	public void setHasDiagram( Boolean value ) {
		this._hasDiagram = (boolean)value;
	}
	
	public boolean getHasAudience() {
		return _hasAudience;
	}

	public void setHasAudience(boolean flag) {
		_hasAudience = flag;
	}
	
	/**
	 * 
	 * @param value the _hasAudience to set
	 * @deprecated use primitive boolean version
	 */
	@Deprecated
	public void setHasAudience( Boolean value ) {
		this._hasAudience = (boolean)value;
	}
	
	public boolean getHasCells() {
		return _hasCells;
	}
	
	public void setHasCells(boolean flag) {
		_hasCells = flag;
	}
	
	/**
	 * 
	 * @param value the _hasCells to set
	 * @deprecated use primitive boolean version
	 */
	@Deprecated
	public void setHasCells( Boolean value ) {
		this._hasCells = (boolean)value;
	}
	
	/**
	 * @param value the _hasCellRefs to set
	 * @deprecated use primitive boolean version
	 */
	@Deprecated
	public void setHasCellRefs( Boolean value ) {
		this._hasCellRefs = (boolean)value;
	}
	
	public boolean getHasCommunications() {
		return _hasCommunications;
	}

	public void setHasCommunications(boolean flag) {
		_hasCommunications = flag;
	}
	
	/**
	 * 
	 * @param value the _hasCommunications to set
	 * @deprecated use primitive boolean version
	 */
	@Deprecated
	public void setHasCommunications( Boolean value ) {
		this._hasCommunications = (boolean)value;
	}
	
	public boolean getHasCellRefs() {
		return this._hasCellRefs;
	}
	
	public void setHasCellRefs( boolean flag ) {
		this._hasCellRefs = flag;
	}
	
	/**
	 * 
	 * @return the saved
	 */
	public boolean isSaved() {
		return _saved;
	}
	
	public void setSaved(boolean saved) {
		_saved = saved;
	}
	
	/**
	 * 
	 * @param value the _saved to set
	 * @deprecated use primitive boolean version
	 */
	@Deprecated
	public void setSaved( Boolean value ) {
		this._saved = (boolean)value;
	}

	/**
	 * 
	 * @return the folder
	 */
	@Override
	public FolderDO getFolder() {
		return _folder;
	}
	
	/**
	 * 
	 * @param folder the _folder to set
	 */
	@Override
	public void setFolder(FolderDO folder) {
    // Moving the campaign to another folder marks it as changed for publishing.
    checkFieldPublish( "change publish state", _folder, folder);
		_folder = folder;
	}

	/**
	 * 
	 * @return the userRoles
	 * @deprecated due to permissions model change
	 */
	@Deprecated
	public List getUserRoles() {
		return _userRoles;
	}

	/**
	 * 
	 * @param userRoles the userRoles to set
	 * @deprecated due to permissions model change
	 */
	@Deprecated
	public void setUserRoles(List userRoles) {
		_userRoles = userRoles;
	}

	/**
	 * 
	 * @param role the userUIRole to set
	 */
	public void setUserUIRole( String role ) {
		_userUIRole = role;
	}
	
	public String getUserUIRole()
	{
		return _userUIRole;
	}

	/**
	* Get the user's UI role based on the list of User roles and the given user
	* @param userRoles List of User and group roles
	* @param userName the user
	* @return String   
	*/
	public String getUserUIRole( List<UserAndGroupDO> userRoles, String userName ){

		//if there is no ApprovalStepDO or ApprovalUsers is null, then use the standard ui role
		if( getApprovalStep() == null || getApprovalStep().getApprovalUsers() == null ){
			return _userUIRole;
		}
			
		//baseUserRole is true when the user itself has edit or read permission on the campaign
		boolean baseUserRole = false;

		//first find out if the user has permissions for the campaign from the campaign's
		//list of User roles.
		if( userRoles != null ){
			
			// Only the first matching user entry matters, because any read or edit grant settles
			// the base role.
			for(Iterator iterator = userRoles.iterator(); iterator.hasNext();){
				
				UserAndGroupDO userAndGroupDO = (UserAndGroupDO)iterator.next();
				
				if( userName.equals( userAndGroupDO.getName() )
                    && (userAndGroupDO.getEdit()
                    || userAndGroupDO.getRead())){
					baseUserRole = true;
					break;
				}
			}
		}

		//now go through the list of approvalUsers associated with the 
		//CampaignDO approvalStepDO object and figure out if the user has
		//the right to approve, in which case return the approver role
		List<UserAndGroupDO> approvalUsers = getApprovalStep().getApprovalUsers();

	      for(Iterator iterator = approvalUsers.iterator(); iterator.hasNext();){
	    	  
	    	UserAndGroupDO userAndGroupDO = (UserAndGroupDO)iterator.next();
	    	
			// A user with their own read or edit permission on the campaign needs an individual
			// approver entry. Group approver entries count only for users without such permission.
			if ( baseUserRole ) {
	
				/*
				 * The user has individual permissions on the campaign,
				 * so only an individual approver entry with edit counts.
				 */
				if( userName.equals(userAndGroupDO.getName())
					&& userAndGroupDO.getEdit() == true ){
						return "approver";
				}
			} else {
				/*
				 * The user qualifies directly or through membership
				 * in a group that has edit permission.
				 */
				if( userName.equals(userAndGroupDO.getName()) || 
					( userAndGroupDO.isAGroup() && userAndGroupDO.hasMember(userName) ) ){
					
					if( userAndGroupDO.getEdit() == true ){
						return "approver";
					}
				}
			}
		}
		
		return _userUIRole;
	}
	
	/**
	 * @return the schedule
	 */
	public ScheduleDO getSchedule() {
		// A definition without a schedule gets a "manual" schedule on first read, so the getter
		// can modify the definition. Without a definition it returns null.
		if( _definition != null ){
			if (_definition.getSchedule() == null) {
				_definition.setSchedule(new ScheduleDO("manual"));
			}
			
			return _definition.getSchedule();
		}
		
		return null;
	}
	
	/**
	 * @param schedule the schedule to set
	 */
	public void setSchedule(ScheduleDO schedule) {
		if( _definition != null ){
			_definition.setSchedule( schedule );
		}
	}

	/**
	* Get the list of Occurences
	* @return List of occurences
	* @deprecated
	*/
	@Deprecated
	public List<OccurenceDO> getOccurences() {
		return _occurences;
	}

	/**
	* Setter for _occurences
	* @param occurences The occurences to set
	* @deprecated
	*/
	@Deprecated
	public void setOccurences(List<OccurenceDO> occurences) {
		_occurences = occurences;
	}

   /**
    * The date the campaign was last run.
    * @return Date The date last run
    */
	public Date getLastRunDate() {
		return _lastRunDate;
	}

   /**
    * Sets the date the campaign was last run.
    * @param lastRunDate - date last run
    */
	public void setLastRunDate(Date lastRunDate) {
		// RDM campaigns can update the last run date without marking a publish change.
		if ( !isFlowRDM() ) {
			checkFieldPublish( "change publish state", _lastRunDate, lastRunDate );
		}
		_lastRunDate = lastRunDate;
	}


   /**
    * Get the total number of records in the table belonging to this campaign
    * @return long
    */
	public long getTotalCount() {
		return _totalCount;
	}

	/**
	 * @return the total count
	 */
	public long getCount(){
		return _totalCount;
	}
	
   /**
    * Set total number of records in table belonging to this campaign
    * @param totalCount The total count to set
    */
	public void setTotalCount(long totalCount) {
		this._totalCount = new Long(totalCount);
	}
   /**
    * @param totalCount The totalCount to set
    */
	public void setTotalCount(Long totalCount) {
		this._totalCount = totalCount;
	}

   /**
    * Set the start date of this campaign
    * @param startDate The campaign start date.
    */
	public void setStartDate ( Date startDate){
		_startDate = startDate;
	}

   /**
    * Get the start date of this campaign
    * @return Date The campaign start date.
    */
	public Date getStartDate(){
		return _startDate;
	}

   /**
    * Sets the end date of this campaign
    * @param endDate The campaign end date
    */
	public void setEndDate ( Date endDate ){
		_endDate = endDate;
	}

   /**
    * Get the end date of this campaign
    * @return Date the campaign end date
    */
	public Date getEndDate(){
		return _endDate;
	}

   /**
    * Answers description of this object
    * @return String description output
    */
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("\nCampaignDescriptionDO: ").append(getId()).append("\n");
		buf.append("name = ").append(getName()).append("\n");
		buf.append("code = ").append(getCode()).append("\n");
		buf.append("description = ").append(getDescription()).append("\n");
		buf.append("owner = ").append(getOwner()).append("\n");
		return buf.toString();
	}

	/**
	 * Set the Schedule on the campaign definition.
	 * @param schedule
	 * @param campStatusId
	 * @throws ApplicationException
	 */
	public void setScheduleAndOccurrences( ScheduleDO schedule,
	    								    String campStatusId
	    								  ) throws ApplicationException {
		
		//versions and page statuses are updated elsewhere
		if( _definition != null ){
			_definition.setSchedule( schedule );
		}
	}
	/**
	 * Get the status name of this campaign.
	 * @return String The status name of this campaign.
	 */
	public String getStatusName() {
		return getCampaignStatusName();
	}

	/**
	 * Get the status of this campaign.
	 * @return StatusDO The current status of this campaign.
	 */
	public StatusDO getStatus() {
		return getCurrentStatusDO();
	}

	/**
	 * @param optimizable The optimizable to set
	 */
	public void setOptimizable( boolean optimizable ) {
		_optimizable = optimizable;
	}

	/**
	 * @return Returns the optimizable.
	 */
	public boolean getOptimizable() {
		return _optimizable;
	}


	/**
	 * Returns whether the campaign is ready for optimizaton
	 * 
	 * @return boolean whether the campaign is ready for optimization
	 */	
	public boolean isReadyForOptimization() {
	     return ( ( OPTIMIZE_READY.equals(_optimizeStatus) )  ||
	              ( OPTIMIZE_PENDING.equals(_optimizeStatus) ) );
	}

	/**
	 * Setter for optimize status.
	 *
	 * @param optimizeStatus The optimizeStatus to set.
	 */
	public void setOptimizeStatus( String optimizeStatus ) {
		_optimizeStatus = optimizeStatus;
	}

	/**
	 * Getter for optimize status
	 *
	 * @return Returns the retrieved optimizeStatus.
	 */
	public String getOptimizeStatus() {
		return _optimizeStatus;
	}

   /**
    * Return the method to use in optimizing an optimization campaign.
    * @return Returns the retrieved method.
    */
	public String getOptimizationMethod() {
		   return _optimizationMethod;
	}
	
   /**
    * Set the method to use in optimizing an optimization campaign.
    * @param method The method to set.
    */
	public void setOptimizationMethod(String method) {
		this._optimizationMethod = method;
	}
	
	/**
	 * @return the _maxNumContacts
	 */
	public int getMaxNumContacts() {
		return this._maxNumContacts;
	}

	/**
	 * @param maxNumContacts the _maxNumContacts to set
	 */
	public void setMaxNumContacts(int maxNumContacts) {
		_maxNumContacts = maxNumContacts;
	}

	/**
	 * @return the _currentScoreColumnNames
	 */
	public List<String> getCurrentScoreColumnNames() {
		return _currentScoreColumnNames;
	}

	/**
	 * @param colNames the _currentScoreColumnNames to set
	 */
	public void setCurrentScoreColumnNames(List<String> colNames) {
		this._currentScoreColumnNames = colNames;
	}
	
	/**
	 * @return Returns the minBudget.
	 */
	public double getMinBudget() {
		return _minBudget;
	}
	/**
	 * @param minBudget The minBudget to set.
	 */
	public void setMinBudget(double minBudget) {
		this._minBudget = minBudget;
	}
	/**
	 * @return Returns the maxBudget.
	 */
	public double getMaxBudget() {
		return _maxBudget;
	}
	/**
	 * @param maxBudget The maxBudget to set.
	 */
	public void setMaxBudget(double maxBudget) {
		this._maxBudget = maxBudget;
	}
	/**
	 * @return Returns the minNumOffers.
	 */
	public int getMinNumOffers() {
		return _minNumOffers;
	}
	/**
	 * @param minNumOffers The minNumOffers to set.
	 */
	public void setMinNumOffers(int minNumOffers) {
		this._minNumOffers = minNumOffers;
	}
	/**
	 * @return Returns the maxNumOffers.
	 */
	public int getMaxNumOffers() {
		return _maxNumOffers;
	}
	/**
	 * @param maxNumOffers The maxNumOffers to set.
	 */
	public void setMaxNumOffers(int maxNumOffers) {
		this._maxNumOffers = maxNumOffers;
	}
	
   /**
    * Returns the flowId of the campaign's schedule
    * @return String Returns the currentSchedulerflowId.
    */
	public String getScheduleFlowId() {
		
		if( getSchedule() == null ){
			return null;
		}
		
		return getSchedule().getCurrentSchedulerFlowID();
	}

	/**
	 * Records a schedule action with the given flowID in the schedule's action history.
	 * Nothing is recorded if scheduleFlowId is null.
	 * @param scheduleFlowId The flowId to set.
	 * @param userName User who performed the action.
	 * @param action Action like submit/revoke schedule
	 * @param actionTime Time of the action.
	 */
	public void setScheduleFlowId( String scheduleFlowId,
		                           String userName,
		                           String action,
		                           Date actionTime
									) {
		// A null flow id records nothing. A non-null id with no schedule (no definition) throws
		// NullPointerException.
		if ( scheduleFlowId == null ) {
			return;
		}
		getSchedule().addScheduleAction( new ScheduleActionRecordDO( userName, action,
		    														  actionTime, scheduleFlowId
											 					   	)
										);		
	}
	
	/***********
	 * Add an entry in the Version History to track state changes of this campaign.
	 * The entry is added only if the transition is allowed, else silently return.
	 */
	public void appendHistoryEntry(String userName, String targetStatusId, String actionKey) {
		// getVersionHistory() never returns null, so that check never fires. An entry is appended
		// only when a current entry exists and the state machine allows the transition.
		VersionHistoryDO vh = getVersionHistory();
		if (vh == null) {
			return;
		}
		VersionEntryDO entryDO = vh.getCurrentVersionEntryDO();
		String sourceStatusId = null;
		if (entryDO == null) {
			return;
		} else {
			sourceStatusId = entryDO.getStatusId();
		}
		
		CampaignStatusTransitionEnum transition = 
			CampaignStateMachine.getInstance().getTransition(sourceStatusId, targetStatusId, actionKey);
		
		if (transition == null) {
			return;
		}
		
		CampaignStateMachine.getInstance().appendHistoryEntry(userName, vh, transition);
	}
	
	
	/*
	 * The flow ID of the campaign's group member parent's schedule 
	 */
	public String getParentScheduleFlowId() {
		return _parentScheduleFlowId;
	}
	
	public void setParentScheduleFlowId(String schedFlowId) {
		_parentScheduleFlowId = schedFlowId;
	}

	/*
	 * The last date this campaign was synced with its group member schedule.
	 */
	public Date getGroupScheduleSyncDate() {
		return _groupScheduleSyncDate;
	}

	public void setGroupScheduleSyncDate(Date syncDate) {
		_groupScheduleSyncDate = syncDate;
	}
	
	/**
	 * Is the campaign approved?
	 * @see ApprovalHelper
	 * @return boolean - true if the campaign is not an approval campaign or its current status is approved.
	 */
	public boolean isApproved(){
		
		boolean rVal = false;
		
		CampaignDefinitionDO def = getDefinition();
		// getDefinition() is dereferenced without a check, so a campaign with no definition throws
		// NullPointerException here.
		if(!def.isApprovalCampaign()){
			return true;
		}
		
		//Without a current status, fall back to the approval step
		if (getCurrentCampaignStatus() == null) {
			return ApprovalHelper.isApproved( this._approvalStep );
		}

		String status = getCurrentCampaignStatus();
		if( status != null ){
			CampaignStatusEnum statusEnum = CampaignStateMachine.getInstance().getStatusEnum(status);
			if (statusEnum != null) {			
				rVal = statusEnum.isApproved();
			}
		}
		
		return rVal;
	}
	
	/**
	 * Get Latest Approval entry
	 * @return the last entry of the approval history, or null
	 */
	public VersionEntryDO getLatestApprovalEntry() {
		List<VersionEntryDO> ah = getApprovalHistory();
		if (ah == null || ah.size() == 0) {
			return null;
		}
		// Approval history keeps the version-history order, so the last element is the most recent
		// entry.
		VersionEntryDO entry = ah.get(ah.size() - 1);
		return entry;
	}
		
	/**
	* Get the Approval user.
	* @return the user who approved the campaign, or null
	*/
	public String getApprovalUser(){

		String rVal = null;
		if(isApproved()){
			VersionEntryDO entry = getLatestApprovalEntry();
			if (entry != null) {
				String status = entry.getStatusId();
				// The user and date are reported only when the latest approval entry has status
				// "2_3". Any later entry, such as a rejection or a return to design, yields null
				// even if the campaign counts as approved.
				if ("2_3".equals(status)) {
					rVal = entry.getCreatedBy();
				}
			}
		}
		return rVal;
	}

	/**
	* Get the approval date.
	* @return the date the campaign was approved, or null
	*/
	public Date getApprovalDate(){
		Date rVal = null;
		if(isApproved()){
			VersionEntryDO entry = getLatestApprovalEntry();
			if (entry != null) {
				String status = entry.getStatusId();
				if ("2_3".equals(status)) {
					rVal = entry.getDateCreated();
				}
			}
		}
		return rVal;

	}

	/**
	* @return true if an ApprovalStep is set
	*/
	public boolean isApprovalProcessUsed(){
		return (_approvalStep != null);
	}

	/**
	* @param step The ApprovalStepDO to set.
	*/
	public void setApprovalStep(ApprovalStepDO step) {
		this._approvalStep = step;
	}
	
	/**
	 * @return Returns the ApprovalStepDO.
	 */
	public ApprovalStepDO getApprovalStep() {
		return _approvalStep;
	}
	
	/**
	 * Answers the approval history as a filtered list of the version history.
	 * @return
	 */
	public List getApprovalHistory(){
		//create a subset of VersionHistory
		List results = new ArrayList();
		// Returns an empty list when no approval step is set. Otherwise the list holds, in history
		// order: approval-phase entries that are not publish actions; design-phase entries reached
		// from approval or execution; and migration or import entries.
		if(!isApprovalProcessUsed()){
			return results;
		}

		//Entries returning to design from approval or execution are included as well.
		VersionHistoryDO vh = getVersionHistory();
		Iterator iter = vh.getVersionEntries().iterator();
		while ( iter.hasNext() ) {
			VersionEntryDO entry = (VersionEntryDO)iter.next();
			String prevStatus = entry.getPrevStatusId();
			String status = entry.getStatusId();
			if(status == null){
				continue;
			}
			CampaignStatusEnum statusEnum = CampaignStateMachine.getInstance().getStatusEnum(status);
			if ( statusEnum != null ) {
				// Publish actions recorded during approval are left out, so publishing does not
				// show up as an approval step.
				if ( ((statusEnum.isApprovalPhrase() ) && (!("publish").equals(entry.getActionId()))) ){
						results.add(entry);
						continue;
				} else if (statusEnum.isDesignPhrase() && prevStatus != null) {
					CampaignStatusEnum prevStatusEnum = CampaignStateMachine.getInstance().getStatusEnum(prevStatus);
					if (prevStatusEnum != null && (prevStatusEnum.isApprovalPhrase() || prevStatusEnum.isExecutionPhrase())) {
						results.add(entry);
					}
				}
				
				// Migration and import entries are added even when an earlier branch matched. An
				// approval-phase entry skips this check through continue, but a design-phase entry
				// reached from approval can be added twice.
				if  ( ("migration").equals(entry.getActionId()) || 
					("imported").equals(entry.getActionId())) {
					results.add(entry);
				}
			}
		}
		return results;
	}

	/**
	 * @return true if the diagram associated with this campaign does not have a dependency on campaign/communication.
	 */
	public boolean isStandaloneDiagram(){
		return _standaloneDiagram;
	}
	
	/**
	 * @param standaloneDiagram is diagram standalone, i.e., not dependant on campaign code/communication code?
	 */
	public void setStandaloneDiagram(boolean standaloneDiagram){
		_standaloneDiagram = standaloneDiagram;
	}
	
	public String getFlowId() {
		return _flowId;
	}
	
	public String getFlowType() {
		return _flowType;
	}
	
	public boolean isFlowRDM() {
		return ( getFlowType() != null && getFlowType().equals("ibFlow") );
	}
	
	public boolean isFlowMA() {
		return( getFlowType() != null && getFlowType().equals("maFlow") );
	}
	
	/**
	 * @return true if the campaign is a member of a group
	 */
	public boolean isMemberOfGroup(){
		return (getParentGroupId() != null);
	}
	
	public String getParentGroupName() {
		return _parentGroupName;
	}
	
	/**
	* @param groupName the _parentGroupName to set
	*/
	public void setParentGroupName(String groupName) {
		_parentGroupName = groupName;
	}

	public String getParentGroupId() {
		return _parentGroupId;
	}
	
	/**
	* @param groupId the _parentGroupId to set
	*/
	public void setParentGroupId(String groupId) {
	   checkFieldPublish( "change publish state", this._parentGroupId, groupId);
		this._parentGroupId = groupId;
	}
		
	public boolean isMemberOfOptimizeGroup() {
		return _memberOfOptimizeGroup;
	}

	public boolean getMemberOfOptimizeGroup() {
		return _memberOfOptimizeGroup;
	}
	
	public void setMemberOfOptimizeGroup( boolean isOptMember ) {
		_memberOfOptimizeGroup = isOptMember;
	}
	
	public void setFlowId(String flowId ) {
		this._flowId = flowId;
	}
	
	public void setFlowType(String flowType ) {
		this._flowType = flowType;
	}
	
	/**
	 * @param date the publish date to set
	 */
	public void setPublishDate(Date date) {
		_publishedObjects.setPublishDate(date);

	}
	
	public void setPublishDate() {
		_publishedObjects.setPublishDate();
	}
	
	public Date getPublishDate() {
	  // Read defensively, although setPublishDate and the published-on-save accessors assume the
	  // index is non-null.
	  if ( _publishedObjects != null ) {
	    return _publishedObjects.getPublishDate();
	  }
	  
	  return null;
	}
	
	public void setPublishOnly(boolean publishOnly) {
		_publishOnly = publishOnly;
	}
	
	public boolean getPublishOnly() {
		return _publishOnly;
	}
	
	public void setSaveForExecution(boolean saveForExecution) {
		_saveForExecution = saveForExecution;
	}
	
	public boolean getSaveForExecution() {
		return _saveForExecution;
	}
	
	public boolean isPublishOnly() {
		return _publishOnly;
	}
	
	public VersionHistoryDO getVersionHistory() {
		if ( _versionHistory == null ) {
			_versionHistory = new VersionHistoryDO();
		}
		
		return _versionHistory;
	}

	/**
	 * Getter for size of version history
	 * 
	 * @return Integer Returns the number of VersionEntries in the VersionHistory
	 */
	public int getVersionHistorySize() {
		// Mirrors getVersionHistory's null handling without creating a history.
		if ( _versionHistory == null ) {
			return 0;
		}
		return _versionHistory.getNumberOfEntries();
	}
	
	/**
	 * @param versionHistory The versionHistory to set.
	 */
	public void setVersionHistory(VersionHistoryDO versionHistory) {
		this._versionHistory = versionHistory;
	}
	
	
	/**
	 * Migrates the latest approval entry of the ApprovalStepDO into the version history.
	 * The approval history of the step is reset afterwards.
	 * Returns the new VersionEntryDO, or null if none was created.
	 */
	public VersionEntryDO migrateApprovalHistory54() {
		// Maps the latest legacy approval entry to a new status id: "approvalComplete" becomes
		// "2_3", "approvalRequested" becomes "2_1" and "approvalRejected" becomes "2_2". Any other
		// status produces no entry, but the step's history is still emptied.
		VersionEntryDO entry = null;
		ApprovalStepDO step = getApprovalStep();
		if (step == null) {
			return null;
		}
		ApprovalEntryDO lastApproval = ApprovalHelper.getLatestApprovalEntry(step);
		if ( lastApproval == null ) {
			return null;
		}
		
		String statusId = lastApproval.getStatus();
		String newStatusId = null;
		if (("approvalComplete").equals(statusId)) {
			newStatusId = "2_3";
		} else if (("approvalRequested").equals(statusId)) {
			newStatusId = "2_1";
		} else if (("approvalRejected").equals(statusId)) {
			newStatusId = "2_2";
		}

		// Unknown statuses are not migrated.
		if (newStatusId != null) {
			entry = new VersionEntryDO(1, lastApproval.getApproverUserId());
			entry.setActionId("migration");
			// The previous and current status are the same because a migrated entry records a
			// state, not a transition.
			entry.setPrevStatusId(newStatusId);
			entry.setStatusId(newStatusId);
            if ( lastApproval.getDateStatusChanged() != null ) {
            	entry.setDateCreated(lastApproval.getDateStatusChanged());
            }
            if (lastApproval.getDescription() != null) {
            	entry.setComment(lastApproval.getDescription());
            }
		}
		// always reset Approval History
		step.setApprovalHistory( new ArrayList() );
		
		// The existing version entries are replaced only when there is something to migrate, so
		// they survive an unknown status.
		if(entry != null){
			getVersionHistory().clearEntryTable();
			List versionHistory = getVersionHistory().getVersionEntries();
			versionHistory.add( entry );
		}
		
		return entry;
	}
	

	/**
	 * Getter for our current PublishedObjects
	 * 
	 * @return PublishedObjects
	 */
	public PublishedObjectsIndexDO getPublishedObjects() {
		return _publishedObjects;
	}
	
	/**
	 * setter for our current PublishedObjects
	 */
	public void setPublishedObjects(PublishedObjectsIndexDO publishedObjects) {
		_publishedObjects = publishedObjects;
	}
	
	/*********************** SurrogateKey methods ***********************/
	
	private Long _surrogateKeyNbr;
	private Long _surrogateKeyNbrSaved;
	private List<TreatmentDO> _treatmentUniverse;
	private boolean _optimizationReadOnly;
	
	@Override
	public Long getSurrogateKeyNbr() {
		return _surrogateKeyNbr;
	}
	
	
	/** 
	 * @deprecated 
	 * @see SurrogateKey#getSurrogateKeyNbr(int) 
	 */ 
	@Override 
	@Deprecated 
	public Long getSurrogateKeyNbr( int occurrenceID ) 
		throws IllegalArgumentException
	{ 
		// Campaign surrogate keys are not per occurrence, so the occurrence variant always throws.
		throw new IllegalArgumentException( "CampaignSK does not (yet) have an occurrenceID, use the parameterless version of the getter");
	} 

	/*
	 * setSurrogateKeyNbr - setter for the SurrogateKeyNbr
	 */
	@Override
	public void setSurrogateKeyNbr(Long surrogateKeyNbr) {
		// The change handler receives the new key first and the old key second, and runs before
		// the field is overwritten.
		handleSurrogateKeyChange(surrogateKeyNbr, this._surrogateKeyNbr);
		this._surrogateKeyNbr = surrogateKeyNbr;
	}
	
	/**
	 * Setter for the SurrogateKeyNbr
	 */
	@Override
	public void setSurrogateKeyNbr( long surrogateKeyNbr )
	{
		setSurrogateKeyNbr( new Long( surrogateKeyNbr ) );
	}
	
	
	/*********************** End of SurrogateKey methods ***********************/

	/**
	 * Get the campaign status ID
	 * <p>
	 * @return the campaign status ID
	 */
	public String getCampaignStatus() throws ApplicationException {
		return getCurrentCampaignStatus();
	}

	public void setCampaignStatus( String status ) throws ApplicationException {
		setFieldChangeForPublish( "change publish state" );

		ScheduleDO currentSchedule = getSchedule();
		setScheduleAndOccurrences( currentSchedule, status );
	}

	/** Method to mark the campaign for publishing all information next time it is published
	 *
	 * @param publishAll 
	 */
	public void setPublishAll( boolean publishAll ) {
		_publishAll = publishAll;
	}
	
	public boolean getPublishAll() { 
	  return _publishAll;
	}
	
	/**
	 * Method to see if the campaign needs to publish all info next time it is published
	 * 
	 * @return true if any table/metadata needs to be published
	 */
	public boolean isPublishAll() {
	  return _publishAll;
	}
	
	/**
	 * These information should be set before commit
	 * 
	 * @param user
	 * @param date
	 * @throws ApplicationException 
	 */
	public void setPublishVersionInfo( String user, Date date ) throws ApplicationException {
    // Save the version history before any changes in case we need to 
	  // roll back the publish.
	  saveVersionHistory();
	  
		VersionHistoryDO vh = getVersionHistory();
		vh.setPublishedBy(user);
		vh.setDatePublished(date);
		vh.setPublished(true);
		
		boolean fullPublish = isForcePublishAll();
		vh.setFullPublished(fullPublish);
		
		setThisVersionPublished(vh.isPublished());
		
		// publish for execution
		if (isPublishForExecution()) {
			vh.setExecutionPublished(true);
		}
		
		// Set this last, some functions may be dependant upon the publish data above being set
		// before getting version number.
		VersionEntryDO version = getCurrentVersion();
		if (version != null) {
			version.setPublishedBy(user);
			version.setDatePublished(date);
			
			// Only the first publish date is kept.
			if (version.getDateFirstPublished() == null) {
				version.setDateFirstPublished(date);
			}
		}
	}
	
	public void setPublishVersionInfo( String user ) throws ApplicationException {
	    setPublishVersionInfo(user, new Date());
	}


	/**
	 * Answers 
	 * @return Current VersionEntryDO
	 */
	public VersionEntryDO getCurrentVersion() {
		VersionEntryDO version = null;
		if (_versionHistory != null) {
			version = _versionHistory.getCurrentVersionEntryDO();
		}
		return version;
	}
	
	/**
	 * Answers 
	 * @return the current version number to be used or that was published
	 */
	public int getCurrentVersionNumber() {
		VersionEntryDO version = getCurrentVersion();
		if (version == null) {
			return 1;
		}
		return version.getVersionIndex();
	}

	
	public boolean isCurrentVersionPublished() {
		boolean published = false;
		VersionHistoryDO vh = getVersionHistory();
		if (vh != null) {
			published = vh.isPublished();
		}
		return published;
	}
	
	
	public boolean isCurrentVersionFullPublished() {
		boolean published = false;
		VersionHistoryDO vh = getVersionHistory();
		if (vh != null) {
			published = vh.isFullPublished();
		}
		return published;
	}
	
	public boolean isCurrentVersionExecutionPublished() {
		boolean executionPublished = false;
		VersionEntryDO version = getCurrentVersion();
		if (version != null) {
			executionPublished = version.isExecutionPublished();
		}
		return executionPublished;
	}
	
	public void setCurrentVersionExecutionPublished( boolean executionPublished ) {
		 VersionEntryDO version = getCurrentVersion();
		 if (version != null) {
			 version.setExecutionPublished(executionPublished);
		 }
	}

	 public void setCurrentVersionExecutionPublished() {
		 setCurrentVersionExecutionPublished(true);
	 }
	 
	 /**
	  * Checks whether any version entry with the current version index has been execution published.
      * @return boolean
      */
     public boolean isCurrentVersionEverExecutionPublished() {
         
         boolean execPublished = false;
         
         if (getVersionHistory().getCurrentVersionEntryDO() != null) {
             VersionEntryDO cvedo = getVersionHistory().getCurrentVersionEntryDO();
             
             List<VersionEntryDO> entries = getVersionHistory().getVersionEntries();
             
             if ( entries != null ) {
                 Iterator iterator = entries.iterator();
                 while (iterator.hasNext()) {
                     VersionEntryDO tvedo = (VersionEntryDO)iterator.next();
                     if ( tvedo != null ) {
                         // Version entries match on version index, so any entry for the current
                         // version counts, not just the current entry.
                         if ( cvedo.getVersionIndex() == tvedo.getVersionIndex() ) {
                             if ( tvedo.isExecutionPublished() ) {
                                 execPublished = true;
                                 break;
                             }
                         }
                     } 
                 }
             }
             
         }
         
         return execPublished;
     }
	
	
	 /**
     * Returns true if the version history has a publish date.
     *
     * @return true if a version of the campaign has published.
     */
    public boolean isAnyVersionPublished() {
    	if (_versionHistory != null) {
    		if ( _versionHistory.getDatePublished() != null)
    		return true;
    	}
    	
    	return false;
    }
	
	
	/***********
	 * Save a copy of the versionHistory to roll back to if the publish fails
	 * 
	 */
	private void saveVersionHistory() throws ApplicationException {
		// The snapshot is only taken when none exists. Repeated publish attempts keep the state
		// from before the first attempt until clearVersionRollBackCache or a rollback discards it.
		if (_versionHistory != null && _lastVersionHistory == null) {
	    	_lastVersionHistory = new VersionHistoryDO();
	    	_lastVersionHistory.copyPublishValues(getVersionHistory());
		}
	}
	
	public void clearVersionRollBackCache() {
		_lastVersionHistory = null;
	}
	/***********
	 * Revert versionHistory for this campaign when the publish fails
	 * 
	 */
	public void rollBackVersion() {
		// Without a snapshot this does nothing, so a second call after a rollback leaves later UI
		// changes alone.
		if (_versionHistory != null && _lastVersionHistory != null) {
			_versionHistory.copyPublishValues(_lastVersionHistory);
			// Clearing the snapshot keeps one failed publish from being rolled back twice.
			clearVersionRollBackCache(); //keep ui changes but don't roll back again
		}
	}

	/**
	 * Method to mark the campaign for publishing FOR EXECUTION ONLY next time it is published
	 *
	 * @param publishForExecution - true if next publish should be executionPublish
	 */
	public void setPublishForExecution( boolean publishForExecution ) {
	  _publishForExecution = publishForExecution;
	}
	
	public boolean getPublishForExecution() {
	  return _publishForExecution;	
	}
	
	public boolean isPublishForExecution() {
	  return _publishForExecution;
	}
	
	/**
	 * Clears all publish flags.
	 *
	 */
	public void clearPublishFlags() {
	  // Clears the per-request publish options. The version history's publish flags and the
	  // published-objects index are left as they are.
	  _publishOnly       = false;
	  _publishAll        = false;
	  _publishForExecution = false;
	  _reportingLibrary = null;
	  this.setForcePublishAll(false);
      this.setForceOccurrenceDetails(null);
	}
	

	/** Gets and sets for published on save
	 * 
	 */
	public void setPublishedOnSave( boolean publishedOnSave ) {
		_publishedObjects.setPublishedOnSave( publishedOnSave );
	}
	
	public boolean getPublishedOnSave() { 
		return _publishedObjects.getPublishedOnSave();
	}
	
	public boolean isPublishedOnSave() {
		return _publishedObjects.getPublishedOnSave();
	}
	
	/**
	 * Set the occurrence details of the occurrence to which the campaign needs to be published 
	 *
	 */
	public void setForceOccurrenceDetails(OccurrenceIdentifierDO forceOccurrenceDetails) {
	    this._forceOccurrenceDetails = forceOccurrenceDetails;
	}
	
    /**
     * Get the details of the occurrence to which the campaign needs to be published 
     *
     */
    public OccurrenceIdentifierDO getForceOccurrenceDetails() {
        return this._forceOccurrenceDetails;
    }

    public String getBusinessContextId() {
        return _businessContextId;
    }

    public void setBusinessContextId(String id) {
        this._businessContextId = id;
    }


	/**
	 * @param version
	 * @deprecated
	 */
	@Deprecated
	public void setLastVersionEntry(VersionEntryDO version) {}

	/**
	 * Answers the last VersionEntryDO
	 * <b>Deprecated: Use getCurrentVersionEntry();</b>
	 * @return
	 * @deprecated
	 */
	@Deprecated
	public VersionEntryDO getLastVersionEntry() {
		return null;
	}
	
	 /**
     * Treatments for this campaign
     * @return the treatments
     */
    public List<TreatmentDO> getTreatmentUniverse() {
        return _treatmentUniverse;
    }
    /**
     * Set the list of treatments for the campaign
     * @param treatmentUniverse treatment DOs
     * @exception IllegalArgumentException if list includes a DO that's not a TreatmentDO
     * @exception UserException if any treatment's validate() fails
     */
    public void setTreatmentUniverse(List<TreatmentDO> treatmentUniverse) 
        throws IllegalArgumentException, UserException
    { 
        // Validation runs over the whole list before assignment, so an invalid element leaves the
        // current universe unchanged.
        if (treatmentUniverse != null) {
            Iterator iter = treatmentUniverse.iterator();
            while (iter.hasNext()) {
                Object something = iter.next();
                if (!(something instanceof TreatmentDO)) {
                    throw new IllegalArgumentException("List of treatments in setTreatmentUniverse contains an element that is not a TreatmentDO: "
                                                       + something.getClass().getName());
                }
                if (!(((TreatmentDO)something).isValid())) {
                    String[] args = { ((TreatmentDO)something).getName() };
                    throw new UserException(ErrorCode.INVALID_TREATMENT, args);
                }
            }
        }
        _treatmentUniverse = treatmentUniverse;
    }
    /** 
     * Add a treatment to the campaign if the new treatment is valid and its ID is not already in use
     * @param treatmentDO 
     * @exception IllegalArgumentException if treatment isn't valid
     * @exception UserException from setTreatmentUniverse
     */
    public void addTreatmentToUniverse(TreatmentDO treatmentDO) 
    throws IllegalArgumentException, UserException
    {
        if (treatmentDO != null) {
            // The treatment id is dereferenced unchecked, so a valid treatment with a null id
            // throws NullPointerException when the universe already exists.
            if (!treatmentDO.isValid()) {
                throw new IllegalArgumentException("Attempt to add invalid TreatmentDO " + treatmentDO.getName() + " to valid treaments list for campaign " + this.getName());
            }
            String newTreatmentId = treatmentDO.getId();
            if (this.getTreatmentUniverse() == null) {
                this.setTreatmentUniverse(new ArrayList<TreatmentDO>());
            } else {
                for (Iterator iter = this.getTreatmentUniverse().iterator(); iter.hasNext();) {
                    // Duplicates by id are ignored silently.
                    if (newTreatmentId.equals(((TreatmentDO)iter.next()).getId())) {
                        return;
                    }
                }
            }
            this.getTreatmentUniverse().add(treatmentDO);
        }
    }
    
    /** 
     * Remove a treatment from the list for this campaign
     * @param treatmentToBeDeleted the inputObject - this id must match the id of a treatment in our treatment list
     */
    public void removeTreatmentFromUniverse(TreatmentDO treatmentToBeDeleted) 
    {
        if ((treatmentToBeDeleted != null) && (treatmentToBeDeleted.getId() != null)) {
            this.removeTreatmentFromUniverse(treatmentToBeDeleted.getId());
        }
    }
    
    /** 
     * Remove a treatment from the list for this campaign by its ID
     * @param treatmentToBeDeleted the inputObject - this id must match the id of a treatment in our treatment list
     */
    public void removeTreatmentFromUniverse(String treatmentToBeDeleted) 
    {
        if (treatmentToBeDeleted != null) {
            if (this.getTreatmentUniverse() != null) {
                for (Iterator iter = this.getTreatmentUniverse().iterator(); iter.hasNext();) {
                    if (treatmentToBeDeleted.equals(((TreatmentDO)iter.next()).getId())) {
                        iter.remove();
                        return;
                    }
                }
            }
        }
    }
    
    /** 
     * @param readOnly true if we should be read-only
     */
    public void setOptimizationReadOnly(boolean readOnly) 
    {
        this._optimizationReadOnly = readOnly;
    }
    
    /** 
     * @return true if we should be read-only
     */
    public boolean isOptimizationReadOnly() 
    {
        return this._optimizationReadOnly;
    }
    
    /** 
     * @param surrogateKeyNbrSaved 
     */
    public void setSurrogateKeyNbrSaved( Long surrogateKeyNbrSaved ) 
    {
    	this._surrogateKeyNbrSaved = surrogateKeyNbrSaved;
    }
    /** 
     */
    public Long getSurrogateKeyNbrSaved() 
    {
        return this._surrogateKeyNbrSaved;
    }
    
    
    /**
	 * Setter for parent Group surrogate key
	 * @param parentGroupSurrogateKeyNbr the _parentGroupSurrogateKeyNbr to set
	 */
	public void setParentGroupSurrogateKeyNbr( Long parentGroupSurrogateKeyNbr ) {
        checkFieldPublish( "change publish state", _parentGroupSurrogateKeyNbr, parentGroupSurrogateKeyNbr);
		this._parentGroupSurrogateKeyNbr = parentGroupSurrogateKeyNbr;
	}

	/**
	 * Getter for parent Group surrogate key
	 */
	public Long getParentGroupSurrogateKeyNbr() {
		return _parentGroupSurrogateKeyNbr;
	}
	
    /**
	 * Setter for parent Group Folder
	 * @param parentGroupFolder the _parentGroupFolder to set
	 */
	public void setParentGroupFolder( FolderDO parentGroupFolder ) {
		this._parentGroupFolder = parentGroupFolder;
	}

	/**
	 * Getter for parent Group Folder
	 */
	public FolderDO getParentGroupFolder() {
		return _parentGroupFolder;
	}
    
	
	public void setRequiresCampaignPublish( boolean requiresCampaignPublish ) {
		_requiresCampaignPublish = requiresCampaignPublish;
	}

	public boolean isRequiresCampaignPublish() {
		return _requiresCampaignPublish;
	}

	public boolean requiresCampaignPublish() {
		return _requiresCampaignPublish;
	}
	
	
	/**
	 * Asks the CampaignDefinitionDO whether the campaignTreatmentsPage exists for the current UI role
	 * @return
	 */
	public boolean isTreatmentsAvailable() {
		boolean uses = false;
		CampaignDefinitionDO defDO = getDefinition();
		if (defDO != null) {
			uses = defDO.isPageExist("campaignTreatmentsPage", getUserUIRole());
		}
		return uses;
	}
	
	/*
	 * For MA flows, creates a default schedule when none exists, otherwise moves
	 * the schedule's start date forward to now if it lies in the past.
	 */
	public void fixupSchedule() throws ApplicationException {
		// Only MA flows are adjusted. A past or missing start date moves to now, after the save-as
		// adjustment of the start and end dates.
		if ( isFlowMA() ) {
			ScheduleDO campSchedule = getSchedule();
			Date now = new Date();
			
			if (null == campSchedule) {
				campSchedule = CampaignHelper.createDefaultSchedule();
			} else {
				campSchedule.adjustStartEndDateForSaveAs();
				if ( (null == campSchedule.getStartDate()) || (campSchedule.getStartDate().compareTo(now) < 0) ) {
					campSchedule.setStartDate(now);
				}
			}
			setScheduleAndOccurrences( campSchedule, null );
		}
	}

	/**
	 * @param thisVersionPublished the thisVersionPublished flag to set
	 */
	public void setThisVersionPublished(boolean thisVersionPublished) {
		_thisVersionPublished = thisVersionPublished;
	}

	/**
	 * @return the thisVersionPublished flag
	 */
	public boolean isThisVersionPublished() {
		return _thisVersionPublished;
	}

	public boolean isCampaignCombinedStatePublished() {
	    // Counts as published only when there are no pending changes (publish state 0) and the
	    // history, this version and an execution publish are all marked published.
	    boolean pubStatus = (((getPublishState() == 0) && isCurrentVersionPublished()) && isThisVersionPublished() ) && isExecutionPublished(); 
	    return pubStatus;
	}
	
	/*
	 * Adds the campaign definition to the publishable DOs of the superclass
	 */
	@Override
	protected List getPublishableDOs(){
		List allContained = super.getPublishableDOs();
			allContained.add( _definition );
		return allContained;
	}

	/**
	 * Imports the old Approval History, and migrates the version history as well. 
	 */
	public void importVersionHistory(String userName, boolean isCopyPaste){

		// Histories from before 6.1, and copy-pasted campaigns, start over with a cleared history.
		// A copy-paste stops there and carries over no imported or migration entries.
		if (isPreviousTo( "6.1" ) || isCopyPaste) {
			initVersionHistory(userName, true);
		}
		
		if (isCopyPaste) {
			return;
		}
		
		if (isPreviousTo( "6.1" )) {
			migrateApprovalHistory54();
		} else {
			VersionEntryDO lastEntry = getCurrentVersionEntry();
			String statusId = null;
			if (lastEntry != null) {
				statusId = lastEntry.getStatusId();
				if (statusId != null) {
					String newStatusId = statusId;
					// The status "3_5" maps to "2_3" for approval campaigns and to "1_4"
					// otherwise. Any other execution-phase status maps to "3_1", and all remaining
					// statuses are kept as they are.
					if ("3_5".equals(statusId)) {
						if (getDefinition().isApprovalCampaign()) {
                            newStatusId = "2_3";
						} else {
                            newStatusId = "1_4";
						}
                    } else {
                        CampaignStatusEnum statusEnum = CampaignStateMachine.getInstance().getStatusEnum(statusId);
                        if (statusEnum == null) {
                            // An unrecognised status leaves the history untouched and the publish
                            // flags set.
                            return;
                        }
                        if (statusEnum.isExecutionPhrase()) {
                            newStatusId = "3_1";
                        }
                    }
					CampaignStateMachine.getInstance().appendImportedEntry(userName, getVersionHistory(), statusId, newStatusId);
					// A migration entry is appended only when the current version differs from the
					// latest one. The owner stands in for a missing user name.
					if (!getVersionNumber().equals(getLatestVersionNumber())) {
						if (userName == null) {
							userName = getOwner();
						}
						CampaignStateMachine.getInstance().appendMigrationEntry(userName, getVersionHistory(), newStatusId, newStatusId);
					}
					// Publish flags from the source system do not apply after an import, so they
					// are all reset.
					clearAllPublishFlags();
				}
			}			
		}
		
	}
	
	/**
	 * Publish flags are meaningless upon import
	 */
	private void clearAllPublishFlags() {
		VersionHistoryDO vh = getVersionHistory();
		vh.resetPublishFlags();
		
		// A fresh index drops every published-object record and the publish date along with them.
		PublishedObjectsIndexDO index = new PublishedObjectsIndexDO();
		setPublishedObjects(index);
		setPublishAll(false);
		setPublishForExecution(false);
		setPublishOnly(false);
		setForceCleanPublish(false);
		setThisVersionPublished(false);
		setSuppressPublishOnSave(false);
		setExecutionPublishDone(false);
		setForceIncrementalPublish(false);
		setExecutionPublished(false);
		setReportingLibrary(null);
	}
	
	public void initVersionHistory(Boolean clearVersions) {
		String user = getModifiedUser();
		if (user == null) {
			user = getOwner();
		}
		initVersionHistory(user, clearVersions);
	}
	
	/**
	 * With clearVersions true, this wipes all entries, the deployment mark and every publish flag
	 * before seeding a fresh version. The campaign status is read first, because clearing the
	 * entries would lose it. A new entry is created only when the history is empty afterwards.
	 */
	public void initVersionHistory(String userName, Boolean clearVersions) {

		VersionHistoryDO vh = getVersionHistory();
		
		// Keep current status to reassign it after version history is reset 
		String currentStatusId = getCurrentCampaignStatus();
		
		// The Boolean is auto-unboxed here, so a null clearVersions throws NullPointerException.
		if(clearVersions){
			vh.clearEntryTable();
			vh.setMarkedForDeploymentVersion(0);
			clearAllPublishFlags();
		}
		
		List entries = vh.getVersionEntries();
		if (entries == null || entries.isEmpty()) {
			String user = getModifiedUser();
			if (user == null) {
				user = getOwner();
			}
			VersionEntryDO entryDO = CampaignStateMachine.getInstance().
				createNewVersion(userName, vh, 
								 getDefinition().isIncludeInitiatingStatus());
			// Without a prior status, the state machine's initial status for the new entry is
			// kept.
			if (currentStatusId != null) {

				// Only statuses "1_2" and "1_1" are kept, any other becomes "1_3"
				if ("1_2".equals(currentStatusId)
						|| "1_1".equals(currentStatusId))  {
					entryDO.setStatusId(currentStatusId);
				} else {
					entryDO.setStatusId("1_3");
				}
			}
		}
	}
	
	/**
	 * Returns type of decision campaigns
	 * @return campaignType string value
	 */
	public String getDecisionCampaignType() {
		return _decisionCampaignType;
	}
	
	/**
	 * Sets type of decision campaigns
	 * @param decisionFlowType string value
	 */
	public void setDecisionCampaignType( String decisionFlowType ) {
		_decisionCampaignType = decisionFlowType;
	}
	

	@Override
	public ImageDO getImage() {
		return _image;
	}

	@Override
	public void setImage( ImageDO image ) {
		_image = image;
	}
	
	public boolean isTreatmentCustomDetailDefined(String customDetailName, String treatmentID) {
        if ((customDetailName != null) && (treatmentID != null) && (this.getTreatmentUniverse() != null) ) {
            for (TreatmentDO treatmentDO : this.getTreatmentUniverse()) {
                if (treatmentID.equals(treatmentDO.getId()) ) {
                    if (treatmentDO.isCustomDetailDefined(customDetailName)) {
                        return true;
                    }  
                }
            }
        }
        return false;
	}
	
	public FieldInfoDO getTreatmentCustomDetail(String customDetailName, String treatmentID) {
        if ((customDetailName != null) && (treatmentID != null) && (this.getTreatmentUniverse() != null) ) {
            for (TreatmentDO treatmentDO : this.getTreatmentUniverse()) {
                if (treatmentID.equals(treatmentDO.getId()) ) {
                    if (treatmentDO.isCustomDetailDefined(customDetailName)) {
                        return treatmentDO.getCustomDetailByName(customDetailName);
                    }  
                }
            }
        }
        return null;
	}
	
	/**
	 * Returns if the treatment ID is included in the TreatmentUniverse for this campaign
	 * @param treatmentID
	 * @return
	 */
	public boolean isTreatmentInCampaignUniverse(String treatmentID) {
        if ((this.getTreatmentUniverse() != null) && (treatmentID != null) ) {
            for (TreatmentDO treatmentDO : this.getTreatmentUniverse()) {
                if (treatmentID.equals(treatmentDO.getId()) ) {
                    return true;
                }
            }
        }
        return false;
	}
    
    /**
     * Get the TreatmentDO from the campaign's universe with the given id
     */
    public TreatmentDO getTreatmentDOFromUniverse( String id )
    {
        TreatmentDO universeTreatmentDO = null;
        if ( id != null && this.getTreatmentUniverse() != null ) {
            for ( TreatmentDO treatmentDO : this.getTreatmentUniverse() ) {
                // No break, so when ids repeat, the last matching treatment is the one returned.
                if ( id.equals( treatmentDO.getId() ) ) {
                    universeTreatmentDO = treatmentDO;
                }
            }
        }
        
        return universeTreatmentDO;
    }
	

  

	/**
	 * @param _scheduleUUID the _scheduleUUID to set
	 */
	public void setScheduleUUID(String _scheduleUUID) {
		this._scheduleUUID = _scheduleUUID;
	}

	/**
	 * @return the schedule UUID
	 */
	public String getScheduleUUID() {
		return _scheduleUUID;
	}
	
	/**
	 * @return the _tempScheduleMD5Sum
	 */
	public String getTempScheduleMD5Sum() {
		return _tempScheduleMD5Sum;
	}

	/**
	 * @param tempScheduleMD5Sum the _tempScheduleMD5Sum to set
	 */
	public void setTempScheduleMD5Sum(String tempScheduleMD5Sum) {
		_tempScheduleMD5Sum = tempScheduleMD5Sum;
	}

	/**
	* Get the current  version entryDO for this campaign.
	* @return VersionEntryDO
	*/
	public VersionEntryDO getCurrentVersionEntry(){
		// Degenerate case: The current campaign has no Version History
		if (getVersionHistory() == null) {
			return null;
		} else {
			return getVersionHistory().getCurrentVersionEntryDO();
		}
	}
	
	public int getCurrentReportingVersionNumber() {
		if (getVersionHistory() == null) {
			return 0;
		}
		return getVersionHistory().getMaxVersionIndex();
	}
	
	public void setForceCleanPublish(boolean forceCleanPublish) {
		this._forceCleanPublish = forceCleanPublish;
	}

	public boolean isForceCleanPublish() {
		return _forceCleanPublish;
	}

	public void setMarkDeployPublish(boolean markDeployPublish) {
		this._markDeployPublish = markDeployPublish;
	}
	public boolean isMarkDeployPublish() {
		return _markDeployPublish;
	}
	
	public void setSuppressPublishOnSave(boolean suppressPublishOnSave) {
		this._suppressPublishOnSave = suppressPublishOnSave;
	}
	
	public boolean isSuppressPublishOnSave() {
		return _suppressPublishOnSave;
	}

    public boolean isOpenAsReadOnly() {
        return _openAsReadOnly;
    }

    public boolean getOpenAsReadOnly() {
        return _openAsReadOnly;
    }
    
    /** Sets a transient indicator denoting that the user is using read-only access to this campaign*/
    public void setOpenAsReadOnly(boolean _openAsReadOnly) {
        this._openAsReadOnly = _openAsReadOnly;
    }


	/*
	 * Method meant to convert a CampaignDO into a CampaignDetailsVO. This is
	 * meant to be used in MA Service implementations.
	 * 
	 * @return - CampaignDetailsVO converted from CampaignDO
	 * @throws ApplicationException
	 */
	public CampaignDetailsVO toCampaignDetailsVO(String flowId, FlowDO flowData, String rootDataFolderPath, 
	                                             String currentUserName, List<String> groups ) throws ApplicationException {
		
		CampaignDetailsVO result = new CampaignDetailsVO();
		
		//superclass's fields
		result.id = getId();
		super.updateLockableVO( result );
		result.name = getName();
		result.description = getDescription();
		result.dateModified = getDateModified();
		result.whoModified = getModifiedUser();
		result.thisVersionPublished = isThisVersionPublished();
		result.memberOfGroup = isMemberOfGroup() ;
		result.memberOfOptimizationGroup =  isMemberOfOptimizeGroup();
		result.hidden = isHidden();
		
		//CampaignSK attributes
		result.code = getCode();
		result.dateCreated = getDateCreated();
		result.owner = getOwner();
		result.saved = isSaved();
		
		FolderDO folder = getFolder();
		
		if( folder != null ){
			result.folder = folder.toFolderVO( rootDataFolderPath );
		}
		
		result.flowId = flowId;
		result.flowType = getFlowType();
		result.campaignType = CampaignDOHelper.getCampaignType( this );
		
		//Definition Id, definition folder relative pathname, and if is editable
		result.definitionId = getDefinition().getId();
		result.definitionName = getDefinition().getName();
		FolderDO defFolder = getDefinition().getFolder();
		if ( defFolder != null ) {
			result.definitionFolderPathName = FolderDO.chopPrefix( rootDataFolderPath, defFolder.getFullPathName() );
		}
		result.codeEditable = getDefinition().getBriefData().isEditable();
		
		result.minNumOffers = getMinNumOffers();
		result.maxNumOffers = getMaxNumOffers();
		result.minBudget = getMinBudget();
		result.maxBudget = getMaxBudget();
		result.restrictedCampaign = getDefinition().isRestrictedCampaign();
		result.optimizationCampaign = getDefinition().isOptimizationCampaign();
    	result.optimizationMethod = getOptimizationMethod();
    	result.optimizeStatus = getOptimizeStatus();
    	result.attachments = containsAttachments();
		result.cellsDynamicWhenRefdByLink = flowData.isCellsDynamicWhenRefdByLink();
		result.commDynamicForExecuteComm = flowData.isCommDynamicForExecuteComm();
		result.forceExecutionAllSQLNodes = flowData.isForceExecutionAllSQLNodes();
		result.doNotPublishWhenNoComms = flowData.isDoNotPublishWhenNoComms();
    	result.lastScheduleSyncDate = getLastScheduleSyncDate();
    	if ( getImage() != null ) {
			result.image = getImage().toVO();
		} else {
			result.image = null;
		}
    	
    	// Node types 12 are always invalid. The flow's campaign id, contact-history mapping,
    	// response-table mapping, decision treatment type and a null persistence engine each add
    	// further excluded node types.
    	result.invalidNodeTypes = new HashSet<>();
    	result.invalidNodeTypes.add(12);
    	if ( flowData.getCampaignId() == null ) {
    		result.invalidNodeTypes.add(101);
    	}
    	if (!flowData.isContactHistoryMapped()) {
    		result.invalidNodeTypes.add(60);
    	}
    	if (!flowData.isResponseTableMapped()) {
    		result.invalidNodeTypes.add(61);
    	}
    	if ("decisionTreatmentCampaign".equals(getDecisionCampaignType())) {
    		result.invalidNodeTypes.add(60);
    		result.invalidNodeTypes.add(61);
    		result.invalidNodeTypes.add(63);
    		result.invalidNodeTypes.add(65);
    	}
    	if(PersistenceManager.isNullPersistenceEngine()) {
    		result.invalidNodeTypes.add(65);
    		result.invalidNodeTypes.add(66);    		
    	}
    	
    	// Status related information
		List<StatusDO> statuses = null;
		statuses = CampaignStateMachine.getInstance().getAllCampStatuses( getDefinition() );
		
		result.status = new StatusVO();
		result.status.id = getCampaignStatus();
		result.status.label = getCampaignStatusName();

		result.allowManualStatusChange = true;
		if ( null == statuses ) {
			result.supportedStatuses = new ArrayList<>( 0 );
		} else {
			result.supportedStatuses = new ArrayList<>( statuses.size());
			for ( StatusDO s : statuses ) {
				result.supportedStatuses.add(s.toDataVO());
			}
		}
		
		
		
		result.approvalCampaign = ( getApprovalStep() != null );

		CampaignBriefDO brief = getCampaignBrief();
		if(brief!=null){
			ControlGroupConfigDO cg = brief.getControlGroupConfigDO();
			ChampionChallengerConfigDO cc = brief.getChampionChallengerConfigDO();
			// The brief's control group and champion-challenger configs must be non-null here.
			result.holdOutConfig = cg.toHoldOutConfigVO(brief);
			result.championChallengerConfig = cc.toChampionChallengerVO(brief);
		}
		
		result.lastRunDate = getLastRunDate();
		
		CheckListInfoDO clInfo = getCheckList();
		if(clInfo!=null){
			result.checklist = clInfo.getStepVOs();
		}
		
		//setting default translatable label based on id
		if(CollectionUtil.hasEntries(result.checklist)){
			for(CheckListStepVO stepVo: result.checklist){
				// Custom steps keep their own names. Built-in steps take the translated label when
				// one exists.
				if(!"custom".equals(stepVo.type) 
						&& !"customDetailPage".equals(stepVo.type)){
					String label = CheckListHelper.getLabel(stepVo.id, stepVo.name);
					if(!StringUtil.isEmpty(label)){
						//lets label over write the default name label
						stepVo.name = label;
					}
				}
			}
		}
		
		result.isApproved = isApproved();
		result.lastDeployDate = getLastDeployDate();
		result.lastClearLiveCountsDate = getLastClearLiveCountsDate();
		result.activationState = getActivationState();
		result.automaticLayoutNeeded = getAutomaticLayoutNeeded();
		
		result.suppressUserReadOnlyWarning = this.isOpenAsReadOnly();
		result.statusLabel = result.status.label;
		
		result.documentOnExecute = isDocumentOnExecute();
		if ( getCreateDocumentDO() != null ) {
			result.documentDetails = getCreateDocumentDO().toVO();
		}
		
		// MA flows carry plain dates. Other flows derive the start and end dates from the
		// processing dates, leaving them unset when those are null.
		if(isFlowMA()){
			result.startDate = this.getStartDate();
			result.endDate = this.getEndDate();
		}else{
			result.processingStartDate = getProcessingStartDate();
			result.processingEndDate = getProcessingEndDate();
			LocalDateTimeDTO processingStartDate = result.processingStartDate;
			LocalDateTimeDTO processingEndDate = result.processingEndDate;
			if ( processingStartDate != null ) {
				Date startDate = processingStartDate.toDate();
				result.startDate = startDate;
			}
			if ( processingEndDate != null ) {
				Date endDate = processingEndDate.toDate();
				result.endDate = endDate;
			}
		}
		
		return result;
	}
	
	
	/*
	 * Method meant to update this CampaignDO from a CampaignDetailsVO. This is
	 * meant to be used in MA Service implementations. 
	 * 
	 * @throws CIException
	 */
	public void updateDO(FlowDO flowData, CampaignDetailsVO details ) throws CIException {
		
		setName( details.name );
		setDescription( details.description );
		setCode( details.code );
		setMinNumOffers( details.minNumOffers );
		setMaxNumOffers( details.maxNumOffers );
		setMinBudget( details.minBudget );
		setMaxBudget( details.maxBudget );
		setOptimizationMethod( details.optimizationMethod );
		setOptimizeStatus( details.optimizeStatus );
		setImage( ImageDO.toImageDO(details.image) );
		if ( flowData != null ) {
			flowData.setCellsDynamicWhenRefdByLink(details.cellsDynamicWhenRefdByLink);
			flowData.setForceExecutionAllSQLNodes(details.forceExecutionAllSQLNodes);
			flowData.setCommDynamicForExecuteComm(details.commDynamicForExecuteComm);
			flowData.setDoNotPublishWhenNoComms(details.doNotPublishWhenNoComms);
		}
		
		CampaignBriefDO brief = getCampaignBrief();
		
		if(brief!= null){
			ControlGroupConfigDO cg = new ControlGroupConfigDO(details.holdOutConfig);
			brief.setControlGroupConfigDO(cg);
			ChampionChallengerConfigDO cc = new ChampionChallengerConfigDO(details.championChallengerConfig);
			brief.setChampionChallengerConfigDO(cc);
		}
		
		// Requires a definition, because _definition is dereferenced directly.
		_definition.setCheckList(CheckListInfoDO.initFromStepVOs(details.checklist));
		updatePageStatusAndFlag(details.pages);
		setLastDeployDate(details.lastDeployDate);
		setLastClearLiveCountsDate(details.lastClearLiveCountsDate);
		setActivationState(details.activationState);
		setHidden(details.hidden);
		
		setDocumentOnExecute(details.documentOnExecute);
		setCreateDocumentDO(CreateDocumentDO.createDO(details.documentDetails));
		
		if(isFlowMA()){
			setStartDate(details.startDate);
			setEndDate(details.endDate);
		}else{
			// Non-MA flows keep both the plain dates and the processing date objects in step, as
			// the reverse of toCampaignDetailsVO.
			setStartDate( DateUtil.toDate(details.processingStartDate) );
			setEndDate( DateUtil.toDate(details.processingEndDate) );
			
			this.setProcessingStartDate( details.processingStartDate );
			this.setProcessingEndDate( details.processingEndDate );
		}
		
	}
	
	private void updatePageStatusAndFlag(List<PagesVO> pages ) {
		
		// A null or empty page list leaves all page configs unchanged, and roles with no config
		// are skipped.
		if(pages == null || pages.size() < 1){
			return;
		}
		
		for (PagesVO pagesVO : pages) {
			String roleId = pagesVO.roleId;
			PageConfigDO pcDO = _definition.getPageConfigDO( roleId );
			if(pcDO==null){
				continue;
			}
			pcDO.updatePageStatusAndFlag(pagesVO);
		}
	}

	public List<CustomDetailPageDO> getCustomPageDetails() {
		return _customPageDetails;
	}

	public void setCustomPageDetails( List<CustomDetailPageDO> customPageDetails ) {
		this._customPageDetails = customPageDetails;
	}
	
	public ControlGroupConfigDO getControlGroupConfigDO() {
		if ( getDefinition() == null ) {
			return null;
		}
		return getDefinition().getControlGroupConfigDO();
	}

	public void setControlGroupConfigDO(ControlGroupConfigDO controlGroupConfigDO) {
		if (getDefinition() != null) {
			getDefinition().setControlGroupConfigDO(controlGroupConfigDO);
		}
	}
	
	public boolean isControlGroupEnabled() {
		boolean enabled = false;
		if (getDefinition() != null) {
			enabled = getDefinition().isControlGroupEnabled();
		}
		return enabled;
	}
	
	public void setControlGroupEnabled(boolean enabled) {
		if (getDefinition() != null) {
			getDefinition().setControlGroupEnabled(enabled);
		}
	}
	
	public void setControlGroupSizingType(int sizingType) {
		if (getDefinition() != null) {
			getDefinition().setControlGroupSizingType(sizingType);
		}
	}

	public int getControlGroupSizingType() {
		int type = -1;
		if (getDefinition() != null) {
			type = getDefinition().getControlGroupSizingType();
		}
		return type;
	}
	
	public void setControlGroupPercentage(double percentage) {
		if (getDefinition() != null) {
			getDefinition().setControlGroupPercentage(percentage);
		}
	}
	
	public double getControlGroupPercentage() {
		double pct = -1;
		if (getDefinition() != null) {
			pct = getDefinition().getControlGroupPercentage();
		}
		return pct;
	}
	
	public void setControlGroupCount(long count) {
		if (getDefinition() != null) {
			getDefinition().setControlGroupCount(count);
		}
	}

	public long getControlGroupCount() {
		long count = -1;
		if (getDefinition() != null) {
			count = getDefinition().getControlGroupCount();
		}
		return count;
	}
	
	public void setVersionHistoryMigrated(boolean versionHistoryMigrated) {
		_versionHistoryMigrated = versionHistoryMigrated;
	}
	
	public boolean isVersionHistoryMigrated() {
		return _versionHistoryMigrated;
	}
	

    /** 
     * @return boolean if this flow was migrated
     */
    public boolean isMigratedDiagram() {
        return _migratedDiagram;
    }
    
    /**
     * @return boolean isMigratedDiagram
     */
    public boolean getMigratedDiagram() {
        return isMigratedDiagram();
    }
    
    /** 
     * @param isMigratedDiagram is this flow migrated?
     */
    public void setMigratedDiagram(boolean isMigratedDiagram) {
        _migratedDiagram = isMigratedDiagram;
    }
    
    /**
     * Set the execution published status of the current version of the diagram.  
     * Only valid while processing a publish request
     * @param executionPublished a boolean
     */
    public void setExecutionPublished(boolean executionPublished) {
    	VersionHistoryDO history = getVersionHistory();
    	if (history != null) {
    		history.setExecutionPublished(executionPublished);
    	}
    }
    
    /**
     * Have we ever published this version for execution
     * @return a boolean
     */
    public boolean isExecutionPublished() {
    	boolean executionPublished = false;
    	if (getVersionHistory() != null) {
    		executionPublished = getVersionHistory().isExecutionPublished();
    	}
    	
    	return executionPublished;
    }

    public  void setExecutionPublishDone(boolean executionPublishDone) {
    	_executionPublishDone = executionPublishDone;
    }
    
    public boolean isExecutionPublishDone() {
    	return _executionPublishDone;
    }

    public void setForceIncrementalPublish(boolean forceIncrementalPublish) {
    	_forceIncrementalPublish = forceIncrementalPublish;
    }
    
    public boolean isForceIncrementalPublish() {
    	return _forceIncrementalPublish;
    }
    
	public Long getMostRecentExecutionTime() {
		return _mostRecentExecutionTime;
	}

	/**
	 * @param mostRecentExecutionTime the mostRecentExecutionTime to set
	 */
	public void setMostRecentExecutionTime(Long mostRecentExecutionTime) {
		this._mostRecentExecutionTime = mostRecentExecutionTime;
	}
	
	/**
	* Get the start date of this campaign's schedule.
	* @return the schedule's start date, or null without a schedule.
	*/
	public Date getScheduledStartDate(){
		if(getSchedule() == null){
			return null;
		}
		return getSchedule().getStartDate();
	}
	
	public List<StatusDO> getCampaignStatusDOList() {
		return _campaignStatusDOList;
	}
	
	
	public void appendCampaignStatusDO(StatusDO statusDO){
		if(getCampaignStatusDOList() == null){
			setCampaignStatusDOList(new ArrayList<StatusDO>());
		}
		getCampaignStatusDOList().add(statusDO);
	}
	
	public void setCampaignStatusDOList(List<StatusDO> CampaignStatusDOList) {
		_campaignStatusDOList = CampaignStatusDOList;
	}
	
	/**
	 * The most recently appended status is the current one. Returns null when there is none.
	 */
	public StatusDO getCurrentStatusDO() {
		if ((getCampaignStatusDOList() != null) 
		    && (!getCampaignStatusDOList().isEmpty())) {
			return getCampaignStatusDOList().get(getCampaignStatusDOList().size() - 1);
		}
		return null;
	}
	
	public String getCurrentCampaignStatusId() {
		if (getCurrentStatusDO() == null) {
			return null;
		}

		return getCurrentStatusDO().getId();
	}
	
	/**
	 * The status comes from the version history, not from the appended StatusDO list.
	 */
	public String getCurrentCampaignStatus() {
		VersionHistoryDO vh = getVersionHistory();
		return vh.getCurrentStatus();
	}
	
	public void addCampaignStatus(String statusId) throws ApplicationException {

		// A null status id is rejected so that the status list never holds an entry without an id.
		if (statusId == null) {
			throw new ApplicationException("Invalid attempt to set campaign status to null for campaign " + getName());
		}
		StatusDO statusDO = new StatusDO(statusId);
		statusDO.setType(StatusDO.TYPE_CAMPAIGN);
		appendCampaignStatusDO(statusDO);
	}
	
	public String getCampaignStatusName() {
		
		String statusId = getCurrentCampaignStatus();
		
		return getStatusName(statusId);
	}
	
	public String getStatusName(String statusID) {
		
		if (statusID == null) {
			return null;
		}
		
		CampaignStatusEnum statusEnum = CampaignStateMachine.getInstance().getStatusEnum(statusID);
		if (statusEnum == null) {
			return null; 
		}
		
		return statusEnum.getDisplayString();
	}
	
	/**
	 * Returns the recurrence type from the schedule object
	 *
	 */
	public String getScheduleRecurrenceType() {
		if (getSchedule() == null) {
			return "none";
		} else {
			return getSchedule().getRecurrenceType();
		}
	}
	
	public boolean isCampaignScheduleUsed(){
		if(getSchedule() == null){
			return false;
		}else{
			return
				"campaign".equals( getSchedule().
						getScheduleType() );
		}
	}
	
	public boolean isCommScheduleUsed() throws ApplicationException {
		if(getSchedule() == null){
			return false;
		}else{
			return
				"comm".equals( getSchedule().
					getScheduleType() );
		}
	}
	
	/**
	 * With no schedule, both manual and group schedule count as used, while campaign and comm
	 * schedules do not.
	 */
	public boolean isManualScheduleUsed() throws ApplicationException {
		if(getSchedule() == null){
			return true;
		}else{
			return 
				"manual".equals( getSchedule().getScheduleType() ) 
				|| "groupManual".equals( getSchedule().getScheduleType() );
		}
	}
	
	public boolean isGroupScheduleUsed() throws ApplicationException {
		if(getSchedule() == null){
			return true;
		}else{
			return 
				"groupScheduled".equals( getSchedule().getScheduleType() ) 
				|| "groupManual".equals( getSchedule().getScheduleType() );
		}
	}
	
	/*
	 * This will return the scheduleType based on our application's definition. So if null, default
	 * to manual.
	 * 
	 * @return String
	 */
	public String getScheduleType() {
			// When getSchedule() is null there is no definition, so setSchedule does nothing and
			// the next line throws NullPointerException.
			if(getSchedule() == null){
				ScheduleDO newScheduleDO = new ScheduleDO();
				newScheduleDO.setScheduleType("manual");
				setSchedule(newScheduleDO);
			}
			return getSchedule().getScheduleType();
	}
	
	public void setScheduleType(String scheduleType){
		if(getSchedule() == null){
			ScheduleDO newScheduleDO = new ScheduleDO(scheduleType);
			setSchedule(newScheduleDO);
		}else{
			getSchedule().setScheduleType(scheduleType);
		}
	}
	
	/**
	 * Getter for taxonomy of flowType, decisionCampaignType
	 * @return String campaignType
	 */
	public String getCampaignType() {
		return getCampaignType(_flowType, _decisionCampaignType);
	}
	
	/**
	 * Sets flowType and decisionCampaignType from a campaign type, unless persisting or loading
	 * @param campaignType the campaign type to set
	 */
	public void setCampaignType( String campaignType ) {
		// Persistence and loading set flowType and decisionCampaignType directly. Deriving them
		// here during those phases could overwrite the stored values with ones derived from a
		// stale campaignType.
		if ( !isPersisting() && !isLoading() ) {
			List<String> values = getFlowTypeAndDescisionCampaignType( campaignType );
			if ( values != null && ( values.size() > 1 ) ) {
				// Both values must be non-null, so an unrecognised type leaves the current flow
				// and decision types unchanged instead of half-updating them.
				if ( values.get( 0 ) != null && values.get( 1 ) != null ) {
					_flowType = values.get( 0 );
					_decisionCampaignType = values.get( 1 );
				}
			}
		}
	}
	
	/**
	 * Helper method to translate to campaignType string
	 * @param flowType string value
	 * @param decisionCampaignType string value
	 * @return string campaign type
	 */
	public static String getCampaignType( String flowType, String decisionCampaignType ) {
	   
		String campaignType = null;
		
		// The reverse of getFlowTypeAndDescisionCampaignType. Any ibFlow whose decision type is
		// not "decisionTreatmentCampaign" counts as a decision campaign, and an unknown flow type
		// yields null.
		if ("maFlow".equals(flowType)) {
			campaignType = "selectionCampaign";

		} else if ("ibFlow".equals(flowType)) {
			if ("decisionTreatmentCampaign".equals(decisionCampaignType)) {
				campaignType = "treatmentCampaign";
			} else {
				campaignType = "decisionCampaign";
			}
		}
		// Returns null for a flow type that is neither "maFlow" nor "ibFlow", including null.
		return campaignType;
	}
	
	/**
	 * Helper method to translate campaignType string to values
	 * @param campaignType
	 * @return List of flowType and decisionCampaignType as string values
	 */
	public static List<String> getFlowTypeAndDescisionCampaignType( String campaignType ) {
		// The list is always filled with exactly two entries, null ones included, so callers can
		// index 0 and 1 without a size check.
		List<String> values = new ArrayList<String>();
		
		String flowType = null;
		String decisionCampaignType = null;
		
		if ( "selectionCampaign".equals( campaignType ) ) {
			flowType = "maFlow";
			decisionCampaignType = "selectionCampaign";
			
		} else if ( "decisionCampaign".equals( campaignType ) ) {
			flowType = "ibFlow";
			decisionCampaignType = "decisionCampaign";	
			
		} else if ( "treatmentCampaign".equals( campaignType ) ) {
			flowType = "ibFlow";
			decisionCampaignType =  "decisionTreatmentCampaign";	
			
		} 	
		
		values.add( flowType );
		values.add( decisionCampaignType );
		
		return values;
		
	}
	
	
	/**
	 * Clear the schedule action history prior to setting a new submission
	 */
	public void resetScheduleActionHistory(){
		// With no schedule, this installs a default one instead of clearing anything. Because
		// setSchedule needs a definition, it changes nothing without one.
		if(getSchedule() == null){
			setSchedule(CampaignHelper.createDefaultSchedule());
		}else{
			getSchedule().setScheduleActionList(null);
		}
	}
	
	/**
	 * Add schedule action details to the current schedule object.
	 * @param record  - the schedule action record to add 
	 * @throws ApplicationException 
	 */
	public void addScheduleAction(ScheduleActionRecordDO record) throws ApplicationException {
		if(getSchedule() == null){
			throw new ApplicationException(
					"Attempt to add schedule submission/revocation record to a campaign with no schedule: " 
									+ getName());
		}
		getSchedule().addScheduleAction(record);
	}
	
	/**
	 * Retrieve the date the schedule was actually submitted to the schedule manager
	 * @return Date on which the schedule was last submitted.
	 */
	public Date getDateSentToScheduler() {
		if (getSchedule() == null) {
			return null;
		} else {
			return getSchedule().getDateSentToScheduler();
		}
	}
	
	/**
	 * Retrieve the currently scheduled dates
	 * @return List of Scheduled execution dates
	 */
	public List<ScheduleDateDO> getCurrentScheduleDates(){
		if(getSchedule() == null){
			return null;
		}else{
			return getSchedule().getCurrentScheduleDates();
		}
	}
	
	
	/**
	 * Set the currently scheduled dates
	 * @param currentScheduleDates List of Scheduled execution dates
	 */
	public void setCurrentScheduleDates(List<ScheduleDateDO> currentScheduleDates){
		if(getSchedule() == null){
			return;
		}else{
			getSchedule().setCurrentScheduleDates(currentScheduleDates);
		}
	}
	
	/**
	 * @return the number of scheduled occurrences as determined after the last submission of the schedule
	 * to the schedule manager.
	 */
	public int getNumberScheduledOccurrences(){
		if(getSchedule() == null){
			return 0;
		}else{
			return getSchedule().getNumberScheduledOccurrences();
		}
	}
	
	/**
	 * @param date - the current time
	 * @return the number of occurrences after the given time, based on the scheduleManager's schedule info
	 */
	public int getRemainingScheduledOccurrences(Date date) {
		if(getSchedule() == null){
			return 0;
		}else{
			return getSchedule().getRemainingScheduledOccurrences(date);
		}
	}
	
	/**
	 * @return the last execution date, if the schedule is scheduled
	 */
	public Date getLastScheduledExecutionDate() {
		if (getSchedule() == null) {
			return null;
		}else{
			return  getSchedule().getLastScheduledExecutionDate();
		}
	}
	
	/**
	 * @return the first execution date, if the schedule is scheduled
	 */
	public Date getFirstScheduledExecutionDate() {
		if (getSchedule() == null) {
			return null;
		}else{
			return  getSchedule().getFirstScheduledExecutionDate();
		}
	}
	
	public ScheduleOffsetDO getScheduleExecutionOffset() {
		if (getSchedule() == null) {
			return null;
		} else {
			return getSchedule().getExecutionOffset();
		}
	}
	
	/**
	 * @return the most recent ScheduleActionRecordDO of this campaign's schedule, 
	 * null if none.
	 */
	public 	ScheduleActionRecordDO getMostRecentSchedulerAction() {
		if (getSchedule() == null) {
			return null;
		} else {
			return getSchedule().getMostRecentSchedulerAction();
		}
	}
	
	/**
	 * A schedule counts as submitted only when the schedule manager reports it submitted and a
	 * schedule UUID is present.
	 */
	public boolean isScheduleCurrentlySubmitted() {
		if (getSchedule() == null) {
			return false;
		} else if ( ! getSchedule().isScheduleCurrentlySubmitted() ) {
			return false;
		}
		if (getScheduleUUID() == null) {
			return false;
		}
		return true;
	}
	
	@Deprecated
	public boolean getIsScheduleUsed() {
		return _isScheduleUsed;
	}
	@Deprecated
	public void setIsScheduleUsed(boolean flag) {
		_isScheduleUsed = flag;
	}
	/**
	 * @return the executionClientType
	 */
	public int getExecutionClientType() {
		return _executionClientType;
	}

	/**
	 * @param executionClientType the executionClientType to set
	 */
	public void setExecutionClientType(int executionClientType) {
		_executionClientType = executionClientType;
	}
	
	/*****************************************************************
	 * CheckList methods
	 */

	/**
	 * Sets the checklist construct
	 * @param clInfo 
	 */
	public void setCheckList( CheckListInfoDO clInfo ) {
		if( _definition!=null ){
			_definition.setCheckList( clInfo );
		}
	}
	
	/**
	* gets the checklist construct.
	* @return checkListInfoDO
	*/
	public CheckListInfoDO getCheckList(){
		if( _definition!=null ){
			return _definition.getCheckList();
		}else{
			return null;
		}
	}
	
	/**
	 * Get the CheckListItemDO list of the definition; null while persisting.
	 * @return the checklist items
	 */
	public List getCheckListItems() {
		// Returns null while persisting, so the checklist items are not stored separately from the
		// definition.
		if (isPersisting() || _definition == null) {
			return null;
		}
		return _definition.getCheckListItems();
	}

	/**
	 * Set the CheckListItemDO list on the definition; ignored while persisting.
	 * @param checkListItems the checklist items to set
	 */
	public void setCheckListItems(List checkListItems) {
		if (isPersisting()) {
			return;
		}
		// A null list becomes empty so that the definition never holds null items.
		if (checkListItems == null) {
			checkListItems = new ArrayList();
		}
		
		if(_definition != null){
			_definition.setCheckListItems(checkListItems);
		}
	}

	/**
	 * @return the submittedScheduleManagerScheduleDO
	 */
	public ScheduleDO getSubmittedScheduleManagerScheduleDO() {
		return _submittedScheduleManagerScheduleDO;
	}

	/**
	 * @param scheduleManagerScheduleDO the submittedScheduleManagerScheduleDO to set
	 */
	public void setSubmittedScheduleManagerScheduleDO( ScheduleDO scheduleManagerScheduleDO ) {
		_submittedScheduleManagerScheduleDO = scheduleManagerScheduleDO;
	}

	/**
	 * @return the _currentScheduleManagerScheduleDO
	 */
	public ScheduleDO getCurrentScheduleManagerScheduleDO() {
		return _currentScheduleManagerScheduleDO;
	}

	/**
	 * @param currentScheduleManagerScheduleDO the _currentScheduleManagerScheduleDO to set
	 */
	public void setCurrentScheduleManagerScheduleDO( ScheduleDO currentScheduleManagerScheduleDO ) {
		_currentScheduleManagerScheduleDO = currentScheduleManagerScheduleDO;
	}

	/**
	 * @return the _lastScheduleSyncDate
	 */
	public Date getLastScheduleSyncDate() {
		return _lastScheduleSyncDate;
	}

	/**
	 * @param syncDate the _lastScheduleSyncDate to set
	 */
	public void setLastScheduleSyncDate( Date syncDate ) {
		_lastScheduleSyncDate = syncDate;
	}

	/**
	 * @return the campaignExecutionHistoryDO
	 */
	public CampaignExecutionHistoryDO getCampaignExecutionHistoryDO() {
		return _campaignExecutionHistoryDO;
	}

	/**
	 * @param campaignExecutionHistoryDO the campaignExecutionHistoryDO to set
	 */
	public void setCampaignExecutionHistoryDO( CampaignExecutionHistoryDO campaignExecutionHistoryDO ) {
		_campaignExecutionHistoryDO = campaignExecutionHistoryDO;
	}


	public List<CampaignMessageDO> getCampaignMessages() {
		// Created lazily, so the getter never returns null.
		if ( _campaignMessages == null ) {
			_campaignMessages = new ArrayList<CampaignMessageDO>();
		}
		return _campaignMessages;
	}

	public void setCampaignMessages( List<CampaignMessageDO> _campaignMessages ) {
		this._campaignMessages = _campaignMessages;
	}

	public void resetCampaignMessages() {
		List<CampaignMessageDO> messages = getCampaignMessages();
		if ( messages != null && messages.size() > 0 ) {
			messages.clear();
		}
	}

	public Date getLastSavedDate() {
		return _lastSavedDate;
	}

	public void setLastSavedDate(Date lastSavedDate) {
		_lastSavedDate = lastSavedDate;
	}
	
	public Date getLastOptimizedDate() {
		return _lastOptimizedDate;
	}

	public void setLastOptimizedDate(Date lastOptimizedDate) {
		_lastOptimizedDate = lastOptimizedDate;
	}

    /**
     * Always returns null, while the rollback snapshot itself stays private.
     */
    public VersionHistoryDO getLastVersionHistory() {
        return null;
    }
	
	/**
	 * @param lastDeployDate the lastDeployDate to set
	 */
	public void setLastDeployDate( Date lastDeployDate ) {
		this._lastDeployDate = lastDeployDate;
	}

	/**
	 * @return the lastDeployDate
	 */
	public Date getLastDeployDate() {
		return this._lastDeployDate;
	}

	/**
	 * @param lastClearLiveCountsDate the lastClearLiveCountsDate to set
	 */
	public void setLastClearLiveCountsDate( Date lastClearLiveCountsDate ) {
		this._lastClearLiveCountsDate = lastClearLiveCountsDate;
	}

	/**
	 * @return the lastClearLiveCountsDate
	 */
	public Date getLastClearLiveCountsDate() {
		return this._lastClearLiveCountsDate;
	}
    
	/**
	 * @param activationState the activationState to set
	 */
	public void setActivationState( int activationState ) {
		this._activationState = activationState;
	}

	/**
	 * @return the activationState
	 */
	public int getActivationState() {
		return this._activationState;
	}
	
	/**
	 * Replaces the Campaign Execution History Data Object with a new one
	 */
	public void resetCampaignExecutionHistory() {
		setCampaignExecutionHistoryDO( new CampaignExecutionHistoryDO() );
	}
	
	/**
	 * Answers whether or not a Diagram Layout should be performed.
	 * @return
	 */
	public boolean getAutomaticLayoutNeeded() {
		return _automaticLayoutNeeded;
	}
	
	public void setAutomaticLayoutNeeded( boolean b ) {
		_automaticLayoutNeeded = b;
	}
	
	/**
	 * Requires a definition, which is dereferenced unchecked.
	 */
	public boolean getRestrictedCampaign() {
		return getDefinition().getRestrictedCampaign();
	}

    public boolean isDocumentOnExecute() {
        return _documentOnExecute;
    }

    public void setDocumentOnExecute( boolean documentOnExecute ) {
        _documentOnExecute = documentOnExecute;
    }
    
    public CreateDocumentDO getCreateDocumentDO() {
        return _createDocumentDO;
    }
    
    public void setCreateDocumentDO( CreateDocumentDO createDocumentDO ) {
        _createDocumentDO = createDocumentDO;
    }
    
    /**
     * Gives the group schedule's next execution after startDate for this campaign, or null when no
     * inputs, summary or execution exist. When the summary includes a horizon, the result must
     * fall strictly before startDate plus horizonDays. For example, a start of day 1 with a 7-day
     * horizon gives an end of day 8, and an execution on day 8 itself yields null.
     */
    public Date getNextScheduledOccurrenceAfterDate( Date         startDate,
    								   ScheduleDO   groupScheduleDO,
    								   OptimizeSummaryDO summary ) throws ApplicationException
    {
    	if ((summary == null) || (groupScheduleDO == null) || (startDate == null)) {
    		return null;
    	}
    	CampaignOptimizeSummaryDO campSummary = summary.getCampaignSummaryDO( getId() );
    	if ( campSummary != null ) {
    		Date nextExecDate = null;
    		ScheduleDateDO sddo = CampaignGroupHelper.getNextScheduledExecutionAfterDate( campSummary.getScheduleInfo(), 
	    																					  startDate, 
	    																					  groupScheduleDO );
    		if ( sddo != null ) {
    			nextExecDate = sddo.getScheduledDate();
    		}
	    	// Ignore executions beyond the optimization horizon
	    	if ( (nextExecDate != null) && (summary.isIncludeHorizon()) ) {
	    		Calendar horizonEndCal = Calendar.getInstance();
	    		horizonEndCal.setTime( startDate );
	    		// Calendar.add rolls over month and year boundaries, so a horizon running past the
	    		// end of a month lands on the correct day.
	    		horizonEndCal.add( Calendar.DAY_OF_MONTH, 
	    						   summary.getHorizonDays() );
	    		Date horizonEnd = horizonEndCal.getTime();
	    		// A date equal to the horizon end counts as outside it.
	    		if ( ! nextExecDate.before( horizonEnd ) ) {
	    			nextExecDate = null;
	    		}
	    	}
	    	return nextExecDate;
    	}
    	else {
    		return null;
    	}
    }
    
    public void setOldVersionTreatments(List<TreatmentDO> oldVersionTreatments) {
    	checkFieldPublish(this._oldVersionTreatments, oldVersionTreatments);
    	this._oldVersionTreatments = oldVersionTreatments; 
    }
    
    public List<TreatmentDO> getOldVersionTreatments() {
    	return _oldVersionTreatments;
    }
    
    /**
     * Adds a treatment unless one with the same id and surrogate key is already held. The
     * treatment is skipped when either value is null. A real addition moves the publish state from
     * 0 to 1, the same way checkFieldPublish does.
     */
    public void addOldVersionTreatment(TreatmentDO oldVersionTreatment) {
    	if (oldVersionTreatment != null) {
        	String id = oldVersionTreatment.getId();
        	Long sk = oldVersionTreatment.getSurrogateKeyNbr();
        	if ( (id != null) && (sk != null) ) {
	    		if (_oldVersionTreatments == null) {
	    			_oldVersionTreatments = new ArrayList<TreatmentDO>();
	    		}
	    		boolean treatmentNotFound = true;
	        	for (TreatmentDO thisTreatment : _oldVersionTreatments){
	        		if (thisTreatment != null) {
	        			if (id.equals(thisTreatment.getId()) && sk.equals(thisTreatment.getSurrogateKeyNbr())) {
	        				treatmentNotFound = false;
	        				break;
	        			}
	        		}
	        	}
	        	if (treatmentNotFound) {
	        		_oldVersionTreatments.add(oldVersionTreatment);
	        		if (getPublishState() == 0) {
	        			setPublishState(1);
	        		}
	        	}
        	}
    	}
    }
    
    /**
     * Moves the publish state from 0 to 1 when the new treatment list holds at least one treatment
     * with an id and surrogate key that is absent from the original list. Matching needs both id
     * and key to be equal. Treatments with a null id or key are never compared, and removals alone
     * never change the state.
     */
    protected void checkFieldPublish( List<TreatmentDO> originalTreatments, 
                                      List<TreatmentDO> newTreatments
                                    ) {
        // Changes applied while loading are not user edits and must not mark the campaign as
        // needing a publish.
        if ( !isLoading() ) {
            if (getPublishState() == 0) {
            	if (newTreatments != null) {
            		if (originalTreatments == null) {
            			// A null original list is treated as empty, so every identifiable new
            			// treatment counts as added.
            			originalTreatments = new ArrayList<TreatmentDO>();
            		}
            		boolean treatmentNotFound = false;
            		for (TreatmentDO thisTreatment : newTreatments){
                		if (thisTreatment != null) {
                			String thisId = thisTreatment.getId();
                			Long thisSK = thisTreatment.getSurrogateKeyNbr();
                			if ( (thisId != null) && (thisSK != null) ) {
	                    		treatmentNotFound = true;
	                    		for (TreatmentDO originalTreatment : originalTreatments) {
	                    			if (originalTreatment != null) {
	                    				if ( thisId.equals(originalTreatment.getId()) && thisSK.equals(originalTreatment.getSurrogateKeyNbr()) ) {
	                    					treatmentNotFound = false;
	                    					break;
	                    				}
	                    			}
	                    		}
	                    		// One unmatched treatment is enough to flag the change, so the
	                    		// scan stops at the first one.
	                    		if (treatmentNotFound) {
	                    			break;
	                    		}
                			}
                		}
                	}
            		if (treatmentNotFound) {
            	    	setPublishState(1);
            		}
            	}
            }
        }
    }
    
    /**
     * Answers the deploymentType
     * @return
     */
    public String getDeploymentType() {
    	return _deploymentType;
    }
    
    /**
     * sets the deploymentType
     * @param type the deployment type
     */
    public void setDeploymentType( String type ) {
    	_deploymentType = type;
    }
    
    /**
     * Answers a collection of any Treatments that is expired
     * @return
     */
    public List<TreatmentDO> getExpiredTreatments() {
    	List<TreatmentDO> expiredTreatments = null;
    	List<TreatmentDO> treatments = getTreatmentUniverse();
    	if ( treatments != null ) {
    		Date now = new Date();
    		for ( TreatmentDO treatment : treatments ) {
    			// Each treatment's end date is dereferenced, so a null end date throws. The method
    			// returns null, not an empty list, when nothing has expired.
    			if ( treatment.getEndDate().before( now ) ) {
    				if ( expiredTreatments == null ) {
    					expiredTreatments = new ArrayList<TreatmentDO>();
    				}
    				expiredTreatments.add( treatment );
    			}
    		}
    	}
    	
    	return expiredTreatments;
    }
    
	public LocalDateTimeDTO getProcessingStartDate() {
		return _processingStartDate;
	}

	public void setProcessingStartDate( LocalDateTimeDTO date ) {
		this._processingStartDate = date;
	}
	
	public LocalDateTimeDTO getProcessingEndDate() {
		return _processingEndDate;
	}

	public void setProcessingEndDate( LocalDateTimeDTO date ) {
		this._processingEndDate = date;
	}
	
	private String _reportingLibrary = null;
	public void setReportingLibrary( String library ) {
		_reportingLibrary = library;
	}
	public String getReportingLibrary() {
		return _reportingLibrary;
	}

}
