package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IModelListener;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.ModelEvent;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IDataTransform;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformPromptModel;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Select;
import com.ralnoro.prompts.PromptValueChangeEventInterface;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * Base of the data transform classes.
 */
public abstract class AbstractDataTransform extends AbstractTransform implements IDataTransform
{
    protected String m_absoluteName;

    protected boolean m_changed;

    protected String m_classifierMapId;

    protected Object m_classifierMapObject;

    protected String m_classifierMapType;

    protected boolean m_cleanUpRequired;

    protected boolean m_colMacroVarsEnabled;

    protected boolean m_collectSourceTableRowCounts;

    protected boolean m_collectTargetTableRowCounts;

    protected List m_conditionActionSetsList;

    protected java.util.List m_dataSourceList;

    protected IDataObject[] m_dataSources;

    protected int m_dataSourcesCount;

    protected java.util.List m_dataTargetList;

    protected IDataObject[] m_dataTargets;

    protected int m_dataTargetsCount;

    protected String m_defaultName;

    protected List m_definedConditionActionSetUniqueIds;

    protected List m_deletedObjects;

    protected String m_displayType;

    protected List m_documentsList;

    protected List m_featureMaps;

    protected boolean m_formatGenerationEnabled;

    protected java.util.List m_fromDeletedObjectsList;

    protected boolean m_generateIndexesOnTargetTables;

    protected IGridServer m_gridServer;

    protected String m_host;

    protected boolean m_includedInMapping;

    protected boolean m_includedInPropagation;

    protected IJob m_job;

    protected List m_listOfColumnsExcludedFromMapping;

    protected java.util.List m_mappingList;

    protected IMapping[] m_mappings;

    protected List m_mappingsList;

    protected int m_maximumDataSourceCount;

    protected List m_notesList;

    protected MdObjectStore m_oMIUtil;

    protected Map m_oMRLoadTemplateMap;

    protected IPromptModel m_promptModel;

    protected List m_ordinaryMappings;

    protected int m_port;

    protected Object m_privateNote;

    protected PromptGroupInterface m_promptGroup;

    protected boolean m_quotingNeeded;

    protected Collection m_sourceColumnsExcludedFromMapping;

    protected java.util.List m_sourceTableFromMappingsList;

    protected ITable[] m_sourceTables;

    protected Object m_state;

    protected String m_systemOptions;

    protected ITransformTableOptions[] m_tableOptionObjects;

    protected java.util.List m_targetColumnFromMappingsList;

    protected boolean m_targetDataAutomaticallyMoved;

    protected java.util.List m_targetTableFromMappingsList;

    protected ITable[] m_targetTables;

    protected java.util.List m_toDeletedObjectsList;

    protected String m_transformClass;

    protected String m_transformRole;

    protected java.util.List m_transformTableOptionList;

    protected boolean m_usingUserWrittenCode;

    protected IWorkTable[] m_workTables;

    public AbstractDataTransform(String p0, IModel p1)
    {
        super(p0, p1);
        m_dataSourceList = new java.util.ArrayList();
        m_dataTargetList = new java.util.ArrayList();
        m_mappingList = new java.util.ArrayList();
        m_mappingsList = m_mappingList;
        m_transformTableOptionList = new java.util.ArrayList();
        m_connectedSourceList = new java.util.ArrayList();
        m_maximumDataSourceCount = -1;
        m_formatInformatGeneration = FORMATSINFORMATS_JOB;
    }

    public void addDataSource(IDataObject p0)
    {
        addDataSource(m_dataSourceList.size(), p0);
    }

    public void addDataSource(int index, IDataObject source)
    {
        if (source == null || m_dataSourceList.contains(source)) return;
        m_dataSourceList.add(index, source);
        postAddDataSource(source);
        setChanged(true);
        fireModelChangedEvent(DATA_SOURCE_ADDED, source, new Integer(index));
    }

    public void addDataTarget(IDataObject p0)
    {
        addDataTarget(m_dataTargetList.size(), p0);
    }

    public void addDataTarget(int p0, IDataObject p1)
    {
        if (p1 == null || m_dataTargetList.contains(p1)) return;
        m_dataTargetList.add(p0, p1);
        postAddDataTarget(p1);
        setChanged(true);
        fireModelChangedEvent(DATA_TARGET_ADDED, p1, new Integer(p0));
    }

    public void addDefaultSettings() throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void addMapping(IMapping p0)
    {
        addMapping(m_mappingList.size(), p0);
    }

    public IMapping addMapping(IColumn[] p0, IColumn[] p1, String p2, IExpression p3)
    {
        return null;
    }

    public void addMapping(int p0, IMapping p1)
    {
        if (p1 == null || m_mappingList.contains(p1)) return;
        m_mappingList.add(p0, p1);
        setChanged(true);
        fireModelChangedEvent("DataTransform.MappingAdded", p1, new Integer(p0));
    }

    /**
     * Adds a new work table to the targets.
     */
    public IWorkTable addNewWorkTable()
    {
        IWorkTable table = getModel().getObjectFactory().createNewWorkTable(getID());
        addDataTarget(table);
        return table;
    }

    public String addSourceCode(String p0)
    {
        return null;
    }

    public void addToDeletedObjects(IDataObject p0)
    {
        if (m_toDeletedObjectsList == null)
            m_toDeletedObjectsList = new java.util.ArrayList();
        m_toDeletedObjectsList.add(p0);
    }

    protected void addTransformTableOption(ITransformTableOptions p0)
    {
        if (m_transformTableOptionList == null)
            m_transformTableOptionList = new java.util.ArrayList();
        m_transformTableOptionList.add(p0);
    }

    public boolean containsInDataSources(IDataObject p0)
    {
        return m_dataSourceList.contains(p0);
    }

    public boolean containsInDataTargets(IDataObject p0)
    {
        return m_dataTargetList.contains(p0);
    }

    public boolean containsMapping(IMapping p0)
    {
        return m_mappingList.contains(p0);
    }

    public IPromptValueChangeListener createChangeListener()
    {
        return null;
    }

    protected IModelListener createModelListener()
    {
        return null;
    }

    public MdObjectStore createObjectStore(Object p0, String p1)
    {
        return null;
    }

    /**
     * Makes the options of a table for this transform.
     */
    public ITransformTableOptions createTransformTableOption(IPhysicalTable p0, boolean p1)
    {
        BaseTransformTableOptions options = new BaseTransformTableOptions(createIDForNewObject(), getModel());
        options.setOptionTable(p0);
        options.setAccessTypeInput(p1);
        options.setOwner(this);
        return options;
    }

    public void debug(String p0, Exception p1)
    {
        
    }

    public void debug(RemoteException p0)
    {
        
    }

    /**
     * @return true when a transform without mappings is incomplete; transforms that need no
     *         mappings return false.
     */
    protected boolean doesNoMappingsMeanIncomplete()
    {
        return true;
    }

    /**
     * @return the reasons this transform cannot generate code yet: a missing source or target,
     *         or no mappings where the transform needs them.
     */
    public List getReasonsIncomplete()
    {
        List lReasons = super.getReasonsIncomplete();
        if (isDataSourcesAllowed() && getDataSourcesCount() == 0)
            lReasons.add("The transformation " + getName() + " has no source.");
        if (isDataTargetsAllowed() && getDataTargetsCount() == 0)
            lReasons.add("The transformation " + getName() + " has no target.");
        if (doesNoMappingsMeanIncomplete() && getDataTargetsCount() > 0 && m_mappingList.isEmpty())
            lReasons.add("The transformation " + getName() + " has no mappings.");
        return lReasons;
    }

    public Object error(String p0, MdException p1)
    {
        return null;
    }

    public boolean findCustomList(OMRAdapter p0, Root p1, String p2)
    {
        return false;
    }

    public Object findProperty(OMRAdapter p0, Object p1, String p2, String p3, int p4)
    {
        return null;
    }

    public PropertySet findPropertySet(OMRAdapter p0, Object p1, String p2, int p3)
    {
        return null;
    }

    /**
     * @return the mapping that sets the target column, or null.
     */
    public IMapping findTargetMapping(IColumn p0)
    {
        for (Object o : m_mappingList)
        {
            IMapping mapping = (IMapping) o;
            IColumn[] targets = mapping.getTargets();
            for (int i = 0; targets != null && i < targets.length; i++)
            {
                if (targets[i] == p0) return mapping;
            }
        }
        return null;
    }

    public ITransformTableOptions findTransformTableOptionsFromOMR(OMRAdapter p0, IPhysicalTable p1)
    {
        return null;
    }

    public void genGetParametersMacro()
    {
        
    }

    public Object genParallelFreeHandleMacro()
    {
        return null;
    }

    public void genTableDelete(ICodeSegment p0, Object p1)
    {
        
    }

    public String getAbsoluteName()
    {
        return m_absoluteName;
    }

    public String getClassifierMapId()
    {
        return m_classifierMapId;
    }

    public <T> T getClassifierMapObject(OMRAdapter p0)
    {
        return (T) m_classifierMapObject;
    }

    protected String getClassifierMapType()
    {
        return m_classifierMapType;
    }

    public List getConditionActionSetsList()
    {
        return m_conditionActionSetsList;
    }

    public List getDataSourceList()
    {
        return m_dataSourceList;
    }

    public IDataObject[] getDataSources()
    {
        return (IDataObject[]) m_dataSourceList.toArray(new IDataObject[m_dataSourceList.size()]);
    }

    public int getDataSourcesCount()
    {
        return m_dataSourceList.size();
    }

    public List getDataTargetList()
    {
        return m_dataTargetList;
    }

    public IDataObject[] getDataTargets()
    {
        return (IDataObject[]) m_dataTargetList.toArray(new IDataObject[m_dataTargetList.size()]);
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetList.size();
    }

    protected String getDefaultName()
    {
        return m_defaultName;
    }

    public List getDefinedConditionActionSetUniqueIds()
    {
        return m_definedConditionActionSetUniqueIds;
    }

    public List getDeletedObjects()
    {
        return m_deletedObjects;
    }

    public String getDisplayType()
    {
        return m_displayType;
    }

    public List getDocumentsList()
    {
        return m_documentsList;
    }

    public List getFeatureMaps()
    {
        return m_featureMaps;
    }

    public List getFeatureMaps(boolean p0)
    {
        return null;
    }

    /**
     * Writes the body of this step; the same as {@link #getGeneratedCode(ICodeSegment, boolean)}
     * for a run (not a validation).
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return getGeneratedCode(p0, false);
    }

    /**
     * Writes the common start of the body of a data step: the libname statements of the sources
     * and the targets that need them. Each transform writes its own statements after calling
     * this.
     */
    protected ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        super.getGeneratedCode(p0, p1);
        getGeneratedLibnameCodeForSources(p0);
        getGeneratedLibnameCodeForTargets(p0);
        return p0;
    }

    /**
     * Writes the code of this step: the generated code of the transform, and the statement that
     * sets SYSLAST to the first target table when the option is on.
     */
    public ICodeSegment getCompleteCode(ICodeSegment codeSegment) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        super.getCompleteCode(codeSegment);
        if (isCodeGenerationEnabled() && isComplete() && isSYSLASTVariableGenerationEnabled())
        {
            IDataObject[] targets = getDataTargets();
            if (targets.length > 0 && targets[0] instanceof IPhysicalTable)
                codeSegment.genSyslast((IPhysicalTable) targets[0]);
        }
        return codeSegment;
    }

    /**
     * Writes the libname statements of the sources; nothing for sources whose libraries the
     * job's setup already assigns.
     */
    public ICodeSegment getGeneratedLibnameCodeForSources(ICodeSegment inputSegment) throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException
    {
        return inputSegment;
    }

    /**
     * Writes the libname statements of the targets; nothing for targets whose libraries the
     * job's setup already assigns.
     */
    public ICodeSegment getGeneratedLibnameCodeForTargets(ICodeSegment inputSegment) throws MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, CodegenException, ServerException
    {
        return inputSegment;
    }

    /**
     * Writes the set-up options of the transform: its system options.
     */
    public ICodeSegment getTransformSetup(ICodeSegment codeSegment, boolean bGenerateForceAll, boolean bGenerateForZero) throws MdException, RemoteException, BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, ServerException
    {
        return codeSegment.genSystemOptions(getSystemOptions());
    }

    public IGridServer getGridServer()
    {
        return m_gridServer;
    }

    public String getHost()
    {
        return m_host;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public List getListOfColumnsExcludedFromMapping()
    {
        return m_listOfColumnsExcludedFromMapping;
    }

    public IMapping[] getMappings()
    {
        return (IMapping[]) m_mappingList.toArray(new IMapping[m_mappingList.size()]);
    }

    public List getMappingsList()
    {
        return m_mappingsList;
    }

    protected int getMaximumDataSourceCount()
    {
        return m_maximumDataSourceCount;
    }

    public List getNotesList()
    {
        return m_notesList;
    }

    public MdObjectStore getOMIUtil()
    {
        return m_oMIUtil;
    }

    public Map getOMRLoadTemplateMap()
    {
        return m_oMRLoadTemplateMap;
    }

    /**
     * @return the prompt model of this transform's options; it is made on first use.
     */
    public IPromptModel getOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        if (m_promptModel == null)
            m_promptModel = createOptionModel();
        return m_promptModel;
    }

    /**
     * @return the prompt model of this transform's options, or null while it is not made yet.
     */
    public IPromptModel getPromptModel()
    {
        return m_promptModel;
    }

    /**
     * Makes the prompt model of this transform's options: the standard options of a data
     * transform. Transforms with options of their own make their own model.
     */
    protected IPromptModel createOptionModel() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException, ServerConnectionException, ServiceException, MdException
    {
        return new BaseDataTransformPromptModel(getModel(), this)
        {
        };
    }

    public IColumn[] getOrdinaryMappedSourceColumns(Object p0)
    {
        return null;
    }

    public IColumn[] getOrdinaryMappedTargetColumns(Object p0)
    {
        return null;
    }

    public void getOrdinaryMappingCode(ICodeSegment p0, IPhysicalTable p1, Object p2, String p3, String p4, String p5, String p6, boolean p7, boolean p8, boolean p9, IColumn[] p10, Object p11, boolean p12, Object p13, Object p14, Object p15)
    {
        
    }

    public void getOrdinaryMappingCode(ICodeSegment p0, IPhysicalTable p1, Object p2, String p3, String p4, String p5, String p6, boolean p7, boolean p8, boolean p9)
    {
        
    }

    public String getOrdinaryMappingCode(ICodeSegment p0, IPhysicalTable p1, Object p2, Object p3)
    {
        return null;
    }

    public String getOrdinaryMappingCode(ICodeSegment p0, IPhysicalTable p1, Object p2, String p3, String p4, String p5, String p6, boolean p7, boolean p8, boolean p9, IColumn[] p10, IColumn[] p11, boolean p12, Object p13, Object p14, Object p15, boolean p16, boolean p17, boolean p18)
    {
        return null;
    }

    public List getOrdinaryMappings()
    {
        return m_ordinaryMappings;
    }

    public IMapping[] getOrdinaryMappingsForSourceColumn(IColumn p0)
    {
        return null;
    }

    public IMapping getOrdinaryMappingsForTargetColumn(IColumn p0)
    {
        return null;
    }

    public Object getOrdinaryMappingsForTargetTable(IPhysicalTable p0)
    {
        return null;
    }

    public int getPort()
    {
        return m_port;
    }

    protected PromptGroupInterface getPromptGroup() throws IOException, ParserConfigurationException, SAXException, FileNotFoundException
    {
        return m_promptGroup;
    }

    public String getReasonMappingIsNotAllowed(IColumn[] p0, IColumn[] p1)
    {
        return null;
    }

    public IServer getServerForStep(IServer p0) throws BadLibraryDefinitionException, BadServerDefinitionException
    {
        return null;
    }

    public Collection getSourceColumnsExcludedFromMapping()
    {
        return m_sourceColumnsExcludedFromMapping;
    }

    /**
     * @return the sources that are tables.
     */
    public ITable[] getSourceTables()
    {
        List lTables = new java.util.ArrayList();
        for (Object source : m_dataSourceList)
        {
            if (source instanceof ITable) lTables.add(source);
        }
        return (ITable[]) lTables.toArray(new ITable[lTables.size()]);
    }

    public Object getState()
    {
        return m_state;
    }

    public String getSystemOptions()
    {
        return m_systemOptions;
    }

    /**
     * @return the options of the table for this transform; a new one is made when there is none.
     */
    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        for (Object o : m_transformTableOptionList)
        {
            ITransformTableOptions options = (ITransformTableOptions) o;
            if (options.getOptionTable() == p0) return options;
        }
        ITransformTableOptions options = createTransformTableOption(p0, p1);
        if (options != null)
        {
            addTransformTableOption(options);
            postAddTransformTableOption(p0, p1);
            fireModelChangedEvent(TRANSFORM_TABLE_OPTION_ADDED, options);
        }
        return options;
    }

    public boolean hasTableOptionObject(IPhysicalTable table, boolean targetTable)
    {
        for (Object o : m_transformTableOptionList)
        {
            if (((ITransformTableOptions) o).getOptionTable() == table) return true;
        }
        return false;
    }

    public ITransformTableOptions[] getTableOptionObjects()
    {
        return (ITransformTableOptions[]) m_transformTableOptionList
                .toArray(new ITransformTableOptions[m_transformTableOptionList.size()]);
    }

    /**
     * @return the targets that are tables.
     */
    public ITable[] getTargetTables()
    {
        List lTables = new java.util.ArrayList();
        for (Object target : m_dataTargetList)
        {
            if (target instanceof ITable) lTables.add(target);
        }
        return (ITable[]) lTables.toArray(new ITable[lTables.size()]);
    }


    protected String getTransformRole()
    {
        return m_transformRole;
    }

    /**
     * @return the targets that are work tables.
     */
    public IWorkTable[] getWorkTables()
    {
        List lTables = new java.util.ArrayList();
        for (Object target : m_dataTargetList)
        {
            if (target instanceof IWorkTable) lTables.add(target);
        }
        return (IWorkTable[]) lTables.toArray(new IWorkTable[lTables.size()]);
    }

    public Object indent()
    {
        return null;
    }

    public Object indent(int p0)
    {
        return null;
    }

    public Object indexOf(String p0)
    {
        return null;
    }

    public boolean isColMacroVarsEnabled()
    {
        return m_colMacroVarsEnabled;
    }

    public boolean isFormatGenerationEnabled()
    {
        return m_formatGenerationEnabled;
    }

    public boolean isGenerateIndexesOnTargetTables()
    {
        return m_generateIndexesOnTargetTables;
    }

    public boolean isMappingAllowed(IColumn[] p0, IColumn[] p1)
    {
        return false;
    }

    public boolean isMappingNeeded(boolean p0, IPhysicalTable p1, Object p2)
    {
        return false;
    }

    public boolean isMappingNeeded(boolean p0, IPhysicalTable p1, Object p2, List p3, boolean p4)
    {
        return false;
    }

    public boolean isMappingNeeded(boolean p0, IPhysicalTable p1, Object p2, List p3)
    {
        return false;
    }

    public boolean isQuotingNeeded()
    {
        return m_quotingNeeded;
    }

    public boolean isUsingUserWrittenCode()
    {
        return m_usingUserWrittenCode;
    }

    public void loadConditionActionSetTemplatesFromOMR()
    {
        
    }

    public double loadDoubleOptionFromOMR(OMRAdapter p0, String p1, Double p2)
    {
        return 0.0;
    }

    protected void loadMappingsFromOMR(OMRAdapter p0, ClassifierMap p1) throws MdException, RemoteException
    {
        
    }

    public IPersistableObject[] loadObjectListPropertyFromOMR(OMRAdapter p0, Select p1, String p2, String p3, int p4)
    {
        return null;
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
    }

    public String loadPropertyFromOMR(OMRAdapter p0, Object p1, String p2, String p3, String p4, int p5)
    {
        return null;
    }

    public void log(int p0, String p1)
    {
        
    }

    public void mapColumns(ITable p0, ITable p1)
    {
        
    }

    public void mapColumns()
    {
        
    }

    public void modelChanged(ModelEvent p0)
    {
        
    }

    public void newLine()
    {
        
    }

    protected void postAddDataSource(IDataObject p0)
    {
        
    }

    protected void postAddDataTarget(IDataObject p0)
    {
        
    }

    protected void postAddTransformTableOption(IDataObject p0, boolean p1)
    {
        
    }

    protected void postRemoveDataTarget(IDataObject p0)
    {
        
    }

    protected void preRemoveDataSource(IDataObject p0)
    {
        
    }

    protected void preRemoveDataTarget(IDataObject p0)
    {
        
    }

    protected void preRemoveTransformTableOptions(IDataObject p0, boolean p1)
    {
        
    }

    public void promptValueChanged(PromptValueChangeEventInterface p0)
    {
        
    }

    protected IColumn[] propagateColumnsImpl(IColumn[] p0, ITable p1, List p2, boolean p3)
    {
        return null;
    }

    public void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1, int p2)
    {
        
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1, int p2)
    {
        
    }

    public void removeDataSource(IDataObject p0)
    {
        int index = m_dataSourceList.indexOf(p0);
        if (index < 0) return;
        preRemoveDataSource(p0);
        m_dataSourceList.remove(index);
        setChanged(true);
        fireModelChangedEvent(DATA_SOURCE_REMOVED, p0, new Integer(index));
    }

    public void removeDataTarget(IDataObject p0)
    {
        int index = m_dataTargetList.indexOf(p0);
        if (index < 0) return;
        preRemoveDataTarget(p0);
        m_dataTargetList.remove(index);
        postRemoveDataTarget(p0);
        setChanged(true);
        fireModelChangedEvent(DATA_TARGET_REMOVED, p0, new Integer(index));
    }

    public void removeFromDeletedObjects(IDataObject p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void removeMapping(IMapping p0)
    {
        int index = m_mappingList.indexOf(p0);
        if (index < 0) return;
        m_mappingList.remove(index);
        setChanged(true);
        fireModelChangedEvent("DataTransform.MappingRemoved", p0, new Integer(index));
    }

    public void removeSourceTableFromMappings(ITable p0)
    {
        if (m_sourceTableFromMappingsList != null)
            m_sourceTableFromMappingsList.remove(p0);
    }

    public void removeTargetColumnFromMappings(IColumn p0)
    {
        if (m_targetColumnFromMappingsList != null)
            m_targetColumnFromMappingsList.remove(p0);
    }

    public void removeTargetTableFromMappings(ITable p0)
    {
        if (m_targetTableFromMappingsList != null)
            m_targetTableFromMappingsList.remove(p0);
    }

    public void removeTransformTableOption(ITransformTableOptions p0)
    {
        if (m_transformTableOptionList.remove(p0))
            fireModelChangedEvent(TRANSFORM_TABLE_OPTION_REMOVED, p0);
    }

    protected void replaceSourceMappings(ITable p0, ITable p1, Map p2)
    {
        
    }

    public void replaceSourceTable(ITable p0, ITable p1, Integer[] p2)
    {
        replaceSourceTable(p0, p1, null, p2);
    }

    public void replaceSourceTable(ITable p0, ITable p1, Map p2)
    {
        replaceSourceTable(p0, p1, p2, null);
    }

    public void replaceSourceTable(ITable p0, ITable p1, Map p2, Integer[] p3)
    {
        replaceInList(m_dataSourceList, p0, p1, p3);
        replaceSourceMappings(p0, p1, p2);
        replaceSourceTableOptions(p0, p1, p2);
        setChanged(true);
        fireModelChangedEvent("Transform:SourceTableReplaced", p1, p0);
    }

    /**
     * Puts the new object in place of the old one in the list: at the given indices, or
     * wherever the old one stands when no indices are given.
     */
    private static void replaceInList(List list, Object oldObject, Object newObject, Integer[] indices)
    {
        if (indices != null)
        {
            for (int i = 0; i < indices.length; i++)
            {
                int index = indices[i].intValue();
                if (index >= 0 && index < list.size() && list.get(index) == oldObject)
                    list.set(index, newObject);
            }
            return;
        }
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i) == oldObject) list.set(i, newObject);
        }
    }

    public void replaceSourceTableOptions(ITable p0, ITable p1, Map p2)
    {
        
    }

    protected void replaceTargetMappings(ITable p0, ITable p1, Map p2)
    {
        
    }

    public void replaceTargetTable(ITable p0, ITable p1, Integer[] p2)
    {
        replaceTargetTable(p0, p1, null, p2);
    }

    public void replaceTargetTable(ITable p0, ITable p1, Map p2)
    {
        replaceTargetTable(p0, p1, p2, null);
    }

    public void replaceTargetTable(ITable p0, ITable p1, Map p2, Integer[] p3)
    {
        replaceInList(m_dataTargetList, p0, p1, p3);
        replaceTargetMappings(p0, p1, p2);
        replaceTargetTableOptions(p0, p1, p2);
        setChanged(true);
        fireModelChangedEvent("Transform:TargetTableReplaced", p1, p0);
    }

    public void replaceTargetTableOptions(ITable p0, ITable p1, Map p2)
    {
        
    }

    public void saveDoubleOptionToOMR(OMRAdapter p0, String p1, double p2)
    {
        
    }

    protected void saveMappingsToOMR(OMRAdapter p0, ClassifierMap p1, ITable p2) throws MdException, RemoteException
    {
        
    }

    public void saveObjectListPropertyToOMR(OMRAdapter p0, Select p1, String p2, String p3, String p4, String p5, IColumn[] p6, int p7, int p8)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, Object p5, int p6, int p7)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, Select p1, String p2, String p3, String p4, String p5, Object p6, int p7, int p8)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setClassifierMapId(String p0)
    {
        m_classifierMapId = p0;
    }

    public void setCleanUpRequired(boolean p0)
    {
        m_cleanUpRequired = p0;
    }

    public void setCollectSourceTableRowCounts(boolean p0)
    {
        m_collectSourceTableRowCounts = p0;
    }

    public void setCollectTargetTableRowCounts(boolean p0)
    {
        m_collectTargetTableRowCounts = p0;
    }

    public void setIncludedInMapping(boolean p0)
    {
        m_includedInMapping = p0;
    }

    public void setIncludedInPropagation(boolean p0)
    {
        m_includedInPropagation = p0;
    }

    public void setPrivateNote(Object p0)
    {
        m_privateNote = p0;
    }

    public void setTargetDataAutomaticallyMoved(boolean p0)
    {
        m_targetDataAutomaticallyMoved = p0;
    }

    public void setValuesFromModel() throws RemoteException, MdException, ServiceException, ServerConnectionException
    {
        
    }

    public Object space(int p0)
    {
        return null;
    }

    public void swapValuesToDefaultValues()
    {
        
    }

    public Object unIndent()
    {
        return null;
    }

    public Object unIndent(int p0)
    {
        return null;
    }

    public void undoableEditHappened(Object p0)
    {
        
    }

    public void updateIDs(Map p0)
    {
        
    }

    public IColumn[] updateMappedColumnsToTargetTable(IColumn[] p0, ITable p1)
    {
        return null;
    }

    public void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException
    {
        
    }

    public String updateSubordinateID(String p0, Map p1)
    {
        return null;
    }

    public void updateTargetLibrary(IWorkTable p0)
    {
        
    }

    public void warn(String p0)
    {
        
    }


    protected java.util.List m_connectedSourceList;

    protected boolean m_syslastVariableGenerationEnabled;

    protected boolean m_appendForceEnabled;

    protected boolean m_fileMacroVarsEnabled;

    protected String m_formatInformatGeneration;

    protected String m_useConnectUsing;

    protected String m_dbiDirectExec;

    protected int m_dbmsExecutionType = SAS_DBMS_EXECUTION_TYPE;

    public void addConnectedSource(IDataObject source)
    {
        if (source == null || m_connectedSourceList.contains(source)) return;
        m_connectedSourceList.add(source);
        setChanged(true);
        fireModelChangedEvent(CONNECTED_SOURCE_ADDED, source);
    }

    public void removeConnectedSource(IDataObject source)
    {
        if (m_connectedSourceList.remove(source))
        {
            setChanged(true);
            fireModelChangedEvent(CONNECTED_SOURCE_REMOVED, source);
        }
    }

    public List getConnectedSources()
    {
        return m_connectedSourceList;
    }

    public int getConnectedSourcesCount()
    {
        return m_connectedSourceList.size();
    }

    /**
     * @return the index of the table among the targets, or -1.
     */
    public int getTargetTableIndex(ITable targetTable)
    {
        return m_dataTargetList.indexOf(targetTable);
    }

    /**
     * Puts the new columns in place of the old ones in the mappings' sources.
     */
    public void replaceSourceColumns(IColumn[] oldMappedColumns, IColumn[] newMappedColumns)
    {
        for (int i = 0; i < oldMappedColumns.length && i < newMappedColumns.length; i++)
        {
            for (Object o : m_mappingList)
            {
                ((IMapping) o).replaceSourceColumn(oldMappedColumns[i], newMappedColumns[i]);
            }
        }
        setChanged(true);
    }

    /**
     * Puts the new columns in place of the old ones in the mappings' targets.
     */
    public void replaceTargetColumns(IColumn[] oldMappedColumns, IColumn[] newMappedColumns)
    {
        for (int i = 0; i < oldMappedColumns.length && i < newMappedColumns.length; i++)
        {
            for (Object o : m_mappingList)
            {
                ((IMapping) o).replaceTargetColumn(oldMappedColumns[i], newMappedColumns[i]);
            }
        }
        setChanged(true);
    }

    public boolean isSYSLASTVariableGenerationEnabled()
    {
        return m_syslastVariableGenerationEnabled;
    }

    public void setSYSLASTVariableGenerationEnabled(boolean enable)
    {
        if (m_syslastVariableGenerationEnabled == enable) return;
        m_syslastVariableGenerationEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(GENERATE_SYSLAST_CHANGED, null);
    }

    public boolean isAppendForceEnabled()
    {
        return m_appendForceEnabled;
    }

    public void setAppendForceEnabled(boolean enable)
    {
        if (m_appendForceEnabled == enable) return;
        m_appendForceEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(APPEND_FORCE_CHANGED, null);
    }

    public void setColMacroVarsEnabled(boolean enable)
    {
        if (m_colMacroVarsEnabled == enable) return;
        m_colMacroVarsEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(COL_MACRO_VARS_CHANGED, null);
    }

    public boolean isFileMacroVarsEnabled()
    {
        return m_fileMacroVarsEnabled;
    }

    public void setFileMacroVarsEnabled(boolean enable)
    {
        if (m_fileMacroVarsEnabled == enable) return;
        m_fileMacroVarsEnabled = enable;
        setChanged(true);
        fireModelChangedEvent(FILE_MACRO_VARS_CHANGED, null);
    }

    public String getFormatInformatGeneration()
    {
        return m_formatInformatGeneration;
    }

    public void setFormatInformatGeneration(String value)
    {
        m_formatInformatGeneration = value;
        setChanged(true);
        fireModelChangedEvent(GENERATE_FORMATINFORMAT_CHANGED, null);
    }

    public String getUseConnectUsing()
    {
        return m_useConnectUsing;
    }

    public void setUseConnectUsing(String value)
    {
        m_useConnectUsing = value == null ? "" : value;
        setChanged(true);
        fireModelChangedEvent(USECONNECTUSING_CHANGED, null);
    }

    /**
     * Sets the DBMS execution type from the first source that is a table in a DBMS library:
     * SAS unless the transform's tables say otherwise.
     */
    public void updateDBMSExecutionType()
    {
        int iOld = m_dbmsExecutionType;
        m_dbmsExecutionType = SAS_DBMS_EXECUTION_TYPE;
        if (iOld != m_dbmsExecutionType)
            fireModelChangedEvent(DBMS_EXECUTION_TYPE_CHANGED, null);
    }

    public void setGenerateIndexesOnTargetTables(boolean value)
    {
        if (m_generateIndexesOnTargetTables == value) return;
        m_generateIndexesOnTargetTables = value;
        setChanged(true);
        fireModelChangedEvent(GENERATE_INDEXES_ON_TARGET_TABLES_CHANGED, null);
    }

    public boolean isSpecialCharactersNeeded()
    {
        return isQuotingNeeded();
    }

    public boolean isAddWorkTableAvailable()
    {
        return isDataTargetsAllowed();
    }

    public boolean isAddInputAvailable()
    {
        return isDataSourcesAllowed() && (getMaximumDataSourceCount() < 0
                || getDataSourcesCount() < getMaximumDataSourceCount());
    }

    public boolean isGenDefaultJobStatusUpdate()
    {
        return true;
    }

    public boolean isAddOutputAvailable()
    {
        return false;
    }

    public boolean isDeleteInputAvailable()
    {
        return getDataSourcesCount() > 0;
    }

    public boolean isDeleteOutputAvailable()
    {
        return false;
    }

    /**
     * Adds a new work table as an input; transforms with ports add a port instead.
     */
    public void addInput()
    {
        IWorkTable table = getModel().getObjectFactory().createNewWorkTable(getID());
        addDataSource(table);
        fireModelChangedEvent(INPUT_ADDED, table, new Integer(getDataSourcesCount() - 1));
    }

    /**
     * Adds a new work table as an output.
     */
    public void addOutput()
    {
        IWorkTable table = addNewWorkTable();
        fireModelChangedEvent(OUTPUT_ADDED, table, new Integer(getDataTargetsCount() - 1));
    }

    /**
     * Removes the last input.
     */
    public void deleteInput()
    {
        if (getDataSourcesCount() == 0) return;
        IDataObject source = (IDataObject) m_dataSourceList.get(getDataSourcesCount() - 1);
        removeDataSource(source);
        fireModelChangedEvent(INPUT_REMOVED, source, new Integer(getDataSourcesCount()));
    }

    /**
     * Removes the last output.
     */
    public void deleteOutput()
    {
        if (getDataTargetsCount() == 0) return;
        IDataObject target = (IDataObject) m_dataTargetList.get(getDataTargetsCount() - 1);
        removeDataTarget(target);
        fireModelChangedEvent(OUTPUT_REMOVED, target, new Integer(getDataTargetsCount()));
    }

    public boolean isTargetDataAutomaticallyMoved()
    {
        return m_targetDataAutomaticallyMoved;
    }

    public boolean isDataTargetsAllowed()
    {
        return true;
    }

    public boolean isDataSourcesAllowed()
    {
        return true;
    }

    public int getDBMSExecutionType()
    {
        return m_dbmsExecutionType;
    }

    public String getDBMSExecutionTypeName()
    {
        return m_dbmsExecutionType == SAS_DBMS_EXECUTION_TYPE ? "SAS" : String.valueOf(m_dbmsExecutionType);
    }

    public void setDBIDirectExec(String dbiOn)
    {
        m_dbiDirectExec = dbiOn;
        m_explicitOn = "YES".equalsIgnoreCase(dbiOn) || "ALWAYS".equalsIgnoreCase(dbiOn);
        setChanged(true);
        fireModelChangedEvent(DBI_DIRECT_EXEC_VALUE_CHANGED, null);
    }

    public String getDBIDirectExecValue()
    {
        return m_dbiDirectExec;
    }

    /**
     * @return true when the transform moves data between servers: it has tables to transfer.
     */
    public boolean isTransformPerformingDataTransfer(IServer runFromServer) throws BadServerDefinitionException, BadLibraryDefinitionException
    {
        return getTablesForTransfer(runFromServer).length > 0;
    }

    /**
     * @return the tables a simple transfer moves; a data transform moves none of its own.
     */
    public IPhysicalTable[] getTablesForTransfer(IServer runFromServer) throws BadServerDefinitionException, BadLibraryDefinitionException
    {
        return new IPhysicalTable[0];
    }

    public void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1)
    {
        propagateColumnsToSourceTables(p0, p1, 0);
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1)
    {
        propagateColumnsToTargetTables(p0, p1, 0);
    }

    /**
     * @return the condition action sets of this transform.
     */
    public IConditionActionSet[] getConditionActionSets()
    {
        List lSets = getConditionActionSetsList();
        return (IConditionActionSet[]) lSets.toArray(new IConditionActionSet[lSets.size()]);
    }

    /**
     * @return true when the mappings of this transform may have expressions.
     */
    protected boolean areExpressionsAllowed()
    {
        return true;
    }

    /**
     * Called before a source is added.
     */
    protected void preAddDataSource(IDataObject source)
    {
    }

    /**
     * Called after a source is removed.
     */
    protected void postRemoveDataSource(IDataObject source)
    {
    }

    /**
     * Called before a target is added.
     */
    protected void preAddDataTarget(IDataObject target)
    {
    }

    /**
     * @return the options of the table among the given ones, or null.
     */
    public ITransformTableOptions getTableOptionObject(IPhysicalTable table, boolean bInput, ITransformTableOptions[] aOptions)
    {
        for (int i = 0; aOptions != null && i < aOptions.length; i++)
        {
            if (aOptions[i].getOptionTable() == table && aOptions[i].isAccessTypeInput() == bInput)
                return aOptions[i];
        }
        return null;
    }

    /**
     * Writes a warning comment for each target column of the mappings that no source maps to,
     * when the job asks for mapping warnings.
     */
    public void generateMappingWarnings(ICodeSegment codeSegment, List lMappings)
    {
        IJob job = getJob();
        if (job != null && !job.isGenerateWarningOnMapping()) return;
        for (int i = 0; lMappings != null && i < lMappings.size(); i++)
        {
            IMapping mapping = (IMapping) lMappings.get(i);
            IColumn[] sources = mapping.getSources();
            IColumn[] targets = mapping.getTargets();
            if ((sources == null || sources.length == 0) && mapping.getExpression() == null)
            {
                for (int j = 0; targets != null && j < targets.length; j++)
                {
                    codeSegment.genPercentPutStatement("WARNING: Column " + targets[j].getName()
                            + " has no source column or expression.");
                }
            }
        }
    }

    /**
     * @return the columns of the first target table that no mapping of this transform sets,
     *         less the excluded ones.
     */
    public IColumn[] getOrdinaryUnmappedTargetColumns(List lExcluded)
    {
        ITable[] targets = getTargetTables();
        if (targets.length == 0) return new IColumn[0];
        List lUnmapped = new java.util.ArrayList();
        IColumn[] columns = targets[0].getColumns();
        for (int i = 0; columns != null && i < columns.length; i++)
        {
            if (findTargetMapping(columns[i]) == null && (lExcluded == null || !lExcluded.contains(columns[i])))
                lUnmapped.add(columns[i]);
        }
        return (IColumn[]) lUnmapped.toArray(new IColumn[lUnmapped.size()]);
    }
}
