package com.ralnoro.analytics.mo.model.scenario;

import com.ralnoro.analytics.mo.model.IOwner;
import com.ralnoro.analytics.mo.model.PersistantModel;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.permissions.AuthorizationLevel;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This class contains concise information about a Scenario
 *
 */
public class ScenarioConcise extends PersistantModel implements Serializable, IOwner
{
    /**
     * The UID is fixed, so adding or removing fields does not change it; serialized forms stay
     * compatible only while field changes are ones Java serialization tolerates.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Owner id. getOwnerId returns this value, so changing it also changes the scenario's owner as
     * seen through IOwner.
     */
    private int userId;
    /**
     * String fields start as "" rather than null, but every setter stores its argument as given,
     * so a caller can still put null here.
     */
    private String owner = "";
    private int inputDataId;
    private String optimizationGroupId = "";
    private String inputDataName = "";
    private String datastoreInputDataName = "";
    private String inputDataDescription = "";
    /**
     * Input data defaults: not uploaded, read-only access and an unheld lock, until a loader sets
     * real values.
     */
    private InputDataStatus inputDataStatus = InputDataStatus.DATA_NOT_UPLOADED;
    /**
     * A fresh lock per instance, so getInputDataLock is non-null unless setInputDataLock is passed
     * null.
     */
    private MOLockImpl inputDataLock = new MOLockImpl();
    private AuthorizationLevel inputDataAuthorizationLevel = AuthorizationLevel.AUTHORIZATION_READONLY;
    private int inputDataTotalCountAllAssociatedScenarios;
    private String businessContext = "";
    private String name = "";
    private String description = "";
    /**
     * Timestamps have no default and stay null until set.
     */
    private Timestamp dateCreated;
    private Timestamp dateUpdated;
    private int modifiedBy;
    private String modifiedByUser = "";
    private boolean lastModificationWasUpload;
    private Timestamp dateInputDataUploaded;
    private ScenarioStatus status = ScenarioStatus.UNOPTIMIZED;
    private String objective = "";
    /**
     * Boxed Double, so "no objective value yet" is null rather than 0.0; unboxing it without a
     * null check throws.
     */
    private Double objectiveValue;
    /**
     * objectiveOperator, objectiveAttribute, promoteStatus and optimizationHistory have no default
     * and may be null.
     */
    private ObjectiveOperator objectiveOperator;
    private String objectiveAttribute;
    private boolean monetaryObjective;
    /**
     * An empty jobFlowId means not scheduled; see isScheduled.
     */
    private String jobFlowId = "";
    private boolean priorityOptimization;
    private PromoteStatus promoteStatus;
    private String promotedSolutionName = "";
    private String promotedSolutionDescription = "";
    private int optOccurrenceNum;
    private OptimizationHistory optimizationHistory;
    private InputDataType inputDataType = InputDataType.STANDALONE;
    private boolean preferredScenario;
    private int scheduleControlType;
    private int offset;
    /**
     * Starts true, so an offset that was never set still reads as valid.
     */
    private boolean offsetValid = true;
    private int offsetUnits;
    private Timestamp dateTimeSentToScheduler;
    /**
     * 0 until a user id is recorded for the scheduler send.
     */
    private int dateTimeSentToSchedulerBy = 0;

    /**
     * @return the userId
     */
    public int getUserId()
    {
        return this.userId;
    }

    /**
     * @return the userId of the owner
     */
    @Override
    public int getOwnerId()
    {
        // Ownership is keyed on userId, not on the owner display string; the two are set
        // separately and are not kept in step here.
        return this.getUserId();
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(final int userId)
    {
        this.userId = userId;
    }

    /**
     * @return the inputDataId
     */
    public int getInputDataId()
    {
        return this.inputDataId;
    }

    /**
     * @param inputDataId the inputDataId to set
     */
    public void setInputDataId(final int inputDataId)
    {
        this.inputDataId = inputDataId;
    }

    /**
     * @return the businessContext
     */
    public String getBusinessContext()
    {
        return this.businessContext;
    }

    /**
     * @param businessContext the businessContext to set
     */
    public void setBusinessContext(final String businessContext)
    {
        this.businessContext = businessContext;
    }

    /**
     * @return the name
     */
    @Override
    public String getName()
    {
        return this.name;
    }

    /**
     * @param name the name to set
     */
    @Override
    public void setName(final String name)
    {
        this.name = name;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * @return the dateCreated
     */
    public Timestamp getDateCreated()
    {
        return this.dateCreated;
    }

    /**
     * @param dateCreated
     *            the dateCreated to set
     */
    public void setDateCreated(final Timestamp dateCreated)
    {
        this.dateCreated = dateCreated;
    }

    /**
     * @return the dateUpdated
     */
    public Timestamp getDateUpdated()
    {
        return this.dateUpdated;
    }

    /**
     * @param dateUpdated
     *            the dateUpdated to set
     */
    public void setDateUpdated(final Timestamp dateUpdated)
    {
        this.dateUpdated = dateUpdated;
    }

    /**
     * @return the status
     */
    public ScenarioStatus getStatus()
    {
        return this.status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(final ScenarioStatus status)
    {
        this.status = status;
    }

    /**
     * @return the objectiveValue
     */
    public Double getObjectiveValue()
    {
        return this.objectiveValue;
    }

    /**
     * @param objectiveValue the objectiveValue to set
     */
    public void setObjectiveValue(final Double objectiveValue)
    {
        this.objectiveValue = objectiveValue;
    }

    /**
     * @return the owner
     */
    public String getOwner()
    {
        return this.owner;
    }

    /**
     * @param owner the owner to set
     */
    public void setOwner(final String owner)
    {
        this.owner = owner;
    }

    /**
     * @return the objective
     */
    public String getObjective()
    {
        return this.objective;
    }

    /**
     * @param objective the objective to set
     */
    public void setObjective(final String objective)
    {
        this.objective = objective;
    }

    /**
     * @return the objectiveOperator
     */
    public ObjectiveOperator getObjectiveOperator()
    {
        return this.objectiveOperator;
    }

    /**
     * @param objectiveOperator
     *            the objectiveOperator to set
     */
    public void setObjectiveOperator(final ObjectiveOperator objectiveOperator)
    {
        this.objectiveOperator = objectiveOperator;
    }

    /**
     * @return the objectiveAttribute
     */
    public String getObjectiveAttribute()
    {
        return this.objectiveAttribute;
    }

    /**
     * @param objectiveAttribute
     *            the objectiveAttribute to set
     */
    public void setObjectiveAttribute(final String objectiveAttribute)
    {
        this.objectiveAttribute = objectiveAttribute;
    }

    /**
     * @return the inputDataName
     */
    public String getInputDataName()
    {
        return this.inputDataName;
    }

    /**
     * @param inputDataName the inputDataName to set
     */
    public void setInputDataName(final String inputDataName)
    {
        this.inputDataName = inputDataName;
    }

    /**
     * @return the inputDataDescription
     */
    public String getInputDataDescription()
    {
        return this.inputDataDescription;
    }

    /**
     * @param inputDataDescription the inputDataDescription to set
     */
    public void setInputDataDescription(final String inputDataDescription)
    {
        this.inputDataDescription = inputDataDescription;
    }

    /**
     * @return the optimizationGroupId
     */
    public String getOptimizationGroupId()
    {
        return this.optimizationGroupId;
    }

    /**
     * @return the inputDataStatus
     */
    public InputDataStatus getInputDataStatus()
    {
        return this.inputDataStatus;
    }

    /**
     * @param inputDataStatus the inputDataStatus to set
     */
    public void setInputDataStatus(final InputDataStatus inputDataStatus)
    {
        this.inputDataStatus = inputDataStatus;
    }

    /**
     * @return the inputDataLock
     */
    public MOLockImpl getInputDataLock()
    {
        return this.inputDataLock;
    }

    /**
     * @param inputDataLock the inputDataLock to set
     */
    public void setInputDataLock(final MOLockImpl inputDataLock)
    {
        this.inputDataLock = inputDataLock;
    }

    /**
     * @return the inputDataAuthorizationLevel
     */
    public AuthorizationLevel getInputDataAuthorizationLevel()
    {
        return this.inputDataAuthorizationLevel;
    }

    /**
     * @param inputDataAuthorizationLevel the inputDataAuthorizationLevel to set
     */
    public void setInputDataAuthorizationLevel(final AuthorizationLevel inputDataAuthorizationLevel)
    {
        this.inputDataAuthorizationLevel = inputDataAuthorizationLevel;
    }

    /**
     * Gets the total count of all associated scenarios
     *
     * @return the inputDataTotalCountAllAssociatedScenarios
     */
    public int getInputDataTotalCountAllAssociatedScenarios()
    {
        return this.inputDataTotalCountAllAssociatedScenarios;
    }

    /**
     * Sets the total count of all associated scenarios
     *
     * @param inputDataTotalCountAllAssociatedScenarios the inputDataTotalCountAllAssociatedScenarios to set
     */
    public void setInputDataTotalCountAllAssociatedScenarios(final int inputDataTotalCountAllAssociatedScenarios)
    {
        this.inputDataTotalCountAllAssociatedScenarios = inputDataTotalCountAllAssociatedScenarios;
    }

    /**
     * @param optimizationGroupId the optimizationGroupId to set
     */
    public void setOptimizationGroupId(final String optimizationGroupId)
    {
        this.optimizationGroupId = optimizationGroupId;
    }

    /**
     * @return the jobFlowId
     */
    public String getJobFlowId()
    {
        return this.jobFlowId;
    }

    /**
     * @return the monetaryObjective
     */
    public boolean isMonetaryObjective()
    {
        return this.monetaryObjective;
    }

    /**
     * @param monetaryObjective the monetaryObjective to set
     */
    public void setMonetaryObjective(final boolean monetaryObjective)
    {
        this.monetaryObjective = monetaryObjective;
    }

    /**
     * @param jobFlowId the jobFlowId to set
     */
    public void setJobFlowId(final String jobFlowId)
    {
        this.jobFlowId = jobFlowId;
    }

    /**
     * @return the priorityOptimization
     */
    public boolean isPriorityOptimization()
    {
        return this.priorityOptimization;
    }

    /**
     * @param priorityOptimization the priorityOptimization to set
     */
    public void setPriorityOptimization(final boolean priorityOptimization)
    {
        this.priorityOptimization = priorityOptimization;
    }

    /**
     * @return the promoteStatus
     */
    public PromoteStatus getPromoteStatus()
    {
        return this.promoteStatus;
    }

    /**
     * @param promoteStatus the promoteStatus to set
     */
    public void setPromoteStatus(final PromoteStatus promoteStatus)
    {
        this.promoteStatus = promoteStatus;
    }

    /**
     * @return the promotedSolutionName
     */
    public String getPromotedSolutionName()
    {
        return this.promotedSolutionName;
    }

    /**
     * @param promotedSolutionName the promotedSolutionName to set
     */
    public void setPromotedSolutionName(final String promotedSolutionName)
    {
        this.promotedSolutionName = promotedSolutionName;
    }

    /**
     * @return the promotedSolutionDescription
     */
    public String getPromotedSolutionDescription()
    {
        return this.promotedSolutionDescription;
    }

    /**
     * @param promotedSolutionDescription the promotedSolutionDescription to set
     */
    public void setPromotedSolutionDescription(final String promotedSolutionDescription)
    {
        this.promotedSolutionDescription = promotedSolutionDescription;
    }

    /**
     * @return true if a job flow id is set
     */
    public boolean isScheduled()
    {
        // Scheduling is derived only from jobFlowId being non-empty per StringUtil.isEmpty; there
        // is no separate flag, and clearing the job flow id makes the scenario read as
        // unscheduled.
        final boolean bResult = !StringUtil.isEmpty(this.jobFlowId);

        return bResult;
    }

    /**
     * @return the modifiedBy
     */
    public int getModifiedBy()
    {
        return this.modifiedBy;
    }

    /**
     * @param modifiedBy the modifiedBy to set
     */
    public void setModifiedBy(final int modifiedBy)
    {
        this.modifiedBy = modifiedBy;
    }

    /**
     * @return the modifiedByUser
     */
    public String getModifiedByUser()
    {
        return this.modifiedByUser;
    }

    /**
     * @param modifiedByUser the modifiedByUser to set
     */
    public void setModifiedByUser(final String modifiedByUser)
    {
        this.modifiedByUser = modifiedByUser;
    }

    /**
     * @return the lastModificationWasUpload
     */
    public boolean isLastModificationWasUpload()
    {
        return this.lastModificationWasUpload;
    }

    /**
     * @param lastModificationWasUpload the lastModificationWasUpload to set
     */
    public void setLastModificationWasUpload(final boolean lastModificationWasUpload)
    {
        this.lastModificationWasUpload = lastModificationWasUpload;
    }

    /**
     * @return the dateInputDataUploaded
     */
    public Timestamp getDateInputDataUploaded()
    {
        return this.dateInputDataUploaded;
    }

    /**
     * @param dateInputDataUploaded the dateInputDataUploaded to set
     */
    public void setDateInputDataUploaded(final Timestamp dateInputDataUploaded)
    {
        this.dateInputDataUploaded = dateInputDataUploaded;
    }

    /**
     * @return the scheduleControlType
     */
    public int getScheduleControlType()
    {
        return this.scheduleControlType;
    }

    /**
     * @param scheduleControlType the scheduleControlType to set
     */
    public void setScheduleControlType(final int scheduleControlType)
    {
        this.scheduleControlType = scheduleControlType;
    }

    /**
     * @return the offset
     */
    public int getOffset()
    {
        return this.offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(final int offset)
    {
        this.offset = offset;
    }

    /**
     * @return the offsetUnits
     */
    public int getOffsetUnits()
    {
        return this.offsetUnits;
    }

    /**
     * @param offsetUnits the offsetUnits to set
     */
    public void setOffsetUnits(final int offsetUnits)
    {
        this.offsetUnits = offsetUnits;
    }

    /**
     * @return the optimizationHistory
     */
    public OptimizationHistory getOptimizationHistory()
    {
        return this.optimizationHistory;
    }

    /**
     * @param optimizationHistory the optimizationHistory to set
     */
    public void setOptimizationHistory(final OptimizationHistory optimizationHistory)
    {
        this.optimizationHistory = optimizationHistory;
    }

    /**
     * @return the dateTimeSentToScheduler
     */
    public Timestamp getDateTimeSentToScheduler()
    {
        return this.dateTimeSentToScheduler;
    }

    /**
     * @param dateTimeSentToScheduler the dateTimeSentToScheduler to set
     */
    public void setDateTimeSentToScheduler(final Timestamp dateTimeSentToScheduler)
    {
        this.dateTimeSentToScheduler = dateTimeSentToScheduler;
    }

    /**
     * @return the dateTimeSentToSchedulerBy
     */
    public int getDateTimeSentToSchedulerBy()
    {
        return this.dateTimeSentToSchedulerBy;
    }

    /**
     * @param dateTimeSentToSchedulerBy the dateTimeSentToSchedulerBy to set
     */
    public void setDateTimeSentToSchedulerBy(final int dateTimeSentToSchedulerBy)
    {
        this.dateTimeSentToSchedulerBy = dateTimeSentToSchedulerBy;
    }

    /**
     * @return the inputDataType
     */
    public InputDataType getInputDataType()
    {
        return this.inputDataType;
    }

    /**
     * @param inputDataType the inputDataType to set
     */
    public void setInputDataType(final InputDataType inputDataType)
    {
        this.inputDataType = inputDataType;
    }

    /**
     * @return the preferredScenario
     */
    public boolean getPreferredScenario()
    {
        // This boolean uses a get prefix rather than is, so bean tools that expect
        // isPreferredScenario will not find it under that name.
        return preferredScenario;
    }

    /**
     * @param preferredScenario
     *            the preferredScenario to set
     */
    public void setPreferredScenario(final boolean preferredScenario)
    {
        this.preferredScenario = preferredScenario;
    }

    /**
     * Defaults to "", kept apart from inputDataName; each has its own setter.
     */
    public String getDatastoreInputDataName() {
        return this.datastoreInputDataName;
    }

    public void setDatastoreInputDataName(final String datastoreInputDataName) {
        this.datastoreInputDataName = datastoreInputDataName;
    }

    /**
     * @return the offsetValid
     */
    public boolean isOffsetValid()
    {
        // Not computed from offset or offsetUnits; it holds only what was last set.
        return offsetValid;
    }

    /**
     * @param offsetValid
     *            the offsetValid to set
     */
    public void setOffsetValid(final boolean offsetValid)
    {
        this.offsetValid = offsetValid;
    }

    /**
     * @return the optOccurrenceNum
     */
    public int getOptOccurrenceNum()
    {
        return optOccurrenceNum;
    }

    /**
     * @param optOccurrenceNum
     *            the optOccurrenceNum to set
     */
    public void setOptOccurrenceNum(final int optOccurrenceNum)
    {
        this.optOccurrenceNum = optOccurrenceNum;
    }
}
