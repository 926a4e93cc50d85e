package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.ChecklistItem;
import com.ralnoro.analytics.mo.model.IOwner;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.measure.SolutionVariable;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.model.scheduler.scheduling.ScenarioSchedule;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * Does not contain agency. (agency has a list of all associated scenarios)
 * 
 * Use persistantModel for COMMON scenario properties.
 *
 */
public class Scenario extends PersistantModel  implements Serializable, IOwner {
    
    private static final long serialVersionUID = 1L;
    
    public static final int OFFSET_SCHEDULE = 2;
    
    
    public static final long SAS_OBJECT_TYPE = 152002L;
    
    private int userId;
    /**
     * Text fields default to empty strings rather than null, so a new Scenario can be read without
     * null checks.
     */
    private String owner = "";
    
    // denormalized input data
    private int inputDataId;
    private String optimizationGroupId = "";

    private String inputDataName = "";
    private String datastoreInputDataName = "";
    private String inputDataDescription = "";
    /**
     * A new scenario starts with no data uploaded and in an unoptimized state.
     */
    private InputDataStatus inputDataStatus = InputDataStatus.DATA_NOT_UPLOADED;
    // this has a MOLock class on it
    private InputDataConcise inputDataConcise = new InputDataConcise();
    
    // used to tell that the last data loaded was a data upload
    private boolean lastModificationWasUpload;
    private Timestamp dateInputDataUploaded;
    // keep track of who uploaded it last
    private int inputDataUploadedBy;
    private String inputDataUploadedByUser = "";
    
    
    private String description = "";
    private Timestamp created;
    private Timestamp updated;
    private Timestamp loaded; 
    private int modifiedBy;
    private String modifiedByUser = "";
    /**
     * A new scenario starts with no data uploaded and in an unoptimized state.
     */
    private ScenarioStatus status = ScenarioStatus.UNOPTIMIZED;
    
    /**
     * This value is boxed, so it stays null until an optimization sets it.
     */
    private Double objectiveValue;
    
    // Optimization Limits
    private OptimizationParameters optimizationParameters = new OptimizationParameters();
    
    private ScenarioMeasures measures;
    private ScenarioMeasureFilters measureFilters;
    private SuppressionRulesModel suppressionRulesModel;
    private ConstraintsModel constraintsModel;
    private ContactPoliciesModel contactPoliciesModel;
    private BlockingContactPoliciesModel blockingContactPoliciesModel;
    private TimePeriodsModel timePeriodsModel;
    private String reportXMLDoc = "";
    private boolean compare;
    private boolean constrained;
    private boolean constrainedByAggregateConstraints;
    private String jobFlowId = "";
    private boolean containsRefreshMessages;

    private ScenarioWarningMessagesModel scenarioWarningMessages;  
    private int numberPromotedCommunications;
    
    private PromoteStatus promoteStatus = PromoteStatus.NOT_PROMOTED;

    private String promotedSolutionName = "";
    private String promotedSolutionDescription = "";
    
    private boolean preferredScenario;
    private boolean priorityOptimization;
    private String communicationPriorityColumnName = "";
    
	private boolean inputDataContainsHouseholds;
	private boolean inputDataContainsTimePeriods;
	private boolean inputDataContainsAgents;
	private boolean inputDataContainsContactHistory;
	private InputDataType inputDataType = InputDataType.STANDALONE;
	private boolean useMandatoryCommunications;
	private boolean useControlGroups;

    private ScenarioSchedule schedule;
    
    private int optOccurrenceNum;
     
    private OptimizationHistory optimizationHistory;
    
    /**
     * The schedule control type starts at 1. Setters accept any int without checking it.
     */
    private int scheduleControlType = 1;
    // we need to know the last time this was sent to the scheduler
    private Timestamp dateTimeSentToScheduler = null;
    private int dateTimeSentToSchedulerBy;
    private String dateTimeSentToSchedulerByUser = "";
    
    private ScenarioSummaryDocument scenarioSummaryDocument;
    
    //a list of ChecklistItem associated with this Scenario
    private List<ChecklistItem> checklistItems;
    
    private boolean scenarioNonDefinitionModified;
    
    private boolean scenarioDefinitionModified;
    
    

    
    // Constructor
    public Scenario() {

    } // End of Scenario



	public List<ChecklistItem> getChecklistItems() {
		return checklistItems;
	}



	public void setChecklistItems(List<ChecklistItem> cheklistItems) {
		this.checklistItems = cheklistItems;
	}

    public String getDatastoreInputDataName() {
        return datastoreInputDataName;
    }

    public void setDatastoreInputDataName(String datastoreInputDataName) {
        this.datastoreInputDataName = datastoreInputDataName;
    }
    /**
     * A null value here means the attachment ID is derived from the id on first access.
     */
    private String attachmentID = null;

    
    

    /**
     * @return the optOccurrenceNum
     */
    public int getOptOccurrenceNum() {
        return optOccurrenceNum;
    }

    /**
     * @param optOccurrenceNum the optOccurrenceNum to set
     */
    public void setOptOccurrenceNum(int optOccurrenceNum) {
        this.optOccurrenceNum = optOccurrenceNum;
    }

    /**
     * @return the optimizationHistory
     */
    public OptimizationHistory getOptimizationHistory() {
        return optimizationHistory;
    }

    /**
     * @param optimizationHistory the optimizationHistory to set
     */
    public void setOptimizationHistory(OptimizationHistory optimizationHistory) {
        this.optimizationHistory = optimizationHistory;
    }

    /**
     * The scenarioSummaryDocument defines detailed scenario-specific text. 
     * @return the scenarioSummaryDocument
     */
    public ScenarioSummaryDocument getScenarioSummaryDocument() {
        return scenarioSummaryDocument;
    }

    /**
     * @param scenarioSummaryDocument the scenarioSummaryDocument to set
     */
    public void setScenarioSummaryDocument(ScenarioSummaryDocument scenarioSummaryDocument) {
        this.scenarioSummaryDocument = scenarioSummaryDocument;
    }

    /**
     * @return the schedule
     */
    public ScenarioSchedule getSchedule() {
        return schedule;
    }

    /**
     * @param inSchedule the schedule to set
     */
    public void setSchedule(ScenarioSchedule inSchedule) {
        this.schedule = inSchedule;
    }
    
    /**
     * Define whether the current scenario is associated with a comparison or not.
     * @return boolean indicating whether the current scenario is associated with a comparison or not. 
     */
    public boolean isCompare() {
        return compare;
    }

    /**
     * @param compare the compare to set
     */
    public void setCompare(boolean compare) {
        this.compare = compare;
    }

    /**
     * The date and time in which the scenario was first created
     * @return the created
     */
    public Timestamp getCreated() {
        return created;
    }
    
    /**
     * @param created the created to set
     */
    public void setCreated(Timestamp created) {
        this.created = created;
    }

    /**
     * Long description for the user specified lable of the scenario
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The objective value calculated during optimization of the scenario
     * @return the objectiveValue
     */
    public Double getObjectiveValue() {
        return objectiveValue;
    }

    /**
     * @param objectiveValue the objectiveValue to set
     */
    public void setObjectiveValue(Double objectiveValue) {
        this.objectiveValue = objectiveValue;
    }

    /**
     * The status of the scenario
     * @return the status
     */
    public ScenarioStatus getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(ScenarioStatus status) {
        this.status = status;
    }

    /**
     * The date and time of the last update made to the scenario
     * @return the updated
     */
    public Timestamp getUpdated() {
        return updated;
    }

    /**
     * @param updated the updated to set
     */
    public void setUpdated(Timestamp updated) {
        this.updated = updated;
    }

    /**
     * @return the constructed objective (ie "MAXIMIZE EXPECTED TOTAL REVENUE")
     */
    public String getObjective() {
        String objective = "";
        if(optimizationParameters != null){
            // Only the operator and attribute are joined, with one space between them. A null
            // optimizationParameters gives an empty string. A null operator or attribute is
            // concatenated as the text "null", so a missing attribute gives "MAXIMIZE null".
            objective += optimizationParameters.getObjectiveOperator() + " " + optimizationParameters.getObjectiveAttribute();
        }
        return objective;
    }
    
    @Override
    public int getOwnerId(){
        // The owner id reported through IOwner is the userId field, not the owner name string.
        return this.getUserId();
    }
    
    /**
     * @return the optimizationParameters
     */
    public OptimizationParameters getOptimizationParameters() {
        // Lazily creates and stores default parameters, so this getter never returns null even
        // after setOptimizationParameters(null).
        if(optimizationParameters == null){
            optimizationParameters = new OptimizationParameters();
        }
        return optimizationParameters;
    }

    public String getAttachmentID() {
        if(attachmentID == null) {
            // The ID is built once from getId() and then cached. If this runs before an id is
            // assigned, the cached value keeps the old id, because a later change to the id does
            // not rebuild it. For example, id 0 yields "scenario0" and keeps it.
            attachmentID = "scenario" + String.valueOf(this.getId());
        }
        return attachmentID;
    }

    /**
     * @param optimizationParameters the optimizationParameters to set
     */
    public void setOptimizationParameters(OptimizationParameters optimizationParameters) {
        this.optimizationParameters = optimizationParameters;
    }

    /**
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * @return the inputDataId
     */
    public int getInputDataId() {
        return inputDataId;
    }

    /**
     * @param inputDataId the inputDataId to set
     */
    public void setInputDataId(int inputDataId) {
        this.inputDataId = inputDataId;
    }

    /**
     * @return the optimizationGroupId
     */
    public String getOptimizationGroupId() {
        return optimizationGroupId;
    }

    /**
     * @param optimizationGroupId the optimizationGroupId to set
     */
    public void setOptimizationGroupId(String optimizationGroupId) {
        this.optimizationGroupId = optimizationGroupId;
    }

    /**
     * @return the measures
     */
    public ScenarioMeasures getMeasures() {
        // Lazy creation means this getter never returns null. setMeasures(null) only resets the
        // field until the next get.
        if(measures == null){
            measures = new ScenarioMeasures();
        }
        return measures;
    }

    /**
     * @param measures the measures to set
     */
    public void setMeasures(ScenarioMeasures measures) {
        this.measures = measures;
    }

    public ScenarioMeasureFilters getMeasureFilters() {
        // Never returns null, because an empty filter model is created and kept on first access.
        if (measureFilters == null) {
            measureFilters = new ScenarioMeasureFilters();
        }
        return measureFilters;
    }

    public void setMeasureFilters(ScenarioMeasureFilters measureFilters) {
        this.measureFilters = measureFilters;
    }
    /**
     * @return the suppressionRules
     */
    public SuppressionRulesModel getSuppressionRulesModel() {
        // Never returns null, because an empty rules model is created and kept on first access.
        if(suppressionRulesModel == null){
            suppressionRulesModel = new SuppressionRulesModel();
        }
        return suppressionRulesModel;
    }

    /**
     * @param suppressionRules the suppressionRules to set
     */
    public void setSuppressionRulesModel(SuppressionRulesModel suppressionRules) {
        this.suppressionRulesModel = suppressionRules;
    }


    /**
     * @return the constraints
     */
    public ConstraintsModel getConstraintsModel() {
        // Never returns null, because an empty constraints model is created and kept on first
        // access.
        if(constraintsModel == null){
            constraintsModel = new ConstraintsModel();
        }
        return constraintsModel;
    }

    /**
     * @param constraintsModel the constraints to set
     */
    public void setConstraintsModel(ConstraintsModel constraintsModel) {
        this.constraintsModel = constraintsModel;
    }
    /**
     * @return the contactPolicies
     */
    public ContactPoliciesModel getContactPoliciesModel() {
        // Never returns null, because an empty policies model is created and kept on first access.
        if(contactPoliciesModel == null){
            contactPoliciesModel = new ContactPoliciesModel();
        }
        return contactPoliciesModel;
    }

    /**
     * @param contactPoliciesModel the contactPolicies to set
     */
    public void setContactPoliciesModel(ContactPoliciesModel contactPoliciesModel) {
        this.contactPoliciesModel = contactPoliciesModel;
    }

    
    /**
     * @return the blocking contactPolicies
     */
    public BlockingContactPoliciesModel getBlockingContactPoliciesModel() {
        // Never returns null, because an empty blocking-policies model is created and kept on
        // first access.
        if(blockingContactPoliciesModel == null){
            blockingContactPoliciesModel = new BlockingContactPoliciesModel();
        }
        return blockingContactPoliciesModel;
    }

    /**
     * @param blockingContactPoliciesModel the blocking contactPolicies to set
     */
    public void setBlockingContactPoliciesModel(BlockingContactPoliciesModel blockingContactPoliciesModel) {
        this.blockingContactPoliciesModel = blockingContactPoliciesModel;
    }
    
    /**
     * @return the timePeriodsModel
     */
    public TimePeriodsModel getTimePeriodsModel() {
        // Unlike the other model getters, this one returns null when no time periods model has
        // been set.
        return timePeriodsModel;
    }

    /**
     * @param timePeriodsModel the timePeriodsModel to set
     */
    public void setTimePeriodsModel(TimePeriodsModel timePeriodsModel) {
        this.timePeriodsModel = timePeriodsModel;
    }

    /**
     * Defines the XML artifact defining the report that are embedded in the scenario.
     * @return the reportXMLDoc
     */
    public String getReportXMLDoc() {
        return reportXMLDoc;
    }
    
    /**
     * @param reportXMLDoc the reportXMLDoc to set
     */
    public void setReportXMLDoc(String reportXMLDoc) {
        this.reportXMLDoc = reportXMLDoc;
    }

    /**
     * Defined if the scenario is constrained or not.
     * @return the constrained
     */
    public boolean isConstrained() {
        return constrained;
    }

    /**
     * @param constrained the constrained to set
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Defines the "JOB_FLOW_ID" in case the scenario is scheduled to run in the future
     * @return the jobFlowId
     */
    public String getJobFlowId() {
        return jobFlowId;
    }

    /**
     * @param jobFlowId the jobFlowId to set
     */
    public void setJobFlowId(String jobFlowId) {
        this.jobFlowId = jobFlowId;
    }

    /**
     * Defined if the scenario's input data contain any modified refresh messages
     * @return the containsRefreshMessages
     */
    public boolean isContainsRefreshMessages() {
        return containsRefreshMessages;
    }

    /**
     * @param containsRefreshMessages the containsRefreshMessages to set
     */
    public void setContainsRefreshMessages(boolean containsRefreshMessages) {
        this.containsRefreshMessages = containsRefreshMessages;
    }

    /**
     * Defined the number of communications promoted from the specified scenario
     * @return the numberCommunicationsPromoted
     */
    public int getNumberPromotedCommunications() {
        return numberPromotedCommunications;
    }
    
    /**
     * @param numberCommunicationsPromoted the numberCommunicationsPromoted to set
     */
    public void setNumberPromotedCommunications(int numberCommunicationsPromoted) {
        this.numberPromotedCommunications = numberCommunicationsPromoted;
    }
     

    /**
     * @return the promoteStatus
     */
    public PromoteStatus getPromoteStatus() {
        return promoteStatus;
    }

    /**
     * @param promoteStatus the promoteStatus to set
     */
    public void setPromoteStatus(PromoteStatus promoteStatus) {
        this.promoteStatus = promoteStatus;
    }

    /**
     * @return the promotedSolutionName
     */
    public String getPromotedSolutionName() {
        return promotedSolutionName;
    }

    /**
     * @param promotedSolutionName the promotedSolutionName to set
     */
    public void setPromotedSolutionName(String promotedSolutionName) {
        this.promotedSolutionName = promotedSolutionName;
    }

    /**
     * @return the promotedSolutionDescription
     */
    public String getPromotedSolutionDescription() {
        return promotedSolutionDescription;
    }

    /**
     * @param promotedSolutionDescription the promotedSolutionDescription to set
     */
    public void setPromotedSolutionDescription(String promotedSolutionDescription) {
        this.promotedSolutionDescription = promotedSolutionDescription;
    }    

    /**
     * Defines if the scenario has been scheduled to run in the future
     * @return the isScheduled
     */
    public boolean isScheduled() {
        // A scenario counts as scheduled whenever jobFlowId is non-empty, as judged by
        // StringUtil.isEmpty. Clearing the id to an empty string marks it unscheduled.
        return !StringUtil.isEmpty(jobFlowId);
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Only the id and name are printed. For example, id 7 named "Q1" prints "id:7 name:Q1".
        return "id:"+this.getId()+" name:"+getName();
    }

    /**
     * @return the preferredScenario
     */
    public boolean isPreferredScenario() {
        return preferredScenario;
    }

    /**
     * @param preferredScenario the preferredScenario to set
     */
    public void setPreferredScenario(boolean preferredScenario) {
        this.preferredScenario = preferredScenario;
    }

    /**
     * @return the loaded
     */
    public Timestamp getLoaded() {
        return loaded;
    }

    /**
     * @param loaded the loaded to set
     */
    public void setLoaded(Timestamp loaded) {
        this.loaded = loaded;
    }

    /**
     * Defines if the scenario was constrained by aggregate constraints
     * @return the constrainedByAggregateConstraints
     */
    public boolean isConstrainedByAggregateConstraints() {
        return constrainedByAggregateConstraints;
    }

    /**
     * @param constrainedByAggregateConstraints the constrainedByAggregateConstraints to set
     */
    public void setConstrainedByAggregateConstraints(boolean constrainedByAggregateConstraints) {
        this.constrainedByAggregateConstraints = constrainedByAggregateConstraints;
    }  
    
    /**
     * @return the priority optimization flag
     */
    public boolean isPriorityOptimization() {
        return priorityOptimization;
    }
    
    /**
     * @return true when priority optimization is not used
     */
    public boolean isAnalyticalOptimization() {
        // This is always the exact inverse of the priority flag. There is no third mode.
        return ! priorityOptimization;
    }

    /**
     * @param priorityOptimization the priorityOptimization flag
     */
    public void setPriorityOptimization(boolean priorityOptimization) {
        this.priorityOptimization = priorityOptimization;
    }
    
    /**
     * @return the communication-to-solution table column name used within priority optimization
     */
    public String getCommunicationPriorityColumnName() {
        return communicationPriorityColumnName;
    }

    /**
     * @param communicationPriorityColumnName, the communication-to-solution table column name used within priority optimization
     */
    public void setCommunicationPriorityColumnName(String communicationPriorityColumnName) {
        this.communicationPriorityColumnName = communicationPriorityColumnName;
    }


	/**
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}


	/**
	 * @param owner
	 *            the owner to set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}


	/**
	 * Defines the name of the inputData artifact
	 * @return the inputDataName
	 */
	public String getInputDataName() {
		return inputDataName;
	}



	/**
	 * @param inputDataName the inputDataName to set
	 */
	public void setInputDataName(String inputDataName) {
		this.inputDataName = inputDataName;
	}



	/**
	 * Defines the description of the inputData data set
	 * @return the inputDataDescription
	 */
	public String getInputDataDescription() {
		return inputDataDescription;
	}



	/**
	 * @param inputDataDescription the inputDataDescription to set
	 */
	public void setInputDataDescription(String inputDataDescription) {
		this.inputDataDescription = inputDataDescription;
	}



	/**
	 * Defines the status of the inputData dataset
	 * @return the inputDataStatus
	 */
	public InputDataStatus getInputDataStatus() {
		return inputDataStatus;
	}



	/**
	 * @param inputDataStatusDescription the inputDataStatus to set
	 */
	public void setInputDataStatus(InputDataStatus inputDataStatusDescription) {
		this.inputDataStatus = inputDataStatusDescription;
	}


	/**
	 * @return the inputData lock definition
	 */
	public MOLockImpl getInputDataLock(){
	    
	    // a missing inputDataConcise is replaced by an unlocked one
	    if(inputDataConcise == null){
	        // The replacement concise object is unlocked explicitly, so callers reading the lock
	        // of a scenario with no loaded input data see an unlocked state. The replacement is
	        // stored, so later setters and getters share it.
	        this.inputDataConcise = new InputDataConcise();
	        this.inputDataConcise.getLock().setUnlocked();
	    }
	    
	    return this.inputDataConcise.getLock();
	}
	



	/**
	 * @param lock -- the input data objects's lock definition 
	 */
	public void setInputDataLock(MOLockImpl lock) {
		
	    // A new concise object is created only to hold the given lock. Any authorization level or
	    // count is left at the defaults of InputDataConcise.
	    if(this.inputDataConcise == null){
            this.inputDataConcise = new InputDataConcise();
        }
		this.inputDataConcise.setLock(lock);
	}



	/**
	 * Defines the user's permissions on the input data artifact
	 *
	 * @return the inputDataAuthorizationLevel
	 */
	public AuthorizationLevel getInputDataAuthorizationLevel() {
	    // a missing inputDataConcise is replaced by one with denied authorization
	    if(this.inputDataConcise == null){
	        // A missing concise object defaults to denied access rather than any grant. Callers
	        // that read permissions before the input data is loaded therefore get no access until
	        // a real level is set.
	        this.inputDataConcise = new InputDataConcise();
	        this.inputDataConcise.setAuthorizationLevel(AuthorizationLevel.AUTHORIZATION_DENIED);
	    }
		return this.inputDataConcise.getAuthorizationLevel();
	}



	/**
	 * @param inputDataAuthorizationLevel the inputDataAuthorizationLevel to set
	 */
	public void setInputDataAuthorizationLevel(AuthorizationLevel inputDataAuthorizationLevel) {
	    // Creates the holder on demand so the level can be stored even before input data is
	    // loaded.
	    if(this.inputDataConcise == null){
	        this.inputDataConcise = new InputDataConcise();
	    }
		this.inputDataConcise.setAuthorizationLevel(inputDataAuthorizationLevel);
	}



	/**
	 * Defines the total count of all scenarios (across all users and activeVersions) based on
	 * this data set
	 * @return the inputDataTotalCountAllAssociatedScenarios
	 */
	public int getInputDataTotalCountAllAssociatedScenarios() {
	    if(this.inputDataConcise == null){
	        this.inputDataConcise = new InputDataConcise();
	        // A missing concise object reports zero associated scenarios.
	        this.inputDataConcise.setTotalCountAllAssociatedScenarios(0);
	    }
		return this.inputDataConcise.getTotalCountAllAssociatedScenarios();
	}



	/**
	 * @param inputDataTotalCountAllAssociatedScenarios the inputDataTotalCountAllAssociatedScenarios to set
	 */
	public void setInputDataTotalCountAllAssociatedScenarios(
			int inputDataTotalCountAllAssociatedScenarios) {
	    // Creates the holder on demand so the count can be stored even before input data is
	    // loaded.
	    if(this.inputDataConcise == null){
	        this.inputDataConcise = new InputDataConcise();
	    }
		this.inputDataConcise.setTotalCountAllAssociatedScenarios(inputDataTotalCountAllAssociatedScenarios);
	}

	/**
	 * @return the inputDataConcise
	 */
	public InputDataConcise getInputDataConcise() {
		// May return null. The input-data lock, authorization and count accessors above create the
		// object on demand, but this getter does not.
		return inputDataConcise;
	}



	/**
	 * @param inputDataConcise the inputDataConcise to set
	 */
	public void setInputDataConcise(InputDataConcise inputDataConcise) {
		this.inputDataConcise = inputDataConcise;
	}

	public boolean isInputDataContainsHouseholds() {
		return inputDataContainsHouseholds;
	}

	public void setInputDataContainsHouseholds(boolean inputDataContainsHouseholds) {
		this.inputDataContainsHouseholds = inputDataContainsHouseholds;
	}

	public boolean isInputDataContainsAgents() {
		return inputDataContainsAgents;
	}

	public void setInputDataContainsAgents(boolean inputDataContainsAgents) {
		this.inputDataContainsAgents = inputDataContainsAgents;
	}

	public boolean isInputDataContainsContactHistory() {
		return inputDataContainsContactHistory;
	}

	public void setInputDataContainsContactHistory(boolean inputDataContainsContactHistory) {
		this.inputDataContainsContactHistory = inputDataContainsContactHistory;
	}

	public InputDataType getInputDataType() {
		return inputDataType;
	}

	public void setInputDataType(InputDataType inputDataType) {
		this.inputDataType = inputDataType;
	}

	public boolean isInputDataContainsTimePeriods() {
		return inputDataContainsTimePeriods;
	}

	public void setInputDataContainsTimePeriods(boolean inputDataContainsTimePeriods) {
		this.inputDataContainsTimePeriods = inputDataContainsTimePeriods;
	}

	public boolean isScenarioDefinitionModified() {
		return scenarioDefinitionModified;
	}

	public void setScenarioDefinitionModified(boolean scenarioDefinitionModified) {
		this.scenarioDefinitionModified = scenarioDefinitionModified;
	}

	public boolean isScenarioNonDefinitionModified() {
		return scenarioNonDefinitionModified;
	}

	public void setScenarioNonDefinitionModified(
			boolean scenarioNonDefinitionModified) {
		this.scenarioNonDefinitionModified = scenarioNonDefinitionModified;
	}

	public int getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(int modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public String getModifiedByUser() {
		return modifiedByUser;
	}

	public void setModifiedByUser(String modifiedByUser) {
		this.modifiedByUser = modifiedByUser;
	}

	public boolean isLastModificationWasUpload() {
		return lastModificationWasUpload;
	}

	public void setLastModificationWasUpload(boolean lastModificationWasUpload) {
		this.lastModificationWasUpload = lastModificationWasUpload;
	}

	public Timestamp getDateInputDataUploaded() {
		return dateInputDataUploaded;
	}

	public void setDateInputDataUploaded(Timestamp timestampFromString) {
		this.dateInputDataUploaded = timestampFromString;
	}

	public int getInputDataUploadedBy() {
		return inputDataUploadedBy;
	}

	public void setInputDataUploadedBy(int inputDataUploadedBy) {
		this.inputDataUploadedBy = inputDataUploadedBy;
	}

	public String getInputDataUploadedByUser() {
		return inputDataUploadedByUser;
	}

	public void setInputDataUploadedByUser(String inputDataUploadedByUser) {
		this.inputDataUploadedByUser = inputDataUploadedByUser;
	}

    /**
     * Defined the scenario warning messages for the scenario datastore tables.
     * @return the scenarioWarningMessages
     */
    public ScenarioWarningMessagesModel getScenarioWarningMessagesModel() {
        // Never returns null, because an empty warning model is created and kept on first access.
        if(scenarioWarningMessages == null){
            scenarioWarningMessages = new ScenarioWarningMessagesModel();
        }
        return scenarioWarningMessages;
    }

    /**
     * @param scenarioWarningMessages the scenarioWarningMessages to set
     */
    public void setScenarioWarningMessagesModel(ScenarioWarningMessagesModel scenarioWarningMessages) {
        this.scenarioWarningMessages = scenarioWarningMessages;
    }
    
    /**
     * @param scheduleControlType the scheduleControlType to set
     */
    public void setScheduleControlType(int scheduleControlType) {
        this.scheduleControlType = scheduleControlType;
    } 
    
    /**
     * @return the scheduleControlType
     */
    public int getScheduleControlType() {
        return this.scheduleControlType;
    } 
    
    /**
     * @return the dateTimeSentToScheduler
     */
    public Timestamp getDateTimeSentToScheduler() {
        return dateTimeSentToScheduler;
    }

    /**
     * @param dateTimeSentToScheduler the dateTimeSentToScheduler to set
     */
    public void setDateTimeSentToScheduler(Timestamp dateTimeSentToScheduler) {
        this.dateTimeSentToScheduler = dateTimeSentToScheduler;
    }

    /**
     * @return the dateTimeSentToSchedulerBy
     */
    public int getDateTimeSentToSchedulerBy() {
        return dateTimeSentToSchedulerBy;
    }

    /**
     * @param dateTimeSentToSchedulerBy the dateTimeSentToSchedulerBy to set
     */
    public void setDateTimeSentToSchedulerBy(int dateTimeSentToSchedulerBy) {
        this.dateTimeSentToSchedulerBy = dateTimeSentToSchedulerBy;
    }

    /**
     * @return the dateTimeSentToSchedulerByUser
     */
    public String getDateTimeSentToSchedulerByUser() {
        return dateTimeSentToSchedulerByUser;
    }

    /**
     * @param dateTimeSentToSchedulerByUser the dateTimeSentToSchedulerByUser to set
     */
    public void setDateTimeSentToSchedulerByUser(String dateTimeSentToSchedulerByUser) {
        this.dateTimeSentToSchedulerByUser = dateTimeSentToSchedulerByUser;
    }

    public boolean isUseMandatoryCommunications() {
        return useMandatoryCommunications;
    }

    public void setUseMandatoryCommunications(boolean useMandatoryCommunications) {
        this.useMandatoryCommunications = useMandatoryCommunications;
    }

    public boolean isUseControlGroups() {
        return useControlGroups;
    }

    public void setUseControlGroups(boolean useControlGroups) {
        this.useControlGroups = useControlGroups;
    }
    
    /**
     * @return ArrayList of all selected solution variables (selected from measures and measure filters)
     */    
    public ArrayList<SolutionVariable> getSelectedSolutionVariables() {
        ArrayList<SolutionVariable> allSelectedSolutionVarList = new ArrayList<>();
        // getMeasures never returns null, because it creates an empty model on demand. This check
        // therefore always passes, and calling the getter here may create and store a
        // ScenarioMeasures.
        if (this.getMeasures() != null) {
            ArrayList<SolutionVariable> measureSelectedSolutionVarList = this.getMeasures().getSelectedSolutionVariables();
            // Measure variables come first, followed by filter variables. Duplicates that appear
            // in both lists are kept, not merged.
            allSelectedSolutionVarList.addAll(measureSelectedSolutionVarList);
        }
        // getMeasureFilters also creates an empty model on demand, so this branch always runs.
        if (this.getMeasureFilters() != null) {
            ArrayList<SolutionVariable> measureFilterSelectedSolutionVarList = this.getMeasureFilters().getSelectedSolutionVariables();
            allSelectedSolutionVarList.addAll(measureFilterSelectedSolutionVarList);
        }
        return allSelectedSolutionVarList;
    }
}
