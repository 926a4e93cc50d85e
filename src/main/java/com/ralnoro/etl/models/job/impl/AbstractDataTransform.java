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
import com.ralnoro.etl.models.prompts.IPromptValueChangeListener;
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

    protected Object m_optionModel;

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
    }

    public void addDataSource(IDataObject p0)
    {
        if (m_dataSourceList == null)
            m_dataSourceList = new java.util.ArrayList();
        m_dataSourceList.add(p0);
    }

    public void addDataTarget(IDataObject p0)
    {
        if (m_dataTargetList == null)
            m_dataTargetList = new java.util.ArrayList();
        m_dataTargetList.add(p0);
    }

    public void addDataTarget(int p0, IDataObject p1)
    {
        
    }

    public void addDefaultSettings() throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void addMapping(IMapping p0)
    {
        if (m_mappingList == null)
            m_mappingList = new java.util.ArrayList();
        m_mappingList.add(p0);
    }

    public IMapping addMapping(IColumn[] p0, IColumn[] p1, String p2, IExpression p3)
    {
        return null;
    }

    public void addMapping(int p0, IMapping p1)
    {
        
    }

    public IWorkTable addNewWorkTable()
    {
        return null;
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
        return false;
    }

    public boolean containsInDataTargets(IDataObject p0)
    {
        return false;
    }

    public boolean containsMapping(IMapping p0)
    {
        return false;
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

    public ITransformTableOptions createTransformTableOption(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public void debug(String p0, Exception p1)
    {
        
    }

    public void debug(RemoteException p0)
    {
        
    }

    public boolean doesNoMappingsMeanIncomplete()
    {
        return false;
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

    public IMapping findTargetMapping(IColumn p0)
    {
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
        return m_dataSources;
    }

    public int getDataSourcesCount()
    {
        return m_dataSourcesCount;
    }

    public List getDataTargetList()
    {
        return m_dataTargetList;
    }

    public IDataObject[] getDataTargets()
    {
        return m_dataTargets;
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetsCount;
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

    protected ICodeSegment getGeneratedCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, com.ralnoro.etl.models.ServerException, com.ralnoro.etl.models.data.BadLibraryDefinitionException, com.ralnoro.etl.models.job.impl.CodegenException, com.ralnoro.etl.models.other.BadServerDefinitionException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        return null;
    }

    protected ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, java.rmi.RemoteException
    {
        return null;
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
        return m_mappings;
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

    public Object getOptionModel()
    {
        return m_optionModel;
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

    public ITable[] getSourceTables()
    {
        return m_sourceTables;
    }

    public Object getState()
    {
        return m_state;
    }

    public String getSystemOptions()
    {
        return m_systemOptions;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public ITransformTableOptions[] getTableOptionObjects()
    {
        return m_tableOptionObjects;
    }

    public ITable[] getTargetTables()
    {
        return m_targetTables;
    }

    protected String getTransformClass()
    {
        return m_transformClass;
    }

    protected String getTransformRole()
    {
        return m_transformRole;
    }

    public IWorkTable[] getWorkTables()
    {
        return m_workTables;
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
        if (m_dataSourceList != null)
            m_dataSourceList.remove(p0);
    }

    public void removeDataTarget(IDataObject p0)
    {
        if (m_dataTargetList != null)
            m_dataTargetList.remove(p0);
    }

    public void removeFromDeletedObjects(IDataObject p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void removeMapping(IMapping p0)
    {
        if (m_mappingList != null)
            m_mappingList.remove(p0);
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
        if (m_transformTableOptionList != null)
            m_transformTableOptionList.remove(p0);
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
        setChanged(true);
        fireModelChangedEvent("Transform:SourceTableReplaced", p1, p0);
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

    protected void setValuesFromModel() throws RemoteException, MdException, ServiceException, ServerConnectionException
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

}
