/*
 * Converts scenario data in both directions between the server's domain model and the client value
 * objects. The create…VO methods read model getters into public VO fields, and the matching
 * create… methods rebuild model objects through setters. A whole scenario is assembled by walking
 * its nested parts, while folders, locks, permissions, schedules, users, checklist items and
 * filter criteria are handed to the injected collaborator converters. Outbound it adds localized
 * labels, combo box choices and placeholder time periods. Inbound it carries deleted-entry lists
 * and dirty flags, and it looks up the stored input data name through a pooled database
 * connection.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.PrepopulatedVO;
import com.ralnoro.analytics.mo.client.model.folder.FolderTreeVO;
import com.ralnoro.analytics.mo.client.model.inputdata.TableVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureFilterVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureVO;
import com.ralnoro.analytics.mo.client.model.measure.ValidateMeasureRequestVO;
import com.ralnoro.analytics.mo.client.model.measure.ValidateMeasureResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ArtifactDeletionByOptOccurrenceResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ArtifactDeletionByScenarioResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ArtifactDeletionResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.BlockingContactPoliciesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.BlockingContactPolicyVO;
import com.ralnoro.analytics.mo.client.model.scenario.ComboBoxItemVO;
import com.ralnoro.analytics.mo.client.model.scenario.ConstraintVO;
import com.ralnoro.analytics.mo.client.model.scenario.ConstraintsModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.ContactPoliciesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.ContactPolicyVO;
import com.ralnoro.analytics.mo.client.model.scenario.CopyScenarioRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.CopyScenarioResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExportToLasrResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionReportDataVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionStatusVO;
import com.ralnoro.analytics.mo.client.model.scenario.ExternalSolutionValidationVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationHistoryVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationJobVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizationParametersVO;
import com.ralnoro.analytics.mo.client.model.scenario.OptimizeMessageRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.PromotedSolutionEmailNotificationResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.PromotedSolutionResultVO;
import com.ralnoro.analytics.mo.client.model.scenario.PublishSolutionRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioComboBoxItemsVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioConciseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementsThatUseMeasureRequestVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioElementsThatUseMeasureResponseVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioMeasureFiltersVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioMeasuresVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioWarningMessageVO;
import com.ralnoro.analytics.mo.client.model.scenario.ScenarioWarningMessagesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.SuppressionRuleVO;
import com.ralnoro.analytics.mo.client.model.scenario.SuppressionRulesModelVO;
import com.ralnoro.analytics.mo.client.model.scenario.TimePeriodVO;
import com.ralnoro.analytics.mo.client.model.scheduler.ScheduleValidationResultVO;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.db.DBQueryManager;
import com.ralnoro.analytics.mo.messages.Messages;
import com.ralnoro.analytics.mo.model.Prepopulated;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriod;
import com.ralnoro.analytics.mo.model.inputdata.TimePeriodsModel;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureFilter;
import com.ralnoro.analytics.mo.model.measure.MeasureRole;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureRequest;
import com.ralnoro.analytics.mo.model.measure.ValidateMeasureResult;
import com.ralnoro.analytics.mo.model.requests.ExportToLasrRequest;
import com.ralnoro.analytics.mo.model.requests.OptimizeMessageRequest;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByOptOccurrenceResult;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionByScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.ArtifactDeletionResult;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.BlockingContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.Constraint;
import com.ralnoro.analytics.mo.model.scenario.ConstraintComputationType;
import com.ralnoro.analytics.mo.model.scenario.ConstraintLimitOperator;
import com.ralnoro.analytics.mo.model.scenario.ConstraintScope;
import com.ralnoro.analytics.mo.model.scenario.ConstraintType;
import com.ralnoro.analytics.mo.model.scenario.ConstraintsModel;
import com.ralnoro.analytics.mo.model.scenario.ContactPoliciesModel;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicy;
import com.ralnoro.analytics.mo.model.scenario.ContactPolicyTargetType;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioRequest;
import com.ralnoro.analytics.mo.model.scenario.CopyScenarioResult;
import com.ralnoro.analytics.mo.model.scenario.ExportToLasrResult;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionReportData;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionStatus;
import com.ralnoro.analytics.mo.model.scenario.ExternalSolutionValidation;
import com.ralnoro.analytics.mo.model.scenario.ObjectiveOperator;
import com.ralnoro.analytics.mo.model.scenario.OptimizationHistory;
import com.ralnoro.analytics.mo.model.scenario.OptimizationJob;
import com.ralnoro.analytics.mo.model.scenario.OptimizationParameters;
import com.ralnoro.analytics.mo.model.scenario.PromoteStatus;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionEmailNotificationResult;
import com.ralnoro.analytics.mo.model.scenario.PromotedSolutionResult;
import com.ralnoro.analytics.mo.model.scenario.PublishSolutionRequest;
import com.ralnoro.analytics.mo.model.scenario.Scenario;
import com.ralnoro.analytics.mo.model.scenario.ScenarioConcise;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElement;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureRequest;
import com.ralnoro.analytics.mo.model.scenario.ScenarioElementsThatUseMeasureResponse;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasureFilters;
import com.ralnoro.analytics.mo.model.scenario.ScenarioMeasures;
import com.ralnoro.analytics.mo.model.scenario.ScenarioStatus;
import com.ralnoro.analytics.mo.model.scenario.ScenarioSummaryDocument;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessage;
import com.ralnoro.analytics.mo.model.scenario.ScenarioWarningMessagesModel;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRule;
import com.ralnoro.analytics.mo.model.scenario.SuppressionRulesModel;
import com.ralnoro.analytics.mo.model.scheduler.ScheduleValidationResult;
import com.ralnoro.analytics.mo.server.WorkspaceConnection;
import com.ralnoro.analytics.mo.server.WorkspaceConnectionFactory;
import com.ralnoro.analytics.mo.services.factory.WebAppContext;
import com.ralnoro.analytics.mo.util.ScenarioDisplayStringUtils;
import com.ralnoro.analytics.mo.util.StringUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Instances keep no per-call state. Apart from the static logger, every field is a collaborator
 * that the conversion methods only read and never assign, so all setters must have been called
 * before the first conversion.
 */
public class ScenarioConverter {
    /**
     * Used only by getDatastoreInputDataName and createExportToLasrRequest. Both log at error
     * level and then carry on with a fallback result instead of rethrowing.
     */
    private static final Logger log = Logger.getLogger(ScenarioConverter.class.getName());

    /**
     * Handles every filter criteria conversion. That covers the candidate filter criteria of a
     * scenario VO, the customer and communication filters of constraints, contact policies and
     * suppression rules, the A and B communication filters of blocking policies, and each entry in
     * the measure filter lists. createScenarioVO calls it unconditionally, so it must be set
     * before any full scenario is converted.
     */
    private MeasureFilterRuleConverter measureFilterRuleConverter;
    /**
     * Converts the scenario schedule in both directions. createScenarioVO and createScenario pass
     * the schedule to it without a null check of their own.
     */
    private SchedulerConverter schedulerConverter;
    /**
     * Used only for the optional user on optimize message requests; when the user is null on
     * either side, this converter is not called.
     */
    private UserConverter userConverter;
    /**
     * Converts folders for scenarios, concise scenarios, the folder tree, publish, copy and LASR
     * export requests, and the library and table folders of optimization jobs. For job folders a
     * null folder is kept null rather than passed on.
     */
    private FolderConverter folderConverter;
    /**
     * Builds the permissions model and the authorized users model in both directions.
     */
    private PermissionsConverter permissionsConverter;
    /**
     * Converts the scenario lock and the input data lock to lock VOs, and the scenario's lock info
     * back to a lock. The separate locked boolean is computed in this class from the lock status
     * code, not by this collaborator.
     */
    private LockingConverter lockingConverter;
    /**
     * Converts the scenario checklist items in both directions.
     */
    private ChecklistItemConverter checklistItemConverter;
    private Configuration configuration;
    /**
     * Used together with workspaceConnectionFactory only by getDatastoreInputDataName.
     * createScenario calls that method on every conversion, so each VO-to-model conversion of a
     * scenario costs one database query.
     */
    private DBQueryManager dbQueryManager;
    private WorkspaceConnectionFactory workspaceConnectionFactory;

    public MeasureFilterRuleConverter getMeasureFilterRuleConverter() {
        return measureFilterRuleConverter;
    }

    public void setMeasureFilterRuleConverter(MeasureFilterRuleConverter measureFilterRuleConverter) {
        this.measureFilterRuleConverter = measureFilterRuleConverter;
    }

    public SchedulerConverter getSchedulerConverter() {
        return schedulerConverter;
    }

    public void setSchedulerConverter(SchedulerConverter schedulerConverter) {
        this.schedulerConverter = schedulerConverter;
    }

    public UserConverter getUserConverter() {
        return userConverter;
    }

    public void setUserConverter(UserConverter userConverter) {
        this.userConverter = userConverter;
    }

    public FolderConverter getFolderConverter() {
        return folderConverter;
    }

    public void setFolderConverter(FolderConverter folderConverter) {
        this.folderConverter = folderConverter;
    }

    public PermissionsConverter getPermissionsConverter() {
        return permissionsConverter;
    }

    public void setPermissionsConverter(PermissionsConverter permissionsConverter) {
        this.permissionsConverter = permissionsConverter;
    }

    public LockingConverter getLockingConverter() {
        return lockingConverter;
    }

    public void setLockingConverter(LockingConverter lockingConverter) {
        this.lockingConverter = lockingConverter;
    }

    public ChecklistItemConverter getChecklistItemConverter() {
        return checklistItemConverter;
    }

    public void setChecklistItemConverter(ChecklistItemConverter checklistItemConverter) {
        this.checklistItemConverter = checklistItemConverter;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Converts the list first and then hands the VOs to the folder converter, which builds the
     * tree. The tree therefore holds fully populated concise VOs, including their derived display
     * strings.
     */
    public List<FolderTreeVO> createScenarioConciseVOFolderTreeHierarchy(List<ScenarioConcise> scenarioConciseList) {
        List<ScenarioConciseVO> scenarioConciseVOList = createScenarioConciseVOList(scenarioConciseList);
        List<FolderTreeVO> folderTreeHierarchy = folderConverter.createScenarioConciseVOFolderTreeHierarchy(scenarioConciseVOList);
        return folderTreeHierarchy;
    }

    /**
     * Keeps the input order, one VO per element. An empty input gives an empty list, but the list
     * itself must not be null because its size is read directly.
     */
    public List<ScenarioConciseVO> createScenarioConciseVOList(List<ScenarioConcise> scenarioConciseList) {
        List<ScenarioConciseVO> scenarioConciseVOList = new ArrayList<ScenarioConciseVO>();

        for (int i = 0; i < scenarioConciseList.size(); i++) {
            ScenarioConcise scenarioConcise = scenarioConciseList.get(i);
            scenarioConciseVOList.add(createScenarioConciseVO(scenarioConcise));
        }

        return scenarioConciseVOList;
    }

    /**
     * Flattens a concise scenario into the list-view VO. It mixes straight copies, codes taken
     * from status and type objects, nested VOs from the lock, folder and permission converters,
     * and display strings computed by ScenarioDisplayStringUtils from the whole concise object.
     * Every getter whose result is dereferenced further must return non-null, such as
     * getAuthorizationLevel, getLock, getInputDataType, getStatus, getPromoteStatus and
     * getHiddenDO.
     */
    public ScenarioConciseVO createScenarioConciseVO(ScenarioConcise scenarioConcise) {
        ScenarioConciseVO scenarioConciseVO = new ScenarioConciseVO();

        scenarioConciseVO.dbId = scenarioConcise.getId();
        // The client id is the database id prefixed with "scenario", so a dbId of 42 gives
        // "scenario42". It reads dbId back from the VO, so it must stay after the line above.
        scenarioConciseVO.id = "scenario" + scenarioConciseVO.dbId;
        scenarioConciseVO.publicObjectFolder = folderConverter.createFolderVO(scenarioConcise.getPublicObjectFolder());
        scenarioConciseVO.authorizationLevelCode = scenarioConcise.getAuthorizationLevel().getAuthorizationLevelCode();
        // A scenario counts as locked whenever its lock status code is anything other than
        // NOT_LOCKED_CODE. Every locked state sets this flag, whoever holds the lock.
        scenarioConciseVO.locked = scenarioConcise.getLock().getLockStatus().getLockStatusCode() != LockStatus.NOT_LOCKED_CODE;
        scenarioConciseVO.lockInfo = lockingConverter.createLockVO(scenarioConcise.getLock());
        scenarioConciseVO.permissions = permissionsConverter.createPermissionsModelVO(scenarioConcise.getPermissions());
        scenarioConciseVO.authorizedUsers = permissionsConverter.createAuthorizedUsersModelVO(scenarioConcise.getAuthorizedUsers());
        scenarioConciseVO.businessContextId = scenarioConcise.getBusinessContextId();
        scenarioConciseVO.userId = scenarioConcise.getUserId();
        scenarioConciseVO.owner = scenarioConcise.getOwner();
        scenarioConciseVO.inputDataId = scenarioConcise.getInputDataId();
        scenarioConciseVO.optimizationGroupId = scenarioConcise.getOptimizationGroupId();
        scenarioConciseVO.inputDataName = scenarioConcise.getInputDataName();
        scenarioConciseVO.inputDataType = scenarioConcise.getInputDataType().getCode();
        scenarioConciseVO.inputDataDescription = scenarioConcise.getInputDataDescription();
        scenarioConciseVO.inputDataStatusCode = scenarioConcise.getInputDataStatus().getCode();
        scenarioConciseVO.inputDataLockInfo = lockingConverter.createLockVO(scenarioConcise.getInputDataLock());
        scenarioConciseVO.inputDataAuthorizationLevelCode = scenarioConcise.getInputDataAuthorizationLevel().getAuthorizationLevelCode();
        scenarioConciseVO.inputDataTotalCountAllAssociatedScenarios = scenarioConcise.getInputDataTotalCountAllAssociatedScenarios();
        scenarioConciseVO.name = scenarioConcise.getName();
        scenarioConciseVO.description = scenarioConcise.getDescription();
        scenarioConciseVO.dateCreated = scenarioConcise.getDateCreated();
        scenarioConciseVO.dateUpdated = scenarioConcise.getDateUpdated();
        scenarioConciseVO.modifiedBy = scenarioConcise.getModifiedBy();
        scenarioConciseVO.modifiedByUser = scenarioConcise.getModifiedByUser();
        scenarioConciseVO.lastModificationWasUpload = scenarioConcise.isLastModificationWasUpload();
        scenarioConciseVO.dateInputDataUploaded = scenarioConcise.getDateInputDataUploaded();
        scenarioConciseVO.statusCode = scenarioConcise.getStatus().getCode();
        scenarioConciseVO.objective = scenarioConcise.getObjective();
        scenarioConciseVO.objectiveValue = scenarioConcise.getObjectiveValue();
        scenarioConciseVO.promoteStatusCode = scenarioConcise.getPromoteStatus().getCode();
        scenarioConciseVO.promotedSolutionName = scenarioConcise.getPromotedSolutionName();
        scenarioConciseVO.promotedSolutionDescription = scenarioConcise.getPromotedSolutionDescription();
        scenarioConciseVO.optOccurrenceNum = scenarioConcise.getOptOccurrenceNum();
        // Each job's objective value is formatted with the scenario-level priority and monetary
        // flags, which the concise object supplies directly; see createOptimizationJobVO.
        scenarioConciseVO.optimizationHistory = createOptimizationHistoryVO(scenarioConcise.getOptimizationHistory(), scenarioConcise.isPriorityOptimization(),
                scenarioConcise.isMonetaryObjective());
        scenarioConciseVO.isPreferred = scenarioConcise.getPreferredScenario();
        scenarioConciseVO.priorityOptimization = scenarioConcise.isPriorityOptimization();
        // The derived values are computed from the concise model object, not from the VO fields
        // assigned above. They therefore do not depend on the order of those assignments.
        scenarioConciseVO.derivedStatusCode = ScenarioDisplayStringUtils.getDerivedStatusCode(scenarioConcise);
        scenarioConciseVO.derivedStatusDisplayString = ScenarioDisplayStringUtils.getDerivedStatusString(scenarioConcise);
        scenarioConciseVO.derivedObjectiveDisplayString = ScenarioDisplayStringUtils.getDerivedObjectiveString(scenarioConcise);
        scenarioConciseVO.derivedObjectiveValueDisplayString = ScenarioDisplayStringUtils.getDerivedObjectiveValueString(scenarioConcise);
        scenarioConciseVO.derivedModifiedByUser = ScenarioDisplayStringUtils.getDerivedModifiedByUserString(scenarioConcise);
        scenarioConciseVO.derivedDateUpdated = ScenarioDisplayStringUtils.getDerivedDateUpdatedString(scenarioConcise);
        // The offset fields are read straight from the concise object. The Scenario overload has
        // to reach them through a schedule that may be absent.
        scenarioConciseVO.scheduleControlType = scenarioConcise.getScheduleControlType();
        scenarioConciseVO.offset = scenarioConcise.getOffset();
        scenarioConciseVO.offsetValid = scenarioConcise.isOffsetValid();
        scenarioConciseVO.offsetUnits = scenarioConcise.getOffsetUnits();
        scenarioConciseVO.jobFlowID = scenarioConcise.getJobFlowId();
        scenarioConciseVO.dateTimeSentToScheduler = scenarioConcise.getDateTimeSentToScheduler();
        scenarioConciseVO.dateTimeSentToSchedulerBy = scenarioConcise.getDateTimeSentToSchedulerBy();
        // The hidden flag is copied, but dirty starts as false, so a freshly converted VO has no
        // pending hidden-state change. createScenario later copies both flags back from the
        // client.
        scenarioConciseVO.hiddenVO.hidden = scenarioConcise.getHiddenDO().isHidden();
        scenarioConciseVO.hiddenVO.dirty = false;

        return scenarioConciseVO;
    }

    /**
     * Builds the same list-view VO from a full Scenario. Field sources differ where Scenario names
     * them differently, for example getCreated and getUpdated for the dates and
     * isPreferredScenario for the preferred flag.
     */
    public ScenarioConciseVO createScenarioConciseVO(Scenario scenario) {
        ScenarioConciseVO scenarioConciseVO = new ScenarioConciseVO();

        scenarioConciseVO.dbId = scenario.getId();
        scenarioConciseVO.id = "scenario" + scenarioConciseVO.dbId;
        scenarioConciseVO.publicObjectFolder = folderConverter.createFolderVO(scenario.getPublicObjectFolder());
        scenarioConciseVO.authorizationLevelCode = scenario.getAuthorizationLevel().getAuthorizationLevelCode();
        scenarioConciseVO.locked = scenario.getLock().getLockStatus().getLockStatusCode() != LockStatus.NOT_LOCKED_CODE;
        scenarioConciseVO.lockInfo = lockingConverter.createLockVO(scenario.getLock());
        scenarioConciseVO.permissions = permissionsConverter.createPermissionsModelVO(scenario.getPermissions());
        scenarioConciseVO.authorizedUsers = permissionsConverter.createAuthorizedUsersModelVO(scenario.getAuthorizedUsers());
        scenarioConciseVO.businessContextId = scenario.getBusinessContextId();
        scenarioConciseVO.userId = scenario.getUserId();
        scenarioConciseVO.owner = scenario.getOwner();
        scenarioConciseVO.inputDataId = scenario.getInputDataId();
        scenarioConciseVO.optimizationGroupId = scenario.getOptimizationGroupId();
        scenarioConciseVO.inputDataName = scenario.getInputDataName();
        scenarioConciseVO.inputDataType = scenario.getInputDataType().getCode();
        scenarioConciseVO.inputDataDescription = scenario.getInputDataDescription();
        scenarioConciseVO.inputDataStatusCode = scenario.getInputDataStatus().getCode();
        scenarioConciseVO.inputDataLockInfo = lockingConverter.createLockVO(scenario.getInputDataLock());
        scenarioConciseVO.inputDataAuthorizationLevelCode = scenario.getInputDataAuthorizationLevel().getAuthorizationLevelCode();
        scenarioConciseVO.inputDataTotalCountAllAssociatedScenarios = scenario.getInputDataTotalCountAllAssociatedScenarios();
        scenarioConciseVO.name = scenario.getName();
        scenarioConciseVO.description = scenario.getDescription();
        scenarioConciseVO.dateCreated = scenario.getCreated();
        scenarioConciseVO.dateUpdated = scenario.getUpdated();
        scenarioConciseVO.modifiedBy = scenario.getModifiedBy();
        scenarioConciseVO.modifiedByUser = scenario.getModifiedByUser();
        scenarioConciseVO.lastModificationWasUpload = scenario.isLastModificationWasUpload();
        scenarioConciseVO.dateInputDataUploaded = scenario.getDateInputDataUploaded();
        scenarioConciseVO.statusCode = scenario.getStatus().getCode();
        scenarioConciseVO.objective = scenario.getObjective();
        scenarioConciseVO.objectiveValue = scenario.getObjectiveValue();
        scenarioConciseVO.promoteStatusCode = scenario.getPromoteStatus().getCode();
        scenarioConciseVO.promotedSolutionName = scenario.getPromotedSolutionName();
        scenarioConciseVO.promotedSolutionDescription = scenario.getPromotedSolutionDescription();
        // Unlike the concise overload, the monetary flag comes from the optimization parameters,
        // so getOptimizationParameters must not return null here.
        scenarioConciseVO.optimizationHistory = createOptimizationHistoryVO(scenario.getOptimizationHistory(), scenario.isPriorityOptimization(),
                scenario.getOptimizationParameters().isMonetaryObjective());
        scenarioConciseVO.isPreferred = scenario.isPreferredScenario();
        scenarioConciseVO.priorityOptimization = scenario.isPriorityOptimization();
        scenarioConciseVO.derivedStatusCode = ScenarioDisplayStringUtils.getDerivedStatusCode(scenario);
        scenarioConciseVO.derivedStatusDisplayString = ScenarioDisplayStringUtils.getDerivedStatusString(scenario);
        scenarioConciseVO.derivedObjectiveDisplayString = ScenarioDisplayStringUtils.getDerivedObjectiveString(scenario);
        scenarioConciseVO.derivedObjectiveValueDisplayString = ScenarioDisplayStringUtils.getDerivedObjectiveValueString(scenario);
        scenarioConciseVO.derivedModifiedByUser = ScenarioDisplayStringUtils.getDerivedModifiedByUserString(scenario);
        scenarioConciseVO.derivedDateUpdated = ScenarioDisplayStringUtils.getDerivedDateUpdatedString(scenario);
        scenarioConciseVO.scheduleControlType = scenario.getScheduleControlType();
        // Without a schedule, offset, offsetValid and offsetUnits keep the VO's defaults instead
        // of failing.
        if (scenario.getSchedule() != null) {
            scenarioConciseVO.offset = scenario.getSchedule().getOffset();
            scenarioConciseVO.offsetValid = scenario.getSchedule().isOffsetValid();
            scenarioConciseVO.offsetUnits = scenario.getSchedule().getOffsetUnits();
        }
        scenarioConciseVO.jobFlowID = scenario.getJobFlowId();
        scenarioConciseVO.dateTimeSentToScheduler = scenario.getDateTimeSentToScheduler();
        scenarioConciseVO.dateTimeSentToSchedulerBy = scenario.getDateTimeSentToSchedulerBy();
        scenarioConciseVO.hiddenVO.hidden = scenario.getHiddenDO().isHidden();
        scenarioConciseVO.hiddenVO.dirty = false;

        return scenarioConciseVO;
    }

    /**
     * Builds the complete editing VO for one scenario. It covers identity, lock and permissions,
     * input data details, every nested definition model, the start and end time period choices,
     * warnings, schedule, optimization history, summary document, combo box items, derived display
     * strings, checklist items and one TableVO per input table. A null scenario gives null; the
     * result converters below pass that on for results that carry no scenario.
     */
    public ScenarioVO createScenarioVO(Scenario scenario) {
        ScenarioVO scenarioVO = null;

        if (scenario != null) {
            scenarioVO = new ScenarioVO();

            scenarioVO.dbId = scenario.getId();
            scenarioVO.id = "scenario" + scenarioVO.dbId;
            scenarioVO.publicObjectMetadataId = scenario.getPublicObjectMetadataId();
            scenarioVO.publicObjectFolder = folderConverter.createFolderVO(scenario.getPublicObjectFolder());
            scenarioVO.authorizationLevelCode = scenario.getAuthorizationLevel().getAuthorizationLevelCode();
            scenarioVO.locked = scenario.getLock().getLockStatus().getLockStatusCode() != LockStatus.NOT_LOCKED_CODE;
            scenarioVO.lockInfo = lockingConverter.createLockVO(scenario.getLock());
            scenarioVO.permissions = permissionsConverter.createPermissionsModelVO(scenario.getPermissions());
            scenarioVO.authorizedUsers = permissionsConverter.createAuthorizedUsersModelVO(scenario.getAuthorizedUsers());
            scenarioVO.businessContextId = scenario.getBusinessContextId();
            scenarioVO.userId = scenario.getUserId();
            scenarioVO.owner = scenario.getOwner();
            scenarioVO.inputDataId = scenario.getInputDataId();
            scenarioVO.optimizationGroupId = scenario.getOptimizationGroupId();
            scenarioVO.inputDataName = scenario.getInputDataName();
            scenarioVO.inputDataType = scenario.getInputDataType().getCode();
            scenarioVO.inputDataDescription = scenario.getInputDataDescription();
            scenarioVO.inputDataStatusCode = scenario.getInputDataStatus().getCode();
            scenarioVO.inputDataLockInfo = lockingConverter.createLockVO(scenario.getInputDataLock());
            scenarioVO.inputDataAuthorizationLevelCode = scenario.getInputDataAuthorizationLevel().getAuthorizationLevelCode();
            scenarioVO.inputDataTotalCountAllAssociatedScenarios = scenario.getInputDataTotalCountAllAssociatedScenarios();
            scenarioVO.lastModificationWasUpload = scenario.isLastModificationWasUpload();
            scenarioVO.dateInputDataUploaded = scenario.getDateInputDataUploaded();
            scenarioVO.inputDataUploadedBy = scenario.getInputDataUploadedBy();
            scenarioVO.inputDataUploadedByUser = scenario.getInputDataUploadedByUser();
            scenarioVO.name = scenario.getName();
            scenarioVO.description = scenario.getDescription();
            scenarioVO.dateCreated = scenario.getCreated();
            scenarioVO.dateUpdated = scenario.getUpdated();
            scenarioVO.modifiedBy = scenario.getModifiedBy();
            scenarioVO.modifiedByUser = scenario.getModifiedByUser();
            scenarioVO.statusCode = scenario.getStatus().getCode();
            scenarioVO.objectiveValue = scenario.getObjectiveValue();
            // The report XML document is copied by reference only on the way out; createScenario
            // does not read it back.
            scenarioVO.reportXMLDoc = scenario.getReportXMLDoc();
            // Each nested model is converted by a private helper below that does not check its
            // argument for null. The scenario must therefore supply parameters, measures, measure
            // filters and all four rule and policy models.
            scenarioVO.optimizationParameters = createOptimizationParametersVO(scenario.getOptimizationParameters());
            scenarioVO.measures = createScenarioMeasuresVO(scenario.getMeasures());
            scenarioVO.measureFilters = createScenarioMeasureFiltersVO(scenario.getMeasureFilters());
            scenarioVO.suppressionRulesModel = createSuppressionRulesModelVO(scenario.getSuppressionRulesModel());
            scenarioVO.constraintsModel = createConstraintsModelVO(scenario.getConstraintsModel());
            scenarioVO.contactPoliciesModel = createContactPoliciesModelVO(scenario.getContactPoliciesModel());
            scenarioVO.blockingContactPoliciesModel = createBlockingContactPoliciesModelVO(scenario.getBlockingContactPoliciesModel());
            // Both lists are built from the same time periods model, each with its own placeholder
            // entries at the front; see createStartTimePeriodsVO and createEndTimePeriodsVO.
            scenarioVO.startTimePeriods = createStartTimePeriodsVO(scenario.getTimePeriodsModel());
            scenarioVO.endTimePeriods = createEndTimePeriodsVO(scenario.getTimePeriodsModel());
            // The warning flag comes from isContainsRefreshMessages, while the entries come from
            // the separate warning messages model.
            scenarioVO.containsScenarioWarningMessages = scenario.isContainsRefreshMessages();
            scenarioVO.scenarioWarningMessagesModel = createScenarioWarningMessagesModelVO(scenario.getScenarioWarningMessagesModel());
            scenarioVO.numberPromotedCommunications = scenario.getNumberPromotedCommunications();
            scenarioVO.promoteStatusCode = scenario.getPromoteStatus().getCode();
            scenarioVO.promotedSolutionName = scenario.getPromotedSolutionName();
            scenarioVO.promotedSolutionDescription = scenario.getPromotedSolutionDescription();
            scenarioVO.inputDataContainsHousehold = scenario.isInputDataContainsHouseholds();
            scenarioVO.inputDataContainsTimePeriods = scenario.isInputDataContainsTimePeriods();
            scenarioVO.inputDataContainsAgents = scenario.isInputDataContainsAgents();
            scenarioVO.inputDataContainsContactHistory = scenario.isInputDataContainsContactHistory();
            // The schedule, which may be absent, goes to the scheduler converter as is, and
            // scheduleControlType is copied separately from the scenario.
            scenarioVO.scheduleVO = schedulerConverter.createScenarioScheduleVO(scenario.getSchedule());
            scenarioVO.scheduleControlType = scenario.getScheduleControlType();
            scenarioVO.jobFlowId = scenario.getJobFlowId();
            scenarioVO.isPreferred = scenario.isPreferredScenario();
            scenarioVO.priorityOptimization = scenario.isPriorityOptimization();
            scenarioVO.dateTimeSentToScheduler = scenario.getDateTimeSentToScheduler();
            scenarioVO.dateTimeSentToSchedulerBy = scenario.getDateTimeSentToSchedulerBy();
            scenarioVO.dateTimeSentToSchedulerByUser = scenario.getDateTimeSentToSchedulerByUser();
            scenarioVO.optOccurrenceNum = scenario.getOptOccurrenceNum();
            // Job objective values are formatted with this scenario's priority flag and the
            // monetary flag from its optimization parameters.
            scenarioVO.optimizationHistory = createOptimizationHistoryVO(scenario.getOptimizationHistory(), scenario.isPriorityOptimization(), scenario
                    .getOptimizationParameters().isMonetaryObjective());

            scenarioVO.scenarioSummaryDocument = createScenarioSummaryDocumentVO(scenario.getScenarioSummaryDocument());
            // Must run after inputDataContainsHousehold is set above. The combo box builder reads
            // that VO field to decide whether to offer the household constraint scope.
            scenarioVO.comboBoxItems = createScenarioComboBoxItems(scenarioVO);

            // Not read back when converting the VO to a model; the data in
            // measures and measureFilters is used instead.
            scenarioVO.candidateFilterCriteria = this.measureFilterRuleConverter.createScenarioFilterCriteriaVO(scenario.getMeasures(),
                    scenario.getMeasureFilters());

            // Like the concise conversions, these strings come from the model, so they match the
            // raw status, objective and modification data whatever the VO holds.
            scenarioVO.derivedStatusCode = ScenarioDisplayStringUtils.getDerivedStatusCode(scenario);
            scenarioVO.derivedStatusDisplayString = ScenarioDisplayStringUtils.getDerivedStatusString(scenario);
            scenarioVO.derivedObjectiveDisplayString = ScenarioDisplayStringUtils.getDerivedObjectiveString(scenario);
            scenarioVO.derivedObjectiveValueDisplayString = ScenarioDisplayStringUtils.getDerivedObjectiveValueString(scenario);
            scenarioVO.derivedModifiedByUser = ScenarioDisplayStringUtils.getDerivedModifiedByUserString(scenario);
            scenarioVO.derivedDateUpdated = ScenarioDisplayStringUtils.getDerivedDateUpdatedString(scenario);

            scenarioVO.checklistItems = checklistItemConverter.createChecklistItemsVO(scenario.getChecklistItems());

            // The input data summary is not null-checked. It supplies the priority column name,
            // the control group and mandatory communication flags, the three library ids and the
            // physical table names used below.
            InputDataConcise inputDataConcise = scenario.getInputDataConcise();
            scenarioVO.communicationPriorityColumnName = inputDataConcise.getCommunicationPriorityColumnName();
            scenarioVO.useControlGroups = inputDataConcise.isUseControlGroups();
            scenarioVO.useMandatoryCommunications = inputDataConcise.isUseMandatoryCommunications();
            // The three library ids are read once. The customer table uses the customer library,
            // the contact history table uses the history library, and every other table uses the
            // campaign library.
            String campaignLibraryMetadataId = inputDataConcise.getCampaignLibraryMetadataId();
            String customerLibraryMetadataId = inputDataConcise.getCustomerLibraryMetadataId();
            String historyLibraryMetadataId = inputDataConcise.getHistoryLibraryMetadataId();
            // Each input table gets a TableVO only when its physical name is non-empty; otherwise
            // the matching VO field is null. The type codes used are CUSTOMER 0, CONTROL 1,
            // CAMPAIGN 2, COMMUNICATION 3, CHANNEL 4, TIME_PERIOD 5, AGENT 6, CONSTRAINT 7,
            // CONTACT_POLICY 8, CONTACT_HISTORY 9 and COMMUNICATION_HISTORY 10.
            TableVO tableVO = null;
            if (!StringUtil.isEmpty(inputDataConcise.getCustomerTableName())) {
                tableVO = createTableVO("CUSTOMER", scenario, 0);
                tableVO.physicalName = inputDataConcise.getCustomerTableName();
                tableVO.metadataId = customerLibraryMetadataId;
            }
            scenarioVO.customerTableVO = tableVO;

            // The same variable is reused for every table, so from here on it is reset to null
            // when the name is empty. Without the reset, an empty name would leave the previous
            // table's VO in this field, for example the customer table showing up as the control
            // table.
            if (StringUtil.isEmpty(inputDataConcise.getControlTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("CONTROL", scenario, 1);
                tableVO.physicalName = inputDataConcise.getControlTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.controlTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getContactHistoryTableName())) {
                tableVO = null;
            } else {
                // Contact history uses table type code 9 and, unlike the other tables, takes its
                // metadata id from the history library.
                tableVO = createTableVO("CONTACT_HISTORY", scenario, 9);
                tableVO.physicalName = inputDataConcise.getContactHistoryTableName();
                tableVO.metadataId = historyLibraryMetadataId;
            }
            scenarioVO.contactHistoryTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getCommunicationHistoryTableName())) {
                tableVO = null;
            } else {
                // Communication history uses code 10 but, like the control table, takes the
                // campaign library id.
                tableVO = createTableVO("COMMUNICATION_HISTORY", scenario, 10);
                tableVO.physicalName = inputDataConcise.getCommunicationHistoryTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.communicationHistoryTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getCampaignTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("CAMPAIGN", scenario, 2);
                tableVO.physicalName = inputDataConcise.getCampaignTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.campaignTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getCommunicationTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("COMMUNICATION", scenario, 3);
                tableVO.physicalName = inputDataConcise.getCommunicationTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.communicationTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getChannelTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("CHANNEL", scenario, 4);
                tableVO.physicalName = inputDataConcise.getChannelTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.channelTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getTimePeriodTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("TIME_PERIOD", scenario, 5);
                tableVO.physicalName = inputDataConcise.getTimePeriodTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.timePeriodTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getAgentTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("AGENT", scenario, 6);
                tableVO.physicalName = inputDataConcise.getAgentTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.agentTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getConstraintTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("CONSTRAINT", scenario, 7);
                tableVO.physicalName = inputDataConcise.getConstraintTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.constraintTableVO = tableVO;

            if (StringUtil.isEmpty(inputDataConcise.getContactPolicyTableName())) {
                tableVO = null;
            } else {
                tableVO = createTableVO("CONTACT_POLICY", scenario, 8);
                tableVO.physicalName = inputDataConcise.getContactPolicyTableName();
                tableVO.metadataId = campaignLibraryMetadataId;
            }
            scenarioVO.contactPolicyTableVO = tableVO;
            // As in the concise conversions, the VO starts with a clean hidden flag.
            scenarioVO.hiddenVO.hidden = scenario.getHiddenDO().isHidden();
            scenarioVO.hiddenVO.dirty = false;
        }

        return scenarioVO;
    }

    /**
     * Fills only the logical name and the table type code; callers set the physical name and
     * metadata id right after. The logical name is the identifier passed in, such as "CUSTOMER".
     */
    private TableVO createTableVO(String id, Scenario scenario, int tableTypeCode) {
        TableVO retval = new TableVO();

        retval.name = id;
        retval.tableTypeCode = tableTypeCode;

        return retval;
    }

    /**
     * Copies every optimization setting field by field. Both objective operators are stored as
     * codes, so getObjectiveOperator and getSecondaryObjectiveOperator must return non-null even
     * when useSecondaryObjective is false.
     */
    public OptimizationParametersVO createOptimizationParametersVO(OptimizationParameters optimizationParameters) {
        OptimizationParametersVO optimizationParametersVO = new OptimizationParametersVO();

        optimizationParametersVO.monetaryObjective = optimizationParameters.isMonetaryObjective();
        optimizationParametersVO.objectiveAttribute = optimizationParameters.getObjectiveAttribute();
        optimizationParametersVO.objectiveOperatorCode = optimizationParameters.getObjectiveOperator().getCode();
        optimizationParametersVO.computeRoi = optimizationParameters.isComputeRoi();
        optimizationParametersVO.roiNumeratorAttributeName = optimizationParameters.getRoiNumeratorAttributeName();
        optimizationParametersVO.roiDenominatorAttributeName = optimizationParameters.getRoiDenominatorAttributeName();
        optimizationParametersVO.useSampling = optimizationParameters.isUseSampling();
        optimizationParametersVO.sampleRatio = optimizationParameters.getSampleRatio();
        optimizationParametersVO.sampleSeed = optimizationParameters.getSampleSeed();
        optimizationParametersVO.createSensitivityAnalysis = optimizationParameters.isCreateSensitivityAnalysis();
        optimizationParametersVO.sensitivityAnalysisSize = optimizationParameters.getSensitivityAnalysisSize();
        optimizationParametersVO.createMinimalSolutionTable = optimizationParameters.isCreateMinimalSolutionTable();
        optimizationParametersVO.createSolutionTable = optimizationParameters.isCreateSolutionTable();
        optimizationParametersVO.useSecondaryObjective = optimizationParameters.isUseSecondaryObjective();
        optimizationParametersVO.secondaryObjectiveOperatorCode = optimizationParameters.getSecondaryObjectiveOperator().getCode();
        optimizationParametersVO.secondaryObjectiveAttribute = optimizationParameters.getSecondaryObjectiveAttribute();
        optimizationParametersVO.secondaryObjectiveTolerance = optimizationParameters.getSecondaryObjectiveTolerance();
        optimizationParametersVO.performRangeAnalysis = optimizationParameters.isPerformRangeAnalysis();
        optimizationParametersVO.secondaryObjectiveRange = optimizationParameters.getSecondaryObjectiveRange();
        optimizationParametersVO.applyAgentConstraints = optimizationParameters.isApplyAgentConstraints();
        optimizationParametersVO.includeContactHistoryInOptimization = optimizationParameters.isIncludeContactHistoryInOptimization();
        optimizationParametersVO.useRealtimeScoreCodes = optimizationParameters.isUseRealtimeScoreCodes();

        return optimizationParametersVO;
    }

    /**
     * Converts the three measure groups separately and keeps their order. None of the three lists
     * may be null, because createMeasureVOList reads its size directly.
     */
    public ScenarioMeasuresVO createScenarioMeasuresVO(ScenarioMeasures scenarioMeasures) {
        ScenarioMeasuresVO scenarioMeasuresVO = new ScenarioMeasuresVO();

        scenarioMeasuresVO.inputDataMeasures = createMeasureVOList(scenarioMeasures.getInputDataMeasures());
        scenarioMeasuresVO.preCalculatedMeasures = createMeasureVOList(scenarioMeasures.getPreCalculatedMeasures());
        scenarioMeasuresVO.calculatedMeasures = createMeasureVOList(scenarioMeasures.getCalculatedMeasures());

        return scenarioMeasuresVO;
    }

    /**
     * A null element produces a null entry at the same position, because createMeasureVO returns
     * null for null input.
     */
    public List<MeasureVO> createMeasureVOList(List<Measure> measureList) {
        List<MeasureVO> measureVOList = new ArrayList<MeasureVO>();

        for (int i = 0; i < measureList.size(); i++) {
            Measure measure = measureList.get(i);

            MeasureVO measureVO = createMeasureVO(measure);

            measureVOList.add(measureVO);
        }
        return measureVOList;
    }

    /**
     * Role, type and value type are sent as codes, and distinct character values as a string array
     * from the model's own accessor. Null input returns null, which lets a constraint without a
     * second measure keep measure2 null.
     */
    private MeasureVO createMeasureVO(Measure measure) {
        MeasureVO measureVO = null;

        if (measure != null) {
            measureVO = new MeasureVO();

            measureVO.id = measure.getId();
            measureVO.name = measure.getName();
            measureVO.inputDataMeasureId = measure.getInputDataMeasureId();
            measureVO.roleCode = measure.getRole().getCode();
            measureVO.typeCode = measure.getType().getCode();
            measureVO.valueTypeCode = measure.getValueType().getCode();
            measureVO.value = measure.getValue();
            measureVO.distinctCharacterValues = measure.getDistinctCharacterValuesAsArrayOfStrings();
            measureVO.selectedSolutionVariable = measure.isSelectedSolutionVariable();
            measureVO.activeCustomerAttribute = measure.isActiveCustomerAttribute();
        }
        return measureVO;
    }

    /**
     * Copies the selection flag and converts each constraint in order. Only live entries go to the
     * client; the reverse conversion also reads the VO's deleted entries.
     */
    private ConstraintsModelVO createConstraintsModelVO(ConstraintsModel constraintsModel) {
        ConstraintsModelVO constraintsModelVO = new ConstraintsModelVO();

        constraintsModelVO.selected = constraintsModel.isSelected();

        for (int i = 0; i < constraintsModel.getEntries().size(); i++) {
            Constraint constraint = constraintsModel.getEntries().get(i);

            ConstraintVO constraintVO = createConstraintVO(constraint);

            constraintsModelVO.entries.add(constraintVO);
        }

        return constraintsModelVO;
    }

    /**
     * Copies the constraint, converts its two measures and both filter criteria, and then adds
     * four localized display labels. The three label helpers read the VO, so they work only after
     * type, constraintScope, computationType, prepopulated and the measure fields are assigned.
     */
    private ConstraintVO createConstraintVO(Constraint constraint) {
        ConstraintVO constraintVO = new ConstraintVO();

        constraintVO.id = constraint.getId();
        constraintVO.selected = constraint.isSelected();
        constraintVO.prepopulated = createPrepopulatedVO(constraint.getPrepopulated());
        constraintVO.name = constraint.getName();
        constraintVO.type = constraint.getType().getCode();
        constraintVO.operator = constraint.getOperator().getCode();
        constraintVO.limit = constraint.getLimit();
        constraintVO.constraintScope = constraint.getConstraintScope().getCode();
        constraintVO.computationType = constraint.getComputationType().getCode();
        constraintVO.measure1 = createMeasureVO(constraint.getMeasure1());
        constraintVO.measure2 = createMeasureVO(constraint.getMeasure2());
        constraintVO.infeasible = constraint.isInfeasible();
        constraintVO.includeInSensitivityAnalysis = constraint.isIncludeInSensitivityAnalysis();
        constraintVO.applyCustomerFilter = constraint.isApplyCustomerFilter();
        constraintVO.applyCommunicationFilter = constraint.isApplyCommunicationFilter();
        constraintVO.customerFilter = measureFilterRuleConverter.createCriteria(constraint.getCustomerFilter());
        constraintVO.communicationFilter = measureFilterRuleConverter.createCriteria(constraint.getCommunicationFilter());
        constraintVO.measure1Name = constraint.getMeasure1Name();
        constraintVO.measure2Name = constraint.getMeasure2Name();
        constraintVO.customerFilterString = constraint.getCustomerFilterString();
        constraintVO.communicationFilterString = constraint.getCommunicationFilterString();

        // The label helpers take constraintVO, not the model, so moving this call above the
        // assignments would yield empty labels or empty measure names.
        constraintVO.typeDisplayLabel = getConstraintTypeDisplayLabel(constraintVO);
        // Any operator that is not at-least is labelled at-most; there is no third label.
        constraintVO.operatorDisplayLabel = (constraint.getOperator().isAtLeast()) ? Messages.getInstance().getValue(
                "SCENARIO_CONSTRAINT_OPERATOR_AT_LEAST_txt") : Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_MOST_txt");
        constraintVO.constraintScopeDisplayLabel = getConstraintScopeDisplayLabel(constraintVO);
        constraintVO.computationTypeDisplayLabel = getConstraintComputationTypeDisplayLabel(constraintVO);

        return constraintVO;
    }

    /**
     * Copies the prepopulated id, its int value and its display label. The prepopulated object
     * must not be null.
     */
    private PrepopulatedVO createPrepopulatedVO(Prepopulated prepopulated) {
        PrepopulatedVO prepopulatedVO = new PrepopulatedVO();

        prepopulatedVO.prepoulatedId = prepopulated.getPrepopulatedId();
        prepopulatedVO.value = prepopulated.getIntValue();
        prepopulatedVO.prepopulatedDisplayLabel = prepopulated.getDisplayLabel();

        return prepopulatedVO;
    }

    /**
     * Goes back through Prepopulated.getInstance with the id and value instead of a constructor,
     * so the model receives whatever instance that factory returns for the pair.
     */
    private Prepopulated createPrepopulated(PrepopulatedVO prepopulatedVO) {
        Prepopulated prepopulated = Prepopulated.getInstance(Integer.valueOf(prepopulatedVO.prepoulatedId), prepopulatedVO.value);

        return prepopulated;
    }

    /**
     * Same shape as the constraints model conversion: the selection flag plus one VO per live
     * entry, in order.
     */
    private SuppressionRulesModelVO createSuppressionRulesModelVO(SuppressionRulesModel suppressionRulesModel) {
        SuppressionRulesModelVO suppressionRulesModelVO = new SuppressionRulesModelVO();

        suppressionRulesModelVO.selected = suppressionRulesModel.isSelected();

        for (int i = 0; i < suppressionRulesModel.getEntries().size(); i++) {
            SuppressionRule suppressionRule = suppressionRulesModel.getEntries().get(i);

            SuppressionRuleVO suppressionRuleVO = createSuppressionRuleVO(suppressionRule);

            suppressionRulesModelVO.entries.add(suppressionRuleVO);
        }

        return suppressionRulesModelVO;
    }

    /**
     * Suppression rules carry only an id, selection flag, name and two filter criteria; they have
     * no prepopulated data or display labels.
     */
    private SuppressionRuleVO createSuppressionRuleVO(SuppressionRule suppressionRule) {
        SuppressionRuleVO suppressionRuleVO = new SuppressionRuleVO();

        suppressionRuleVO.id = suppressionRule.getId();
        suppressionRuleVO.selected = suppressionRule.isSelected();
        suppressionRuleVO.name = suppressionRule.getName();
        suppressionRuleVO.customerFilter = measureFilterRuleConverter.createCriteria(suppressionRule.getCustomerFilter());
        suppressionRuleVO.communicationFilter = measureFilterRuleConverter.createCriteria(suppressionRule.getCommunicationFilter());

        return suppressionRuleVO;
    }

    /**
     * Customer and communication filter lists are converted independently. The deleted lists exist
     * only on the VO-to-model path.
     */
    private ScenarioMeasureFiltersVO createScenarioMeasureFiltersVO(ScenarioMeasureFilters scenarioMeasureFilters) {
        ScenarioMeasureFiltersVO scenarioMeasureFiltersVO = new ScenarioMeasureFiltersVO();

        scenarioMeasureFiltersVO.customerFilters = createMeasureFilterVOList(scenarioMeasureFilters.getCustomerFilters());
        scenarioMeasureFiltersVO.communicationFilters = createMeasureFilterVOList(scenarioMeasureFilters.getCommunicationFilters());

        return scenarioMeasureFiltersVO;
    }

    /**
     * Null and empty input both give a new empty list, so the VO never gets a null filter list
     * from this method.
     */
    private List<MeasureFilterVO> createMeasureFilterVOList(List<MeasureFilter> measureFilterList) {
        List<MeasureFilterVO> measureFilterVOList = new ArrayList<MeasureFilterVO>();

        if (measureFilterList != null && measureFilterList.size() != 0) {
            for (int idx = 0; idx < measureFilterList.size(); idx++) {
                MeasureFilter measureFilter = measureFilterList.get(idx);

                MeasureFilterVO measureFilterVO = measureFilterRuleConverter.createMeasureFilterVO(measureFilter);
                measureFilterVOList.add(measureFilterVO);
            }
        }
        return measureFilterVOList;
    }

    /**
     * Rebuilds all four filter lists, passing 0 for the customer lists and 1 for the communication
     * lists so each converted filter carries its kind, and copies the dirty flag across. Null or
     * empty VO lists become empty model lists.
     */
    private ScenarioMeasureFilters createScenarioMeasureFilters(ScenarioMeasureFiltersVO scenarioMeasureFiltersVO) {
        ScenarioMeasureFilters scenarioMeasureFilters = new ScenarioMeasureFilters();

        // Filter type code 0 is customer, 1 is communication.
        scenarioMeasureFilters.setCustomerFilters(createMeasureFilterList(scenarioMeasureFiltersVO.customerFilters, 0));
        scenarioMeasureFilters
                .setCommunicationFilters(createMeasureFilterList(scenarioMeasureFiltersVO.communicationFilters, 1));
        scenarioMeasureFilters.setDeletedCustomerFilters(createMeasureFilterList(scenarioMeasureFiltersVO.deletedCustomerFilters, 0));
        scenarioMeasureFilters.setDeletedCommunicationFilters(createMeasureFilterList(scenarioMeasureFiltersVO.deletedCommunicationFilters,
                1));
        scenarioMeasureFilters.setDirty(scenarioMeasureFiltersVO.dirty);

        return scenarioMeasureFilters;
    }

    /**
     * Every VO in the list is converted with the same filter type code. Null or empty input gives
     * an empty list rather than null.
     */
    private List<MeasureFilter> createMeasureFilterList(List<MeasureFilterVO> measureFilterVOList, int filterTypeCode) {
        List<MeasureFilter> measureFilterList = new ArrayList<MeasureFilter>();

        if (measureFilterVOList != null && measureFilterVOList.size() != 0) {
            for (int idx = 0; idx < measureFilterVOList.size(); idx++) {
                MeasureFilterVO measureFilterVO = measureFilterVOList.get(idx);

                MeasureFilter measureFilter = measureFilterRuleConverter.createMeasureFilter(measureFilterVO, filterTypeCode);

                measureFilterList.add(measureFilter);
            }
        }
        return measureFilterList;
    }

    /**
     * The insertion order matters. Not Applicable goes to index 0 first and the earliest-period
     * placeholder then goes to index 1, so the real periods follow from index 2. With three real
     * periods the list ends with five entries.
     */
    private List<TimePeriodVO> createStartTimePeriodsVO(TimePeriodsModel timePeriodsModel) {
        List<TimePeriodVO> timePeriodsVO = createTimePeriodsVO(timePeriodsModel);

        // Add these to the top of the list for the starting blackout:
        // - Not Applicable
        // - Blackout from Earliest Time Period
        timePeriodsVO.add(0, createTimePeriodVO(-1, false, false, "", -1));
        // The earliest placeholder has id 0 and order 0, and only its earliest flag is set.
        String name = Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_EARLIEST_TIME_PERIOD_NAME_txt");
        timePeriodsVO.add(1, createTimePeriodVO(0, true, false, name, 0));

        return timePeriodsVO;
    }

    /**
     * Built like the start list, except that the second placeholder is the last-period entry and
     * its order is computed from the list size.
     */
    private List<TimePeriodVO> createEndTimePeriodsVO(TimePeriodsModel timePeriodsModel) {
        List<TimePeriodVO> timePeriodsVO = createTimePeriodsVO(timePeriodsModel);

        // Add these to the top of the list for the ending blackout:
        // - Not Applicable
        // - Blackout from Last Time Period
        timePeriodsVO.add(0, createTimePeriodVO(-1, false, false, "", -1));
        String name = Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_LATEST_TIME_PERIOD_NAME_txt");
        // The size is read after Not Applicable was inserted but before this entry is. With four
        // real periods the size is 5, so the order becomes 6, and the finished list holds six
        // entries.
        timePeriodsVO.add(1, createTimePeriodVO(0, false, true, name, timePeriodsVO.size() + 1));

        return timePeriodsVO;
    }

    /**
     * One VO per period, in model order. Each element of getTimePeriods is cast to TimePeriod, so
     * any other element type fails with a ClassCastException.
     */
    private List<TimePeriodVO> createTimePeriodsVO(TimePeriodsModel timePeriodsModel) {
        List<TimePeriodVO> timePeriodsVO = new ArrayList<TimePeriodVO>();

        for (int i = 0; i < timePeriodsModel.getTimePeriods().size(); i++) {
            TimePeriod timePeriod = (TimePeriod) timePeriodsModel.getTimePeriods().get(i);
            timePeriodsVO.add(createTimePeriodVO(timePeriod));
        }
        return timePeriodsVO;
    }

    // This is for the "fake time periods" which are:
    // - Not Applicable
    // - Blackout from Earliest Time Period
    // - Blackout from Last Time Period
    private TimePeriodVO createTimePeriodVO(int id, boolean earliest, boolean last, String name, int order) {
        TimePeriodVO timePeriodVO = new TimePeriodVO();

        timePeriodVO.id = id;
        timePeriodVO.earliestTimePeriod = earliest;
        timePeriodVO.lastTimePeriod = last;
        timePeriodVO.name = name;
        timePeriodVO.order = order;

        return timePeriodVO;
    }

    /**
     * Same shape as the constraints model conversion: one VO per live contact policy, in order.
     */
    private ContactPoliciesModelVO createContactPoliciesModelVO(ContactPoliciesModel contactPoliciesModel) {
        ContactPoliciesModelVO contactPoliciesModelVO = new ContactPoliciesModelVO();

        contactPoliciesModelVO.selected = contactPoliciesModel.isSelected();

        for (int i = 0; i < contactPoliciesModel.getEntries().size(); i++) {
            ContactPolicy contactPolicy = contactPoliciesModel.getEntries().get(i);

            ContactPolicyVO contactPolicyVO = createContactPolicyVO(contactPolicy);

            contactPoliciesModelVO.entries.add(contactPolicyVO);
        }

        return contactPoliciesModelVO;
    }

    /**
     * Copies the policy, converts its start and end periods and both filter criteria, and adds the
     * operator and target labels. Null start or end periods stay null.
     */
    private ContactPolicyVO createContactPolicyVO(ContactPolicy contactPolicy) {
        ContactPolicyVO contactPolicyVO = new ContactPolicyVO();

        contactPolicyVO.id = contactPolicy.getId();
        contactPolicyVO.selected = contactPolicy.isSelected();
        contactPolicyVO.prepopulated = createPrepopulatedVO(contactPolicy.getPrepopulated());
        contactPolicyVO.name = contactPolicy.getName();
        contactPolicyVO.operator = contactPolicy.getOperator().getCode();
        contactPolicyVO.limit = contactPolicy.getLimit();
        contactPolicyVO.target = contactPolicy.getTargetType().getCode();
        contactPolicyVO.timeBased = contactPolicy.isTimeBasedPolicy();
        // A real period flagged earliest or last is renamed here to the localized placeholder
        // name, matching the entries that the start and end lists add.
        contactPolicyVO.startTimePeriodVO = createTimePeriodVO(contactPolicy.getStartPeriod());
        contactPolicyVO.endTimePeriodVO = createTimePeriodVO(contactPolicy.getEndPeriod());
        contactPolicyVO.numberRollingPeriods = contactPolicy.getNumberRollingPeriods();
        contactPolicyVO.applyCustomerFilter = contactPolicy.isApplyCustomerFilter();
        contactPolicyVO.applyCommunicationFilter = contactPolicy.isApplyCommunicationFilter();
        contactPolicyVO.customerFilter = measureFilterRuleConverter.createCriteria(contactPolicy.getCustomerFilter());
        contactPolicyVO.communicationFilter = measureFilterRuleConverter.createCriteria(contactPolicy.getCommunicationFilter());
        contactPolicyVO.customerFilterString = contactPolicy.getCustomerFilterString();
        contactPolicyVO.communicationFilterString = contactPolicy.getCommunicationFilterString();

        contactPolicyVO.operatorDisplayLabel = (contactPolicy.getOperator().isAtLeast()) ? Messages.getInstance().getValue(
                "SCENARIO_CONSTRAINT_OPERATOR_AT_LEAST_txt") : Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_MOST_txt");
        // Any target that is not a customer target is labelled household.
        contactPolicyVO.targetDisplayLabel = contactPolicy.getTargetType().isCustomer() ? Messages.getInstance().getValue(
                "SCENARIO_CONTACT_POLICY_CUSTOMER_txt") : Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_HOUSEHOLD_txt");

        return contactPolicyVO;
    }

    /**
     * Same shape as the other model conversions: one VO per live blocking policy, in order.
     */
    private BlockingContactPoliciesModelVO createBlockingContactPoliciesModelVO(BlockingContactPoliciesModel blockingContactPoliciesModel) {
        BlockingContactPoliciesModelVO blockingContactPoliciesModelVO = new BlockingContactPoliciesModelVO();

        blockingContactPoliciesModelVO.selected = blockingContactPoliciesModel.isSelected();

        for (int i = 0; i < blockingContactPoliciesModel.getEntries().size(); i++) {
            BlockingContactPolicy blockingContactPolicy = blockingContactPoliciesModel.getEntries().get(i);

            BlockingContactPolicyVO blockingContactPolicyVO = createBlockingContactPolicyVO(blockingContactPolicy);

            blockingContactPoliciesModelVO.entries.add(blockingContactPolicyVO);
        }

        return blockingContactPoliciesModelVO;
    }

    /**
     * A blocking policy has no operator or limit. Instead it carries a number of blocking periods,
     * one customer filter and two communication filters, A and B, each with its own criteria and
     * string form.
     */
    private BlockingContactPolicyVO createBlockingContactPolicyVO(BlockingContactPolicy blockingContactPolicy) {
        BlockingContactPolicyVO blockingContactPolicyVO = new BlockingContactPolicyVO();

        blockingContactPolicyVO.id = blockingContactPolicy.getId();
        blockingContactPolicyVO.selected = blockingContactPolicy.isSelected();
        blockingContactPolicyVO.prepopulated = createPrepopulatedVO(blockingContactPolicy.getPrepopulated());
        blockingContactPolicyVO.name = blockingContactPolicy.getName();
        blockingContactPolicyVO.target = blockingContactPolicy.getTargetType().getCode();
        blockingContactPolicyVO.timeBased = blockingContactPolicy.isTimeBasedPolicy();
        blockingContactPolicyVO.startTimePeriodVO = createTimePeriodVO(blockingContactPolicy.getStartPeriod());
        blockingContactPolicyVO.endTimePeriodVO = createTimePeriodVO(blockingContactPolicy.getEndPeriod());
        blockingContactPolicyVO.numberBlockingPeriods = blockingContactPolicy.getNumberBlockingPeriods();
        blockingContactPolicyVO.applyCustomerFilter = blockingContactPolicy.isApplyCustomerFilter();
        // The VO's single applyCommunicationFilter flag is filled from the model's blocking
        // communication filter flag.
        blockingContactPolicyVO.applyCommunicationFilter = blockingContactPolicy.isApplyBlockingCommunicationFilter();
        blockingContactPolicyVO.customerFilterString = blockingContactPolicy.getCustomerFilterString();
        blockingContactPolicyVO.communicationFilterAString = blockingContactPolicy.getBlockingCommunicationFilterAString();
        blockingContactPolicyVO.communicationFilterBString = blockingContactPolicy.getBlockingCommunicationFilterBString();
        blockingContactPolicyVO.customerFilter = measureFilterRuleConverter.createCriteria(blockingContactPolicy.getCustomerFilter());
        blockingContactPolicyVO.communicationFilterA = measureFilterRuleConverter.createCriteria(blockingContactPolicy.getBlockingCommunicationFilterA());
        blockingContactPolicyVO.communicationFilterB = measureFilterRuleConverter.createCriteria(blockingContactPolicy.getBlockingCommunicationFilterB());

        blockingContactPolicyVO.targetDisplayLabel = blockingContactPolicy.getTargetType().isCustomer() ? Messages.getInstance().getValue(
                "SCENARIO_CONTACT_POLICY_CUSTOMER_txt") : Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_HOUSEHOLD_txt");

        return blockingContactPolicyVO;
    }

    /**
     * Null gives null. A period flagged earliest gets the localized earliest name; otherwise a
     * period flagged last gets the localized latest name. The earliest check comes first, so a
     * period flagged both gets the earliest name.
     */
    private TimePeriodVO createTimePeriodVO(TimePeriod timePeriod) {
        TimePeriodVO timePeriodVO = null;

        if (timePeriod != null) {
            timePeriodVO = new TimePeriodVO();

            timePeriodVO.id = timePeriod.getId();
            timePeriodVO.inputDataId = timePeriod.getInputDataId();
            timePeriodVO.name = timePeriod.getName();
            timePeriodVO.order = timePeriod.getOrder();
            timePeriodVO.earliestTimePeriod = timePeriod.isEarliestTimePeriod();
            timePeriodVO.lastTimePeriod = timePeriod.isLastTimePeriod();

            if (timePeriodVO.earliestTimePeriod) {
                timePeriodVO.name = Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_EARLIEST_TIME_PERIOD_NAME_txt");
            } else if (timePeriodVO.lastTimePeriod) {
                timePeriodVO.name = Messages.getInstance().getValue("SCENARIO_CONTACT_POLICY_LATEST_TIME_PERIOD_NAME_txt");
            }
            return timePeriodVO;
        }

        return timePeriodVO;
    }

    /**
     * Rebuilds a Scenario from the client VO. Derived strings, combo box items, candidate filter
     * criteria and table VOs are not read back. Deleted-entry lists, dirty flags and the two
     * modified flags are read, and they travel only in this direction. Measures, optimization
     * history and the summary document may be null. The parameters, definition models, measure
     * filters, warning model and hidden VO are dereferenced without checks.
     */
    public Scenario createScenario(ScenarioVO scenarioVO) {
        Scenario scenario = new Scenario();

        scenario.setId(scenarioVO.dbId);
        scenario.setPublicObjectMetadataId(scenarioVO.publicObjectMetadataId);
        scenario.setPublicObjectFolder(folderConverter.createFolder(scenarioVO.publicObjectFolder));
        scenario.setLock(lockingConverter.createLock(scenarioVO.lockInfo));
        scenario.setPermissions(permissionsConverter.createPermissionsModel(scenarioVO.permissions));
        scenario.setAuthorizedUsers(permissionsConverter.createAuthorizedUsersModel(scenarioVO.authorizedUsers));
        scenario.setBusinessContextId(scenarioVO.businessContextId);
        scenario.setOwner(scenarioVO.owner);
        scenario.setUserId(scenarioVO.userId);
        scenario.setInputDataId(scenarioVO.inputDataId);
        scenario.setInputDataName(scenarioVO.inputDataName);
        // Looks up the input data name stored in the database for this id, one query per
        // conversion; on failure the name is the empty string.
        scenario.setDatastoreInputDataName(getDatastoreInputDataName(scenarioVO.inputDataId));

        // Codes from the client are turned back into type and status objects through their static
        // lookups. What an unknown code yields is up to those lookups.
        scenario.setInputDataType(InputDataType.getType(scenarioVO.inputDataType));
        scenario.setInputDataDescription(scenarioVO.inputDataDescription);
        scenario.setInputDataStatus(InputDataStatus.getStatus(scenarioVO.inputDataStatusCode));
        scenario.setOptimizationGroupId(scenarioVO.optimizationGroupId);
        scenario.setName(scenarioVO.name);
        scenario.setDescription(scenarioVO.description);
        scenario.setCreated(scenarioVO.dateCreated);
        scenario.setUpdated(scenarioVO.dateUpdated);
        scenario.setModifiedBy(scenarioVO.modifiedBy);
        scenario.setModifiedByUser(scenarioVO.modifiedByUser);
        scenario.setLastModificationWasUpload(scenarioVO.lastModificationWasUpload);
        scenario.setDateInputDataUploaded(scenarioVO.dateInputDataUploaded);
        scenario.setStatus(ScenarioStatus.getStatus(scenarioVO.statusCode));
        scenario.setObjectiveValue(scenarioVO.objectiveValue);
        // The parameters go through createOptimizationParameters, so both objective operator codes
        // must be ones ObjectiveOperator.getOperator accepts.
        scenario.setOptimizationParameters(createOptimizationParameters(scenarioVO.optimizationParameters));
        scenario.setMeasures(createScenarioMeasures(scenarioVO.measures));
        scenario.setNumberPromotedCommunications(scenarioVO.numberPromotedCommunications);
        scenario.setPromoteStatus(PromoteStatus.getStatus(scenarioVO.promoteStatusCode));
        scenario.setPromotedSolutionName(scenarioVO.promotedSolutionName);
        scenario.setPromotedSolutionDescription(scenarioVO.promotedSolutionDescription);
        scenario.setInputDataContainsHouseholds(scenarioVO.inputDataContainsHousehold);
        scenario.setInputDataContainsTimePeriods(scenarioVO.inputDataContainsTimePeriods);
        scenario.setInputDataContainsAgents(scenarioVO.inputDataContainsAgents);
        scenario.setInputDataContainsContactHistory(scenarioVO.inputDataContainsContactHistory);
        scenario.setScenarioNonDefinitionModified(scenarioVO.scenarioNonDefinitionModified);
        scenario.setScenarioDefinitionModified(scenarioVO.scenarioDefinitionModified);
        // Each constraint converts its own measure VOs again. Constraint measures are therefore
        // separate Measure instances from those set through setMeasures above.
        scenario.setConstraintsModel(createConstraintsModel(scenarioVO.constraintsModel));
        scenario.setContactPoliciesModel(createContactPoliciesModel(scenarioVO.contactPoliciesModel));
        scenario.setBlockingContactPoliciesModel(createBlockingContactPoliciesModel(scenarioVO.blockingContactPoliciesModel));
        scenario.setSuppressionRulesModel(createSuppressionRulesModel(scenarioVO.suppressionRulesModel));
        // Measure filters go through createScenarioMeasureFilters, which also carries the deleted
        // lists and the dirty flag.
        scenario.setMeasureFilters(createScenarioMeasureFilters(scenarioVO.measureFilters));
        scenario.setJobFlowId(scenarioVO.jobFlowId);
        scenario.setSchedule(schedulerConverter.createScenarioSchedule(scenarioVO.scheduleVO));
        scenario.setScheduleControlType(scenarioVO.scheduleControlType);
        scenario.setDateTimeSentToScheduler(scenarioVO.dateTimeSentToScheduler);
        scenario.setDateTimeSentToSchedulerBy(scenarioVO.dateTimeSentToSchedulerBy);
        scenario.setDateTimeSentToSchedulerByUser(scenarioVO.dateTimeSentToSchedulerByUser);

        // A null history VO still yields an empty OptimizationHistory object, so this call never
        // sets a null history.
        scenario.setOptimizationHistory(createOptimizationHistory(scenarioVO.optimizationHistory));

        // The default summary document name is computed from the name and id already set on the
        // scenario, so this call must stay after setName and setId.
        scenario.setScenarioSummaryDocument(createScenarioSummaryDocument(scenarioVO.scenarioSummaryDocument, ScenarioSummaryDocument.getDefaultName(
                scenario.getName(), scenario.getId())));

        scenario.setPriorityOptimization(scenarioVO.priorityOptimization);
        scenario.setCommunicationPriorityColumnName(scenarioVO.communicationPriorityColumnName);

        scenario.setPreferredScenario(scenarioVO.isPreferred);
        scenario.setChecklistItems(checklistItemConverter.createChecklistItems(scenarioVO.checklistItems));
        scenario.setUseControlGroups(scenarioVO.useControlGroups);
        scenario.setUseMandatoryCommunications(scenarioVO.useMandatoryCommunications);
        scenario.setScenarioWarningMessagesModel(createScenarioWarningMessagesModel(scenarioVO.scenarioWarningMessagesModel));

        // The hidden dirty flag sent by the client is kept here. The VO conversions always reset
        // it to false.
        scenario.getHiddenDO().setHidden(scenarioVO.hiddenVO.hidden);
        scenario.getHiddenDO().setDirty(scenarioVO.hiddenVO.dirty);

        return scenario;
    }

    /**
     * Fetches the stored input data name over a pooled workspace connection. Any exception is
     * caught and logged with the id only, and the empty-string initial value is returned.
     */
    private String getDatastoreInputDataName(int inputDataId) {
        String name = "";
        WorkspaceConnection workspaceConnection = null;
        try {
            // If obtaining the connection throws, workspaceConnection is still null when the
            // finally block runs, and that null is what gets passed to close.
            workspaceConnection = workspaceConnectionFactory.getPooledWorkspaceConnection();
            name = dbQueryManager.getInputDataName(workspaceConnection.getSQLConnection(), inputDataId);
        } catch (Exception e) {
            log.error("Error looking up input data name from ID: " + inputDataId);
        } finally {
            // Runs on success and on failure, so every connection taken from the pool here is
            // handed back to the factory.
            workspaceConnectionFactory.close(workspaceConnection);
        }

        return name;
    }

    /**
     * The default name goes into the constructor. When a VO is given, its document_name replaces
     * that default, along with the output format flags, the section include flags and the exported
     * report image, titles and data. Without a VO the document keeps the constructor's defaults.
     */
    public ScenarioSummaryDocument createScenarioSummaryDocument(ScenarioSummaryDocumentVO scenarioSummaryDocumentVO, String defaultName) {
        ScenarioSummaryDocument scenarioSummaryDocument = new ScenarioSummaryDocument(defaultName);

        if (scenarioSummaryDocumentVO != null) {
            scenarioSummaryDocument.setDocumentName(scenarioSummaryDocumentVO.document_name);
            scenarioSummaryDocument.setAttachDocument(scenarioSummaryDocumentVO.gen_attach_doc_per_optimization);
            scenarioSummaryDocument.setGenPDF(scenarioSummaryDocumentVO.gen_pdf_doc_per_optimization);
            scenarioSummaryDocument.setGenXLS(scenarioSummaryDocumentVO.gen_xls_doc_per_optimization);

            scenarioSummaryDocument.setIncludeBlockContactPolicies(scenarioSummaryDocumentVO.include_block_contact_policies);
            scenarioSummaryDocument.setIncludeConstraints(scenarioSummaryDocumentVO.include_constraints);
            scenarioSummaryDocument.setIncludeMaxMinContactPolicies(scenarioSummaryDocumentVO.include_max_min_contact_policies);
            scenarioSummaryDocument.setIncludeMeasures(scenarioSummaryDocumentVO.include_measures);
            scenarioSummaryDocument.setIncludeProperties(scenarioSummaryDocumentVO.include_properties);
            scenarioSummaryDocument.setIncludeSuppressionRules(scenarioSummaryDocumentVO.include_suppression_rules);
            scenarioSummaryDocument.setIncludeObjective(scenarioSummaryDocumentVO.include_objective);
            scenarioSummaryDocument.setIncludeSolutionSetup(scenarioSummaryDocumentVO.include_solution_setup);

            scenarioSummaryDocument.setExportedReportImage(scenarioSummaryDocumentVO.exportedReportImage);
            scenarioSummaryDocument.setReportTitles(scenarioSummaryDocumentVO.reportTitles);
            scenarioSummaryDocument.setReportData(scenarioSummaryDocumentVO.reportData);
        }
        return scenarioSummaryDocument;
    }

    /**
     * Only the job list is converted, and a null VO gives an empty history object. A non-null VO
     * must carry a non-null job list, because createOptimizationJobList reads its size.
     */
    private OptimizationHistory createOptimizationHistory(OptimizationHistoryVO optimizationHistoryVO) {
        OptimizationHistory optimizationHistory = new OptimizationHistory();

        if (optimizationHistoryVO != null) {
            optimizationHistory.setOptimizationJobs(createOptimizationJobList(optimizationHistoryVO.optimizationJobs));
        }
        return optimizationHistory;
    }

    /**
     * Mirror of createOptimizationParametersVO: every field is copied back by its setter.
     */
    public OptimizationParameters createOptimizationParameters(OptimizationParametersVO optimizationParametersVO) {
        OptimizationParameters optimizationParameters = new OptimizationParameters();

        optimizationParameters.setMonetaryObjective(optimizationParametersVO.monetaryObjective);
        optimizationParameters.setObjectiveAttribute(optimizationParametersVO.objectiveAttribute);
        // Both operators are looked up from their codes through ObjectiveOperator.getOperator, the
        // secondary one even when no secondary objective is used.
        optimizationParameters.setObjectiveOperator(ObjectiveOperator.getOperator(optimizationParametersVO.objectiveOperatorCode));
        optimizationParameters.setComputeRoi(optimizationParametersVO.computeRoi);
        optimizationParameters.setRoiNumeratorAttributeName(optimizationParametersVO.roiNumeratorAttributeName);
        optimizationParameters.setRoiDenominatorAttributeName(optimizationParametersVO.roiDenominatorAttributeName);
        optimizationParameters.setUseSampling(optimizationParametersVO.useSampling);
        optimizationParameters.setSampleRatio(optimizationParametersVO.sampleRatio);
        optimizationParameters.setSampleSeed(optimizationParametersVO.sampleSeed);
        optimizationParameters.setCreateSensitivityAnalysis(optimizationParametersVO.createSensitivityAnalysis);
        optimizationParameters.setSensitivityAnalysisSize(optimizationParametersVO.sensitivityAnalysisSize);
        optimizationParameters.setCreateMinimalSolutionTable(optimizationParametersVO.createMinimalSolutionTable);
        optimizationParameters.setCreateSolutionTable(optimizationParametersVO.createSolutionTable);
        optimizationParameters.setUseSecondaryObjective(optimizationParametersVO.useSecondaryObjective);
        optimizationParameters.setSecondaryObjectiveOperator(ObjectiveOperator.getOperator(optimizationParametersVO.secondaryObjectiveOperatorCode));
        optimizationParameters.setSecondaryObjectiveAttribute(optimizationParametersVO.secondaryObjectiveAttribute);
        optimizationParameters.setSecondaryObjectiveTolerance(optimizationParametersVO.secondaryObjectiveTolerance);
        optimizationParameters.setPerformRangeAnalysis(optimizationParametersVO.performRangeAnalysis);
        optimizationParameters.setSecondaryObjectiveRange(optimizationParametersVO.secondaryObjectiveRange);
        optimizationParameters.setApplyAgentConstraints(optimizationParametersVO.applyAgentConstraints);
        optimizationParameters.setIncludeContactHistoryInOptimization(optimizationParametersVO.includeContactHistoryInOptimization);
        optimizationParameters.setUseRealtimeScoreCodes(optimizationParametersVO.useRealtimeScoreCodes);

        return optimizationParameters;
    }

    /**
     * Rebuilds live and deleted constraints with the same createConstraint call. The deleted
     * entries go into their own list, so the model receives the client's removals separately from
     * the live entries. selectedStatusDirty, which only travels in this direction, is copied
     * across.
     */
    private ConstraintsModel createConstraintsModel(ConstraintsModelVO constraintsModelVO) {
        ConstraintsModel constraintsModel = new ConstraintsModel();

        constraintsModel.setSelected(constraintsModelVO.selected);
        constraintsModel.setSelectedStatusDirty(constraintsModelVO.selectedStatusDirty);

        for (int i = 0; i < constraintsModelVO.entries.size(); i++) {
            Constraint constraint = createConstraint(constraintsModelVO.entries.get(i));
            constraintsModel.getEntries().add(constraint);
        }

        // The VO's deleted list must not be null; its size is read directly.
        for (int i = 0; i < constraintsModelVO.deletedEntries.size(); i++) {
            Constraint constraint = createConstraint(constraintsModelVO.deletedEntries.get(i));
            constraintsModel.getDeletedEntries().add(constraint);
        }

        return constraintsModel;
    }

    /**
     * Filters are rebuilt with type code 0 for customer and 1 for communication, each with its own
     * dirty flag. Both measures are converted afresh, and null measures stay null.
     */
    private Constraint createConstraint(ConstraintVO constraintVO) {
        Constraint constraint = new Constraint();

        constraint.setId(constraintVO.id);
        constraint.setDirty(constraintVO.dirty);
        constraint.setSelected(constraintVO.selected);
        // Prepopulated data is required here, because createPrepopulated reads its fields without
        // a null check.
        constraint.setPrepopulated(createPrepopulated(constraintVO.prepopulated));
        constraint.setName(constraintVO.name);
        constraint.setType(ConstraintType.getType(constraintVO.type));
        constraint.setOperator(ConstraintLimitOperator.getOperator(constraintVO.operator));
        constraint.setLimit(constraintVO.limit);
        constraint.setConstraintScope(ConstraintScope.getConstraintScope(constraintVO.constraintScope));
        constraint.setComputationType(ConstraintComputationType.getType(constraintVO.computationType));
        constraint.setMeasure1(createMeasure(constraintVO.measure1));
        constraint.setMeasure2(createMeasure(constraintVO.measure2));
        constraint.setInfeasible(constraintVO.infeasible);
        constraint.setIncludeInSensitivityAnalysis(constraintVO.includeInSensitivityAnalysis);
        constraint.setApplyCustomerFilter(constraintVO.applyCustomerFilter);
        constraint.setApplyCommunicationFilter(constraintVO.applyCommunicationFilter);
        // The third argument passes the per-filter dirty flag that the VO keeps for each filter
        // separately.
        constraint.setCustomerFilter(measureFilterRuleConverter.createMeasureFilter(constraintVO.customerFilter, 0,
                constraintVO.dirtyCustomerFilter));
        constraint.setCommunicationFilter(measureFilterRuleConverter.createMeasureFilter(constraintVO.communicationFilter,
                1, constraintVO.dirtyCommunicationFilter));
        constraint.setMeasure1Name(constraintVO.measure1Name);
        constraint.setMeasure2Name(constraintVO.measure2Name);
        constraint.setCustomerFilterString(constraintVO.customerFilterString);
        constraint.setCommunicationFilterString(constraintVO.communicationFilterString);

        return constraint;
    }

    /**
     * Same pattern as createConstraintsModel: live entries, deleted entries and the
     * selected-status dirty flag.
     */
    private ContactPoliciesModel createContactPoliciesModel(ContactPoliciesModelVO contactPoliciesModelVO) {
        ContactPoliciesModel contactPoliciesModel = new ContactPoliciesModel();

        contactPoliciesModel.setSelected(contactPoliciesModelVO.selected);
        contactPoliciesModel.setSelectedStatusDirty(contactPoliciesModelVO.selectedStatusDirty);

        for (int i = 0; i < contactPoliciesModelVO.entries.size(); i++) {
            ContactPolicy contactPolicy = createContactPolicy(contactPoliciesModelVO.entries.get(i));
            contactPoliciesModel.getEntries().add(contactPolicy);
        }

        for (int i = 0; i < contactPoliciesModelVO.deletedEntries.size(); i++) {
            ContactPolicy contactPolicy = createContactPolicy(contactPoliciesModelVO.deletedEntries.get(i));
            contactPoliciesModel.getDeletedEntries().add(contactPolicy);
        }

        return contactPoliciesModel;
    }

    /**
     * Start and end periods go through createTimePeriod. Null periods stay null, and placeholder
     * periods come back with the id, order and flags they were sent with.
     */
    private ContactPolicy createContactPolicy(ContactPolicyVO contactPolicyVO) {
        ContactPolicy contactPolicy = new ContactPolicy();

        contactPolicy.setId(contactPolicyVO.id);
        contactPolicy.setDirty(contactPolicyVO.dirty);
        contactPolicy.setSelected(contactPolicyVO.selected);
        contactPolicy.setPrepopulated(createPrepopulated(contactPolicyVO.prepopulated));
        contactPolicy.setName(contactPolicyVO.name);
        contactPolicy.setTargetType(ContactPolicyTargetType.getType(contactPolicyVO.target));
        contactPolicy.setOperator(ConstraintLimitOperator.getOperator(contactPolicyVO.operator));
        contactPolicy.setLimit(contactPolicyVO.limit);
        contactPolicy.setTargetType(ContactPolicyTargetType.getType(contactPolicyVO.target));
        contactPolicy.setTimeBasedPolicy(contactPolicyVO.timeBased);
        contactPolicy.setStartPeriod(createTimePeriod(contactPolicyVO.startTimePeriodVO));
        contactPolicy.setEndPeriod(createTimePeriod(contactPolicyVO.endTimePeriodVO));
        contactPolicy.setNumberRollingPeriods(contactPolicyVO.numberRollingPeriods);
        contactPolicy.setApplyCustomerFilter(contactPolicyVO.applyCustomerFilter);
        contactPolicy.setApplyCommunicationFilter(contactPolicyVO.applyCommunicationFilter);
        contactPolicy.setCustomerFilter(measureFilterRuleConverter.createMeasureFilter(contactPolicyVO.customerFilter, 0,
                contactPolicyVO.dirtyCustomerFilter));
        contactPolicy.setCommunicationFilter(measureFilterRuleConverter.createMeasureFilter(contactPolicyVO.communicationFilter,
                1, contactPolicyVO.dirtyCommunicationFilter));
        contactPolicy.setCustomerFilterString(contactPolicyVO.customerFilterString);
        contactPolicy.setCommunicationFilterString(contactPolicyVO.communicationFilterString);

        return contactPolicy;
    }

    /**
     * Same pattern as createConstraintsModel: live entries, deleted entries and the
     * selected-status dirty flag.
     */
    private BlockingContactPoliciesModel createBlockingContactPoliciesModel(BlockingContactPoliciesModelVO blockingContactPoliciesModelVO) {
        BlockingContactPoliciesModel blockingContactPoliciesModel = new BlockingContactPoliciesModel();

        blockingContactPoliciesModel.setSelected(blockingContactPoliciesModelVO.selected);
        blockingContactPoliciesModel.setSelectedStatusDirty(blockingContactPoliciesModelVO.selectedStatusDirty);

        for (int i = 0; i < blockingContactPoliciesModelVO.entries.size(); i++) {
            BlockingContactPolicy blockingContactPolicy = createBlockingContactPolicy(blockingContactPoliciesModelVO.entries.get(i));
            blockingContactPoliciesModel.getEntries().add(blockingContactPolicy);
        }

        for (int i = 0; i < blockingContactPoliciesModelVO.deletedEntries.size(); i++) {
            BlockingContactPolicy blockingContactPolicy = createBlockingContactPolicy(blockingContactPoliciesModelVO.deletedEntries.get(i));
            blockingContactPoliciesModel.getDeletedEntries().add(blockingContactPolicy);
        }

        return blockingContactPoliciesModel;
    }

    /**
     * Rebuilds the blocking policy's fields together with its three filters.
     */
    private BlockingContactPolicy createBlockingContactPolicy(BlockingContactPolicyVO blockingContactPolicyVO) {
        BlockingContactPolicy blockingContactPolicy = new BlockingContactPolicy();

        blockingContactPolicy.setId(blockingContactPolicyVO.id);
        blockingContactPolicy.setDirty(blockingContactPolicyVO.dirty);
        blockingContactPolicy.setSelected(blockingContactPolicyVO.selected);
        blockingContactPolicy.setPrepopulated(createPrepopulated(blockingContactPolicyVO.prepopulated));
        blockingContactPolicy.setName(blockingContactPolicyVO.name);
        blockingContactPolicy.setTargetType(ContactPolicyTargetType.getType(blockingContactPolicyVO.target));
        blockingContactPolicy.setTargetType(ContactPolicyTargetType.getType(blockingContactPolicyVO.target));
        blockingContactPolicy.setTimeBasedPolicy(blockingContactPolicyVO.timeBased);
        blockingContactPolicy.setStartPeriod(createTimePeriod(blockingContactPolicyVO.startTimePeriodVO));
        blockingContactPolicy.setEndPeriod(createTimePeriod(blockingContactPolicyVO.endTimePeriodVO));
        blockingContactPolicy.setNumberBlockingPeriods(blockingContactPolicyVO.numberBlockingPeriods);
        blockingContactPolicy.setApplyCustomerFilter(blockingContactPolicyVO.applyCustomerFilter);

        // The blocking communication filter flag is set to true on every converted blocking
        // policy; the VO's applyCommunicationFilter is not read on this path.
        blockingContactPolicy.setApplyBlockingCommunicationFilter(true);
        blockingContactPolicy.setCustomerFilter(measureFilterRuleConverter.createMeasureFilter(blockingContactPolicyVO.customerFilter,
                0, blockingContactPolicyVO.dirtyCustomerFilter));
        // Filters A and B are both rebuilt with type code 1 and share the VO's single
        // dirtyCommunicationFilter flag.
        blockingContactPolicy.setBlockingCommunicationFilterA(measureFilterRuleConverter.createMeasureFilter(blockingContactPolicyVO.communicationFilterA,
                1, blockingContactPolicyVO.dirtyCommunicationFilter));
        blockingContactPolicy.setBlockingCommunicationFilterB(measureFilterRuleConverter.createMeasureFilter(blockingContactPolicyVO.communicationFilterB,
                1, blockingContactPolicyVO.dirtyCommunicationFilter));
        blockingContactPolicy.setCustomerFilterString(blockingContactPolicyVO.customerFilterString);
        blockingContactPolicy.setBlockingCommunicationFilterAString(blockingContactPolicyVO.communicationFilterAString);
        blockingContactPolicy.setBlockingCommunicationFilterBString(blockingContactPolicyVO.communicationFilterBString);

        return blockingContactPolicy;
    }

    /**
     * Same pattern as createConstraintsModel: live entries, deleted entries and the
     * selected-status dirty flag.
     */
    private SuppressionRulesModel createSuppressionRulesModel(SuppressionRulesModelVO suppressionRulesModelVO) {
        SuppressionRulesModel suppressionRulesModel = new SuppressionRulesModel();

        suppressionRulesModel.setSelected(suppressionRulesModelVO.selected);
        suppressionRulesModel.setSelectedStatusDirty(suppressionRulesModelVO.selectedStatusDirty);

        for (int i = 0; i < suppressionRulesModelVO.entries.size(); i++) {
            SuppressionRule suppressionRule = createSuppressionRule(suppressionRulesModelVO.entries.get(i));
            suppressionRulesModel.getEntries().add(suppressionRule);
        }

        for (int i = 0; i < suppressionRulesModelVO.deletedEntries.size(); i++) {
            SuppressionRule suppressionRule = createSuppressionRule(suppressionRulesModelVO.deletedEntries.get(i));
            suppressionRulesModel.getDeletedEntries().add(suppressionRule);
        }

        return suppressionRulesModel;
    }

    /**
     * Rebuilds the id, the dirty and selection flags, the name and the two filters, customer with
     * type code 0 and communication with 1.
     */
    private SuppressionRule createSuppressionRule(SuppressionRuleVO suppressionRuleVO) {
        SuppressionRule suppressionRule = new SuppressionRule();

        suppressionRule.setId(suppressionRuleVO.id);
        suppressionRule.setDirty(suppressionRuleVO.dirty);
        suppressionRule.setSelected(suppressionRuleVO.selected);
        suppressionRule.setName(suppressionRuleVO.name);
        suppressionRule.setCustomerFilter(measureFilterRuleConverter.createMeasureFilter(suppressionRuleVO.customerFilter, 0,
                suppressionRuleVO.dirtyCustomerFilter));
        suppressionRule.setCommunicationFilter(measureFilterRuleConverter.createMeasureFilter(suppressionRuleVO.communicationFilter,
                1, suppressionRuleVO.dirtyCommunicationFilter));

        return suppressionRule;
    }

    /**
     * Copies every field back, including the earliest and last flags. Localized names given to
     * such periods on the way out come back as ordinary names.
     */
    private TimePeriod createTimePeriod(TimePeriodVO timePeriodVO) {
        TimePeriod timePeriod = null;

        if (timePeriodVO != null) {
            timePeriod = new TimePeriod();

            timePeriod.setId(timePeriodVO.id);
            timePeriod.setInputDataId(timePeriodVO.inputDataId);
            timePeriod.setName(timePeriodVO.name);
            timePeriod.setOrder(timePeriodVO.order);
            timePeriod.setEarliestTimePeriod(timePeriodVO.earliestTimePeriod);
            timePeriod.setLastTimePeriod(timePeriodVO.lastTimePeriod);
        }

        return timePeriod;
    }

    /**
     * A null VO gives an empty ScenarioMeasures. Otherwise the three measure groups are rebuilt,
     * and deleted calculated measures are appended to the model's own deleted list.
     */
    public ScenarioMeasures createScenarioMeasures(ScenarioMeasuresVO scenarioMeasuresVO) {
        ScenarioMeasures scenarioMeasures = new ScenarioMeasures();

        if (scenarioMeasuresVO != null) {
            scenarioMeasures.setDirty(scenarioMeasuresVO.dirty);
            scenarioMeasures.setInputDataMeasures(createMeasureList(scenarioMeasuresVO.inputDataMeasures));
            scenarioMeasures.setPreCalculatedMeasures(createMeasureList(scenarioMeasuresVO.preCalculatedMeasures));
            scenarioMeasures.setCalculatedMeasures(createMeasureList(scenarioMeasuresVO.calculatedMeasures));

            // Only calculated measures have a deleted list. Deleted input data and precalculated
            // measures have no counterpart in this conversion.
            for (int i = 0; i < scenarioMeasuresVO.deletedCalculatedMeasures.size(); i++) {
                Measure measure = createMeasure(scenarioMeasuresVO.deletedCalculatedMeasures.get(i));
                scenarioMeasures.getDeletedCalculatedMeasures().add(measure);
            }
        }
        return scenarioMeasures;
    }

    /**
     * The list must not be null; null elements become null measures at the same position.
     */
    public List<Measure> createMeasureList(List<MeasureVO> measureVOList) {
        List<Measure> measureList = new ArrayList<Measure>();

        for (int i = 0; i < measureVOList.size(); i++) {
            MeasureVO measureVO = measureVOList.get(i);

            Measure measure = createMeasure(measureVO);

            measureList.add(measure);
        }
        return measureList;
    }

    /**
     * Null gives null. Role, type and value type are looked up from their codes. The dirty flag,
     * which createMeasureVO does not set, is copied from the VO.
     */
    private Measure createMeasure(MeasureVO measureVO) {
        Measure measure = null;

        if (measureVO != null) {
            measure = new Measure();

            measure.setId(measureVO.id);
            measure.setDirty(measureVO.dirty);
            measure.setName(measureVO.name);
            measure.setInputDataMeasureId(measureVO.inputDataMeasureId);

            measure.setRole(MeasureRole.getMeasureRole(measureVO.roleCode));
            measure.setType(MeasureType.getMeasureType(measureVO.typeCode));
            measure.setValueType(MeasureValueType.getMeasureType(measureVO.valueTypeCode));
            measure.setValue(measureVO.value);
            measure.setDistinctCharacterValues(measureVO.distinctCharacterValues);
            measure.setSelectedSolutionVariable(measureVO.selectedSolutionVariable);
            measure.setActiveCustomerAttribute(measureVO.activeCustomerAttribute);
        }
        return measure;
    }

    /**
     * Maps constraint type codes to localized labels: 0 budget, 1 cell size, 2 channel, 3
     * miscellaneous, 4 ROI, 5 report only. Any other code leaves the label empty.
     */
    private String getConstraintTypeDisplayLabel(ConstraintVO constraintVO) {
        String label = "";

        switch (constraintVO.type) {
            case 0:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_BUDGET_txt");
                break;

            case 1:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_CELLSIZE_txt");
                break;

            case 2:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_CHANNEL_txt");
                break;

            case 3:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_MISC_txt");
                break;

            case 4:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_ROI_txt");
                break;

            case 5:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_REPORT_ONLY_txt");
                break;
        }

        return label;
    }

    /**
     * Scope codes 0, 1 and 2 map to aggregate, customer and household; any other code gives an
     * empty label.
     */
    private String getConstraintScopeDisplayLabel(ConstraintVO constraintVO) {
        String label = "";

        switch (constraintVO.constraintScope) {
            case 0:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_AGGREGATE_txt");
                break;

            case 1:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_CUSTOMER_txt");
                break;

            case 2:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_HOUSEHOLD_txt");
                break;
        }

        return label;
    }

    /**
     * Code 0 gives the plain number-of-offers label. Codes 1 and 2 format the one-measure message
     * with the sum or average word and the first measure name. Code 3 formats the ratio message
     * with the ratio word and both measure names. Other codes give an empty label. For example,
     * code 2 on a measure named Revenue passes the average word and "Revenue" to the one-measure
     * message.
     */
    private String getConstraintComputationTypeDisplayLabel(ConstraintVO constraintVO) {
        String label = "";
        String computationType = "";
        String[] arguments = null;

        switch (constraintVO.computationType) {
            case 0:
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_NUMBER_OFFERS_txt");
                break;

            case 1:
                computationType = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_SUM_txt");
                arguments = new String[] { computationType, getMeasure1Name(constraintVO) };
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_LABEL_ONE_MEASURE_fmt_txt", arguments);
                break;

            case 2:
                computationType = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_AVERAGE_txt");
                arguments = new String[] { computationType, getMeasure1Name(constraintVO) };
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_LABEL_ONE_MEASURE_fmt_txt", arguments);
                break;

            case 3:
                computationType = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_TYPE_RATIO_txt");
                arguments = new String[] { computationType, getMeasure1Name(constraintVO), getMeasure2Name(constraintVO) };
                label = Messages.getInstance().getValue("SCENARIO_CONSTRAINT_COMPUTATION_LABEL_RATIO_fmt_txt", arguments);
                break;
        }

        return label;
    }

    /**
     * Prepopulated constraints use the stored measure1Name string. Others use the name of the
     * first measure VO, or the empty string when there is no measure.
     */
    private String getMeasure1Name(ConstraintVO constraintVO) {
        String name = "";

        if (isPrepopulated(constraintVO.prepopulated)) {
            name = constraintVO.measure1Name;
        } else if (constraintVO.measure1 != null) {
            name = constraintVO.measure1.name;
        }
        return name;
    }

    /**
     * Same rule as getMeasure1Name for the second measure; only the ratio label uses it.
     */
    private String getMeasure2Name(ConstraintVO constraintVO) {
        String name = "";

        if (isPrepopulated(constraintVO.prepopulated)) {
            name = constraintVO.measure2Name;
        } else if (constraintVO.measure2 != null) {
            name = constraintVO.measure2.name;
        }
        return name;
    }

    /**
     * True when the int value equals that of Prepopulated.YES or Prepopulated.YES_EDITED; any
     * other value counts as false. The VO must not be null.
     */
    private boolean isPrepopulated(PrepopulatedVO prepopulatedVO) {
        return prepopulatedVO.value == Prepopulated.YES.getIntValue() || prepopulatedVO.value == Prepopulated.YES_EDITED.getIntValue();
    }

    /**
     * Builds the fixed option lists for the scenario editor from localized messages. Only the
     * constraint scope list depends on the scenario, through inputDataContainsHousehold.
     */
    private ScenarioComboBoxItemsVO createScenarioComboBoxItems(ScenarioVO scenario) {
        ScenarioComboBoxItemsVO items = new ScenarioComboBoxItemsVO();

        items.objectiveOperators = new ArrayList<ComboBoxItemVO>();
        // Maximize, code 2, is listed before minimize, code 1, so list position and code do not
        // match.
        items.objectiveOperators.add(createComboBoxItem(2, Messages.getInstance().getValue("SCENARIO_OBJECTIVE_OPERATOR_MAX_LABEL_txt")));
        items.objectiveOperators.add(createComboBoxItem(1, Messages.getInstance().getValue("SCENARIO_OBJECTIVE_OPERATOR_MIN_LABEL_txt")));

        items.constraintTypes = new ArrayList<ComboBoxItemVO>();
        // The codes match those of getConstraintTypeDisplayLabel, but report only, code 5, is
        // listed before ROI, code 4.
        items.constraintTypes.add(createComboBoxItem(0, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_BUDGET_txt")));
        items.constraintTypes.add(createComboBoxItem(1, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_CELLSIZE_txt")));
        items.constraintTypes.add(createComboBoxItem(2, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_CHANNEL_txt")));
        items.constraintTypes.add(createComboBoxItem(3, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_MISC_txt")));
        items.constraintTypes.add(createComboBoxItem(5, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_REPORT_ONLY_txt")));
        items.constraintTypes.add(createComboBoxItem(4, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_TYPE_ROI_txt")));

        items.constraintOperators = new ArrayList<ComboBoxItemVO>();
        // At most, code 1, is listed before at least, code 0.
        items.constraintOperators.add(createComboBoxItem(1, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_MOST_txt")));
        items.constraintOperators
                .add(createComboBoxItem(0, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_OPERATOR_AT_LEAST_txt")));

        items.constraintScopes = new ArrayList<ComboBoxItemVO>();
        items.constraintScopes.add(createComboBoxItem(0, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_AGGREGATE_txt")));
        items.constraintScopes.add(createComboBoxItem(1, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_CUSTOMER_txt")));

        // The household scope is only offered when the input data contains households
        if (scenario.inputDataContainsHousehold) {
            items.constraintScopes.add(createComboBoxItem(2, Messages.getInstance().getValue("SCENARIO_CONSTRAINT_SCOPE_HOUSEHOLD_txt")));
        }

        // Both target types are always offered, unlike the household constraint scope above.
        items.contactPolicyTargetTypes = new ArrayList<ComboBoxItemVO>();
        items.contactPolicyTargetTypes.add(createComboBoxItem(0, Messages.getInstance().getValue(
                "SCENARIO_CONTACT_POLICY_CUSTOMER_txt")));
        items.contactPolicyTargetTypes.add(createComboBoxItem(1, Messages.getInstance().getValue(
                "SCENARIO_CONTACT_POLICY_HOUSEHOLD_txt")));

        return items;
    }

    private ComboBoxItemVO createComboBoxItem(int code, String name) {
        ComboBoxItemVO itemVO = new ComboBoxItemVO();

        itemVO.code = code;
        itemVO.name = name;

        return itemVO;
    }

    /**
     * Copies the optimize request for the client. The user is converted only when present;
     * otherwise the VO's user keeps its default.
     */
    public OptimizeMessageRequestVO createOptimizeMessageRequestVO(OptimizeMessageRequest optimizeMessageRequest) {
        OptimizeMessageRequestVO optimizeMessageRequestVO = new OptimizeMessageRequestVO();

        optimizeMessageRequestVO.inputDataId = optimizeMessageRequest.getInputDataId();
        optimizeMessageRequestVO.scenarioId = optimizeMessageRequest.getScenarioId();
        optimizeMessageRequestVO.locale = optimizeMessageRequest.getLocale();

        if (optimizeMessageRequest.getUser() != null) {
            optimizeMessageRequestVO.user = userConverter.createUserVO(optimizeMessageRequest.getUser());
        }

        optimizeMessageRequestVO.promoteSolution = optimizeMessageRequest.isPromoteSolution();
        optimizeMessageRequestVO.solutionDataSetName = optimizeMessageRequest.getSolutionDataSetName();
        optimizeMessageRequestVO.solutionDataSetDescription = optimizeMessageRequest.getSolutionDataSetDescription();
        optimizeMessageRequestVO.scheduled = optimizeMessageRequest.isScheduled();
        optimizeMessageRequestVO.moLockKey = optimizeMessageRequest.getMOLockKey();
        optimizeMessageRequestVO.rmbAction = optimizeMessageRequest.isRmbAction();

        return optimizeMessageRequestVO;
    }

    /**
     * Reverse of createOptimizeMessageRequestVO. A missing user on the VO leaves the request's
     * user unset.
     */
    public OptimizeMessageRequest createOptimizeMessageRequest(OptimizeMessageRequestVO optimizeMessageRequestVO) {
        OptimizeMessageRequest optimizeMessageRequest = new OptimizeMessageRequest();

        optimizeMessageRequest.setInputDataId(optimizeMessageRequestVO.inputDataId);
        optimizeMessageRequest.setScenarioId(optimizeMessageRequestVO.scenarioId);
        optimizeMessageRequest.setLocale(optimizeMessageRequestVO.locale);

        if (optimizeMessageRequestVO.user != null) {
            optimizeMessageRequest.setUser(userConverter.createUser(optimizeMessageRequestVO.user));
        }

        optimizeMessageRequest.setPromoteSolution(optimizeMessageRequestVO.promoteSolution);
        optimizeMessageRequest.setSolutionDataSetName(optimizeMessageRequestVO.solutionDataSetName);
        optimizeMessageRequest.setSolutionDataSetDescription(optimizeMessageRequestVO.solutionDataSetDescription);
        optimizeMessageRequest.setScheduled(optimizeMessageRequestVO.scheduled);
        optimizeMessageRequest.setMOLockKey(optimizeMessageRequestVO.moLockKey);
        optimizeMessageRequest.setRmbAction(optimizeMessageRequestVO.rmbAction);
        return optimizeMessageRequest;
    }

    /**
     * Copies one job for the history view. Its status becomes a code, its folders become folder
     * VOs, and its objective value is formatted as a display string. The isPriority and
     * isMonetaryObjective arguments describe the owning scenario and affect only that string.
     */
    public OptimizationJobVO createOptimizationJobVO(OptimizationJob optimizationJob, boolean isPriority, boolean isMonetaryObjective) {
        OptimizationJobVO optimizationJobVO = new OptimizationJobVO();

        optimizationJobVO.scenarioId = optimizationJob.getScenarioId();
        optimizationJobVO.inputDataId = optimizationJob.getInputDataId();
        optimizationJobVO.userId = optimizationJob.getUserId();
        optimizationJobVO.jobFlowId = optimizationJob.getJobFlowId();
        optimizationJobVO.owner = optimizationJob.getOwner();
        optimizationJobVO.username = optimizationJob.getUsername();
        optimizationJobVO.user = optimizationJob.getUser();
        optimizationJobVO.inputDataName = optimizationJob.getInputDataName();
        optimizationJobVO.scenarioName = optimizationJob.getScenarioName();
        optimizationJobVO.status = optimizationJob.getScenarioStatus().getCode();
        optimizationJobVO.reportsFinished = optimizationJob.isReportsFinished();

        optimizationJobVO.started = optimizationJob.getStarted();
        optimizationJobVO.finished = optimizationJob.getFinished();

        optimizationJobVO.method = optimizationJob.getMethod();
        optimizationJobVO.optOccurrenceNum = optimizationJob.getOptOccurrenceNum();
        optimizationJobVO.promoteSolutionDatasetName = optimizationJob.getPromoteSolutionDatasetName();
        optimizationJobVO.optPromotedSolutionDeleted = optimizationJob.isOptPromotedSolutionDeleted();
        optimizationJobVO.optLogDeleted = optimizationJob.isOptLogDeleted();

        optimizationJobVO.priorityOptimization = optimizationJob.isPriorityOptimization();

        // A job that was itself a priority optimization shows the localized prioritization label
        // instead of a number. Any other job's objective value is formatted by
        // ScenarioDisplayStringUtils with the scenario-level priority and monetary flags.
        optimizationJobVO.objectiveValue = optimizationJob.isPriorityOptimization() ? Messages.getInstance().getValue(
                "SCENARIO_OBJECTIVE_OPERATOR_PRIORITIZATION_HISTORY_LABEL_txt") : ScenarioDisplayStringUtils.getDerivedObjectiveValueString(optimizationJob
                .getObjectiveValue(), isPriority, true, true, isMonetaryObjective);

        // Published to Library
        optimizationJobVO.publishLibraryMetadataId = optimizationJob.getPublishLibraryMetadataId();
        optimizationJobVO.publishLibraryName = optimizationJob.getPublishLibraryName();
        optimizationJobVO.publishLibraryPath = optimizationJob.getPublishLibraryPath();
        // Each folder is converted only when present, so a job without such a folder keeps a null
        // folder VO.
        optimizationJobVO.publishLibrarySasFolder = (optimizationJob.getPublishLibrarySasFolder() == null ? null : folderConverter.createFolderVO(optimizationJob
                .getPublishLibrarySasFolder()));

        // Published to Olap Cube
        optimizationJobVO.publishOlapCubeMetadataId = optimizationJob.getPublishOlapCubeMetadataId();
        optimizationJobVO.publishOlapCubeName = optimizationJob.getPublishOlapCubeName();

        // Published to Cube/Library both Cube and Library have the same Delete status
        optimizationJobVO.publishDeleted = optimizationJob.isPublishDeleted();

        // Exported to LASR
        optimizationJobVO.lasrExportLibraryMetadataId = optimizationJob.getLasrExportLibraryMetadataId();
        optimizationJobVO.lasrExportLibraryName = optimizationJob.getLasrExportLibraryName();
        optimizationJobVO.lasrExportLibrarySasFolder = (optimizationJob.getLasrExportLibrarySasFolder() == null ? null : folderConverter.createFolderVO(optimizationJob
                .getLasrExportLibrarySasFolder()));
        optimizationJobVO.lasrExportSolutionTableName = optimizationJob.getLasrExportSolutionTableName();
        optimizationJobVO.lasrExportSolutionTableSasFolder = (optimizationJob.getLasrExportSolutionTableSasFolder() == null ? null : folderConverter
                .createFolderVO(optimizationJob.getLasrExportSolutionTableSasFolder()));
        optimizationJobVO.lasrExportSolutionAvailableInLasr = optimizationJob.isLasrExportSolutionAvailableInLasr();
        optimizationJobVO.lasrExportDatetimeStarted = optimizationJob.getLasrExportDatetimeStarted();
        optimizationJobVO.lasrExportDatetimeCompleted = optimizationJob.getLasrExportDatetimeCompleted();
        optimizationJobVO.lasrExportDeleted = optimizationJob.isLasrExportDeleted();

        // Exported to LASR staging Library and staging directory
        optimizationJobVO.lasrStagingLibraryMetadataId = optimizationJob.getLasrStagingLibraryMetadataId();
        optimizationJobVO.lasrStagingLibraryName = optimizationJob.getLasrStagingLibraryName();
        optimizationJobVO.lasrStagingLibrarySasFolder = (optimizationJob.getLasrStagingLibrarySasFolder() == null ? null : folderConverter
                .createFolderVO(optimizationJob.getLasrStagingLibrarySasFolder()));
        optimizationJobVO.lasrPersistenceDirectory = optimizationJob.getLasrPersistenceDirectory();

        return optimizationJobVO;
    }

    /**
     * Reverse of createOptimizationJobVO for the stored fields. The VO's priorityOptimization and
     * objectiveValue fields are not read here.
     */
    public OptimizationJob createOptimizationJob(OptimizationJobVO optimizationJobVO) {
        OptimizationJob optimizationJob = new OptimizationJob();

        optimizationJob.setScenarioId(optimizationJobVO.scenarioId);
        optimizationJob.setInputDataId(optimizationJobVO.inputDataId);
        optimizationJob.setUserId(optimizationJobVO.userId);
        optimizationJob.setJobFlowId(optimizationJobVO.jobFlowId);
        optimizationJob.setOwner(optimizationJobVO.owner);
        optimizationJob.setUsername(optimizationJobVO.username);
        optimizationJob.setUser(optimizationJobVO.user);
        optimizationJob.setInputDataName(optimizationJobVO.inputDataName);
        optimizationJob.setScenarioName(optimizationJobVO.scenarioName);
        optimizationJob.setScenarioStatus(ScenarioStatus.getStatus(optimizationJobVO.status));
        optimizationJob.setReportsFinished(optimizationJobVO.reportsFinished);
        optimizationJob.setStarted(optimizationJobVO.started);
        optimizationJob.setFinished(optimizationJobVO.finished);
        optimizationJob.setMethod(optimizationJobVO.method);
        optimizationJob.setOptOccurrenceNum(optimizationJobVO.optOccurrenceNum);
        optimizationJob.setPromoteSolutionDatasetName(optimizationJobVO.promoteSolutionDatasetName);
        optimizationJob.setOptPromotedSolutionDeleted(optimizationJobVO.optPromotedSolutionDeleted);
        optimizationJob.setOptLogDeleted(optimizationJobVO.optLogDeleted);

        // Published to Library
        optimizationJob.setPublishLibraryMetadataId(optimizationJobVO.publishLibraryMetadataId);
        optimizationJob.setPublishLibraryName(optimizationJobVO.publishLibraryName);
        optimizationJob.setPublishLibraryPath(optimizationJobVO.publishLibraryPath);
        optimizationJob.setPublishLibrarySasFolder(optimizationJobVO.publishLibrarySasFolder == null ? null : folderConverter
                .createFolder(optimizationJobVO.publishLibrarySasFolder));

        // Published to Olap Cube
        optimizationJob.setPublishOlapCubeMetadataId(optimizationJobVO.publishOlapCubeMetadataId);
        optimizationJob.setPublishOlapCubeName(optimizationJobVO.publishOlapCubeName);

        // Published to Cube/Library both Cube and Library have the same Delete status
        optimizationJob.setPublishDeleted(optimizationJobVO.publishDeleted);

        // Exported to LASR
        optimizationJob.setLasrExportLibraryMetadataId(optimizationJobVO.lasrExportLibraryMetadataId);
        optimizationJob.setLasrExportLibraryName(optimizationJobVO.lasrExportLibraryName);
        optimizationJob.setLasrExportLibrarySasFolder(optimizationJobVO.lasrExportLibrarySasFolder == null ? null : folderConverter
                .createFolder(optimizationJobVO.lasrExportLibrarySasFolder));
        optimizationJob.setLasrExportSolutionTableName(optimizationJobVO.lasrExportSolutionTableName);
        optimizationJob.setLasrExportSolutionTableSasFolder(optimizationJobVO.lasrExportSolutionTableSasFolder == null ? null : folderConverter
                .createFolder(optimizationJobVO.lasrExportSolutionTableSasFolder));
        optimizationJob.setLasrExportSolutionAvailableInLasr(optimizationJobVO.lasrExportSolutionAvailableInLasr);
        optimizationJob.setLasrExportDatetimeStarted(optimizationJobVO.lasrExportDatetimeStarted);
        optimizationJob.setLasrExportDatetimeCompleted(optimizationJobVO.lasrExportDatetimeCompleted);
        optimizationJob.setLasrExportDeleted(optimizationJobVO.lasrExportDeleted);

        // Exported to LASR staging Library and staging directory
        optimizationJob.setLasrStagingLibraryMetadataId(optimizationJobVO.lasrStagingLibraryMetadataId);
        optimizationJob.setLasrStagingLibraryName(optimizationJobVO.lasrStagingLibraryName);
        optimizationJob.setLasrStagingLibrarySasFolder(optimizationJobVO.lasrStagingLibrarySasFolder == null ? null : folderConverter
                .createFolder(optimizationJobVO.lasrStagingLibrarySasFolder));
        optimizationJob.setLasrPersistenceDirectory(optimizationJobVO.lasrPersistenceDirectory);

        return optimizationJob;
    }

    /**
     * Keeps the job order; the list must not be null.
     */
    public List<OptimizationJob> createOptimizationJobList(List<OptimizationJobVO> optimizationJobVOList) {
        List<OptimizationJob> optimizationJobList = new ArrayList<OptimizationJob>();

        for (int i = 0; i < optimizationJobVOList.size(); i++) {
            OptimizationJobVO optimizationJobVO = optimizationJobVOList.get(i);

            OptimizationJob optimizationJob = createOptimizationJob(optimizationJobVO);

            optimizationJobList.add(optimizationJob);
        }
        return optimizationJobList;
    }

    /**
     * The scenario goes through createScenarioVO, so a result without a scenario yields a null
     * scenarioVO.
     */
    public PromotedSolutionResultVO createPromotedSolutionResultVO(PromotedSolutionResult promotedSolutionResult) {
        PromotedSolutionResultVO promotedSolutionResultVO = new PromotedSolutionResultVO();

        promotedSolutionResultVO.promoteSuccessful = promotedSolutionResult.isPromoteSuccessful();
        promotedSolutionResultVO.numberCommunications = promotedSolutionResult.getNumberCommunications();
        promotedSolutionResultVO.promotedSolutionDataSetName = promotedSolutionResult.getPromotedSolutionDataSetName();
        promotedSolutionResultVO.promotedSolutionLibraryName = promotedSolutionResult.getPromotedSolutionLibraryName();
        promotedSolutionResultVO.inputDataLibraryName = promotedSolutionResult.getInputDataLibraryName();
        promotedSolutionResultVO.inputDataCreatedByMA = promotedSolutionResult.isInputDataCreatedByMA();
        promotedSolutionResultVO.optimizationGroupId = promotedSolutionResult.getOptimizationGroupId();
        promotedSolutionResultVO.businessContext = promotedSolutionResult.getBusinessContext();
        promotedSolutionResultVO.scenarioVO = createScenarioVO(promotedSolutionResult.getScenario());

        return promotedSolutionResultVO;
    }

    /**
     * The scenario VO is passed to createScenario, which reads it without a null check, so it must
     * be present here.
     */
    public PromotedSolutionResult createPromotedSolutionResult(PromotedSolutionResultVO promotedSolutionResultVO) {
        PromotedSolutionResult promotedSolutionResult = new PromotedSolutionResult();

        promotedSolutionResult.setPromoteSuccessful(promotedSolutionResultVO.promoteSuccessful);
        promotedSolutionResult.setNumberCommunications(promotedSolutionResultVO.numberCommunications);
        promotedSolutionResult.setPromotedSolutionDataSetName(promotedSolutionResultVO.promotedSolutionDataSetName);
        promotedSolutionResult.setPromotedSolutionLibraryName(promotedSolutionResultVO.promotedSolutionLibraryName);
        promotedSolutionResult.setInputDataLibraryName(promotedSolutionResultVO.inputDataLibraryName);
        promotedSolutionResult.setInputDataCreatedByMA(promotedSolutionResultVO.inputDataCreatedByMA);
        promotedSolutionResult.setOptimizationGroupId(promotedSolutionResultVO.optimizationGroupId);
        promotedSolutionResult.setBusinessContext(promotedSolutionResultVO.businessContext);
        promotedSolutionResult.setScenario(createScenario(promotedSolutionResultVO.scenarioVO));

        return promotedSolutionResult;
    }

    /**
     * Copies the notification outcome flags and the user group name; nothing is derived.
     */
    public PromotedSolutionEmailNotificationResultVO createPromotedSolutionEmailNotificationResultVO(
            PromotedSolutionEmailNotificationResult promotedSolutionEmailNotificationResult) {
        PromotedSolutionEmailNotificationResultVO promotedSolutionEmailNotificationResultVO = new PromotedSolutionEmailNotificationResultVO();

        promotedSolutionEmailNotificationResultVO.sentNotificationSuccessfully = promotedSolutionEmailNotificationResult.isSentNotificationSuccessfully();
        promotedSolutionEmailNotificationResultVO.missingUserGroup = promotedSolutionEmailNotificationResult.isMissingUserGroup();
        promotedSolutionEmailNotificationResultVO.userGroupName = promotedSolutionEmailNotificationResult.getUserGroupName();
        promotedSolutionEmailNotificationResultVO.emptyNotifyEmailList = promotedSolutionEmailNotificationResult.isEmptyNotifyEmailList();

        return promotedSolutionEmailNotificationResultVO;
    }

    /**
     * Copies the publish settings and converts the target folder through the folder converter.
     */
    public PublishSolutionRequest createPublishSolutionRequest(PublishSolutionRequestVO publishSolutionRequestVO) {
        PublishSolutionRequest publishSolutionRequest = new PublishSolutionRequest();

        publishSolutionRequest.setScenarioId(publishSolutionRequestVO.scenarioId);
        publishSolutionRequest.setOptOccurrenceNum(publishSolutionRequestVO.optOccurrenceNum);
        publishSolutionRequest.setLibraryName(publishSolutionRequestVO.libraryName);
        publishSolutionRequest.setLibraryDescription(publishSolutionRequestVO.libraryDescription);
        publishSolutionRequest.setCreateOlapCube(publishSolutionRequestVO.createOlapCube);
        publishSolutionRequest.setOlapCubeName(publishSolutionRequestVO.olapCubeName);
        publishSolutionRequest.setOlapCubeDescription(publishSolutionRequestVO.olapCubeDescription);
        publishSolutionRequest.setPublicObjectFolder(folderConverter.createFolder(publishSolutionRequestVO.publicObjectFolder));
        publishSolutionRequest.setOverwriteExistingSolution(publishSolutionRequestVO.overwriteExistingSolution);
        publishSolutionRequest.setOverwriteExistingCube(publishSolutionRequestVO.overwriteExistingCube);

        return publishSolutionRequest;
    }

    /**
     * The original scenario goes through the full createScenario conversion, input data name
     * lookup included. The new scenario is described only by name, description, input data id and
     * folder.
     */
    public CopyScenarioRequest createCopyScenarioRequest(CopyScenarioRequestVO copyScenarioRequestVO) {

        CopyScenarioRequest copyScenarioRequest = new CopyScenarioRequest();

        copyScenarioRequest.setOriginalScenario(createScenario(copyScenarioRequestVO.originalScenarioVO));
        copyScenarioRequest.setNewScenarioName(copyScenarioRequestVO.newScenarioName);
        copyScenarioRequest.setNewScenarioDescription(copyScenarioRequestVO.newScenarioDescription);
        copyScenarioRequest.setNewScenarioInputDataId(copyScenarioRequestVO.newScenarioInputDataId);
        copyScenarioRequest.setNewScenarioPublicObjectFolder(folderConverter.createFolder(copyScenarioRequestVO.newScenarioPublicObjectFolder));

        return copyScenarioRequest;
    }

    /**
     * The new scenario may be absent, in which case scenarioVO is null.
     */
    public CopyScenarioResultVO createCopyScenarioResultVO(CopyScenarioResult copyScenarioResult) {
        CopyScenarioResultVO copyScenarioResultVO = new CopyScenarioResultVO();

        copyScenarioResultVO.scenarioVO = createScenarioVO(copyScenarioResult.getNewScenario());
        copyScenarioResultVO.successful = copyScenarioResult.isSuccessful();
        copyScenarioResultVO.nameUnique = copyScenarioResult.isNameUnique();
        copyScenarioResultVO.containsMessages = copyScenarioResult.isContainsMessages();

        // Warnings are converted only when the result reports that it contains messages; otherwise
        // the VO's list keeps its default.
        if (copyScenarioResultVO.containsMessages) {
            copyScenarioResultVO.scenarioWarningMessages = createScenarioWarningMessageVOList(copyScenarioResult.getMessages());
        }

        return copyScenarioResultVO;
    }

    /**
     * One VO per message, in order; the list must not be null.
     */
    public List<ScenarioWarningMessageVO> createScenarioWarningMessageVOList(List<ScenarioWarningMessage> scenarioWarningMessages) {
        List<ScenarioWarningMessageVO> scenarioWarningMessageVOList = new ArrayList<ScenarioWarningMessageVO>();

        for (int i = 0; i < scenarioWarningMessages.size(); i++) {
            scenarioWarningMessageVOList.add(createScenarioWarningMessageVO(scenarioWarningMessages.get(i)));
        }
        return scenarioWarningMessageVOList;
    }

    /**
     * Only the model's live entries are sent out.
     */
    private ScenarioWarningMessagesModelVO createScenarioWarningMessagesModelVO(ScenarioWarningMessagesModel scenarioWarningMessagesModel) {
        ScenarioWarningMessagesModelVO scenarioWarningMessagesModelVO = new ScenarioWarningMessagesModelVO();

        for (int i = 0; i < scenarioWarningMessagesModel.getEntries().size(); i++) {
            ScenarioWarningMessage scenarioWarningMessage = scenarioWarningMessagesModel.getEntries().get(i);

            ScenarioWarningMessageVO scenarioWarningMessageVO = createScenarioWarningMessageVO(scenarioWarningMessage);

            scenarioWarningMessagesModelVO.entries.add(scenarioWarningMessageVO);
        }

        return scenarioWarningMessagesModelVO;
    }

    public ScenarioWarningMessageVO createScenarioWarningMessageVO(ScenarioWarningMessage scenarioWarningMessage) {
        ScenarioWarningMessageVO scenarioWarningMessageVO = new ScenarioWarningMessageVO();

        scenarioWarningMessageVO.messageType = scenarioWarningMessage.getMessageType();
        scenarioWarningMessageVO.timestamp = scenarioWarningMessage.getTimestamp();
        scenarioWarningMessageVO.message = scenarioWarningMessage.getMessage();
        scenarioWarningMessageVO.reason = scenarioWarningMessage.getReason();
        scenarioWarningMessageVO.sortOrderAsId = scenarioWarningMessage.getSortOrderAsId();

        return scenarioWarningMessageVO;
    }

    /**
     * Only the VO's deleted entries are read back; its live entries are not. The returned model
     * receives only the deletions made on the client.
     */
    private ScenarioWarningMessagesModel createScenarioWarningMessagesModel(ScenarioWarningMessagesModelVO scenarioWarningMessagesModelVO) {
        ScenarioWarningMessagesModel scenarioWarningMessagesModel = new ScenarioWarningMessagesModel();

        for (int i = 0; i < scenarioWarningMessagesModelVO.deletedEntries.size(); i++) {
            ScenarioWarningMessage scenarioWarningMessage = createScenarioWarningMessage(scenarioWarningMessagesModelVO.deletedEntries.get(i));
            scenarioWarningMessagesModel.getDeletedEntries().add(scenarioWarningMessage);
        }

        return scenarioWarningMessagesModel;
    }

    /**
     * Copies the same five fields that createScenarioWarningMessageVO sends out.
     */
    public ScenarioWarningMessage createScenarioWarningMessage(ScenarioWarningMessageVO scenarioWarningMessageVO) {
        ScenarioWarningMessage scenarioWarningMessage = new ScenarioWarningMessage();

        scenarioWarningMessage.setMessageType(scenarioWarningMessageVO.messageType);
        scenarioWarningMessage.setTimestamp(scenarioWarningMessageVO.timestamp);
        scenarioWarningMessage.setMessage(scenarioWarningMessageVO.message);
        scenarioWarningMessage.setReason(scenarioWarningMessageVO.reason);
        scenarioWarningMessage.setSortOrderAsId(scenarioWarningMessageVO.sortOrderAsId);

        return scenarioWarningMessage;
    }

    /**
     * Bundles a fully converted scenario with one measure. A null measure VO gives a null measure.
     */
    public ScenarioElementsThatUseMeasureRequest createScenarioElementsThatUseMeasureRequest(
            ScenarioElementsThatUseMeasureRequestVO scenarioElementsThatUseMeasureRequestVO) {
        ScenarioElementsThatUseMeasureRequest scenarioElementsThatUseMeasureRequest = new ScenarioElementsThatUseMeasureRequest();

        scenarioElementsThatUseMeasureRequest.setScenario(createScenario(scenarioElementsThatUseMeasureRequestVO.scenarioVO));
        scenarioElementsThatUseMeasureRequest.setMeasure(createMeasure(scenarioElementsThatUseMeasureRequestVO.measureVO));

        return scenarioElementsThatUseMeasureRequest;
    }

    /**
     * The measure may be null, but the element list must not be.
     */
    public ScenarioElementsThatUseMeasureResponseVO createScenarioElementsThatUseMeasureResponseVO(
            ScenarioElementsThatUseMeasureResponse scenarioElementsThatUseMeasureResponse) {
        ScenarioElementsThatUseMeasureResponseVO scenarioElementsThatUseMeasureResponseVO = new ScenarioElementsThatUseMeasureResponseVO();

        scenarioElementsThatUseMeasureResponseVO.measureVO = createMeasureVO(scenarioElementsThatUseMeasureResponse.getMeasure());
        scenarioElementsThatUseMeasureResponseVO.scenarioElements = createScenarioElementVOList(scenarioElementsThatUseMeasureResponse.getScenarioElements());

        return scenarioElementsThatUseMeasureResponseVO;
    }

    public List<ScenarioElementVO> createScenarioElementVOList(List<ScenarioElement> scenarioElementList) {
        List<ScenarioElementVO> scenarioElementVOList = new ArrayList<ScenarioElementVO>();

        for (int i = 0; i < scenarioElementList.size(); i++) {
            ScenarioElement scenarioElement = scenarioElementList.get(i);
            ScenarioElementVO scenarioElementVO = createScenarioElementVO(scenarioElement);
            scenarioElementVOList.add(scenarioElementVO);
        }
        return scenarioElementVOList;
    }

    /**
     * Each element is reduced to its name and the code of its type.
     */
    public ScenarioElementVO createScenarioElementVO(ScenarioElement scenarioElement) {
        ScenarioElementVO scenarioElementVO = new ScenarioElementVO();

        scenarioElementVO.scenarioElementName = scenarioElement.getScenarioElementName();
        scenarioElementVO.scenarioElementTypeCode = scenarioElement.getScenarioElementType().getCode();

        return scenarioElementVO;
    }

    /**
     * Field-for-field mirror of createScenarioSummaryDocument, but without a null check on the
     * document.
     */
    public ScenarioSummaryDocumentVO createScenarioSummaryDocumentVO(ScenarioSummaryDocument scenarioSummaryDocument) {
        ScenarioSummaryDocumentVO scenarioSummaryDocumentVO = new ScenarioSummaryDocumentVO();

        scenarioSummaryDocumentVO.document_name = scenarioSummaryDocument.getDocumentName();
        scenarioSummaryDocumentVO.gen_attach_doc_per_optimization = scenarioSummaryDocument.getAttachDocument();
        scenarioSummaryDocumentVO.gen_pdf_doc_per_optimization = scenarioSummaryDocument.getGenPDF();
        scenarioSummaryDocumentVO.gen_xls_doc_per_optimization = scenarioSummaryDocument.getGenXLS();

        scenarioSummaryDocumentVO.include_block_contact_policies = scenarioSummaryDocument.getIncludeBlockContactPolicies();
        scenarioSummaryDocumentVO.include_constraints = scenarioSummaryDocument.getIncludeConstraints();
        scenarioSummaryDocumentVO.include_max_min_contact_policies = scenarioSummaryDocument.getIncludeMaxMinContactPolicies();
        scenarioSummaryDocumentVO.include_measures = scenarioSummaryDocument.getIncludeMeasures();
        scenarioSummaryDocumentVO.include_properties = scenarioSummaryDocument.getIncludeProperties();
        scenarioSummaryDocumentVO.include_suppression_rules = scenarioSummaryDocument.getIncludeSuppressionRules();
        scenarioSummaryDocumentVO.include_objective = scenarioSummaryDocument.getIncludeObjective();
        scenarioSummaryDocumentVO.include_solution_setup = scenarioSummaryDocument.getIncludeSolutionSetup();

        scenarioSummaryDocumentVO.exportedReportImage = scenarioSummaryDocument.getExportedReportImage();
        scenarioSummaryDocumentVO.reportTitles = scenarioSummaryDocument.getReportTitles();
        scenarioSummaryDocumentVO.reportData = scenarioSummaryDocument.getReportData();

        return scenarioSummaryDocumentVO;
    }

    /**
     * The history must not be null. Both flags are passed to every job conversion.
     */
    public OptimizationHistoryVO createOptimizationHistoryVO(OptimizationHistory optimizationHistory, boolean isPriority, boolean isMonetaryObjective) {
        OptimizationHistoryVO optimizationHistoryVO = new OptimizationHistoryVO();

        optimizationHistoryVO.optimizationJobs = createOptimizationJobVOList(optimizationHistory.getOptimizationJobs(), isPriority, isMonetaryObjective);

        return optimizationHistoryVO;
    }

    public List<OptimizationJobVO> createOptimizationJobVOList(List<OptimizationJob> jobList, boolean isPriority, boolean isMonetaryObjective) {
        List<OptimizationJobVO> optimizationJobVOList = new ArrayList<OptimizationJobVO>();

        for (int i = 0; i < jobList.size(); i++) {
            OptimizationJob job = jobList.get(i);

            OptimizationJobVO jobVO = this.createOptimizationJobVO(job, isPriority, isMonetaryObjective);

            optimizationJobVOList.add(jobVO);
        }
        return optimizationJobVOList;
    }

    /**
     * Converts the full scenario and the measure to validate, and copies the validateName and
     * validateFormula flags.
     */
    public ValidateMeasureRequest createValidateMeasureRequest(ValidateMeasureRequestVO validateMeasureRequestVO) {
        ValidateMeasureRequest validateMeasureRequest = new ValidateMeasureRequest();

        validateMeasureRequest.setScenario(createScenario(validateMeasureRequestVO.scenarioVO));
        validateMeasureRequest.setMeasure(createMeasure(validateMeasureRequestVO.measureVO));
        validateMeasureRequest.setValidateName(validateMeasureRequestVO.validateName);
        validateMeasureRequest.setValidateFormula(validateMeasureRequestVO.validateFormula);

        return validateMeasureRequest;
    }

    /**
     * The model returns measure names and types as plain Objects, either a single String or a
     * list, hence the unchecked casts.
     */
    @SuppressWarnings("unchecked")
    public ValidateMeasureResultVO createValidateMeasureResultVO(ValidateMeasureResult validateMeasureResult) {
        ValidateMeasureResultVO validateMeasureResultVO = new ValidateMeasureResultVO();

        validateMeasureResultVO.validSASVariableName = validateMeasureResult.isValidSASVariableName();
        validateMeasureResultVO.formulaContainsUndefinedMeausresAndOrOperators = validateMeasureResult.isFormulaContainsUndefinedMeausresAndOrOperators();
        validateMeasureResultVO.formulaContainsSyntaxErrors = validateMeasureResult.isFormulaContainsSyntaxErrors();
        validateMeasureResultVO.formulaContainsCycle = validateMeasureResult.isFormulaContainsCycle();

        // A null value leaves the VO's list untouched. Replacing the list makes the VO refer to
        // the model's own list instance, and a value that is not a List throws ClassCastException
        // at the cast.
        Object measureNames = validateMeasureResult.getMeasureNames();
        if (measureNames != null) {
            if (measureNames instanceof String) {
                // A single String is added to the VO's list
                validateMeasureResultVO.measureNames.add((String) measureNames);
            } else {
                // otherwise it is assumed to be a List
                validateMeasureResultVO.measureNames = (List<String>) measureNames;
            }
        }

        // Measure types are handled the same way, without checking for duplicates of measure names.
        Object measureTypes = validateMeasureResult.getMeasureTypes();
        // Names and types are handled independently, so one may append to its list while the other
        // replaces it.
        if (measureTypes != null) {
            if (measureTypes instanceof String) {
                validateMeasureResultVO.measureTypes.add((String) measureTypes);
            } else {
                validateMeasureResultVO.measureTypes = (List<String>) measureTypes;
            }
        }
        return validateMeasureResultVO;
    }

    /**
     * The status goes out as its code, and the messages are passed by reference.
     */
    public ExternalSolutionValidationVO createExternalSolutionValidationVO(ExternalSolutionValidation externalSolutionValidation) {
        ExternalSolutionValidationVO externalSolutionValidationVO = new ExternalSolutionValidationVO();

        externalSolutionValidationVO.status = externalSolutionValidation.getStatus().getCode();
        externalSolutionValidationVO.messages = externalSolutionValidation.getMessages();

        return externalSolutionValidationVO;
    }

    /**
     * The status is looked up from its code by ExternalSolutionStatus.getStatus.
     */
    public ExternalSolutionValidation createExternalSolutionValidation(ExternalSolutionValidationVO externalSolutionValidationVO) {
        ExternalSolutionValidation externalSolutionValidation = new ExternalSolutionValidation();

        externalSolutionValidation.setStatus(ExternalSolutionStatus.getStatus(externalSolutionValidationVO.status));
        externalSolutionValidation.setMessages(externalSolutionValidationVO.messages);

        return externalSolutionValidation;
    }

    /**
     * Wraps the status code in a VO.
     */
    public ExternalSolutionStatusVO createExternalSolutionStatusVO(ExternalSolutionStatus externalSolutionStatus) {
        ExternalSolutionStatusVO externalSolutionStatusVO = new ExternalSolutionStatusVO();

        externalSolutionStatusVO.code = externalSolutionStatus.getCode();

        return externalSolutionStatusVO;
    }

    /**
     * Returns the looked-up status directly, without a wrapper object.
     */
    public ExternalSolutionStatus createExternalSolutionStatus(ExternalSolutionStatusVO externalSolutionStatusVO) {
        ExternalSolutionStatus externalSolutionStatus = ExternalSolutionStatus.getStatus(externalSolutionStatusVO.code);

        return externalSolutionStatus;
    }

    /**
     * The status is wrapped with createExternalSolutionStatusVO, and the model's messages become
     * the VO's warningMessages.
     */
    public ExternalSolutionReportDataVO createExternalSolutionReportDataVO(ExternalSolutionReportData externalSolutionReportData) {
        ExternalSolutionReportDataVO externalSolutionReportDataVO = new ExternalSolutionReportDataVO();

        externalSolutionReportDataVO.externalSolutionStatusVO = createExternalSolutionStatusVO(externalSolutionReportData.getStatus());
        externalSolutionReportDataVO.reportFileName = externalSolutionReportData.getReportFileName();
        externalSolutionReportDataVO.reportFileContent = externalSolutionReportData.getReportFileContent();
        externalSolutionReportDataVO.warningMessages = externalSolutionReportData.getMessages();

        return externalSolutionReportDataVO;
    }

    /**
     * Converts the scenario, maps the deletion request type to the code the client uses, and
     * converts the per-occurrence results.
     */
    public ArtifactDeletionByScenarioResultVO createArtifactDeletionByScenarioResultVO(ArtifactDeletionByScenarioResult artifactDeletionByScenarioResult) {
        ArtifactDeletionByScenarioResultVO artifactDeletionByScenarioResultVO = new ArtifactDeletionByScenarioResultVO();

        artifactDeletionByScenarioResultVO.scenarioVO = createScenarioVO(artifactDeletionByScenarioResult.getScenario());

        // The codes are: promoted solution 0, published solution 1, optimization job 2,
        // optimization log 3 and LASR exported solution 5. Any other request type leaves the VO
        // field as it was. The request type must not be null, because switching on a null enum
        // throws.
        switch (artifactDeletionByScenarioResult.getDeletionRequestType()) {
            case DELETE_OPTIMIZATION_JOB_REQUEST:
                artifactDeletionByScenarioResultVO.deletionRequestType = 2;
                break;

            case DELETE_OPTIMIZATION_LOG_REQUEST:
                artifactDeletionByScenarioResultVO.deletionRequestType = 3;
                break;

            case DELETE_PUBLISHED_SOLUTION_REQUEST:
                artifactDeletionByScenarioResultVO.deletionRequestType = 1;
                break;

            case DELETE_EXPORTED_TO_LASR_SOLUTION_REQUEST:
                artifactDeletionByScenarioResultVO.deletionRequestType = 5;
                break;

            case DELETE_PROMOTED_SOLUTION_REQUEST:
                artifactDeletionByScenarioResultVO.deletionRequestType = 0;
                break;

            default:
                break;
        }

        artifactDeletionByScenarioResultVO.success = artifactDeletionByScenarioResult.isSuccess();
        artifactDeletionByScenarioResultVO.artifactDeletionByOptOccurrenceResultVOList = createArtifactDeletionByOptOccurrenceResultVOList(artifactDeletionByScenarioResult
                .getArtifactDeletionByOptOccurrenceResultList());

        return artifactDeletionByScenarioResultVO;
    }

    /**
     * Builds one VO per optimization occurrence, keeping its number and start time. The promoted
     * solution, published cube, published library and LASR table deletion results are converted by
     * createArtifactDeletionResultVO, which reads them without null checks, so none may be null.
     */
    public List<ArtifactDeletionByOptOccurrenceResultVO> createArtifactDeletionByOptOccurrenceResultVOList(
            List<ArtifactDeletionByOptOccurrenceResult> artifactDeletionByOptOccurrenceResultsList) {
        List<ArtifactDeletionByOptOccurrenceResultVO> artifactDeletionByOptOccurrenceResultVOList = new ArrayList<ArtifactDeletionByOptOccurrenceResultVO>();

        for (int i = 0; i < artifactDeletionByOptOccurrenceResultsList.size(); i++) {
            ArtifactDeletionByOptOccurrenceResult artifactDeletionByOptOccurrenceResult = artifactDeletionByOptOccurrenceResultsList.get(i);
            ArtifactDeletionByOptOccurrenceResultVO artifactDeletionByOptOccurrenceResultVO = new ArtifactDeletionByOptOccurrenceResultVO();

            artifactDeletionByOptOccurrenceResultVO.optOccurrenceNum = artifactDeletionByOptOccurrenceResult.getOptOccurrenceNum();
            artifactDeletionByOptOccurrenceResultVO.started = artifactDeletionByOptOccurrenceResult.getStarted();
            artifactDeletionByOptOccurrenceResultVO.promotedSolutionDeletionResultVO = createArtifactDeletionResultVO(artifactDeletionByOptOccurrenceResult
                    .getPromotedSolutionDeletionResult());
            artifactDeletionByOptOccurrenceResultVO.publishedCubeDeletionResultVO = createArtifactDeletionResultVO(artifactDeletionByOptOccurrenceResult
                    .getPublishedCubeDeletionResult());
            artifactDeletionByOptOccurrenceResultVO.publishedLibraryDeletionResultVO = createArtifactDeletionResultVO(artifactDeletionByOptOccurrenceResult
                    .getPublishedLibraryDeletionResult());

            // An occurrence can have several published tables, so their results go into a new list
            // of their own, in the same order.
            List<ArtifactDeletionResult> publishedTablesDeletionResultList = artifactDeletionByOptOccurrenceResult.getPublishedTableDeletionResultList();
            List<ArtifactDeletionResultVO> publishedTablesDeletionResultVOList = new ArrayList<ArtifactDeletionResultVO>();
            for (int j = 0; j < publishedTablesDeletionResultList.size(); j++) {
                ArtifactDeletionResult publishedTableDeletionResult = publishedTablesDeletionResultList.get(j);
                ArtifactDeletionResultVO publishedTableDeletionResultVO = createArtifactDeletionResultVO(publishedTableDeletionResult);
                publishedTablesDeletionResultVOList.add(publishedTableDeletionResultVO);
            }

            artifactDeletionByOptOccurrenceResultVO.publishedTableDeletionResultVOList = publishedTablesDeletionResultVOList;
            artifactDeletionByOptOccurrenceResultVO.exportedToLasrTableDeletionResultVO = createArtifactDeletionResultVO(artifactDeletionByOptOccurrenceResult
                    .getExportedToLasrTableDeletionResult());
            artifactDeletionByOptOccurrenceResultVOList.add(artifactDeletionByOptOccurrenceResultVO);
        }

        return artifactDeletionByOptOccurrenceResultVOList;
    }

    /**
     * Copies the artifact name, whether the artifact was deleted, and the result code.
     */
    public ArtifactDeletionResultVO createArtifactDeletionResultVO(ArtifactDeletionResult artifactDeletionResult) {
        ArtifactDeletionResultVO artifactDeletionResultVO = new ArtifactDeletionResultVO();

        artifactDeletionResultVO.artifactName = artifactDeletionResult.getArtifactName();
        artifactDeletionResultVO.artifactDeleted = artifactDeletionResult.isArtifactDeleted();
        artifactDeletionResultVO.code = artifactDeletionResult.getCode();

        return artifactDeletionResultVO;
    }

    /**
     * Null gives null, as in the reverse method below.
     */
    public ScheduleValidationResult createScheduleValidationResult(ScheduleValidationResultVO scheduleValidationResultVO) {
        if (scheduleValidationResultVO == null) {
            return null;
        }
        ScheduleValidationResult scheduleValidationResult = new ScheduleValidationResult();
        scheduleValidationResult.setValid(scheduleValidationResultVO.valid);
        scheduleValidationResult.setErrorMessages(scheduleValidationResultVO.errorMessages);

        return scheduleValidationResult;
    }

    public ScheduleValidationResultVO createScheduleValidationResultVO(ScheduleValidationResult scheduleValidationResult) {
        if (scheduleValidationResult == null) {
            return null;
        }
        ScheduleValidationResultVO scheduleValidationResultVO = new ScheduleValidationResultVO();
        scheduleValidationResultVO.valid = scheduleValidationResult.isValid();
        scheduleValidationResultVO.errorMessages = scheduleValidationResult.getErrorMessages();

        return scheduleValidationResultVO;
    }

    /**
     * Copies the export settings, converts both folders and attaches the current user from the web
     * application context. If a RemoteException is raised, its message is logged and the request
     * is returned holding only the fields set before the throw.
     */
    public ExportToLasrRequest createExportToLasrRequest(ExportToLasrRequestVO exportToLasrRequestVO) {
        ExportToLasrRequest exportToLasrRequest = new ExportToLasrRequest();

        try {
            exportToLasrRequest.setScenarioId(exportToLasrRequestVO.scenarioId);
            exportToLasrRequest.setLibraryName(exportToLasrRequestVO.libraryName);
            exportToLasrRequest.setTableName(exportToLasrRequestVO.tableName);
            exportToLasrRequest.setLibraryPublicObjectFolder(folderConverter.createFolder(exportToLasrRequestVO.libraryPublicObjectFolder));
            exportToLasrRequest.setTablePublicObjectFolder(folderConverter.createFolder(exportToLasrRequestVO.tablePublicObjectFolder));
            exportToLasrRequest.setCreateLibraryIfNotExist(exportToLasrRequestVO.createLibraryIfNotExist);
            exportToLasrRequest.setReuseExistingLibrary(exportToLasrRequestVO.reuseExistingLibrary);
            exportToLasrRequest.setOverwriteExistingTable(exportToLasrRequestVO.overwriteExistingTable);
            exportToLasrRequest.setUser(WebAppContext.getContextService().getUser());
        } catch (RemoteException e) {
            log.error(e.getMessage());
        }

        return exportToLasrRequest;
    }

    /**
     * The result's scenario goes through createScenarioVO, so a missing scenario gives null. The
     * table folder is handed to the folder converter without a null check here.
     */
    public ExportToLasrResultVO createExportToLasrResultVO(ExportToLasrResult exportToLasrResult) {
        ExportToLasrResultVO exportToLasrResultVO = new ExportToLasrResultVO();

        exportToLasrResultVO.success = exportToLasrResult.isSuccess();
        exportToLasrResultVO.scenarioId = exportToLasrResult.getScenarioId();
        exportToLasrResultVO.libraryName = exportToLasrResult.getLibraryName();
        exportToLasrResultVO.tableName = exportToLasrResult.getTableName();
        exportToLasrResultVO.tablePublicObjectFolder = folderConverter.createFolderVO(exportToLasrResult.getTablePublicObjectFolder());
        exportToLasrResultVO.scenarioVO = createScenarioVO(exportToLasrResult.getScenario());

        return exportToLasrResultVO;
    }

    public DBQueryManager getDbQueryManager() {
        return dbQueryManager;
    }

    public void setDbQueryManager(DBQueryManager dbQueryManager) {
        this.dbQueryManager = dbQueryManager;
    }

    public WorkspaceConnectionFactory getWorkspaceConnectionFactory() {
        return workspaceConnectionFactory;
    }

    public void setWorkspaceConnectionFactory(WorkspaceConnectionFactory workspaceConnectionFactory) {
        this.workspaceConnectionFactory = workspaceConnectionFactory;
    }
}
