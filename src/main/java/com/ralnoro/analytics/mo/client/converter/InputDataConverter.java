/*
 * Converts input data objects between the server-side model and the value objects (VO) sent to the
 * client, in both directions. Full definitions, concise listings, preferred scenario assignments,
 * matching tables, validations, upload history, lock results and measures are all covered. Nested
 * parts are handed to injected converters for folders, locks, permissions, SAS libraries, tables,
 * checklists, schedules and problem reports. The input data service is called during some
 * conversions to resolve the stored name, list the matching tables of a library, and load
 * validation history. Every collaborator is set through a setter and used without a null check, so
 * all must be injected before a conversion that reaches them runs.
 */
package com.ralnoro.analytics.mo.client.converter;

import com.ralnoro.analytics.mo.client.model.folder.FolderTreeVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ColumnVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataConciseVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataSummaryDocumentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataVO;
import com.ralnoro.analytics.mo.client.model.inputdata.InputDataValidationVO;
import com.ralnoro.analytics.mo.client.model.inputdata.MatchingInputDataTablesVO;
import com.ralnoro.analytics.mo.client.model.inputdata.PreferredScenarioAssignmentVO;
import com.ralnoro.analytics.mo.client.model.inputdata.UploadHistoryVO;
import com.ralnoro.analytics.mo.client.model.inputdata.ValidateInputDataResultVO;
import com.ralnoro.analytics.mo.client.model.locking.LockVO;
import com.ralnoro.analytics.mo.client.model.measure.MeasureVO;
import com.ralnoro.analytics.mo.configmanager.Configuration;
import com.ralnoro.analytics.mo.exceptions.MOException;
import com.ralnoro.analytics.mo.model.inputdata.InputData;
import com.ralnoro.analytics.mo.model.inputdata.InputDataConcise;
import com.ralnoro.analytics.mo.model.inputdata.InputDataStatus;
import com.ralnoro.analytics.mo.model.inputdata.InputDataSummaryDocument;
import com.ralnoro.analytics.mo.model.inputdata.InputDataType;
import com.ralnoro.analytics.mo.model.inputdata.InputDataValidation;
import com.ralnoro.analytics.mo.model.inputdata.MatchingInputDataTables;
import com.ralnoro.analytics.mo.model.inputdata.TableDO;
import com.ralnoro.analytics.mo.model.inputdata.UploadHistory;
import com.ralnoro.analytics.mo.model.inputdata.ValidateInputDataResult;
import com.ralnoro.analytics.mo.model.locking.LockForUploadResult;
import com.ralnoro.analytics.mo.model.locking.LockResultItem;
import com.ralnoro.analytics.mo.model.locking.LockStatus;
import com.ralnoro.analytics.mo.model.locking.LockingResult;
import com.ralnoro.analytics.mo.model.locking.MOLockImpl;
import com.ralnoro.analytics.mo.model.measure.Measure;
import com.ralnoro.analytics.mo.model.measure.MeasureRole;
import com.ralnoro.analytics.mo.model.measure.MeasureType;
import com.ralnoro.analytics.mo.model.measure.MeasureValueType;
import com.ralnoro.analytics.mo.model.scenario.PreferredScenarioAssignment;
import com.ralnoro.analytics.mo.services.IInputDataService;
import com.ralnoro.ci.services.common.error.CIException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Converter for an InputData object and related helper objects.
 */
public class InputDataConverter 
{
    /**
     * Logger for this converter; the only message written in this class is the warning from the
     * stored-name lookup when the service call fails and the supplied name is kept instead.
     */
    private static final Logger log = Logger.getLogger(InputDataConverter.class.getName());
    /**
     * Service called during conversion to fetch an input data's stored name, the tables of a
     * library that carry the required columns, and the validation history. Each conversion that
     * reaches it makes a fresh call, so converting one InputDataVO to the model asks for the
     * stored name twice: once for the model and once for its concise selections.
     */
    private IInputDataService inputDataService;
    /**
     * Collaborating converters for the nested parts, each set through its setter and called
     * without a null check; for example createInputDataConciseVO needs the folder, locking and
     * permissions converters to be in place before it is used.
     */
    private SASLibraryConverter sasLibraryConverter;
    private TableConverter tableConverter;
    private ScheduleConverter scheduleConverter;
    private FolderConverter folderConverter;
    private PermissionsConverter permissionsConverter;
    private LockingConverter lockingConverter;
    private ChecklistItemConverter checklistItemConverter;
    private ProblemReportConverter problemReportConverter;
    private Configuration configuration;

    /**
     * Retrieves the input data service for this converter.
     * @return inputDataService
     */
    public IInputDataService getInputDataService()
    {
        return inputDataService;
    }

    /**
     * Sets the input data service for this converter.
     * @param inputDataService
     */
    public void setInputDataService(IInputDataService inputDataService)
    {
        this.inputDataService = inputDataService;
    }

    /**
     * Retrieves the sasLibraryConverter.
     * @return sasLibraryConverter
     */
    public SASLibraryConverter getSasLibraryConverter()
    {
        return sasLibraryConverter;
    }

    /**
     * Sets the SASLibraryConverter.
     * @param sasLibraryConverter
     */
    public void setSasLibraryConverter(SASLibraryConverter sasLibraryConverter)
    {
        this.sasLibraryConverter = sasLibraryConverter;
    }

    /**
     * Retrieves the TableConverter.
     * @return tableConverter
     */
    public TableConverter getTableConverter()
    {
        return tableConverter;
    }

    /**
     * Sets the ScheduleConverter.
     * @param scheduleConverter
     */
    public void setScheduleConverter(ScheduleConverter scheduleConverter)
    {
        this.scheduleConverter = scheduleConverter;
    }

    /**
     * Retrieves the ScheduleConverter.
     * @return scheduleConverter
     */
    public ScheduleConverter getScheduleConverter()
    {
        return scheduleConverter;
    }

    /**
     * Sets the TableConverter.
     * @param tableConverter
     */
    public void setTableConverter(TableConverter tableConverter)
    {
        this.tableConverter = tableConverter;
    }

    /**
     * Retrieves the FolderConverter.
     * @return folderConverter
     */
    public FolderConverter getFolderConverter()
    {
        return folderConverter;
    }

    /**
     * Sets the FolderConverter.
     * @param folderConverter
     */
    public void setFolderConverter(FolderConverter folderConverter)
    {
        this.folderConverter = folderConverter;
    }

    /**
     * Retrieves the PermissionsConverter.
     * @return permissionsConverter
     */
    public PermissionsConverter getPermissionsConverter()
    {
        return permissionsConverter;
    }

    /**
     * Sets the PermissionsConverter.
     * @param permissionsConverter
     */
    public void setPermissionsConverter(PermissionsConverter permissionsConverter)
    {
        this.permissionsConverter = permissionsConverter;
    }

    /**
     * Retrieves the LockingConverter.
     * @return lockingConverter
     */
    public LockingConverter getLockingConverter()
    {
        return lockingConverter;
    }

    /**
     * Sets the LockingConverter.
     * @param lockingConverter
     */
    public void setLockingConverter(LockingConverter lockingConverter)
    {
        this.lockingConverter = lockingConverter;
    }

    /**
     * Retrieves the ChecklistItemConverter.
     * @return checklistItemConverter
     */
    public ChecklistItemConverter getChecklistItemConverter()
    {
        return checklistItemConverter;
    }

    /**
     * Sets the ChecklistItemConverter.
     * @param checklistItemConverter
     */
    public void setChecklistItemConverter(ChecklistItemConverter checklistItemConverter)
    {
        this.checklistItemConverter = checklistItemConverter;
    }

    /**
     * Retrieves the ProblemReportConverter.
     * @return problemReportConverter
     */
    public ProblemReportConverter getProblemReportConverter()
    {
        return problemReportConverter;
    }

    /**
     * Sets the ProblemReportConverter.
     * @param problemReportConverter
     */
    public void setProblemReportConverter(ProblemReportConverter problemReportConverter)
    {
        this.problemReportConverter = problemReportConverter;
    }

    /**
     * Retrieves the Configuration.
     * @return configuration.
     */
    public Configuration getConfiguration()
    {
        return configuration;
    }

    /**
     * Sets the Configuration for this converter.
     * @param configuration
     */
    public void setConfiguration(Configuration configuration)
    {
        this.configuration = configuration;
    }

    /**
     * Creates InputDataConciseVO folder tree hierarchy
     * @param inputDataConciseList Input data concise list
     * @return inputDataConciseVOFolderTreeHierarchy Structured InputDataConciseVO folder tree hierarchy.
     */
    public List<FolderTreeVO> createInputDataConciseVOFolderTreeHierarchy(List<InputDataConcise> inputDataConciseList)
    {
        // Converts every concise model to its VO first, then passes that flat VO list to the
        // folder converter and returns whatever hierarchy it builds, so the folder grouping works
        // on the VO form, including the derived "inputData"-prefixed ids.
        List<InputDataConciseVO> inputDataConciseVOList = this.createInputDataConciseVOList(inputDataConciseList);
        List<FolderTreeVO> folderTreeHierarchy = this.folderConverter.createInputDataConciseVOFolderTreeHierarchy(inputDataConciseVOList);
        return folderTreeHierarchy;
    }

    /**
     * Creates inputDataList
     * @param inputDataConciseList InputDataConcise details list
     * @return flexInputDataList FlexInputDataList
     */
    public List<InputDataConciseVO> createInputDataConciseVOList(List<InputDataConcise> inputDataConciseList)
    {
        List<InputDataConciseVO> flexInputDataList = new ArrayList<InputDataConciseVO>();
        // The output keeps the input order and size; a null element becomes a null entry at the
        // same position, because createInputDataConciseVO returns null for null. The list itself
        // must be non-null, since size() is called on it.
        for (int i = 0; i < inputDataConciseList.size(); ++i)
        {
            InputDataConcise inputDataConcise = inputDataConciseList.get(i);
            InputDataConciseVO inputDataConciseVO = createInputDataConciseVO(inputDataConcise);
            flexInputDataList.add(inputDataConciseVO);
        }
        return flexInputDataList;
    }

    /**
     * Creates PreferredScenarioAssignmentVO
     * @param preferredScenarioAssignment Preferred Scenario Assignment object
     * @return retval preferred Scenario Assignment Assignment Value Object
     */
    public PreferredScenarioAssignmentVO createPreferredScenarioAssignmentVO(PreferredScenarioAssignment preferredScenarioAssignment)
    {
        PreferredScenarioAssignmentVO retval = null;
        // A null assignment maps to null rather than to an empty VO; otherwise all eleven fields
        // are copied straight across, and createPreferredScenarioAssignment below performs the
        // same eleven copies in the other direction.
        if (preferredScenarioAssignment != null)
        {
            retval = new PreferredScenarioAssignmentVO();
            retval.optimizationGroupId = preferredScenarioAssignment.getOptimizationGroupId();
            retval.inputDataId = preferredScenarioAssignment.getInputDataId();
            retval.scenarioId = preferredScenarioAssignment.getScenarioId();
            retval.preferred = preferredScenarioAssignment.isPreferred();
            retval.owner = preferredScenarioAssignment.getOwner();
            retval.optimizationGroupName = preferredScenarioAssignment.getOptimizationGroupName();
            retval.scenarioName = preferredScenarioAssignment.getScenarioName();
            retval.description = preferredScenarioAssignment.getDescription();
            retval.assignedTimestamp = preferredScenarioAssignment.getAssignedTimestamp();
            retval.replacedPreferred = preferredScenarioAssignment.isReplacedPreferred();
            retval.replacedScenarioId = preferredScenarioAssignment.getReplacedScenarioId();
        }
        return retval;
    }

    /**
     * Creates PreferredScenarioAssignment
     * @param preferredScenarioAssignmentVO Preferred Scenario Assignment VO
     * @return retval Preferred Scenario Assignment object
     */
    public PreferredScenarioAssignment createPreferredScenarioAssignment(PreferredScenarioAssignmentVO preferredScenarioAssignmentVO)
    {
        PreferredScenarioAssignment retval = null;
        // Mirror of the copy above: null stays null, and the same eleven fields are passed to the
        // model's setters, including the replaced-preferred flag and the replaced scenario id.
        if (preferredScenarioAssignmentVO != null)
        {
            retval = new PreferredScenarioAssignment();
            retval.setOptimizationGroupId( preferredScenarioAssignmentVO.optimizationGroupId);
            retval.setInputDataId( preferredScenarioAssignmentVO.inputDataId );
            retval.setScenarioId( preferredScenarioAssignmentVO.scenarioId);
            retval.setPreferred( preferredScenarioAssignmentVO.preferred );
            retval.setOwner( preferredScenarioAssignmentVO.owner );
            retval.setOptimizationGroupName( preferredScenarioAssignmentVO.optimizationGroupName );
            retval.setScenarioName( preferredScenarioAssignmentVO.scenarioName );
            retval.setDescription( preferredScenarioAssignmentVO.description );
            retval.setAssignedTimestamp( preferredScenarioAssignmentVO.assignedTimestamp );
            retval.setReplacedPreferred( preferredScenarioAssignmentVO.replacedPreferred );
            retval.setReplacedScenarioId( preferredScenarioAssignmentVO.replacedScenarioId );
        }
        return retval;
    }

    /**
     * Creates InputDataConciseVO
     * @param inputDataConcise Input data concise details
     * @return inputDataConciseVO InputDataConciseVO
     */
    public InputDataConciseVO createInputDataConciseVO(InputDataConcise inputDataConcise)
    {
        InputDataConciseVO inputDataConciseVO = null;
        // Null input yields null. For any other input the authorization level, lock, lock status,
        // status and type must all be present, because their codes are read through chained calls
        // with no checks in between.
        if(inputDataConcise != null)
        {
            inputDataConciseVO = new InputDataConciseVO();
            inputDataConciseVO.dbId = inputDataConcise.getId();
            // The client id is the database id prefixed with "inputData", so dbId 42 becomes
            // "inputData42"; createInputDataVO builds its id the same way, so the concise entry
            // and the full definition of one input data carry the same client id.
            inputDataConciseVO.id = "inputData" + inputDataConciseVO.dbId;
            inputDataConciseVO.publicObjectFolder = folderConverter.createFolderVO(inputDataConcise.getPublicObjectFolder());
            inputDataConciseVO.authorizationLevelCode  = inputDataConcise.getAuthorizationLevel().getAuthorizationLevelCode(); 
            // Any lock status code other than the not-locked code counts as locked, so the flag is
            // true for every other status; the full lock details travel separately in lockInfo,
            // built by the locking converter from the same lock.
            inputDataConciseVO.locked= ((inputDataConcise.getLock().getLockStatus().getLockStatusCode() != LockStatus.NOT_LOCKED_CODE));
            inputDataConciseVO.lockInfo = lockingConverter.createLockVO(inputDataConcise.getLock());
            inputDataConciseVO.permissions = permissionsConverter.createPermissionsModelVO(inputDataConcise.getPermissions());
            inputDataConciseVO.authorizedUsers = permissionsConverter.createAuthorizedUsersModelVO(inputDataConcise.getAuthorizedUsers());
            inputDataConciseVO.businessContextId = inputDataConcise.getBusinessContextId();
            inputDataConciseVO.name = inputDataConcise.getName();
            inputDataConciseVO.description = inputDataConcise.getDescription();
            inputDataConciseVO.statusCode = inputDataConcise.getStatus().getCode();
            inputDataConciseVO.dateCreated = inputDataConcise.getCreated();

            // Each of the campaign, customer and history libraries is sent as three values: its
            // name, a flag saying whether it is missing, and its metadata id.
            inputDataConciseVO.campaignLibraryName = inputDataConcise.getCampaignLibraryName();
            inputDataConciseVO.campaignLibraryMissing = inputDataConcise.isCampaignLibraryMissing();
            inputDataConciseVO.campaignLibraryMetadataId = inputDataConcise.getCampaignLibraryMetadataId();
            inputDataConciseVO.customerLibraryName = inputDataConcise.getCustomerLibraryName();
            inputDataConciseVO.customerLibraryMissing = inputDataConcise.isCustomerLibraryMissing();
            inputDataConciseVO.customerLibraryMetadataId = inputDataConcise.getCustomerLibraryMetadataId();
            inputDataConciseVO.historyLibraryName = inputDataConcise.getHistoryLibraryName();
            inputDataConciseVO.historyLibraryMissing = inputDataConcise.isHistoryLibraryMissing();
            inputDataConciseVO.historyLibraryMetadataId = inputDataConcise.getHistoryLibraryMetadataId();

            // The type goes out as its code, and each table and column selection goes out as a
            // plain name string rather than as a table or column object.
            inputDataConciseVO.inputDataType = inputDataConcise.getType().getCode();
            inputDataConciseVO.customerTableName = inputDataConcise.getCustomerTableName();
            inputDataConciseVO.controlTableName = inputDataConcise.getControlTableName();
            inputDataConciseVO.customerIdName = inputDataConcise.getCustomerIdName();
            inputDataConciseVO.householdIdName = inputDataConcise.getHouseholdIdName();
            inputDataConciseVO.campaignTableName = inputDataConcise.getCampaignTableName();
            inputDataConciseVO.communicationTableName = inputDataConcise.getCommunicationTableName();
            inputDataConciseVO.channelTableName = inputDataConcise.getChannelTableName();
            inputDataConciseVO.timePeriodTableName = inputDataConcise.getTimePeriodTableName();
            inputDataConciseVO.agentTableName = inputDataConcise.getAgentTableName();
            inputDataConciseVO.agentIdName = inputDataConcise.getAgentIdName();
            inputDataConciseVO.constraintTableName = inputDataConcise.getConstraintTableName();
            inputDataConciseVO.contactPolicyTableName = inputDataConcise.getContactPolicyTableName();
            inputDataConciseVO.contactHistoryTableName = inputDataConcise.getContactHistoryTableName();
            inputDataConciseVO.communicationHistoryTableName = inputDataConcise.getCommunicationHistoryTableName();

            inputDataConciseVO.dateLastModifiedStarted = inputDataConcise.getDateLastModifiedStarted();
            inputDataConciseVO.dateLastModifiedCompleted = inputDataConcise.getDateLastModifiedCompleted();
            inputDataConciseVO.lastModifiedByUserId = inputDataConcise.getLastModifiedByUserId();
            inputDataConciseVO.lastModifiedByUser = inputDataConcise.getLastModifiedByUser();
            inputDataConciseVO.dateUploadStarted = inputDataConcise.getDateUploadStarted();
            inputDataConciseVO.dateUploadCompleted = inputDataConcise.getDateUploadCompleted();
            inputDataConciseVO.uploadedByUserId = inputDataConcise.getUploadedByUserId();
            inputDataConciseVO.uploadedByUser = inputDataConcise.getUploadedByUser();

            inputDataConciseVO.householdIdIsAssigned = inputDataConcise.getHouseholdIdIsAssigned();
            inputDataConciseVO.channelTableIsAssigned = inputDataConcise.getChannelTableIsAssigned();
            inputDataConciseVO.timePeriodTableIsAssigned = inputDataConcise.getTimePeriodTableIsAssigned();
            inputDataConciseVO.agentTableIsAssigned = inputDataConcise.getAgentTableIsAssigned();
            inputDataConciseVO.constraintTableIsAssigned = inputDataConcise.getConstraintTableIsAssigned();
            inputDataConciseVO.contactPolicyTableIsAssigned = inputDataConcise.getContactPolicyTableIsAssigned();
            inputDataConciseVO.contactHistoryTableIsAssigned = inputDataConcise.getContactHistoryTableIsAssigned();
            inputDataConciseVO.communicationHistoryTableIsAssigned = inputDataConcise.getCommunicationHistoryTableIsAssigned();
            // The assignment flags and the count of associated scenarios are copied unchanged from
            // the model.
            inputDataConciseVO.totalCountAllAssociatedScenarios = inputDataConcise.getTotalCountAllAssociatedScenarios();

            inputDataConciseVO.usesPrioritization = inputDataConcise.isUsesPrioritization();
            inputDataConciseVO.communicationPriorityColumnName = inputDataConcise.getCommunicationPriorityColumnName();
            inputDataConciseVO.customerRankMeasureName = inputDataConcise.getCustomerRankMeasureName();
            inputDataConciseVO.customerAttributeNames  = inputDataConcise.getCustomerAttributeNames();
            inputDataConciseVO.useControlGroups = inputDataConcise.isUseControlGroups();
            inputDataConciseVO.useMandatoryCommunications = inputDataConcise.isUseMandatoryCommunications();
        }
        return inputDataConciseVO;
    }
    
    /**
     * Creates InputDataConcise
     * @param inputDataConciseVO Input data concise details Value object
     * @return inputDataConcise InputDataConcise
     */
    public InputDataConcise createInputDataConcise(InputDataConciseVO inputDataConciseVO)
    {
        // Has no null guard, unlike createInputDataConciseVO: the VO and its
        // customerAttributeNames list must be non-null. Names of tables, columns and libraries are
        // copied directly from the VO fields, while the InputDataVO overload below derives them
        // from table and column objects.
        InputDataConcise inputDataConcise = new InputDataConcise();
        inputDataConcise.setId(inputDataConciseVO.dbId);

        inputDataConcise.setName(inputDataConciseVO.name);
        // The name is set before this call because it is the fallback: the stored name is looked
        // up by id, and if the lookup throws, the VO's name is used. Example: id 7 named "Q3 data"
        // whose lookup fails keeps "Q3 data" as the datastore name.
        inputDataConcise.setDatastoreInputDataName(getDatastoreInputDataName(inputDataConcise.getId(), inputDataConcise.getName()));
        inputDataConcise.setDescription(inputDataConciseVO.description);
        inputDataConcise.setPublicObjectFolder(folderConverter.createFolder(inputDataConciseVO.publicObjectFolder));
        inputDataConcise.setLock(lockingConverter.createLock(inputDataConciseVO.lockInfo));
        inputDataConcise.setPermissions( permissionsConverter.createPermissionsModel(inputDataConciseVO.permissions));
        inputDataConcise.setAuthorizedUsers( permissionsConverter.createAuthorizedUsersModel(inputDataConciseVO.authorizedUsers));

        inputDataConcise.setBusinessContextId(inputDataConciseVO.businessContextId);
        
        // The type code from the client is turned back into an InputDataType through its lookup
        // method.
        inputDataConcise.setType(InputDataType.getType(inputDataConciseVO.inputDataType));
        inputDataConcise.setCampaignLibraryMetadataId(inputDataConciseVO.campaignLibraryMetadataId);
        inputDataConcise.setCampaignLibraryName(inputDataConciseVO.campaignLibraryName);
        inputDataConcise.setCustomerLibraryMetadataId(inputDataConciseVO.customerLibraryMetadataId);
        inputDataConcise.setCustomerLibraryName(inputDataConciseVO.customerLibraryName);
        inputDataConcise.setHistoryLibraryMetadataId(inputDataConciseVO.historyLibraryMetadataId);
        inputDataConcise.setHistoryLibraryName(inputDataConciseVO.historyLibraryName);

        inputDataConcise.setCustomerTableName(inputDataConciseVO.customerTableName);
        inputDataConcise.setControlTableName(inputDataConciseVO.controlTableName);
        inputDataConcise.setCustomerIdName(inputDataConciseVO.customerIdName);
        inputDataConcise.setHouseholdIdName(inputDataConciseVO.householdIdName);
        inputDataConcise.setCampaignTableName(inputDataConciseVO.campaignTableName); 
        inputDataConcise.setCommunicationTableName(inputDataConciseVO.communicationTableName); 
        inputDataConcise.setChannelTableName(inputDataConciseVO.channelTableName);
        inputDataConcise.setTimePeriodTableName(inputDataConciseVO.timePeriodTableName);
        inputDataConcise.setAgentTableName(inputDataConciseVO.agentTableName);
        inputDataConcise.setAgentIdName(inputDataConciseVO.agentIdName);
        inputDataConcise.setConstraintTableName(inputDataConciseVO.constraintTableName);
        inputDataConcise.setContactPolicyTableName(inputDataConciseVO.contactPolicyTableName);
        inputDataConcise.setContactHistoryTableName(inputDataConciseVO.contactHistoryTableName);
        inputDataConcise.setCommunicationHistoryTableName(inputDataConciseVO.communicationHistoryTableName);

        // The attribute names are copied one by one into a fresh ArrayList, so the model receives
        // a list separate from the VO's own, with the order kept.
        List<String> customerAttributeNames = new ArrayList<String>();
        for (int i =0; i < inputDataConciseVO.customerAttributeNames.size(); i++)
        {
            customerAttributeNames.add(inputDataConciseVO.customerAttributeNames.get(i));
        }
        inputDataConcise.setCustomerAttributeNames(customerAttributeNames);

        inputDataConcise.setDateLastModifiedStarted(inputDataConciseVO.dateLastModifiedStarted);
        inputDataConcise.setDateLastModifiedCompleted(inputDataConciseVO.dateLastModifiedCompleted);
        inputDataConcise.setLastModifiedByUserId(inputDataConciseVO.lastModifiedByUserId);
        inputDataConcise.setLastModifiedByUser(inputDataConciseVO.lastModifiedByUser);
        inputDataConcise.setDateUploadStarted(inputDataConciseVO.dateUploadStarted);
        inputDataConcise.setDateUploadCompleted(inputDataConciseVO.dateUploadCompleted);
        inputDataConcise.setUploadedByUserId(inputDataConciseVO.uploadedByUserId);
        inputDataConcise.setUploadedByUser(inputDataConciseVO.uploadedByUser);                    
                            
        inputDataConcise.setHouseholdIdIsAssigned(inputDataConciseVO.householdIdIsAssigned);
        inputDataConcise.setChannelTableIsAssigned(inputDataConciseVO.channelTableIsAssigned);
        inputDataConcise.setTimePeriodTableIsAssigned(inputDataConciseVO.timePeriodTableIsAssigned);
        inputDataConcise.setAgentTableIsAssigned(inputDataConciseVO.agentTableIsAssigned);
        inputDataConcise.setConstraintTableIsAssigned(inputDataConciseVO.constraintTableIsAssigned);
        inputDataConcise.setContactPolicyTableIsAssigned(inputDataConciseVO.contactPolicyTableIsAssigned);
        inputDataConcise.setContactHistoryTableIsAssigned(inputDataConciseVO.contactHistoryTableIsAssigned);
        inputDataConcise.setCommunicationHistoryTableIsAssigned(inputDataConciseVO.communicationHistoryTableIsAssigned);
        inputDataConcise.setTotalCountAllAssociatedScenarios(inputDataConciseVO.totalCountAllAssociatedScenarios);

        inputDataConcise.setUsesPrioritization(inputDataConciseVO.usesPrioritization);
        inputDataConcise.setCommunicationPriorityColumnName(inputDataConciseVO.communicationPriorityColumnName);
        inputDataConcise.setCustomerRankMeasureName(inputDataConciseVO.customerRankMeasureName);
        inputDataConcise.setUseControlGroups(inputDataConciseVO.useControlGroups);
        inputDataConcise.setUseMandatoryCommunications(inputDataConciseVO.useMandatoryCommunications);

        return inputDataConcise;
    }

    /**
     * Creates InputDataConcise
     * @param inputDataVO Input data details Value object
     * @return inputDataConcise InputDataConcise
     */
    public InputDataConcise createInputDataConcise(InputDataVO inputDataVO)
    {
        // Builds the concise model from a full definition; createInputData uses it to fill the
        // current selections. Of the libraries only the metadata ids are set here, and every table
        // or column selection is reduced to a physical name.
        InputDataConcise inputDataConcise = new InputDataConcise();
        inputDataConcise.setId(inputDataVO.dbId);

        inputDataConcise.setName(inputDataVO.name);
        // Same order rule as the other overload: id and name are set first because they are the
        // lookup key and the fallback. When reached through createInputData this is the second
        // stored-name lookup for the same id.
        inputDataConcise.setDatastoreInputDataName(getDatastoreInputDataName(inputDataConcise.getId(), inputDataConcise.getName()));
        inputDataConcise.setDescription(inputDataVO.description);
        inputDataConcise.setPublicObjectFolder(folderConverter.createFolder(inputDataVO.publicObjectFolder));
        inputDataConcise.setLock(lockingConverter.createLock(inputDataVO.lockInfo));
        inputDataConcise.setPermissions( permissionsConverter.createPermissionsModel(inputDataVO.permissions));
        inputDataConcise.setAuthorizedUsers( permissionsConverter.createAuthorizedUsersModel(inputDataVO.authorizedUsers));

        inputDataConcise.setBusinessContextId(inputDataVO.businessContextId);
        inputDataConcise.setCampaignLibraryMetadataId(inputDataVO.campaignLibraryMetadataId);
        inputDataConcise.setCustomerLibraryMetadataId(inputDataVO.customerLibraryMetadataId);
        inputDataConcise.setHistoryLibraryMetadataId(inputDataVO.historyLibraryMetadataId);

        inputDataConcise.setType(InputDataType.getType(inputDataVO.inputDataType));
        // Each table VO is reduced to its physical table name and each column VO to its physical
        // column name by the table converter; what comes back for an absent selection is decided
        // there.
        inputDataConcise.setCustomerTableName(tableConverter.getPhysicalTableName(inputDataVO.customerTableVO));
        inputDataConcise.setControlTableName(tableConverter.getPhysicalTableName(inputDataVO.controlTableVO));
        inputDataConcise.setCustomerIdName(tableConverter.getPhysicalColumnName(inputDataVO.customerIdColumnVO));
        inputDataConcise.setHouseholdIdName(tableConverter.getPhysicalColumnName(inputDataVO.householdIdColumnVO));
        inputDataConcise.setCampaignTableName(tableConverter.getPhysicalTableName(inputDataVO.campaignTableVO)); 
        inputDataConcise.setCommunicationTableName(tableConverter.getPhysicalTableName(inputDataVO.communicationTableVO)); 
        inputDataConcise.setChannelTableName(tableConverter.getPhysicalTableName( inputDataVO.channelTableVO));
        inputDataConcise.setTimePeriodTableName(tableConverter.getPhysicalTableName( inputDataVO.timePeriodTableVO));
        inputDataConcise.setAgentTableName(tableConverter.getPhysicalTableName(inputDataVO.agentTableVO));
        inputDataConcise.setAgentIdName(tableConverter.getPhysicalColumnName(inputDataVO.agentIdColumnVO));
        inputDataConcise.setConstraintTableName(tableConverter.getPhysicalTableName(inputDataVO.constraintTableVO));
        inputDataConcise.setContactPolicyTableName(tableConverter.getPhysicalTableName(inputDataVO.contactPolicyTableVO));
        inputDataConcise.setContactHistoryTableName(tableConverter.getPhysicalTableName(inputDataVO.contactHistoryTableVO));
        inputDataConcise.setCommunicationHistoryTableName(tableConverter.getPhysicalTableName(inputDataVO.communicationHistoryTableVO));
        
        // Attribute names come from each column VO's physicalName field, one name per column in
        // list order; the column list must be non-null and hold no null entries, since each
        // element's field is read directly.
        List<String> customerAttributeNames = new ArrayList<String>();
        for (int i =0; i < inputDataVO.customerAttributesColumnsVO.size(); i++)
        {
            ColumnVO columnVO = inputDataVO.customerAttributesColumnsVO.get(i);
            customerAttributeNames.add(columnVO.physicalName);
        }
        inputDataConcise.setCustomerAttributeNames(customerAttributeNames);

        inputDataConcise.setDateLastModifiedStarted(inputDataVO.dateLastModifiedStarted);
        inputDataConcise.setDateLastModifiedCompleted(inputDataVO.dateLastModifiedCompleted);
        inputDataConcise.setLastModifiedByUserId(inputDataVO.lastModifiedByUserId);
        inputDataConcise.setLastModifiedByUser(inputDataVO.lastModifiedByUser);
        inputDataConcise.setDateUploadStarted(inputDataVO.dateUploadStarted);
        inputDataConcise.setDateUploadCompleted(inputDataVO.dateUploadCompleted);
        inputDataConcise.setUploadedByUserId(inputDataVO.uploadedByUserId);
        inputDataConcise.setUploadedByUser(inputDataVO.uploadedByUser);                    
                            
        inputDataConcise.setHouseholdIdIsAssigned(inputDataVO.householdIdIsAssigned);
        inputDataConcise.setChannelTableIsAssigned(inputDataVO.channelTableIsAssigned);
        inputDataConcise.setTimePeriodTableIsAssigned(inputDataVO.timePeriodTableIsAssigned);
        inputDataConcise.setAgentTableIsAssigned(inputDataVO.agentTableIsAssigned);
        inputDataConcise.setConstraintTableIsAssigned(inputDataVO.constraintTableIsAssigned);
        inputDataConcise.setContactPolicyTableIsAssigned(inputDataVO.contactPolicyTableIsAssigned);
        inputDataConcise.setContactHistoryTableIsAssigned(inputDataVO.contactHistoryTableIsAssigned);
        inputDataConcise.setCommunicationHistoryTableIsAssigned(inputDataVO.communicationHistoryTableIsAssigned);
        inputDataConcise.setTotalCountAllAssociatedScenarios(inputDataVO.totalCountAllAssociatedScenarios);

        inputDataConcise.setUsesPrioritization(inputDataVO.usesPrioritization);
        inputDataConcise.setCommunicationPriorityColumnName(inputDataVO.communicationPriorityColumnName);
        inputDataConcise.setCustomerRankMeasureName(inputDataVO.customerRankMeasureName);
        inputDataConcise.setUseControlGroups(inputDataVO.useControlGroups);
        inputDataConcise.setUseMandatoryCommunications(inputDataVO.useMandatoryCommunications);

        return inputDataConcise;
    }
    
    /**
     * Creates InputData
     * @param inputDataVO Input data details Value object
     * @return inputData InputData
     */
    public InputData createInputData(InputDataVO inputDataVO)
    { 
        // Builds the full model from the client VO with no null guard. Nested parts go through
        // their converters: folder, lock, permissions, SAS libraries, tables and columns,
        // checklist items and schedule. The id and name are assigned before the stored-name lookup
        // further down, which needs both.
        InputData inputData = new InputData();
        inputData.setId(inputDataVO.dbId);
        inputData.setPublicObjectMetadataId(inputDataVO.publicObjectMetadataId);
        inputData.setPublicObjectFolder(folderConverter.createFolder(inputDataVO.publicObjectFolder));
        inputData.setLock(lockingConverter.createLock(inputDataVO.lockInfo));
        inputData.setPermissions( permissionsConverter.createPermissionsModel(inputDataVO.permissions));
        inputData.setAuthorizedUsers( permissionsConverter.createAuthorizedUsersModel(inputDataVO.authorizedUsers));
        inputData.setBusinessContextId( inputDataVO.businessContextId);
        inputData.setName( inputDataVO.name);
        // The status code from the client is turned back into an InputDataStatus through its
        // lookup method.
        inputData.setStatus(InputDataStatus.getStatus(inputDataVO.statusCode));
        inputData.setCampaignLibraryDO(sasLibraryConverter.createSASLibraryDO(inputDataVO.campaignLibraryVO));
        inputData.setCustomerLibraryDO(sasLibraryConverter.createSASLibraryDO(inputDataVO.customerLibraryVO));
        inputData.setHistoryLibraryDO(sasLibraryConverter.createSASLibraryDO(inputDataVO.historyLibraryVO));
        // The id and name are already set, so the lookup uses them as key and fallback; this
        // result must be in place before the summary document below derives its default name from
        // it.
        inputData.setDatastoreInputDataName(getDatastoreInputDataName(inputData.getId(), inputData.getName()));
        inputData.setDescription(inputDataVO.description);  
        inputData.setCampaignLibraryMetadataId(inputDataVO.campaignLibraryMetadataId);
        inputData.setCustomerLibraryMetadataId(inputDataVO.customerLibraryMetadataId);
        inputData.setHistoryLibraryMetadataId(inputDataVO.historyLibraryMetadataId);                            
        inputData.setTieCustomerToCampaignLibrary(inputDataVO.tieCustomerToCampaignLibrary);
        inputData.setTieHistoryToCustomerLibrary(inputDataVO.tieHistoryToCustomerLibrary);
        inputData.setType(InputDataType.getType(inputDataVO.inputDataType));
        inputData.setCustomerTableDO(tableConverter.createTableDO(inputDataVO.customerTableVO));
        inputData.setControlTableDO(tableConverter.createTableDO(inputDataVO.controlTableVO));
        inputData.setCustomerIdColumnDO(tableConverter.createColumnDO(inputDataVO.customerIdColumnVO)); 
        inputData.setHouseholdIdColumnDO(tableConverter.createColumnDO(inputDataVO.householdIdColumnVO)); 
        inputData.setCampaignTableDO(tableConverter.createTableDO(inputDataVO.campaignTableVO)); 
        inputData.setCommunicationTableDO(tableConverter.createTableDO(inputDataVO.communicationTableVO)); 
        inputData.setChannelTableDO(tableConverter.createTableDO(inputDataVO.channelTableVO)); 
        inputData.setTimePeriodTableDO(tableConverter.createTableDO(inputDataVO.timePeriodTableVO));
        inputData.setAgentTableDO(tableConverter.createTableDO(inputDataVO.agentTableVO));
        inputData.setAgentIdColumnDO(tableConverter.createColumnDO(inputDataVO.agentIdColumnVO));
        inputData.setConstraintTableDO(tableConverter.createTableDO(inputDataVO.constraintTableVO));
        inputData.setContactPolicyTableDO(tableConverter.createTableDO(inputDataVO.contactPolicyTableVO));
        inputData.setContactHistoryTableDO(tableConverter.createTableDO(inputDataVO.contactHistoryTableVO));
        inputData.setCommunicationHistoryTableDO(tableConverter.createTableDO(inputDataVO.communicationHistoryTableVO));
        inputData.setChecklistItems(checklistItemConverter.createChecklistItems(inputDataVO.checklistItems));
        // The customer attribute columns are converted as a whole list by the table converter
        // rather than one by one here.
        inputData.setCustomerAttributesColumnsDO(tableConverter.createColumnsDO(inputDataVO.customerAttributesColumnsVO));

        // The current selections are rebuilt from the same VO in concise form, so the model
        // carries the full table objects and, alongside them, the physical names of the same
        // selections.
        inputData.setCurrentInputDataSelections(createInputDataConcise(inputDataVO));
        inputData.setInputDataDefinitionModified(inputDataVO.inputDataDefinitionModified);
        inputData.setDateLastModifiedStarted(inputDataVO.dateLastModifiedStarted);
        inputData.setDateLastModifiedCompleted(inputDataVO.dateLastModifiedCompleted);
        inputData.setLastModifiedByUserId(inputDataVO.lastModifiedByUserId);
        inputData.setLastModifiedByUser(inputDataVO.lastModifiedByUser);
        // The VO's upload start and completion dates map to the model's refresh dates;
        // createInputDataVO maps the refresh dates back to the upload fields.
        inputData.setRefreshStarted(inputDataVO.dateUploadStarted);
        inputData.setRefreshCompleted(inputDataVO.dateUploadCompleted);
        inputData.setUploadedByUserId(inputDataVO.uploadedByUserId);
        inputData.setUploadedByUser(inputDataVO.uploadedByUser);
                            
        inputData.setHouseholdIdIsAssigned(inputDataVO.householdIdIsAssigned);
        inputData.setChannelTableIsAssigned(inputDataVO.channelTableIsAssigned);
        inputData.setTimePeriodTableIsAssigned(inputDataVO.timePeriodTableIsAssigned);
        inputData.setAgentTableIsAssigned(inputDataVO.agentTableIsAssigned);
        inputData.setConstraintTableIsAssigned(inputDataVO.constraintTableIsAssigned);
        inputData.setContactPolicyTableIsAssigned(inputDataVO.contactPolicyTableIsAssigned);
        inputData.setContactHistoryTableIsAssigned(inputDataVO.contactHistoryTableIsAssigned);
        inputData.setCommunicationHistoryTableIsAssigned(inputDataVO.communicationHistoryTableIsAssigned);
        inputData.setTotalCountAllAssociatedScenarios(inputDataVO.totalCountAllAssociatedScenarios);

        // Scheduler fields are copied as-is, and the schedule itself is converted by the schedule
        // converter.
        inputData.setJobFlowId(inputDataVO.jobFlowId);
        inputData.setScheduleControlType(inputDataVO.scheduleControlType);
        inputData.setDateTimeSentToScheduler(inputDataVO.dateTimeSentToScheduler);
        inputData.setDateTimeSentToSchedulerUserId(inputDataVO.dateTimeSentToSchedulerByUserId);
        inputData.setDateTimeSentToSchedulerByUser(inputDataVO.dateTimeSentToSchedulerByUser);
        inputData.setSchedule(scheduleConverter.createSchedule(inputDataVO.scheduleVO));
        inputData.setUsesPrioritization(inputDataVO.usesPrioritization);
        inputData.setCommunicationPriorityColumnName(inputDataVO.communicationPriorityColumnName);
        inputData.setCustomerRankMeasureName(inputDataVO.customerRankMeasureName);

        // A null upload history VO still yields an empty UploadHistory, so the model never
        // receives null here.
        inputData.setUploadHistory(createUploadHistory(inputDataVO.uploadHistoryVO));
        // The summary document's default name is built from the stored input data name and the id
        // before the VO's settings are applied; the summary VO must be non-null because
        // createInputDataSummaryDocument reads its fields without a check.
        inputData.setInputDataSummaryDocument(createInputDataSummaryDocument(inputDataVO.inputDataSummaryDocument, InputDataSummaryDocument.getDefaultName(inputData.getDatastoreInputDataName(), inputData.getId())));
        inputData.setUseControlGroups(inputDataVO.useControlGroups);
        inputData.setUseMandatoryCommunications(inputDataVO.useMandatoryCommunications);

        return inputData;
    }

    /**
     * Creates InputDataVO
     * @param inputData Input data details
     * @return inputDataVO InputDataVO
     * @throws CIException 
     * @throws MOException 
     */
    public InputDataVO createInputDataVO(InputData inputData) 
        throws CIException, MOException
    {
        // Builds the client VO from the model. Besides copying, it calls the service to list the
        // matching tables for each library and to load validation messages, and those failures
        // reach the caller as CIException or MOException. The model's authorization level, lock,
        // status and type must be present.
        InputDataVO inputDataVO = new InputDataVO();
        inputDataVO.dbId = inputData.getId();
        // Same prefix rule as the concise form: dbId 42 is sent as "inputData42".
        inputDataVO.id = "inputData" + inputDataVO.dbId;
        inputDataVO.publicObjectMetadataId = inputData.getPublicObjectMetadataId();
        inputDataVO.publicObjectFolder = folderConverter.createFolderVO(inputData.getPublicObjectFolder());
        inputDataVO.authorizationLevelCode = inputData.getAuthorizationLevel().getAuthorizationLevelCode(); 
        inputDataVO.locked= ((inputData.getLock().getLockStatus().getLockStatusCode() != LockStatus.NOT_LOCKED_CODE));
        inputDataVO.lockInfo = lockingConverter.createLockVO(inputData.getLock());
        inputDataVO.permissions = permissionsConverter.createPermissionsModelVO(inputData.getPermissions());
        inputDataVO.authorizedUsers = permissionsConverter.createAuthorizedUsersModelVO(inputData.getAuthorizedUsers());
        inputDataVO.businessContextId = inputData.getBusinessContextId();
        inputDataVO.name = inputData.getName();
        inputDataVO.description = inputData.getDescription();
        inputDataVO.statusCode = inputData.getStatus().getCode();
        inputDataVO.dateCreated = inputData.getDateCreated();
        
        inputDataVO.campaignLibraryMetadataId = inputData.getCampaignLibraryMetadataId();
        inputDataVO.customerLibraryMetadataId = inputData.getCustomerLibraryMetadataId();
        inputDataVO.historyLibraryMetadataId = inputData.getHistoryLibraryMetadataId();

        // Library objects are converted by the SAS library converter, next to the metadata ids
        // copied just above.
        inputDataVO.campaignLibraryVO = sasLibraryConverter.createSASLibraryVO(inputData.getCampaignLibraryDO());
        inputDataVO.customerLibraryVO = sasLibraryConverter.createSASLibraryVO(inputData.getCustomerLibraryDO());
        inputDataVO.historyLibraryVO = sasLibraryConverter.createSASLibraryVO(inputData.getHistoryLibraryDO());
                            
        inputDataVO.tieCustomerToCampaignLibrary =  inputData.getTieCustomerToCampaignLibrary();
        inputDataVO.tieHistoryToCustomerLibrary =  inputData.getTieHistoryToCustomerLibrary();

        inputDataVO.inputDataType = inputData.getType().getCode();

        inputDataVO.customerTableVO = tableConverter.createTableVO(inputData.getCustomerTableDO());
        inputDataVO.controlTableVO = tableConverter.createTableVO(inputData.getControlTableDO());
        // Column VOs are built through a static TableConverter method, while table VOs go through
        // the injected table converter instance.
        inputDataVO.customerIdColumnVO = TableConverter.createColumnVO(inputData.getCustomerIdColumnDO()); 
        inputDataVO.householdIdColumnVO = TableConverter.createColumnVO(inputData.getHouseholdIdColumnDO()); 
        inputDataVO.campaignTableVO = tableConverter.createTableVO(inputData.getCampaignTableDO()); 
        inputDataVO.communicationTableVO = tableConverter.createTableVO(inputData.getCommunicationTableDO()); 
        inputDataVO.channelTableVO = tableConverter.createTableVO(inputData.getChannelTableDO()); 
        inputDataVO.timePeriodTableVO = tableConverter.createTableVO(inputData.getTimePeriodTableDO());
        inputDataVO.agentTableVO = tableConverter.createTableVO(inputData.getAgentTableDO());
        inputDataVO.agentIdColumnVO = TableConverter.createColumnVO(inputData.getAgentIdColumnDO());
        inputDataVO.constraintTableVO = tableConverter.createTableVO(inputData.getConstraintTableDO());
        inputDataVO.contactPolicyTableVO = tableConverter.createTableVO(inputData.getContactPolicyTableDO());
        inputDataVO.contactHistoryTableVO = tableConverter.createTableVO(inputData.getContactHistoryTableDO());
        inputDataVO.communicationHistoryTableVO = tableConverter.createTableVO(inputData.getCommunicationHistoryTableDO());
        inputDataVO.checklistItems = checklistItemConverter.createChecklistItemsVO(inputData.getChecklistItems());
        inputDataVO.customerAttributesColumnsVO = tableConverter.createColumnsVO(inputData.getCustomerAttributesColumnsDO());
        
        inputDataVO.campaignLibraryMissing = inputData.isCampaignLibraryMissing();
        inputDataVO.customerLibraryMissing = inputData.isCustomerLibraryMissing();
        inputDataVO.historyLibraryMissing = inputData.isHistoryLibraryMissing();

        // The current selections and the preferred assignment are converted by this class's own
        // methods, each of which returns null for a null input.
        inputDataVO.currentInputDataSelections = createInputDataConciseVO(inputData.getCurrentInputDataSelections());
        inputDataVO.preferredScenarioAssignment = createPreferredScenarioAssignmentVO(inputData.getPreferredScenarioAssignment());
        
        // The campaign library is queried with the control-table column maps populated; the
        // customer and history libraries pass false unless they reuse an earlier result. A null
        // metadata id skips the service entirely and leaves the field null.
        inputDataVO.matchingCampaignInputDataTablesVO = getTablesWithRequiredColumns(inputDataVO.campaignLibraryMetadataId, true);
        // When the customer library id equals the campaign library id, the campaign result object
        // is reused instead of querying again, so both fields hold the same VO and the customer
        // tables also carry the control-table maps. Example: campaign "LIB1" and customer "LIB1"
        // cost one service call.
        if ((inputDataVO.campaignLibraryMetadataId != null) && (inputDataVO.campaignLibraryMetadataId.equals(inputDataVO.customerLibraryMetadataId))) {
            inputDataVO.matchingCustomerInputDataTablesVO = inputDataVO.matchingCampaignInputDataTablesVO;
        } else {
            inputDataVO.matchingCustomerInputDataTablesVO = getTablesWithRequiredColumns(inputDataVO.customerLibraryMetadataId, false);
        }
        // History reuses the campaign result first, then the customer result, and only queries the
        // service when its library matches neither. Example: campaign "A", customer "B", history
        // "B" reuses the customer result; history "C" makes a third call. A null campaign id never
        // matches, so the customer comparison is tried next.
        if ((inputDataVO.campaignLibraryMetadataId != null) && (inputDataVO.campaignLibraryMetadataId.equals(inputDataVO.historyLibraryMetadataId))) {
            inputDataVO.matchingHistoryInputDataTablesVO = inputDataVO.matchingCampaignInputDataTablesVO;
        } else if ((inputDataVO.customerLibraryMetadataId != null) && (inputDataVO.customerLibraryMetadataId.equals(inputDataVO.historyLibraryMetadataId))) {
            inputDataVO.matchingHistoryInputDataTablesVO = inputDataVO.matchingCustomerInputDataTablesVO;
        } else {
            inputDataVO.matchingHistoryInputDataTablesVO = getTablesWithRequiredColumns(inputDataVO.historyLibraryMetadataId, false);
        }
        
        // The problem report is converted by the problem report converter alongside the validation
        // data below.
        inputDataVO.problemReportVO = problemReportConverter.createProblemReportVO(inputData.getProblemReport());
        
        // Reads the VO's dbId, so it must stay after dbId is assigned at the top; the service's
        // validations are converted to VOs, and a null list from the service becomes an empty
        // list.
        inputDataVO.validationMessages = getInputDataValidationMessages(inputDataVO);

        inputDataVO.uploadHistoryVO = createUploadHistoryVO(inputData.getUploadHistory());
        // The last validate result goes to the client as null when the model holds none, because
        // createValidateInputDataResultVO returns null for null.
        inputDataVO.validateInputDataResultVO = createValidateInputDataResultVO(inputData.getValidateInputDataResult());

        inputDataVO.dateLastModifiedStarted = inputData.getDateLastModifiedStarted();
        inputDataVO.dateLastModifiedCompleted = inputData.getDateLastModifiedCompleted();
        inputDataVO.lastModifiedByUserId = inputData.getLastModifiedByUserId();
        inputDataVO.lastModifiedByUser = inputData.getLastModifiedByUser();
        // Reverse of the mapping in createInputData: the model's refresh dates fill the VO's
        // upload date fields.
        inputDataVO.dateUploadStarted = inputData.getRefreshStarted();
        inputDataVO.dateUploadCompleted = inputData.getRefreshCompleted();
        inputDataVO.uploadedByUserId = inputData.getUploadedByUserId();
        inputDataVO.uploadedByUser = inputData.getUploadedByUser();
        
        inputDataVO.householdIdIsAssigned = inputData.getHouseholdIdIsAssigned();
        inputDataVO.channelTableIsAssigned = inputData.getChannelTableIsAssigned();
        inputDataVO.timePeriodTableIsAssigned = inputData.getTimePeriodTableIsAssigned();
        inputDataVO.agentTableIsAssigned = inputData.getAgentTableIsAssigned();
        inputDataVO.constraintTableIsAssigned = inputData.getConstraintTableIsAssigned();
        inputDataVO.contactPolicyTableIsAssigned = inputData.getContactPolicyTableIsAssigned();
        inputDataVO.contactHistoryTableIsAssigned = inputData.getContactHistoryTableIsAssigned();
        inputDataVO.communicationHistoryTableIsAssigned = inputData.getCommunicationHistoryTableIsAssigned();
        inputDataVO.totalCountAllAssociatedScenarios = inputData.getTotalCountAllAssociatedScenarios();

        inputDataVO.jobFlowId = inputData.getJobFlowId();
        inputDataVO.scheduleControlType = inputData.getScheduleControlType();
        inputDataVO.dateTimeSentToScheduler = inputData.getDateTimeSentToScheduler();
        inputDataVO.dateTimeSentToSchedulerByUserId = inputData.getDateTimeSentToSchedulerByUserId();
        inputDataVO.dateTimeSentToSchedulerByUser = inputData.getDateTimeSentToSchedulerByUser();
        inputDataVO.scheduleVO = scheduleConverter.createScheduleVO( inputData.getSchedule());
        inputDataVO.usesPrioritization = inputData.isUsesPrioritization();
        inputDataVO.communicationPriorityColumnName = inputData.getCommunicationPriorityColumnName();
        inputDataVO.customerRankMeasureName = inputData.getCustomerRankMeasureName();

        // The model's summary document must be non-null, since createInputDataSummaryDocumentVO
        // reads its getters without a check.
        inputDataVO.inputDataSummaryDocument = createInputDataSummaryDocumentVO(inputData.getInputDataSummaryDocument());
        inputDataVO.useControlGroups = inputData.isUseControlGroups();
        inputDataVO.useMandatoryCommunications = inputData.isUseMandatoryCommunications();

        return inputDataVO;
    }
    
    /**
     * Creates MatchingInputDataTablesVO
     * @param libraryMetadataId library meta data ID 
     * @param populateControlTableColumnNameValuesMap populate Control Table Column Name Values Map flag.
     * @return matchingInputDataTablesVO MatchingInputDataTablesVO
     * @throws CIException
     */
    public MatchingInputDataTablesVO getTablesWithRequiredColumns(String libraryMetadataId, boolean populateControlTableColumnNameValuesMap) throws CIException
    {
        // Returns null for a null library id without calling the service. An MOException from the
        // service is rethrown as a CIException built from the message alone, so callers only see
        // CIException from this method.
        MatchingInputDataTablesVO matchingInputDataTablesVO = null;
        if (libraryMetadataId != null)
        {
            try
            {
                MatchingInputDataTables matchingInputDataTables = inputDataService.getTablesWithRequiredColumns(libraryMetadataId, populateControlTableColumnNameValuesMap);
                matchingInputDataTablesVO = this.createMatchingInputDataTablesVO(matchingInputDataTables);
            }
            catch (MOException e)
            {
                throw new CIException( e.getMessage());
            }
        }
        return matchingInputDataTablesVO;
    }
    
    /**
     * Creates MatchingInputDataTablesVO
     * @param matchingInputDataTables - Matching input data tables
     * @return matchingInputDataTablesVO MatchingInputDataTablesVO
     */
    public MatchingInputDataTablesVO createMatchingInputDataTablesVO(MatchingInputDataTables matchingInputDataTables)
    {
        // Null input gives null. Otherwise each table category list goes through the table
        // converter, including both the new-format and the old-format contact and communication
        // history lists.
        MatchingInputDataTablesVO matchingInputDataTablesVO = null;

        if (matchingInputDataTables != null)
        {
            matchingInputDataTablesVO = new MatchingInputDataTablesVO();   
            matchingInputDataTablesVO.customerTables = tableConverter.createTablesVO(matchingInputDataTables.getCustomerTables());
            matchingInputDataTablesVO.controlTables = tableConverter.createTablesVO(matchingInputDataTables.getControlTables());
            matchingInputDataTablesVO.campaignTables = tableConverter.createTablesVO(matchingInputDataTables.getCampaignTables());
            matchingInputDataTablesVO.communicationTables = tableConverter.createTablesVO(matchingInputDataTables.getCommunicationTables());
            matchingInputDataTablesVO.channelTables = tableConverter.createTablesVO(matchingInputDataTables.getChannelTables());
            matchingInputDataTablesVO.timePeriodTables = tableConverter.createTablesVO(matchingInputDataTables.getTimePeriodTables());
            matchingInputDataTablesVO.agentTables = tableConverter.createTablesVO(matchingInputDataTables.getAgentTables());
            matchingInputDataTablesVO.constraintTables = tableConverter.createTablesVO(matchingInputDataTables.getConstraintTables());
            matchingInputDataTablesVO.contactPolicyTables = tableConverter.createTablesVO(matchingInputDataTables.getContactPolicyTables());
            matchingInputDataTablesVO.contactHistoryTablesNewFormat = tableConverter.createTablesVO(matchingInputDataTables.getContactHistoryTablesNewFormat());
            matchingInputDataTablesVO.contactHistoryTablesOldFormat = tableConverter.createTablesVO(matchingInputDataTables.getContactHistoryTablesOldFormat());
            matchingInputDataTablesVO.communicationHistoryTablesNewFormat = tableConverter.createTablesVO(matchingInputDataTables.getCommunicationHistoryTablesNewFormat());
            matchingInputDataTablesVO.communicationHistoryTablesOldFormat = tableConverter.createTablesVO(matchingInputDataTables.getCommunicationHistoryTablesOldFormat());

            // Both maps are always created, so a non-null result never has null maps; they stay
            // empty when the control tables or the column-name map is null.
            Map<String, List<String>> controlTableColumnNameValues = new HashMap<String, List<String>>();
            Map<String, List<String>> controlTableNumericMeasureColumnNameValues = new HashMap<String, List<String>>();
            if ((matchingInputDataTables.getControlTables() != null) && (matchingInputDataTables.getControlTableColumnNameValuesMap() != null)) 
            {
                // Each control table's name keys both maps. Each array is wrapped with
                // Arrays.asList, a fixed-size list backed by that array. The numeric-measure map
                // is read without its own null check, so it must be present whenever the
                // column-name map is, with an entry in both maps for every control table name.
                for (TableDO tableDO : matchingInputDataTables.getControlTables())
                {
                    String tableName = tableDO.getName();
                    String[] columnValues = matchingInputDataTables.getControlTableColumnNameValuesMap().get(tableName);
                    controlTableColumnNameValues.put(tableName, Arrays.asList(columnValues));
                    String[] numericMeasureColumnValues = matchingInputDataTables.getControlTableNumericMeasureColumnNameValuesMap().get(tableName);
                    controlTableNumericMeasureColumnNameValues.put(tableName, Arrays.asList(numericMeasureColumnValues));
                }
            }
            matchingInputDataTablesVO.controlTableColumnNameValues = controlTableColumnNameValues;
            matchingInputDataTablesVO.controlTableNumericMeasureColumnNameValues = controlTableNumericMeasureColumnNameValues;
        }
        return matchingInputDataTablesVO;
    }
    
    /**
     * Creates DatastoreInputDataName
     * @param inputDataId Input data ID 
     * @param defaultName Default name
     * @return datastoreInputDataName Datastore Input Data Name
     */
    private String getDatastoreInputDataName( int inputDataId, String defaultName)
    {
        // Starts from the caller's name so a failure leaves it in place. Every Exception,
        // including runtime ones, is caught, logged as a warning with the id, and the default
        // returned, so a failed lookup never aborts a conversion. Example: a lookup for id 15 that
        // throws logs "getDatastoreInputDataName(15): " plus the message and returns the default.
        String datastoreInputDataName = defaultName;
        try
        {
            datastoreInputDataName = inputDataService.getInputDataName(inputDataId);
        } catch (Exception e) 
        {
            log.warn( "getDatastoreInputDataName(" + inputDataId + "): " + e.getMessage());
        }
        return datastoreInputDataName;
    }

    /**
     * Creates input data summary document
     * @param inputDataSummaryDocumentVO Input data summary document details value object
     * @param defaultName Default name
     * @return inputDataSummaryDocument InputDataSummaryDocument
     */
    public InputDataSummaryDocument createInputDataSummaryDocument(InputDataSummaryDocumentVO inputDataSummaryDocumentVO, String defaultName)
    {
        // The default name goes to the constructor; the VO's document name is then passed to
        // setDocumentName, followed by the five option flags: attach per optimization, properties,
        // SAS library, tables and columns, and customer attributes.
        InputDataSummaryDocument inputDataSummaryDocument  = new InputDataSummaryDocument(defaultName);
        inputDataSummaryDocument.setDocumentName(inputDataSummaryDocumentVO.document_name);
        inputDataSummaryDocument.setAttachDocument(inputDataSummaryDocumentVO.gen_attach_doc_per_optimization);
        inputDataSummaryDocument.setIncludeProperties(inputDataSummaryDocumentVO.include_properties);
        inputDataSummaryDocument.setIncludeSasLibrary(inputDataSummaryDocumentVO.include_sas_library);
        inputDataSummaryDocument.setIncludeTablesAndColumns(inputDataSummaryDocumentVO.include_table_and_columns);
        inputDataSummaryDocument.setIncludeCustomerAttributes(inputDataSummaryDocumentVO.include_customer_attributes);

        return inputDataSummaryDocument;
    }

    /**
     * Creates InputDataSummaryDocumentVO 
     * @param inputDataSummaryDocument Input Data Summary Document
     * @return inputDataSummaryDocumentVO InputDataSummaryDocumentVO
     */
    public InputDataSummaryDocumentVO createInputDataSummaryDocumentVO(InputDataSummaryDocument inputDataSummaryDocument)
    {
        // Copies the document name and the same five flags back into a new VO; no default name is
        // involved in this direction.
        InputDataSummaryDocumentVO inputDataSummaryDocumentVO = new InputDataSummaryDocumentVO();
        inputDataSummaryDocumentVO.document_name = inputDataSummaryDocument.getDocumentName();
        inputDataSummaryDocumentVO.gen_attach_doc_per_optimization = inputDataSummaryDocument.getAttachDocument();

        inputDataSummaryDocumentVO.include_sas_library = inputDataSummaryDocument.getIncludeSasLibrary();
        inputDataSummaryDocumentVO.include_table_and_columns = inputDataSummaryDocument.getIncludeTablesAndColumns();
        inputDataSummaryDocumentVO.include_customer_attributes = inputDataSummaryDocument.getIncludeCustomerAttributes();
        inputDataSummaryDocumentVO.include_properties = inputDataSummaryDocument.getIncludeProperties();
        return inputDataSummaryDocumentVO;
    }
    
    /**
     * Retrieves input data validation messages
     * @param inputDataVO Input data details
     * @return validationsVOList List of InputDataValidationVO details
     * @throws MOException
     */
    private List<InputDataValidationVO> getInputDataValidationMessages(InputDataVO inputDataVO)
        throws MOException
    {
        // Reads the VO's dbId, so it must be called after dbId is set; the service result is
        // converted through getInputDataValidationVOList, which turns a null list into an empty
        // one.
        int inputDataId = inputDataVO.dbId;
        List<InputDataValidation> validations = inputDataService.getInputDataValidations(inputDataId);
        List<InputDataValidationVO> validationsVOList = this.getInputDataValidationVOList(validations);
        return validationsVOList;
    }    

    /**
     * Creates upload history
     * @param uploadHistoryVO UploadHistoryVO
     * @return uploadHistory UploadHistory
     */
    private UploadHistory createUploadHistory(UploadHistoryVO uploadHistoryVO)
    {
        // Always returns an UploadHistory, empty when the VO is null. Otherwise each entry is
        // converted in order with createInputDataValidation and appended to the list returned by
        // getHistory(); the VO's history list must then be non-null.
        UploadHistory uploadHistory = new UploadHistory();
        if (uploadHistoryVO != null)
        {
            for (int i=0; i<uploadHistoryVO.history.size(); ++i)
            {
                InputDataValidation entry = createInputDataValidation(uploadHistoryVO.history.get(i));
                uploadHistory.getHistory().add(entry);
            }
        }
        return uploadHistory;
    }

    /**
     * Creates upload history VO 
     * @param uploadHistory UploadHistory
     * @return uploadHistoryVO uploadHistoryVO
     */
    public UploadHistoryVO createUploadHistoryVO(UploadHistory uploadHistory)
    {
        // A null model leaves the VO's history as the VO initializes it; otherwise every entry is
        // converted in order, and the model's history list must be non-null.
        UploadHistoryVO uploadHistoryVO = new UploadHistoryVO();
        if (uploadHistory != null)
        {
            uploadHistoryVO.history = createInputDataValidationVOList(uploadHistory.getHistory());
        }
        return uploadHistoryVO;
    }

    /**
     * Creates input data validation value object list
     * @param history Input data validation details
     * @return inputDataValidationVOList List of InputDataValidationVO details
     */
    public List<InputDataValidationVO> createInputDataValidationVOList( List<InputDataValidation> history)
    {
        // Unlike getInputDataValidationVOList, this does not accept a null list, and each entry
        // must be non-null since createInputDataValidationVO reads from it directly; the order of
        // the entries is kept.
        List<InputDataValidationVO> inputDataValidationVOList = new ArrayList<InputDataValidationVO>();
        for (int i=0; i<history.size(); ++i)
        {
            InputDataValidation entry = history.get(i);
            InputDataValidationVO entryVO = this.createInputDataValidationVO(entry);
            inputDataValidationVOList.add(entryVO);
        }
        return inputDataValidationVOList;
    }
    
    /**
     * Creates InputDataValidation
     * @param inputDataValidationVO InputDataValidation value object
     * @return inputDataValidation InputDataValidation
     */
    public InputDataValidation createInputDataValidation(InputDataValidationVO inputDataValidationVO)
    {
        // The status code is turned back into an InputDataStatus through its lookup method; the
        // messages are passed to the setter as they are.
        InputDataValidation inputDataValidation = new InputDataValidation();
        inputDataValidation.setInputDataId(inputDataValidationVO.inputDataId);
        inputDataValidation.setValidationId(inputDataValidationVO.validationId);
        inputDataValidation.setTimestamp(inputDataValidationVO.timestamp);  
        inputDataValidation.setStatus(InputDataStatus.getStatus(inputDataValidationVO.statusCode));
        inputDataValidation.setMethod(inputDataValidationVO.method);
        inputDataValidation.setMessagesDeleted(inputDataValidationVO.messagesDeleted);
        inputDataValidation.setMessages(inputDataValidationVO.messages);
        return inputDataValidation;
    }
    
    /**
     * create Validate Input Data Result VO
     * @param result ValidateInputDataResult
     * @return resultVO ValidateInputDataResultVO
     */
    public ValidateInputDataResultVO createValidateInputDataResultVO(ValidateInputDataResult result)
    {
    	// A null result gives null. Otherwise its lock-for-upload result and locking result must
    	// be non-null, since both are read without checks.
    	ValidateInputDataResultVO resultVO = null;
    	if (result != null)
    	{
    		resultVO = new ValidateInputDataResultVO();
    		resultVO.inputDataId = result.getInputDataId();
    		resultVO.lockForUploadResultCode = createLockForUploadResultCode(result.getLockForUploadResult());
    		// convert LockingResult to a list of LockVO
            LockingResult lockingResult = result.getLockingResult();
            List<LockVO> lockVOList = new ArrayList<LockVO>();
            // Each lock item becomes a LockVO with two extra flags: userAuthorized from write
            // access, and lockFailure as the inverse of success. Example: an item that failed
            // while the user had write access yields userAuthorized true and lockFailure true. The
            // list follows the iteration order of the results' values.
            for (LockResultItem lockResultItem : lockingResult.getResults().values())
            {
            	MOLockImpl moLockImpl = lockResultItem.getLock();
            	LockVO lockVO = lockingConverter.createLockVO(moLockImpl);
            	lockVO.userAuthorized = lockResultItem.isWriteAccess();
            	lockVO.lockFailure = !lockResultItem.isSuccess();
            	lockVOList.add( lockVO);
            }
    		resultVO.locks = lockVOList;
    		// Only one of problemReportVO and validations is set: a report containing problems is
    		// sent alone; with no report, or one without problems, the validations are sent
    		// instead, as an empty list when there are none.
    		if (result.getProblemReport() != null && result.getProblemReport().containsProblems() )
    		{
    			// can we return problems up some other path?
    			resultVO.problemReportVO = problemReportConverter.createProblemReportVO(result.getProblemReport());
    		} else 
    		{
                resultVO.validations = getInputDataValidationVOList(result.getValidations());
    		}
    	}
    	return resultVO;
    }
    
    /**
     * Retrieves input data validation value object details
     * @param validations List of InputDataValidation details
     * @return validationsVOList List of InputDataValidationVO details
     */
    private List<InputDataValidationVO> getInputDataValidationVOList(List<InputDataValidation> validations)
    {
        // Accepts null and then returns an empty list, so callers never receive null; otherwise
        // entries are converted in order.
        List<InputDataValidationVO> validationsVOList = new ArrayList<InputDataValidationVO>();
        if (validations != null)
        {
            for (int i=0; i<validations.size(); ++i)
            {
                validationsVOList.add(this.createInputDataValidationVO(validations.get(i)));
            }
        }
        return validationsVOList;
    }

    /**
     * Creates InputDataValidationVO
     * @param inputDataValidation InputDataValidation
     * @return inputDataValidationVO InputDataValidationVO
     */
    public InputDataValidationVO createInputDataValidationVO(InputDataValidation inputDataValidation)
    {
        // Has no null guard; the status must be non-null, since its code is read through a chained
        // call. The user name is copied into the VO along with the other fields.
        InputDataValidationVO inputDataValidationVO = new InputDataValidationVO();
        inputDataValidationVO.inputDataId = inputDataValidation.getInputDataId();
        inputDataValidationVO.validationId = inputDataValidation.getValidationId();
        inputDataValidationVO.statusCode = inputDataValidation.getStatus().getCode();
        inputDataValidationVO.userName = inputDataValidation.getUserName();
        inputDataValidationVO.method = inputDataValidation.getMethod();
        inputDataValidationVO.timestamp = inputDataValidation.getTimestamp();  
        inputDataValidationVO.messagesDeleted = inputDataValidation.isMessagesDeleted();
        inputDataValidationVO.messages = inputDataValidation.getMessages();
        return inputDataValidationVO;
    }
    
    /**
     * Creates LockForUploadResultCode
     * @param lockForUploadResult LockForUploadResult
     * @return lockForUploadResultCode For upload result code
     */
    public int createLockForUploadResultCode( LockForUploadResult lockForUploadResult)
    {
    	// Codes 0 through 14 pass through unchanged; any other value, for example 15 or -1,
    	// matches no case and returns the initial 0. The argument must be non-null, since its code
    	// is read directly.
    	int lockForUploadResultCode = 0;
    	switch (lockForUploadResult.getLockForUploadResultCode())
    	{
    	    case 0: lockForUploadResultCode = 0; break;
    	    case 1: lockForUploadResultCode = 1; break;
    	    case 2: lockForUploadResultCode = 2; break;
    	    case 3: lockForUploadResultCode = 3; break;
    	    case 4: lockForUploadResultCode = 4; break;
    	    case 5: lockForUploadResultCode = 5; break;
    	    case 6: lockForUploadResultCode = 6; break;
    	    case 7: lockForUploadResultCode = 7; break;
    	    case 8: lockForUploadResultCode = 8; break;
    	    case 9: lockForUploadResultCode = 9; break;
    	    case 10: lockForUploadResultCode = 10; break;
    	    case 11: lockForUploadResultCode = 11; break;
    	    case 12: lockForUploadResultCode = 12; break;
    	    case 13: lockForUploadResultCode = 13; break;
    	    case 14: lockForUploadResultCode = 14; break;
    	}
    	return lockForUploadResultCode;
    }
    
    /**
     * Creates InputDataValidation
     * @param validationVOList List of InputDataValidationVO
     * @return validations List of InputDataValidation
     */
    public List<InputDataValidation> createInputDataValidations( List<InputDataValidationVO> validationVOList)
    {
        // Builds identifier-only validations: only the input data id and the validation id are
        // copied, and every other field keeps the default of a new InputDataValidation. Example: a
        // VO with input data id 3, validation id 9 and some messages yields an object holding just
        // 3 and 9.
        List<InputDataValidation> validations = new ArrayList<InputDataValidation>();
        for (int i=0; i<validationVOList.size(); ++i)
        {
        	InputDataValidationVO inputDataValidationVO = validationVOList.get(i);
        	InputDataValidation inputDataValidation = new InputDataValidation();
        	inputDataValidation.setInputDataId( inputDataValidationVO.inputDataId);
        	inputDataValidation.setValidationId( inputDataValidationVO.validationId);
        	validations.add( inputDataValidation);
        }
        return validations;    	
    }
    
    /**
     * Creates measure list 
     * @param measureVOList Measure VO details
     * @return measureList List of measure details
     */
    public List<Measure> createMeasureList(List<MeasureVO> measureVOList)
    {
        // The list must be non-null; a null element becomes a null measure at the same position,
        // because createMeasure returns null for null.
        List<Measure> measureList = new ArrayList<Measure>();
        for (int i = 0; i < measureVOList.size(); ++i)
        {
            MeasureVO measureVO = measureVOList.get(i);
            Measure measure = createMeasure(measureVO);
            measureList.add(measure);
        }
        return measureList;
    }
    
    /**
     * Creates measure
     * @param measureVO Measure VO details
     * @return measure Measure details
     */
    private Measure createMeasure(MeasureVO measureVO)
    {
        Measure measure = null;
        if (measureVO != null)
        {
            measure = new Measure();
            measure.setId(measureVO.id);
            measure.setDirty(measureVO.dirty);	
            measure.setName(measureVO.name);
            measure.setInputDataMeasureId(measureVO.inputDataMeasureId);
            // The role, type and value type codes are turned back into their enums through each
            // type's lookup method; the value type uses MeasureValueType.getMeasureType.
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
     * Creates measure list VO
     * @param measureList Measure List
     * @return measureVOList List of Measure VO details
     */
    public List<MeasureVO> createMeasureVOList(List<Measure> measureList)
    {
        // Same shape as createMeasureList: order and size are kept, and null elements come back as
        // null VOs.
        List<MeasureVO> measureVOList = new ArrayList<MeasureVO>();
        for (int i = 0; i < measureList.size(); ++i)
        {
            Measure measure = measureList.get(i);
            MeasureVO measureVO = createMeasureVO(measure);
            measureVOList.add(measureVO);
        }
        return measureVOList;
    }
    
    /**
     * Creates measure VO
     * @param measure Measure
     * @return measureVO Measure VO details
     */
    private MeasureVO createMeasureVO(Measure measure)
    {
        MeasureVO measureVO = null;
        if (measure != null)
        {
            measureVO = new MeasureVO();
            measureVO.id = measure.getId();
            measureVO.name = measure.getName();
            measureVO.inputDataMeasureId = measure.getInputDataMeasureId();
            // Role, type and value type must be non-null, since their codes are read directly; the
            // distinct character values are sent as the array of strings the measure returns.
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
}
