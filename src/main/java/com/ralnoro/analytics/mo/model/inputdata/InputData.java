/*
 * Holds the definition and state of one input data set as a mutable, serializable bean. It covers
 * the three SAS libraries and the tables and key columns chosen from them, timestamps and user
 * names for creation, refresh, modification and scheduling, assignment flags, and
 * optimization-group details. Nearly every member is a plain getter or setter with no checks. The
 * table setters stamp each non-null TableDO with the type code of the slot it is stored in. A few
 * read-only methods derive answers from stored fields, such as scheduling from the job flow id and
 * group membership from the type.
 */
package com.ralnoro.analytics.mo.model.inputdata;

import com.ralnoro.analytics.mo.model.ChecklistItem;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.error.ProblemReport;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.Schedule;
import com.ralnoro.analytics.mo.util.DateTimeUtil;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * An Input Data represents the definition of the data used by one or more Scenarios.
 * An Input Data can be standalone or related to one or more Input Data Optimization Groups.
 */
public class InputData extends PersistantModel implements Serializable {

    /** Default serialVersionUID */
    private static final long serialVersionUID = 1L;
    /** SASObject type id of an InputData  */
    public static final long SAS_OBJECT_TYPE = 152000;
    
    /**
     * Strings here default to empty rather than null, so a fresh instance returns "" until a
     * setter stores something else; the setters store null unchanged if given it.
     */
    private String description = "";
    /**
     * Starts as STANDALONE, so isOptimizationGroup returns false until setType stores a
     * non-standalone type; isOptimizationGroup dereferences this field, so storing null makes that
     * call throw NullPointerException.
     */
    private InputDataType type = InputDataType.STANDALONE;
    private InputDataStatus status = InputDataStatus.DATA_NOT_UPLOADED;
    /**
     * Empty by default, which keeps isScheduled false until a non-empty job flow id is stored.
     */
    private String jobFlowId = "";
    private boolean referenced;
    /**
     * Start and completion pairs for creation and refresh; getCreatedAsString and
     * getRefreshedAsString format only the completion half, while getDateCreated returns the
     * creation start.
     */
    private Timestamp createStarted;     // started
    private Timestamp createCompleted;   // completed
    private Timestamp refreshStarted;
    private Timestamp refreshCompleted;    
    /**
     * Null until set; nothing in this class requires a started value to precede or accompany its
     * completed value.
     */
    private Timestamp dateLastModifiedStarted = null;
    private Timestamp dateLastModifiedCompleted = null;
    private Timestamp dateTimeSentToScheduler = null;
    /**
     * User ids default to 0 and sit beside a matching display name that defaults to ""; the class
     * keeps no link between an id and its name, so both have to be set together.
     */
    private int dateTimeSentToSchedulerByUserId;
    private String dateTimeSentToSchedulerByUser = "";
    private int lastModifiedByUserId;
    private String lastModifiedByUser = "";
    private int uploadedByUserId;
    private String uploadedByUser = "";
    private String campaignLibraryMetadataId = ""; 
    private String customerLibraryMetadataId = ""; 
    private String historyLibraryMetadataId = ""; 
    /**
     * Wrapper Boolean fields that begin as false and are written only through setters taking a
     * primitive boolean, so through the code shown they never hold null and the boolean getters
     * can unbox them without a NullPointerException.
     */
    private Boolean householdIdIsAssigned = false;
    private Boolean channelTableIsAssigned = false;
    private Boolean timePeriodTableIsAssigned = false;
    private Boolean agentTableIsAssigned = false;
    private Boolean constraintTableIsAssigned = false;
    private Boolean contactPolicyTableIsAssigned = false;
    private Boolean contactHistoryTableIsAssigned = false;
    private Boolean communicationHistoryTableIsAssigned = false;
    /**
     * Defaults to 1 and is stored and returned without any range check.
     */
    private int scheduleControlType = 1;
    /**
     * Starts at 0 and changes only through setTotalCountAllAssociatedScenarios; nothing here
     * counts scenarios itself.
     */
    private int totalCountAllAssociatedScenarios = 0;
    private String datastoreInputDataName = "";
    
    private InputDataSummaryDocument inputDataSummaryDocument;
    
     /**
      * Stored flags only; no method in this class reads them to change which library metadata ids
      * or library objects are used.
      */
     private boolean tieCustomerToCampaignLibrary = false;
     private boolean tieHistoryToCustomerLibrary = false;
   // Tables
    private TableDO customerTableDO;
    /**
     * Each TableDO slot is filled by a setter that also writes that slot's table type code into
     * the object it is given.
     */
    private TableDO controlTableDO;
    private ColumnDO customerIdColumnDO;
    /**
     * Null means a single-column customer key; any non-null array, even an empty one, makes
     * containsMultipartCustomerIdKey return true.
     */
    private String[] customerIdColumnNames;    
    private ColumnDO householdIdColumnDO;
    private TableDO campaignTableDO;
    private TableDO communicationTableDO;
    private TableDO channelTableDO;
    private TableDO timePeriodTableDO;    
    private TableDO agentTableDO;
    private ColumnDO agentIdColumnDO;    
    private TableDO constraintTableDO;
    private TableDO contactPolicyTableDO;
    private TableDO contactHistoryTableDO;
    private TableDO communicationHistoryTableDO;
    /**
     * Lists and other objects are stored by reference, so later changes to a list passed to a
     * setter show through this instance; only customerIdColumnNames is copied on the way in.
     */
    private List<ColumnDO> customerAttributesColumnsDO;
    private List<ChecklistItem> checklistItems;
    private boolean campaignLibraryMissing;  // the library metadata id in the input data definition no longer exists
    /**
     * Set independently of the matching metadata id and library object; the class never derives
     * these flags itself.
     */
    private boolean customerLibraryMissing;
    private boolean historyLibraryMissing; 
    private boolean inputDataDefinitionModified;
    /**
     * Holds the user's selections apart from the stored table and column slots; nothing in this
     * class copies values between the two.
     */
    private InputDataConcise currentInputDataSelections; 
    private ValidateInputDataResult validateInputDataResult;
    
    private SASLibraryDO campaignLibraryDO;
    private SASLibraryDO customerLibraryDO;
    private SASLibraryDO historyLibraryDO;
   
    /**
     * One holder per library (campaign, customer, history), each with its own setter; they are not
     * cross-checked against the library objects above.
     */
    private MatchingInputDataTables matchingCampaignInputDataTables;
    private MatchingInputDataTables matchingCustomerInputDataTables;
    private MatchingInputDataTables matchingHistoryInputDataTables;
    
    private UploadHistory uploadHistory; 
    
    private String businessContext = "";
    private String optimizationGroupId = "";  // optimization group id this InputData has been added to
    private String subjectId = "";
    private String subjectName = "";
    
    private PreferredScenarioAssignment preferredScenarioAssignment; 
    private String momaErrorMessageKey = "";
    /**
     * Lazily filled cache for getAttachmentID; null means the string has not been built yet.
     */
    private String _attachmentID = null;
    
    /**
     * usesPrioritization is not tied to the two name fields below: setting it false leaves those
     * names as they were.
     */
    private boolean usesPrioritization = false;
    private String communicationPriorityColumnName = "";
    private String customerRankMeasureName = "";
    
    private boolean scheduledForRefreshInLightsOutOptimization;
    
    private ProblemReport problemReport;
    
    /**
     * Kept apart from jobFlowId: isScheduled looks only at the job flow id, never at this
     * Schedule.
     */
    private Schedule schedule;
    
    private boolean useControlGroups;
    private boolean useMandatoryCommunications;
    
    /**
     * All state comes from the field initializers, so a new instance is standalone, has status
     * DATA_NOT_UPLOADED, and holds empty strings and false flags.
     */
    public InputData() { 
    }

    public Schedule getSchedule() {
		return schedule;
	}

	public void setSchedule(Schedule inSchedule) {
		this.schedule = inSchedule;
	}

	public TableDO getAgentTableDO() {
		return agentTableDO;
	}

	public void setAgentTableDO(TableDO agentTableDO) {
		// Stamps the agent table type code before storing, so the object carries the role of this
		// slot; a null argument clears the slot and skips the stamp. If the same TableDO is later
		// passed to another table setter, that setter's code overwrites this one.
		if (agentTableDO != null) {
			agentTableDO.setTableTypeCode(TableDO.AGENT_TABLE_TYPE);
		}
		this.agentTableDO = agentTableDO;
	}

	public List<ChecklistItem> getChecklistItems() {
		return checklistItems;
	}

	public void setChecklistItems(List<ChecklistItem> cheklistItems) {
		this.checklistItems = cheklistItems;
	}

	public InputDataSummaryDocument getInputDataSummaryDocument() {
		return inputDataSummaryDocument;
	}

	public void setInputDataSummaryDocument(InputDataSummaryDocument inputDataSummaryDocument) {
		this.inputDataSummaryDocument = inputDataSummaryDocument;
	}
	
	public TableDO getCampaignTableDO() {
		return campaignTableDO;
	}

	public void setCampaignTableDO(TableDO campaignTableDO) {
		// Same pattern for the campaign slot: a non-null object is marked with
		// CAMPAIGN_TABLE_TYPE, and null just clears the field.
		if (campaignTableDO != null) {
			campaignTableDO.setTableTypeCode(TableDO.CAMPAIGN_TABLE_TYPE);
		}
		this.campaignTableDO = campaignTableDO;
	}

	public TableDO getChannelTableDO() {
		return channelTableDO;
	}

	public void setChannelTableDO(TableDO channelTableDO) {
		// Marks the object as a channel table; the separate channelTableIsAssigned flag is not
		// touched here.
		if (channelTableDO != null) {
			channelTableDO.setTableTypeCode(TableDO.CHANNEL_TABLE_TYPE);
		}
		this.channelTableDO = channelTableDO;
	}
	
	public TableDO getCommunicationTableDO() {
		return communicationTableDO;
	}

	public void setCommunicationTableDO(TableDO communicationTableDO) {
		// Communication slot stamp; null clears the field without stamping.
		if (communicationTableDO != null) {
			communicationTableDO.setTableTypeCode(TableDO.COMMUNICATION_TABLE_TYPE);
		}
		this.communicationTableDO = communicationTableDO;
	}

	public TableDO getConstraintTableDO() {
		return constraintTableDO;
	}

	public void setConstraintTableDO(TableDO constraintTableDO) {
		// Constraint slot; constraintTableIsAssigned is kept separately and this setter does not
		// update it.
		if (constraintTableDO != null) {
			constraintTableDO.setTableTypeCode(TableDO.CONSTRAINT_TABLE_TYPE);
		}
		this.constraintTableDO = constraintTableDO;
	}
	
	
	public String getAttachmentID() {
		// Built on the first call as "inputData" followed by getId(), so an id of 42 gives
		// "inputData42", and then cached. Later calls return the cached string even if the id
		// changes, so a call made before the id is assigned fixes the string to the earlier id.
		// The cached field is serialized with the rest of the object.
		if (_attachmentID==null)
			_attachmentID = "inputData"+getId();
		return _attachmentID;	
	}
	public TableDO getContactPolicyTableDO() {
		return contactPolicyTableDO;
	}

	public void setContactPolicyTableDO(TableDO contactPolicyTableDO) {
		// The stamp is written into the passed object itself, so the caller's own reference also
		// sees the new type code.
		if (contactPolicyTableDO != null) {
			contactPolicyTableDO.setTableTypeCode(TableDO.CONTACT_POLICY_TABLE_TYPE);
		}
		this.contactPolicyTableDO = contactPolicyTableDO;
	}

	public TableDO getControlTableDO() {
		return controlTableDO;
	}

	public void setControlTableDO(TableDO controlTableDO) {
		// Control slot stamp; unlike most other tables, the control table has no matching
		// IsAssigned flag.
		if (controlTableDO != null) {
			controlTableDO.setTableTypeCode(TableDO.CONTROL_TABLE_TYPE);
		}
		this.controlTableDO = controlTableDO;
	}

	/**
	 * For read only.
	 * 
	 * @return the createdAsString base on createCompleted
	 */
	public String getCreatedAsString() {
		// Returns "" rather than null while creation has not completed, so callers can display the
		// result directly; otherwise DateTimeUtil formats createCompleted.
		String s = "";
        if (createCompleted != null) {
        	s = DateTimeUtil.getFormattedTimestamp(createCompleted);
        }
		return s;
	}
	
	public Timestamp getCreateStarted() {
		return createStarted;
	}

	public void setCreateStarted(Timestamp createStarted) {
		this.createStarted = createStarted;
	}

	public Timestamp getCreateCompleted() {
		return createCompleted;
	}

	public void setCreateCompleted(Timestamp createCompleted) {
		this.createCompleted = createCompleted;
	}

	/** 
	 * Getter for the dateCreated property, which is based on the createStarted property.
	 * 
	 * @return the createStarted timestamp, used as the dateCreated.
	 */
	public Timestamp getDateCreated() {
		// Reports the creation start, not its completion, so it can be non-null while
		// getCreatedAsString still returns "".
		return createStarted;
	}

	public ColumnDO getCustomerIdColumnDO() {
		return customerIdColumnDO;
	}

	public void setCustomerIdColumnDO(ColumnDO customerIdColumnDO) {
		this.customerIdColumnDO = customerIdColumnDO;
	}

	public String[] getCustomerIdColumnNames() {
        // Returns the stored array itself, so a caller writing into it changes this instance's key
        // columns.
        return customerIdColumnNames;
    }

    public void setCustomerIdColumnNames(String[] customerIdColumnNames) {
        // Stores a copy, so later changes to the caller's array do not reach this instance; the
        // shallow clone is enough because String elements are immutable. Null stays null, which
        // marks a single-part key.
        this.customerIdColumnNames = customerIdColumnNames != null ? customerIdColumnNames.clone() : null;
    }
    
    /**
     * Convenience method to test if this InputData models a multipart key
     * 
     * @return <code>true</code> if this InputData has a multipart customer Id key, and <code>false</code> if not.
     */
    public boolean containsMultipartCustomerIdKey() {
        // Checks only whether the array is present: null gives false, while new String[0] or a
        // one-element array gives true.
        return customerIdColumnNames != null;
    }

    public TableDO getCustomerTableDO() {
		return customerTableDO;
	}

	public void setCustomerTableDO(TableDO customerTableDO) {
		// Customer slot stamp; clearing the customer table leaves customerIdColumnDO and
		// customerIdColumnNames as they were.
		if (customerTableDO != null) {
			customerTableDO.setTableTypeCode(TableDO.CUSTOMER_TABLE_TYPE);
		}
		this.customerTableDO = customerTableDO;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ColumnDO getHouseholdIdColumnDO() {
		return householdIdColumnDO;
	}

	public void setHouseholdIdColumnDO(ColumnDO householdIdColumnDO) {
		this.householdIdColumnDO = householdIdColumnDO;
	}
	
	public SASLibraryDO getCampaignLibraryDO() {
		return campaignLibraryDO;
	}

	public void setCampaignLibraryDO(SASLibraryDO libraryDO) {
		// Library objects are stored independently of the metadata id strings, so setting one does
		// not update the other.
		this.campaignLibraryDO = libraryDO;
	}

	public MatchingInputDataTables getMatchingCampaignInputDataTables() {
		return matchingCampaignInputDataTables;
	}

	public void setMatchingCampaignInputDataTables(MatchingInputDataTables matchingInputDataTables) {
		this.matchingCampaignInputDataTables = matchingInputDataTables;
	}

	public SASLibraryDO getCustomerLibraryDO() {
		return customerLibraryDO;
	}

	public void setCustomerLibraryDO(SASLibraryDO libraryDO) {
		this.customerLibraryDO = libraryDO;
	}
	
	public MatchingInputDataTables getMatchingCustomerInputDataTables() {
		return matchingCustomerInputDataTables;
	}

	public void setMatchingCustomerInputDataTables(MatchingInputDataTables matchingInputDataTables) {
		this.matchingCustomerInputDataTables = matchingInputDataTables;
	}
	
	public SASLibraryDO getHistoryLibraryDO() {
		return historyLibraryDO;
	}

	public void setHistoryLibraryDO(SASLibraryDO libraryDO) {
		this.historyLibraryDO = libraryDO;
	}

	public MatchingInputDataTables getMatchingHistoryInputDataTables() {
		return matchingHistoryInputDataTables;
	}

	public void setMatchingHistoryInputDataTables(MatchingInputDataTables matchingInputDataTables) {
		this.matchingHistoryInputDataTables = matchingInputDataTables;
	}

	public boolean isReferenced() {
		return referenced;
	}

	public void setReferenced(boolean referenced) {
		this.referenced = referenced;
	}

	/**
	 * For read only.
	 * 
	 * @return the refreshedAsString base on refreshCompleted
	 */
	public String getRefreshedAsString() {
		String s = "";
        // Same rule as getCreatedAsString: "" while refreshCompleted is null, otherwise the
        // formatted refresh completion time.
        if (refreshCompleted != null) {
        	s = DateTimeUtil.getFormattedTimestamp(refreshCompleted);
        }
		return s;
	}

	/**
	 * @return Timestamp representing the last time the InputData was completely refreshed.
	 */
	public Timestamp getRefreshCompleted() {
		return refreshCompleted;
	}

	/**
	 * @param refreshed the timestamp for last completed refresh
	 */
	public void setRefreshCompleted(Timestamp refreshed) {
		this.refreshCompleted = refreshed;
	}

	public InputDataStatus getStatus() {
		return status;
	}

	public void setStatus(InputDataStatus status) {
		// No transition rules are enforced; any status can replace any other, in any order.
		this.status = status;
	}

	public boolean isScheduled() {
		// Derived entirely from the job flow id through StringUtil.isEmpty; there is no stored
		// scheduled flag to keep in step.
		return !StringUtil.isEmpty(getJobFlowId());
	}
	
	public TableDO getTimePeriodTableDO() {
		return timePeriodTableDO;
	}

	public void setTimePeriodTableDO(TableDO timePeriodTableDO) {
		// Time period slot stamp; null clears only the field.
		if (timePeriodTableDO != null) {
			timePeriodTableDO.setTableTypeCode(TableDO.TIME_PERIOD_TABLE_TYPE);
		}
		this.timePeriodTableDO = timePeriodTableDO;
	}

	public ColumnDO getAgentIdColumnDO() {
		return agentIdColumnDO;
	}

	public void setAgentIdColumnDO(ColumnDO agentIdColumnDO) {
		this.agentIdColumnDO = agentIdColumnDO;
	}

	public List<ColumnDO> getCustomerAttributesColumnsDO() {
		return customerAttributesColumnsDO;
	}

	public void setCustomerAttributesColumnsDO(List<ColumnDO> customerAttributesColumnsDO) {
		this.customerAttributesColumnsDO = customerAttributesColumnsDO;
	}

	public String getJobFlowId() {
		return jobFlowId;
	}

	public void setJobFlowId(String jobFlowId) {
		// Storing an id that StringUtil.isEmpty treats as empty turns isScheduled back to false.
		this.jobFlowId = jobFlowId;
	}

	public boolean isCampaignLibraryMissing() {
		return campaignLibraryMissing;
	}

	public void setCampaignLibraryMissing(boolean libraryMissing) {
		this.campaignLibraryMissing = libraryMissing;
	}

	public String getCampaignLibraryMetadataId() {
		return campaignLibraryMetadataId;
	}

	public void setCampaignLibraryMetadataId(String libraryMetadataId) {
		this.campaignLibraryMetadataId = libraryMetadataId;
	}
	
	public boolean isCustomerLibraryMissing() {
		return customerLibraryMissing;
	}

	public void setCustomerLibraryMissing(boolean libraryMissing) {
		this.customerLibraryMissing = libraryMissing;
	}

	public String getCustomerLibraryMetadataId() {
		return customerLibraryMetadataId;
	}

	public void setCustomerLibraryMetadataId(String libraryMetadataId) {
		this.customerLibraryMetadataId = libraryMetadataId;
	}
	
	public boolean isHistoryLibraryMissing() {
		return historyLibraryMissing;
	}

	public void setHistoryLibraryMissing(boolean libraryMissing) {
		this.historyLibraryMissing = libraryMissing;
	}

	public String getHistoryLibraryMetadataId() {
		return historyLibraryMetadataId;
	}

	public void setHistoryLibraryMetadataId(String libraryMetadataId) {
		this.historyLibraryMetadataId = libraryMetadataId;
	}
	
	/**
	 * Convenience method to test if this InputData has a MOMA error message
	 * @return <code>true</code> if this InputData has a MOMA error message 
	 */
	public boolean isContainsMOMAErrorMessage() {
		// Derived from the message key through StringUtil.isEmpty, so setting the key to "" makes
		// this false again.
		return !StringUtil.isEmpty(getMomaErrorMessageKey());
	}

	public String getMomaErrorMessageKey() {
		return momaErrorMessageKey;
	}

	public void setMomaErrorMessageKey(String momaErrorMessageKey) {
		this.momaErrorMessageKey = momaErrorMessageKey;
	}
	
	public boolean isUsesPrioritization() {
		return usesPrioritization;
	}

	public void setUsesPrioritization(boolean usesPrioritization) {
		this.usesPrioritization = usesPrioritization;
	}
	
	public String getCommunicationPriorityColumnName() {
		return communicationPriorityColumnName;
	}

	public void setCommunicationPriorityColumnName(String communicationPriorityColumnName) {
		this.communicationPriorityColumnName = communicationPriorityColumnName;
	}
	
	public String getCustomerRankMeasureName() {
		return customerRankMeasureName;
	}

	public void setCustomerRankMeasureName(String customerRankMeasureName) {
		this.customerRankMeasureName = customerRankMeasureName;
	}

	/**
	 * Getter for the optimizationGroupId property.
	 * 
	 * @return the current optimizationGroupId that this input data has been added to.
	 */
	public String getOptimizationGroupId() {
		return optimizationGroupId;
	}

	/**
	 * Sets the current optimizationGroupId this input data has been added to.
	 * @param optimizationGroupId the optimization group id
	 */
	public void setOptimizationGroupId(String optimizationGroupId) {
		// Changing this id does not change the type, so isOptimizationGroup keeps giving its
		// previous answer.
		this.optimizationGroupId = optimizationGroupId;
	}
	
	/**
	 * Preferred scenario if this InputData is part of an Input Data Optimization Group
	 * @return the preferredScenarioAssignment
	 */
	public PreferredScenarioAssignment getPreferredScenarioAssignment() {
		return preferredScenarioAssignment;
	}

	/**
	 * Sets the preferred scenario assignment.
	 * @param preferredScenarioAssignment the preferred scenario assignment
	 */
	public void setPreferredScenario(PreferredScenarioAssignment preferredScenarioAssignment) {
		this.preferredScenarioAssignment = preferredScenarioAssignment;
	}

	/**
	 * Getter for the subject id property.
	 * 
	 * @return subjectId Unique LASR-DS table identifier. Will be blank for InputData that are not part of an optimization group.
	 */
	public String getSubjectId() {
		return subjectId;
	}

	/**
	 * Setter for the subject Id property.
	 * 
	 * @param subjectId Unique LASR-DS table identifier. Pass in blank for InputData that are not part of an optimization group.
	 */
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	/**
	 * Getter for the subjectName property.
	 * 
	 * @return subjectName Unique LASR-DS tables namem.  Will be blank for InputData that are not part of an Input Data Optimization Group.
	 */
	public String getSubjectName() {
		return subjectName;
	}

	/**
	 * Setter for the subjectName property.
	 * 
	 * @param subject Unique LASR-DS tables name. Pass in blank for InputData that are not part of an optimization group.
	 */
	public void setSubjectName(String subject) {
		this.subjectName = subject;
	}
	
	/**
	 * @return <code>true</code> if this InputData is part of an Input Data Optimization Group, else <code>false</code>.
	 */
	public boolean isOptimizationGroup() {
		// Decided only by the type's isStandalone, not by optimizationGroupId, subjectId or
		// subjectName, which can be set or blank independently of this answer.
		return !type.isStandalone();
	}
	
	
	/**
	 * For read only.
	 * @return the business context description.
	 */
	public String getBusinessContext() {
		return businessContext;
	}
	
	/**
	 * Set the business context description.
	 * @param businessContext the business context description
	 */
	public void setBusinessContext(String businessContext) {
		this.businessContext = businessContext;
	}

	public Timestamp getRefreshStarted() {
		return refreshStarted;
	}

	public void setRefreshStarted(Timestamp refreshStarted) {
		this.refreshStarted = refreshStarted;
	}

	public boolean isScheduledForRefreshInLightsOutOptimization() {
		return scheduledForRefreshInLightsOutOptimization;
	}

	public void setScheduledForRefreshInLightsOutOptimization(boolean scheduledForRefreshInLightsOutOptimization) {
		this.scheduledForRefreshInLightsOutOptimization = scheduledForRefreshInLightsOutOptimization;
	}

	public InputDataType getType() {
		return type;
	}

	public void setType(InputDataType type) {
		// The only member that changes what isOptimizationGroup returns.
		this.type = type;
	}

	public TableDO getContactHistoryTableDO() {
		return contactHistoryTableDO;
	}

	public void setContactHistoryTableDO(TableDO contactHistoryTableDO) {
		// Contact history slot stamp; null clears the field without stamping.
		if (contactHistoryTableDO != null) {
			contactHistoryTableDO.setTableTypeCode(TableDO.CONTACT_HISTORY_TABLE_TYPE);
		}
		this.contactHistoryTableDO = contactHistoryTableDO;
	}
	
	public TableDO getCommunicationHistoryTableDO() {
		return communicationHistoryTableDO;
	}

	public void setCommunicationHistoryTableDO(TableDO communicationHistoryTableDO) {
		// Communication history slot stamp; as with the other table setters, the stamp is applied
		// before the field is assigned.
		if (communicationHistoryTableDO != null) {
			communicationHistoryTableDO.setTableTypeCode(TableDO.COMMUNICATION_HISTORY_TABLE_TYPE);
		}
		this.communicationHistoryTableDO = communicationHistoryTableDO;
	}

	public ProblemReport getProblemReport() {
		return problemReport;
	}

	public void setProblemReport(ProblemReport problemReport) {
		this.problemReport = problemReport;
	}

	/**
	 * @return the InputDataConcise represents the selections made by the user for the input data definition.
	 */
	public InputDataConcise getCurrentInputDataSelections() {
		return currentInputDataSelections;
	}

	public void setCurrentInputDataSelections(InputDataConcise currentInputDataSelections) {
		this.currentInputDataSelections = currentInputDataSelections;
	}

	public boolean isInputDataDefinitionModified() {
		return inputDataDefinitionModified;
	}

	public void setInputDataDefinitionModified(boolean inputDataDefinitionModified) {
		// A stored flag only; the table and column setters do not raise it when they change the
		// definition.
		this.inputDataDefinitionModified = inputDataDefinitionModified;
	}
	/**
	 * @return the ValidateInputDataResult
	 */
	public ValidateInputDataResult getValidateInputDataResult() {
		return validateInputDataResult;
	}

	/**
	 * @param validateInputDataResult the ValidateInputDataResult
	 */
	public void setValidateInputDataResult(ValidateInputDataResult validateInputDataResult) {
		this.validateInputDataResult = validateInputDataResult;
	}
	
	
	/**
	 * Tracks when the input data were last modified.
	 * @return the timestamp when the last modification started
	 */
	public Timestamp getDateLastModifiedStarted() {
		return dateLastModifiedStarted;
	}

	public void setDateLastModifiedStarted(Timestamp dateLastModifiedStarted) {
		this.dateLastModifiedStarted = dateLastModifiedStarted;
	}

	public Timestamp getDateLastModifiedCompleted() {
		return dateLastModifiedCompleted;
	}

	public void setDateLastModifiedCompleted(Timestamp dateLastModifiedCompleted) {
		this.dateLastModifiedCompleted = dateLastModifiedCompleted;
	}

	public Timestamp getDateTimeSentToScheduler() {
		return dateTimeSentToScheduler;
	}

	public void setDateTimeSentToScheduler(Timestamp dateTimeSentToScheduler) {
		// Stored independently of jobFlowId; isScheduled ignores this timestamp and the user
		// fields beside it.
		this.dateTimeSentToScheduler = dateTimeSentToScheduler;
	}

	public int getDateTimeSentToSchedulerByUserId() {
		return dateTimeSentToSchedulerByUserId;
	}

	public void setDateTimeSentToSchedulerUserId(int dateTimeSentToSchedulerByUserId) {
		this.dateTimeSentToSchedulerByUserId = dateTimeSentToSchedulerByUserId;
	}

	public String getDateTimeSentToSchedulerByUser() {
		return dateTimeSentToSchedulerByUser;
	}

	public void setDateTimeSentToSchedulerByUser(String dateTimeSentToSchedulerByUser) {
		this.dateTimeSentToSchedulerByUser = dateTimeSentToSchedulerByUser;
	}

	public int getLastModifiedByUserId() {
		return lastModifiedByUserId;
	}

	public void setLastModifiedByUserId(int lastModifiedByUserId) {
		this.lastModifiedByUserId = lastModifiedByUserId;
	}

	public String getLastModifiedByUser() {
		return lastModifiedByUser;
	}

	public void setLastModifiedByUser(String lastModifiedByUser) {
		this.lastModifiedByUser = lastModifiedByUser;
	}

	public int getUploadedByUserId() {
		return uploadedByUserId;
	}

	public void setUploadedByUserId(int uploadedByUserId) {
		this.uploadedByUserId = uploadedByUserId;
	}
	
	public String getUploadedByUser() {
		return uploadedByUser;
	}

	public void setUploadedByUser(String uploadedByUser) {
		this.uploadedByUser = uploadedByUser;
	}

	public void setHouseholdIdIsAssigned(boolean isAssigned) {
		this.householdIdIsAssigned = isAssigned;		
	}
	
	public boolean getHouseholdIdIsAssigned() {
		return this.householdIdIsAssigned;
	}
	
	public void setChannelTableIsAssigned(boolean isAssigned) {
		this.channelTableIsAssigned = isAssigned;		
	}
	
	public boolean getChannelTableIsAssigned() {
		return this.channelTableIsAssigned;
	}
	
	public void setTimePeriodTableIsAssigned(boolean isAssigned) {
		this.timePeriodTableIsAssigned = isAssigned;		
	}
	
	public boolean getTimePeriodTableIsAssigned() {
		return this.timePeriodTableIsAssigned;
	}
	
	public void setAgentTableIsAssigned(boolean isAssigned) {
		this.agentTableIsAssigned = isAssigned;		
	}
	
	public boolean getAgentTableIsAssigned() {
		return this.agentTableIsAssigned;
	}
	
	public void setConstraintTableIsAssigned(boolean isAssigned) {
		this.constraintTableIsAssigned = isAssigned;		
	}
	
	public boolean getConstraintTableIsAssigned() {
		return this.constraintTableIsAssigned;
	}
	
	public void setContactPolicyTableIsAssigned(boolean isAssigned) {
		this.contactPolicyTableIsAssigned = isAssigned;
	}
	
	public boolean getContactPolicyTableIsAssigned() {
		return this.contactPolicyTableIsAssigned;
	}
	
	public void setContactHistoryTableIsAssigned(boolean isAssigned) {
		this.contactHistoryTableIsAssigned = isAssigned;		
	}
	
	public boolean getContactHistoryTableIsAssigned() {
		return this.contactHistoryTableIsAssigned;
	}
	
	public void setCommunicationHistoryTableIsAssigned(boolean isAssigned) {
		this.communicationHistoryTableIsAssigned = isAssigned;
	}
	
	public boolean getCommunicationHistoryTableIsAssigned() {
		return this.communicationHistoryTableIsAssigned;
	}


	public void setScheduleControlType(int scheduleControlType) {
		this.scheduleControlType = scheduleControlType;
	}
	
	public int getScheduleControlType() {
		return this.scheduleControlType;
	}

	public UploadHistory getUploadHistory() {
		return uploadHistory;
	}

	public void setUploadHistory(UploadHistory uploadHistory) {
		this.uploadHistory = uploadHistory;
	}

	public int getTotalCountAllAssociatedScenarios() {
		return totalCountAllAssociatedScenarios;
	}

	public void setTotalCountAllAssociatedScenarios(int totalCountAllAssociatedScenarios) {
		this.totalCountAllAssociatedScenarios = totalCountAllAssociatedScenarios;
	}

	/**
	 * The tie flags use a get prefix rather than is, and are plain stored values with no effect on
	 * other fields.
	 */
	public boolean getTieCustomerToCampaignLibrary() {
		return this.tieCustomerToCampaignLibrary;
	}

	public void setTieCustomerToCampaignLibrary(boolean tieCustomerToCampaignLibrary) {
		this.tieCustomerToCampaignLibrary = tieCustomerToCampaignLibrary;
	}

	public boolean getTieHistoryToCustomerLibrary() {
		return this.tieHistoryToCustomerLibrary;
	}

	public void setTieHistoryToCustomerLibrary(boolean tieHistoryToCustomerLibrary) {
		this.tieHistoryToCustomerLibrary = tieHistoryToCustomerLibrary;
	}

	public String getDatastoreInputDataName() {
		return datastoreInputDataName;
	}

	public void setDatastoreInputDataName(String datastoreInputDataName) {
		this.datastoreInputDataName = datastoreInputDataName;
	}

	public boolean isUseControlGroups() {
		return useControlGroups;
	}

	public void setUseControlGroups(boolean useControlGroups) {
		this.useControlGroups = useControlGroups;
	}

	public boolean isUseMandatoryCommunications() {
		return useMandatoryCommunications;
	}

	public void setUseMandatoryCommunications(boolean useMandatoryCommunications) {
		this.useMandatoryCommunications = useMandatoryCommunications;
	}

}
