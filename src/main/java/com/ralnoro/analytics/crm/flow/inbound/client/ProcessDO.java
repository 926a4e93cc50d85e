package com.ralnoro.analytics.crm.flow.inbound.client;

import com.ralnoro.analytics.crm.cm.client.CampaignScheduleVO;
import com.ralnoro.analytics.crm.cm.client.CmResources;
import com.ralnoro.analytics.crm.cm.client.HistoryCutoffDO;
import com.ralnoro.analytics.crm.cm.client.ResponseTimeoutDO;
import com.ralnoro.analytics.crm.custdata.client.SubjectDO;
import com.ralnoro.analytics.crm.flow.client.FlowConst;
import com.ralnoro.analytics.crm.schedule.client.ScheduleDO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Description: Object representing a Process.
 * Data:
 * <li>Input/output variables (optional)</li>
 * <li>Process type</li>
 * <li>folder location of this Process</li>
 * <li>Physical (SAS) activity name</li>
 * <li>BI Web Service enablement (optional)</li>
 */

public class ProcessDO extends InboundDO
{
    // this is needed to support Java to-server serialization
    private static final long serialVersionUID = 18L;

    /**
     * Both lists start empty, not null, but the setters accept null, and toProcessVO then leaves
     * the matching VO list unset.
     */
    private List<IBVariableDO> _inputVariableList = new ArrayList<IBVariableDO>();
    private List<IBVariableDO> _outputVariableList = new ArrayList<IBVariableDO>();

    // The Process Type - one of FlowConst.PROCESS_TYPES
    private int _processType;
    private String _processTypeDescription;
    private String _physicalActivityName = "";
    private String _physicalActivityMethodName = "";
    /** The latest published model name from Model Manager */
    private String _modelManagerPublishedModelName = "";
    private String _libName = "";
    private String _tableName = "";
    private ResourceDO _resource;

    private boolean _tempProcess;

    private static final String PROCESS_GENERAL_IO_READ = "GeneralIORead";
    private static final String PROCESS_GENERAL_IO_WRITE = "GeneralIOWrite";

    /** Identifier for the selected datagrid variable
     */
    private IdentifierDO _datagridIdentifier;

    /** Name for the selected datagrid variable
     */
    private String _datagridName;

    /** Maximum number of rows to retrieve from the datagrid variable
     */
    private long _datagridMaxRows = -1;

    /** Flag to indicate whether or not to return the values of the datagrid variable
     */
    private boolean _returnDatagridFlag;

    /**
     * Potential usages for this Process.
     */
    public enum Usage {
        PROCESS_NODE,
        ARBITRATION,
        CELEBRUS
    }

    /** Flag to indicate whether or not the process will be enabled for invocation via the BI web service.
     */
    private boolean _useBIWebService = false;

    /**
     * Method info from model manager
     */
    private MethodInfoDO _methodInfo = null;

    /**
     * BRM info
     */
    private BRMInfoDO _brmInfo = null;

    private boolean _migratedTo61WithMultipleBCs = false;

    private String _ds2Code;
    private String _externalProcessId;
    public String _vocabularyName;
    public int _ruleSetCount;
    private int _arbitrationUDFSelectionType;
    private List<String> _arbitrationUDFSelectionTags;
    private String _codeClassName;
    private SubjectDO _subject;
    private SelfLearnerDefinitionDO _selfLearnerDefinition;
    private Usage _usage = Usage.PROCESS_NODE;  // default to process nodes

    /**
     * Shared static list; getFieldsInConciseDO appends it to a copy from super, so it is never
     * changed itself.
     */
    private static List<String> fieldsInConciseDO = Arrays.asList("folder","processType", "physicalActivityName", "usage", "vocabularyName", "ruleSetCount", "subject", "externalProcessId");
    @Override
    public List<String> getFieldsInConciseDO() {
        // Adds this class's fields to the list returned by super, so the super implementation must
        // return a modifiable list or addAll will fail.
        List<String> list = super.getFieldsInConciseDO();
        list.addAll(fieldsInConciseDO);
        return list;
    }

    /**
     * Default constructor empty constructor needed for serialization.
     *
     */
    public ProcessDO()
    {
        super();
    }

    /**
     * Creates a process with the given id, physical names, name and description.
     */
    public ProcessDO(String id, String physicalActivityName, String physicalName, String name, String description)
    {
        // Runs the no-arg constructor first so that field defaults and base state exist before the
        // setters run.
        this();
        setId(id);
        setName(name);
        setPhysicalName(physicalName);
        setPhysicalActivityName(physicalActivityName);
        setDescription(description);
    }

    /**
     * @return List of input variables defined for the Process.
     */
    public List<IBVariableDO> getInputVariableList()
    {
        return _inputVariableList;
    }

    /**
     * Criteria, insert and input all share one list; a change through any of these getters is seen
     * through the others.
     */
    public List<IBVariableDO> getCriteriaVariableList()
    {
        return _inputVariableList;
    }


    /**
     * @param inputVariableList -- sets the input variables; list of individual input variable Data Access Objects
     * (IBVariableDO).
     */
    public void setInputVariableList(
            List<IBVariableDO> inputVariableList)
    {
        _inputVariableList = inputVariableList;
    }

    /**
     * @return List of output variables defined for the Process.
     */
    public List<IBVariableDO> getOutputVariableList()
    {
        return _outputVariableList;
    }

    /**
     * Update, retrieve and output all share one list.
     */
    public List<IBVariableDO> getUpdateVariableList()
    {
        return _outputVariableList;
    }

    public List<IBVariableDO> getRetrieveVariableList()
    {
        return _outputVariableList;
    }

    public List<IBVariableDO> getInsertVariableList()
    {
        return _inputVariableList;
    }



    /**
     * @param outputVariableList -- sets the output variables; list of individual output variable Data Access Objects
     * (IBVariableDO).
     */
    public void setOutputVariableList(
            List<IBVariableDO> outputVariableList)
    {
        _outputVariableList = outputVariableList;
    }

    public void removeUnselectedVariables()
    {
        // Replaces both list references with the returned lists, so a list held by a caller from
        // an earlier getter no longer reflects this process.
        _inputVariableList = IBVariableDO.getSelectedVars(_inputVariableList);
        _outputVariableList = IBVariableDO.getSelectedVars(_outputVariableList);
    }

    /**
     * Identity is the id alone; two processes with the same id are equal whatever their other
     * fields. A null id throws NullPointerException here and in hashCode.
     */
    @Override
    public boolean equals(
            Object obj)
    {
        if (obj instanceof ProcessDO)
        {
            return getId().equals(((ProcessDO)obj).getId());
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Kept consistent with equals, so the id must not change while the object sits in a
        // hash-based collection.
        return getId().hashCode();
    }

    /**
     * @return int -- Process type associated with this process; this is one of the
     * values in FlowConst.PROCESS_TYPES .
     */
    public int getProcessType()
    {
        return _processType;
    }

    /**
     * @param type -- Process type - one of the values in FlowConst.PROCESS_TYPES.
     */
    public void setProcessType(
            int type)
    {
        _processType = type;
    }

    /**
     * @return String -- Process type description assosiated with this process; in the locale of the server.
     */
    public String getProcessTypeDescription()
    {
        return getProcessDescriptionFromType(_processType);
    }

    /**
     * @param description -- Process type description - one of the descriptions in
     * FlowConst.PROCESS_TYPE_DESCS; description is in locale of this system.
     */
    public void setProcessTypeDescription(
            String description)
    {
        // do not allow updates if persisting from DTO or DO to DB.
        if (!isPersisting() && !isLoading())
        {
            // While persisting or loading, the description setter does nothing, so a stored
            // description cannot overwrite the stored type.
            setProcessType(getProcessTypeFromDescription(description));
        }
    }

    /**
     * @param description -- Process type description - one of the descriptions in
     * FlowConst.PROCESS_TYPE_DESCS; description is in locale of this system.
     * @return int -- the matching process type, or -1 if none matches.
     */
    public static int getProcessTypeFromDescription(
            String description)
    {
        int type = -1;
        if (description != null && FlowConst.PROCESS_TYPE_DESCS.length == FlowConst.PROCESS_TYPES.length)
        {
            for(int i=0 ; i < FlowConst.PROCESS_TYPE_DESCS.length ; i++)
            {
                if (description.equals(FlowConst.PROCESS_TYPE_DESCS[i]))
                {
                    // found it:
                    type = FlowConst.PROCESS_TYPES[i];
                    break;
                }
            }
        }
        return type;
    }

    /**
     * Translates from the process type value to the type description - FlowConst.PROCESS_TYPE_DESCS .
     * The translation is the reverse of getProcessTypeFromDescription.
     *
     * @return String -- The locale's description for the process type.
     */
    public static String getProcessDescriptionFromType(int type)
    {
        // default to something to not return a null
        String description = "unknown";
        // Same parallel-array assumption as getProcessTypeFromDescription.
        if (FlowConst.PROCESS_TYPE_DESCS.length == FlowConst.PROCESS_TYPES.length)
        {
            for (int i = 0; i < FlowConst.PROCESS_TYPE_DESCS.length; i++)
            {
                if (type == FlowConst.PROCESS_TYPES[i])
                {
                    // found it:
                    description = FlowConst.PROCESS_TYPE_DESCS[i];
                    break;
                }
            }
        }
        return description;
    }

    /**
     * @return String -- Physical (SAS) name of the activity of this process.
     */
    public String getPhysicalActivityName()
    {
        return _physicalActivityName;
    }

    /**
     * @param name -- Physical (SAS) name of the activity of this process.
     */
    public void setPhysicalActivityName(
            String name)
    {
        _physicalActivityName = name;
    }

    /**
     * @return String -- Physical (SAS) name of the method of this process.
     */
    public String getPhysicalActivityMethodName()
    {
        return _physicalActivityMethodName;
    }

    /**
     * @param xPathExpression -- Physical (SAS) name of the method of this process; either a hard coded value
     * or an XPath expression.
     */
    public void setPhysicalActivityMethodName(
            String xPathExpression)
    {
        _physicalActivityMethodName = xPathExpression;
    }

    /**
     * @return String -- full display name: the physical name followed by the activity name in parentheses.
     */
    public String getPhysicalDisplayName()
    {
        String name = "";
        if (getPhysicalName() != null)
        {
            name = getPhysicalName();
        }
        if (getPhysicalActivityName() != null)
        {
            name = name + " (" + getPhysicalActivityName() +")";
        }

        return name;
    }

    /**
     * @return The Libname associated with this process.
     */
    public String getLibName()
    {
        return _libName;
    }
    
    /**
     * @param libName -- The libname associated with this process.
     */
    public void setLibName(
            String libName)
    {
        _libName = libName;
    }

    /**
     * @return The Table name associated with this process.
     */
    public String getTableName()
    {
        return _tableName;
    }
    
    /**
     * @param tableName -- the table name associated with this process.
     */
    public void setTableName(
            String tableName)
    {
        _tableName = tableName;
    }

    /**
     * @param resource -- the resource object associated with this process.
     */
    public void setResource(
            ResourceDO resource)
    {
        _resource = resource;
    }

    /**
     * @return ResourceDO -- the resource object associated with this process.
     */
    public ResourceDO getResource()
    {
        return _resource;
    }

    /**
     * @return boolean -- the temporary output flag.
     */
    public boolean isTempProcess()
    {
        return _tempProcess;
    }

    /**
     * @param tempProcess -- the temporary output flag to set.
     */
    public void setTempProcess(
            boolean tempProcess)
    {
        _tempProcess = tempProcess;
    }

    /**
     * @return String -- the Resource name to pass to the SCL code.
     */
    public String getResourceName()
    {
        // Resource physical name first; if the resource is missing or its name is null, a default
        // is chosen from the process type. Type 2 gets the read default, types 3 and 4 get the
        // write default, and any other type returns null.
        String resourceName = null;
        ResourceDO resource = getResource();
        if (resource != null)
        {
            resourceName = resource.getPhysicalName();
        }
        if (resourceName == null)
        {
            // if there is no resource assigned, get the default value for the process type:
            if (getProcessType() == 2)
            {
                resourceName = PROCESS_GENERAL_IO_READ;
            }
            else if (getProcessType() == 4 || getProcessType() == 3)
            {
                resourceName = PROCESS_GENERAL_IO_WRITE;
            }
        }
        return resourceName;
    }

    /**
     * @return The Usage associated with this process.
     */
    public Usage getUsage()
    {
        return _usage;
    }

    public void setUsage(
            Usage usage)
    {
        _usage = usage;
    }

    public void setDatagridIdentifier(
            IdentifierDO datagridIdentifier)
    {
        _datagridIdentifier = datagridIdentifier;
    }

    public IdentifierDO getDatagridIdentifier()
    {
        return _datagridIdentifier;
    }

    public void setDatagridName(
            String datagridName)
    {
        _datagridName = datagridName;
    }

    public String getDatagridName()
    {
        return _datagridName;
    }

    public void setDatagridMaxRows(
            long datagridMaxRows)
    {
        _datagridMaxRows = datagridMaxRows;
    }

    public long getDatagridMaxRows()
    {
        return _datagridMaxRows;
    }

    public void setReturnDatagridFlag(
            boolean returnDatagridFlag)
    {
        _returnDatagridFlag = returnDatagridFlag;
    }

    public boolean getReturnDatagridFlag()
    {
        return _returnDatagridFlag;
    }

    /**
     * @return String of the external process id associated with this process.
     */
    public String getExternalProcessId()
    {
        return _externalProcessId;
    }

    /**
     * @param externalProcessId -- external process id.
     */
    public void setExternalProcessId(
            String externalProcessId)
    {
        _externalProcessId = externalProcessId;
    }

    /**
     * @return String -- name of the vocabulary associated to the process
     */
    public String getVocabularyName()
    {
        return _vocabularyName;
    }

    /**
     * @param vocabularyName -- name of the vocabulary associated to the process.
     */
    public void setVocabularyName(
            String vocabularyName)
    {
        _vocabularyName = vocabularyName;
    }

    /**
     * @return int -- The rule set count.
     */
    public int getRuleSetCount()
    {
        return _ruleSetCount;
    }

    /**
     * @param ruleSetCount -- The rule set count.
     */
    public void setRuleSetCount(
            int ruleSetCount)
    {
        _ruleSetCount = ruleSetCount;
    }

    /**
     * Populates the given value object with this domain object's data
     *
     * @return ProcessVO -- the value object that contains the same data as this domain object
     */
    public ProcessVO toProcessVO(
            String rootDataFolder,
            boolean forProcessDefinitionManagement )
    {
        List<IBVariableVO> inputVariableVOs = null;
        List<IBVariableVO> outputVariableVOs = null;
        List<IBVariableDO> inputVariableDOs = null;
        List<IBVariableDO> outputVariableDOs = null;

        ProcessVO result = new ProcessVO( );
        // Base inbound fields are copied first, and the fields below are written afterwards.
        super.updateInboundVO(result);

        // fill the input variable list for this Process:
        if (forProcessDefinitionManagement)
        {
            // process definition management reads the field directly:
            inputVariableDOs = _inputVariableList;
        }
        else
        {
            // Goes through the overridable getter, which a subclass may change, while the
            // management branch reads the field as stored.
            inputVariableDOs = getInputVariableList();
        }
        if (inputVariableDOs != null)
        {
            inputVariableVOs = new ArrayList<IBVariableVO>(inputVariableDOs.size());
            for (IBVariableDO variable : inputVariableDOs)
            {
                IBVariableVO ibVariableVO = variable.toIBVariableVO();
                if (ibVariableVO.identifier != null)
                {
                    // Every converted identifier is marked saved, because these variables come
                    // from an existing stored process.
                    ibVariableVO.identifier.saved = true;
                }
                inputVariableVOs.add(ibVariableVO);
            }
            result.inputVariables = inputVariableVOs;
        }

        // fill the output variable list for this Process:
        if (forProcessDefinitionManagement)
        {
            // process definition management reads the field directly:
            outputVariableDOs = _outputVariableList;
        }
        else
        {
            outputVariableDOs = getOutputVariableList();
        }
        if (outputVariableDOs != null)
        {
            outputVariableVOs = new ArrayList<IBVariableVO>(outputVariableDOs.size());
            for (IBVariableDO variable : outputVariableDOs)
            {
                IBVariableVO ibVariableVO = variable.toIBVariableVO();
                if (ibVariableVO.identifier != null)
                {
                    ibVariableVO.identifier.saved = true;
                }
                outputVariableVOs.add(ibVariableVO);
            }
            result.outputVariables = outputVariableVOs;
        }

        if (getFolder() != null)
        {
            result.folder = getFolder().toFolderVO(rootDataFolder);
        }
        result.physicalActivityName = getPhysicalActivityName();
        // For score code type process (type 1), the external process id is used as the physical activity method name
        if (getProcessType() == 1)
        {
            result.physicalActivityMethodName = getExternalProcessId();
        }
        else
        {
            result.physicalActivityMethodName = getPhysicalActivityMethodName();
        }

        result.externalProcessId = getExternalProcessId();
        result.libName = getLibName();
        result.tableName = getTableName();
        if (getResource() != null)
        {
            if (getResource() instanceof WebServiceResourceDO)
            {
                result.resource = ((WebServiceResourceDO)getResource()).toWebServiceResourceVO( );
            }
            else
            {
                result.resource = getResource().toResourceVO( );
            }
        }
        result.processType = getProcessType();
        result.returnDatagridFlag = getReturnDatagridFlag();
        result.datagridName = getDatagridName();
        if (getDatagridIdentifier() != null)
        {
            result.datagridIdentifier = getDatagridIdentifier().toIdentifierVO();
            if (result.datagridIdentifier != null)
            {
                result.datagridIdentifier.saved = true;
            }
        }
        result.datagridMaxRows = getDatagridMaxRows();
        result.useBIWebService = isUseBIWebService();
        result.migratedTo61WithMultipleBCs = isMigratedTo61WithMultipleBCs();
        result.ds2Code = getDs2Code();

        // For score code type process, we also need to populate the ds1 score codes and some info from model manager:
        if (getProcessType() == 1)
        {
            // getMethodInfo never returns null, so an unset method info yields empty strings and
            // null dates rather than an exception.
            result.ds1Code = getMethodInfo().getScoreCode();
            result.externalProcessCurrentVersionDateModified = getMethodInfo().getDateModelModified();
            result.externalProcessCurrentVersionWhoModified = getMethodInfo().getModelModifiedUser();
            result.externalProcessCurrentVersionDescription = getMethodInfo().getModelDescription();
            result.externalProcessLatestVersionDateModified = getMethodInfo().getModelManagerDateModelModified();
            result.externalProcessLatestVersionWhoModified = getMethodInfo().getModelManagerModelModifiedUser();
            result.externalProcessLatestVersionDescription = getMethodInfo().getModelManagerModelDescription();
        } else if (getProcessType() == 7) {
            // business rules process: version info from BRM
            result.externalProcessCurrentVersionDateModified = getBrmInfo().getCurrentModifiedDate();
            result.externalProcessCurrentVersionWhoModified = getBrmInfo().getCurrentModifiedUser();
            result.externalProcessCurrentVersionDescription = getBrmInfo().getCurrentDescription();
            result.externalProcessLatestVersionDateModified = getBrmInfo().getLatestModifiedDate();
            result.externalProcessLatestVersionWhoModified = getBrmInfo().getLatestModifiedUser();
            result.externalProcessLatestVersionDescription = getBrmInfo().getLatestDescription();
        }

        result.rdmModifiedDate = getRdmDateModified();
        // usage: 2 = arbitration, 1 = process
        if (getUsage() == Usage.ARBITRATION)
        {
            result.usage = 2;
        }
        else
        {
            result.usage = 1;
        }

        result.arbitrationUDFSelectionType= getArbitrationUDFSelectionType();
        result.codeClassName = getCodeClassName();
        result.attachments = containsAttachments();

        if (getSubject() != null)
        {
            result.subject = getSubject().toSubjectVO();
        }
        else
        {
            result.subject = null;
        }

        // handle the self learner definition
        if (getSelfLearnerDefinition() != null)
        {
            ResponseTimeoutDO responseTimeoutDO = getSelfLearnerDefinition().getResponseTimeout();
            if (responseTimeoutDO == null)
            {
                result.responseTimeout = null;
            }
            else
            {
                result.responseTimeout = responseTimeoutDO.toResponseTimeoutVO();
            }

            HistoryCutoffDO historyCutoffDO = getSelfLearnerDefinition().getHistoryCutoff();
            if (historyCutoffDO == null)
            {
                result.historyCutoff = null;
            }
            else
            {
                result.historyCutoff = historyCutoffDO.toHistoryCutoffVO();
            }

            ScheduleDO scheduleDO = getSelfLearnerDefinition().getSchedule();
            if (scheduleDO == null)
            {
                result.schedule = null;
            }
            else
            {
                // The schedule is fetched again here rather than reusing scheduleDO, and the name
                // and id copied in come from this process.
                CampaignScheduleVO scheduleVO = getCampaignScheduleVO(getSelfLearnerDefinition().getSchedule());
                result.schedule = scheduleVO;
            }

            result.lastRunDate = getSelfLearnerDefinition().getLastRunDate2();
            //set tempScheduleMD5Sum
            result.tempScheduleMD5Hash = getSelfLearnerDefinition().getTempScheduleMD5Sum();
            //set scheduleUUID
            result.scheduleUUID = getSelfLearnerDefinition().getScheduleUUID();
        }
        else
        {
            result.responseTimeout = null;
            result.historyCutoff = null;
            result.schedule = null;
            result.tempScheduleMD5Hash = null;
            // Unlike the branch above, lastRunDate is not reset here and keeps its field default.
            result.scheduleUUID = null;
        }
        return result;
    }

    /**
     * Method to get whether the process is enabled to use BI web service or not.
     * @return boolean flag
     */
    public boolean isUseBIWebService()
    {
        return _useBIWebService;
    }

    /**
     * Method to set whether to enable BI web service for this process or not.
     */
    public void setUseBIWebService(
            boolean isEnableBiWebService)
    {
        _useBIWebService = isEnableBiWebService;
    }

    /**
     * Returns the default name to use when a new Process definition is added.
     *
     * @return The New Process name. This value could have been supplied in a customized locale file.
     */
    @Override
    public String getDefaultNamePrefix()
    {
        return CmResources.getResource("Process.defaultName.fmt");
    }

    public boolean isMigratedTo61WithMultipleBCs()
    {
        return _migratedTo61WithMultipleBCs;
    }

    /**
     * Sets the flag indicating that this process was migrated to 6.1 with multiple BCs.
     * @param bool  true: the process was migrated with more than 1 BC; false: with just one.
     */
    public void setMigratedTo61WithMultipleBCs(
            boolean bool)
    {
        _migratedTo61WithMultipleBCs = bool;
    }

    /**
     * @return The MethodInfoDO to be set on this process. Will instantiate with empty strings and null dates if no value has been set yet.
     */
    public MethodInfoDO getMethodInfo()
    {
        // do not return null:
        if (_methodInfo == null)
        {
            // Created once and kept, so later getters return this same placeholder until
            // setMethodInfo replaces it.
            _methodInfo = new MethodInfoDO("", "", "", (Date) null, "", (String) null, "", "");
        }
        return _methodInfo;
    }

    /**
     * Sets the method information on this process.
     */
    public void setMethodInfo(
            MethodInfoDO methodInfo)
    {
        _methodInfo = methodInfo;
    }

/**
     * @return The BRMInfoDO to be set on this process. Will instantiate with empty strings and null dates if no value has been set yet.
     */
    public BRMInfoDO getBrmInfo()
    {
        // do not return null:
        if (_brmInfo == null)
        {
            _brmInfo = new BRMInfoDO((Date) null, "", (String) null, "", "");
        }
        return _brmInfo;
    }

    /**
     * Sets the BRM information on this process.
     */
    public void setBrmInfo(
            BRMInfoDO brmInfo)
    {
        _brmInfo = brmInfo;
    }

    /**
     * @return The published model name from model manager for a score code type process.
     */
    public String getModelManagerPublishedModelName()
    {
        return _modelManagerPublishedModelName;
    }

    /**
     * @param modelManagerPublishedModelName
     * The name of the published model from model manager.
     */
    public void setModelManagerPublishedModelName(
            String modelManagerPublishedModelName)
    {
        _modelManagerPublishedModelName = modelManagerPublishedModelName;
    }

    /**
     * @return The ds2Code set on this process.
     */
    public String getDs2Code()
    {
        return _ds2Code;
    }

    /**
     * @param ds2Code
     * ds2 code value.
     */
    public void setDs2Code(
            String ds2Code)
    {
        _ds2Code = ds2Code;
    }

    public String getCodeClassName()
    {
        return _codeClassName;
    }

    public void setCodeClassName(
            String codeClassName)
    {
        _codeClassName = codeClassName;
    }

    public int getArbitrationUDFSelectionType()
    {
        return _arbitrationUDFSelectionType;
    }

    public void setArbitrationUDFSelectionType(
            int arbitrationUDFSelectionType)
    {
        _arbitrationUDFSelectionType = arbitrationUDFSelectionType;
    }

    public List<String> getArbitrationUDFSelectionTags()
    {
        return _arbitrationUDFSelectionTags;
    }

    public void setArbitrationUDFSelectionTags(
            List<String> arbitrationUDFSelectionTags)
    {
        _arbitrationUDFSelectionTags = arbitrationUDFSelectionTags;
    }

    public SelfLearnerDefinitionDO getSelfLearnerDefinition()
    {
        if (_selfLearnerDefinition == null)
        {
            _selfLearnerDefinition = new SelfLearnerDefinitionDO();
        }
        return _selfLearnerDefinition;
    }

    public void setSelfLearnerDefinition(
            SelfLearnerDefinitionDO selfLearnerDefinition)
    {
        _selfLearnerDefinition = selfLearnerDefinition;
    }

    /**
     * Populates the given value object with this domain object's data
     *
     * @return CampaignScheduleVO -- the value object that contains the same data as the given domain object
     */
    private CampaignScheduleVO getCampaignScheduleVO(
            ScheduleDO schedule)
    {
        CampaignScheduleVO campVO = new CampaignScheduleVO( );
        campVO.scheduleType = schedule.getScheduleType();
        campVO.name = getName();

        campVO.scheduleVO = schedule.toVO();
        // the schedule gets the same id as this process
        campVO.scheduleVO.id = this.getId();
        campVO.isCampaignScheduleUsed = isCampaignScheduleUsed();
        if (schedule.getExecutionOffset() != null)
        {
            campVO.executionOffset = schedule.getExecutionOffset().toVO();
        }
        // The VO is always reported as in sync.
        campVO.isScheduleInSync = true;
        return campVO;
    }

    public boolean isCampaignScheduleUsed()
    {
        // Throws NullPointerException if the self-learner definition has no schedule;
        // getCampaignScheduleVO calls it only after a non-null schedule check.
        return "selfLearner".equals( getSelfLearnerDefinition().getSchedule().getScheduleType() );
    }

    public SubjectDO getSubject()
    {
        return _subject;
    }

    public void setSubject(
            SubjectDO subject)
    {
        _subject = subject;
    }
}
