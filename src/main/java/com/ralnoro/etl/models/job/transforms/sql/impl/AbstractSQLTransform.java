package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.data.dbmstypes.IDBMSType;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IExpression;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.IMappingRule;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;
import com.ralnoro.etl.models.job.impl.CodegenException;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IConditionActionSet;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.ParserConfigurationException;
import org.xml.sax.SAXException;

/**
 * Base of the sql transform classes.
 */
public abstract class AbstractSQLTransform extends AbstractDataTransform implements ISQLTransform
{
    protected boolean m_changed;

    protected String m_classifierMapType;

    protected IColumn[] m_columnsExcludedFromMapping;

    protected IColumn[] m_columnsExcludedFromPropagation;

    protected IConditionActionSet[] m_conditionActionSets;

    protected java.util.List m_connectedSourceList;

    protected IDBMSType m_dBMSType;

    protected java.util.List m_dataSourceList;

    protected IDataObject[] m_dataSources;

    protected int m_dataSourcesCount;

    protected Object m_dataTargets;

    protected int m_dataTargetsCount;

    protected List m_definedConditionActionSetUniqueIds;

    protected Object m_executionServer;

    protected java.util.List m_fromDeletedObjectsList;

    protected boolean m_generateIndexesOnTargetTables;

    protected IJob m_job;

    protected List m_listOfColumnsExcludedFromMapping;

    protected List m_listOfColumnsExcludedFromPropagation;

    protected java.util.List m_mappingList;

    protected IMapping[] m_mappings;

    protected List m_mappingsList;

    protected List m_ordinaryMappings;

    protected boolean m_passThru;

    protected boolean m_passThruEnabled;

    protected boolean m_quotingNeeded;

    protected java.util.List m_sourceColumnFromMappingsList;

    protected java.util.List m_sourceTableFromMappingsList;

    protected ITransformTableOptions[] m_tableOptionObjects;

    protected java.util.List m_targetColumnFromMappingsList;

    protected java.util.List m_targetTableFromMappingsList;

    protected Object m_targetTables;

    protected java.util.List m_toDeletedObjectsList;

    protected java.util.List m_transformTableOptionList;

    protected boolean m_usingUserWrittenCode;

    public static final String PRETARGET_PASSTHRU_VALUES = "PRETARGET_PASSTHRU_VALUES";

    public static final String THREAD_VALUES = "THREAD_VALUES";

    public static final String SPDS_PARALLEL_VALUES = "SPDS_PARALLEL_VALUES";

    public AbstractSQLTransform(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void addDataSource(int p0, IDataObject p1)
    {
        
    }

    public void addDefaultSettings() throws MdException, RemoteException
    {
        
    }

    public IMapping addMapping(IColumn[] p0, IColumn[] p1)
    {
        return null;
    }

    public IMapping addMapping(IColumn[] p0, IColumn[] p1, String p2, IExpression p3)
    {
        return null;
    }

    public void addMapping(IMapping p0)
    {
        if (m_mappingList == null)
            m_mappingList = new java.util.ArrayList();
        m_mappingList.add(p0);
    }

    public IWorkTable addNewWorkTable()
    {
        return null;
    }

    public String addSourceCode(String p0)
    {
        return null;
    }

    public void addToDeletedObjects(ITransformTableOptions p0)
    {
        if (m_toDeletedObjectsList == null)
            m_toDeletedObjectsList = new java.util.ArrayList();
        m_toDeletedObjectsList.add(p0);
    }

    public void addTransformTableOption(ITransformTableOptions p0)
    {
        if (m_transformTableOptionList == null)
            m_transformTableOptionList = new java.util.ArrayList();
        m_transformTableOptionList.add(p0);
    }

    public boolean areExpressionsAllowed()
    {
        return false;
    }

    public boolean containsInDataSources(IDataObject p0)
    {
        return false;
    }

    public boolean containsMapping(IMapping p0)
    {
        return false;
    }

    protected IPromptModel createOptionModel() throws FileNotFoundException, IOException, MdException, ParserConfigurationException, SAXException, ServerConnectionException, ServiceException, com.ralnoro.metadata.remote.MdException, com.ralnoro.services.ServiceException, com.ralnoro.storage.exception.ServerConnectionException
    {
        return null;
    }

    public ITransformTableOptions createTransformTableOption(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public void debug(String p0)
    {
        
    }

    public void debug(String p0, BadLibraryDefinitionException p1)
    {
        
    }

    public void deletePropertyFromOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public com.ralnoro.metadata.remote.Property findProperty(OMRAdapter p0, Root p1, String p2, String p3, int p4)
    {
        return null;
    }

    public void genTableDelete(ICodeSegment p0, IPhysicalTable p1)
    {
        
    }

    public void generateMappingWarnings(ICodeSegment p0, List p1)
    {
        
    }

    public ClassifierMap getClassifierMapObject(OMRAdapter p0)
    {
        return null;
    }

    public String getClassifierMapType()
    {
        return m_classifierMapType;
    }

    public IColumn[] getColumnsExcludedFromMapping()
    {
        return m_columnsExcludedFromMapping;
    }

    public IColumn[] getColumnsExcludedFromPropagation()
    {
        return m_columnsExcludedFromPropagation;
    }

    public IConditionActionSet[] getConditionActionSets()
    {
        return m_conditionActionSets;
    }

    public IDataObject[] getDataSources()
    {
        return m_dataSources;
    }

    public int getDataSourcesCount()
    {
        return m_dataSourcesCount;
    }

    public <T> T getDataTargets()
    {
        return (T) m_dataTargets;
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetsCount;
    }

    public List getDefinedConditionActionSetUniqueIds()
    {
        return m_definedConditionActionSetUniqueIds;
    }

    public Object getExecutionServer()
    {
        return m_executionServer;
    }

    public ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws CodegenException, MdException, RemoteException, BadServerDefinitionException, BadLibraryDefinitionException, ServerException
    {
        return null;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public List getListOfColumnsExcludedFromMapping()
    {
        return m_listOfColumnsExcludedFromMapping;
    }

    public List getListOfColumnsExcludedFromPropagation()
    {
        return m_listOfColumnsExcludedFromPropagation;
    }

    public IMapping[] getMappings()
    {
        return m_mappings;
    }

    public List getMappingsList()
    {
        return m_mappingsList;
    }

    public List getOrdinaryMappings()
    {
        return m_ordinaryMappings;
    }

    public IColumn[] getOrdinaryUnmappedTargetColumns(Object p0)
    {
        return null;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1, ITransformTableOptions[] p2)
    {
        return null;
    }

    public ITransformTableOptions[] getTableOptionObjects()
    {
        return m_tableOptionObjects;
    }

    public <T> T getTargetTables()
    {
        return (T) m_targetTables;
    }

    public boolean isGenerateIndexesOnTargetTables()
    {
        return m_generateIndexesOnTargetTables;
    }

    public boolean isPassThru()
    {
        return m_passThru;
    }

    public boolean isPassThruEnabled()
    {
        return m_passThruEnabled;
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

    public String loadPropertyFromOMR(OMRAdapter p0, Object p1, String p2, String p3, String p4, int p5)
    {
        return null;
    }

    public void mapColumns()
    {
        
    }

    public void mapColumns(ITable p0, ITable p1)
    {
        
    }

    public void mapColumns(IMappingRule[] p0)
    {
        
    }

    public void mapColumns(ITable p0, ITable p1, IMappingRule[] p2)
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

    protected void postRemoveDataSource(IDataObject p0)
    {
        
    }

    protected void postRemoveDataTarget(IDataObject p0)
    {
        
    }

    protected void preAddDataSource(IDataObject p0)
    {
        
    }

    protected void preAddDataTarget(IDataObject p0)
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

    public IColumn[] propagateColumnsToSourceTable(ITable p0, IColumn[] p1)
    {
        return null;
    }

    public IColumn[] propagateColumnsToSourceTable(ITable p0, IColumn[] p1, int p2)
    {
        return null;
    }

    public void propagateColumnsToSourceTables()
    {
        
    }

    public void propagateColumnsToSourceTables(int p0)
    {
        
    }

    public void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1)
    {
        
    }

    public IColumn[] propagateColumnsToTargetTable(IColumn[] p0, ITable p1)
    {
        return null;
    }

    public IColumn[] propagateColumnsToTargetTable(IColumn[] p0, ITable p1, int p2)
    {
        return null;
    }

    public void propagateColumnsToTargetTables()
    {
        
    }

    public void propagateColumnsToTargetTables(int p0)
    {
        
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1)
    {
        
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1, int p2)
    {
        
    }

    public void removeConnectedSource(IDataObject p0)
    {
        if (m_connectedSourceList != null)
            m_connectedSourceList.remove(p0);
    }

    public void removeDataSource(IDataObject p0)
    {
        if (m_dataSourceList != null)
            m_dataSourceList.remove(p0);
    }

    public void removeFromDeletedObjects(Object p0)
    {
        if (m_fromDeletedObjectsList != null)
            m_fromDeletedObjectsList.remove(p0);
    }

    public void removeMapping(IMapping p0)
    {
        if (m_mappingList != null)
            m_mappingList.remove(p0);
    }

    public void removeSourceColumnFromMappings(IColumn p0)
    {
        if (m_sourceColumnFromMappingsList != null)
            m_sourceColumnFromMappingsList.remove(p0);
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

    public void replaceSourceColumns(IColumn[] p0, IColumn[] p1)
    {
        
    }

    public void replaceSourceTableOptions(ITable p0, ITable p1, Map p2)
    {
        
    }

    public void replaceTargetColumns(IColumn[] p0, IColumn[] p1)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, ClassifierMap p1, String p2, String p3, String p4, String p5, Object p6)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, ClassifierMap p1, String p2, String p3, String p4, String p5, Object p6, int p7, int p8)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setDBMSType(IDBMSType p0)
    {
        m_dBMSType = p0;
    }

    public void setPassThru(boolean p0)
    {
        m_passThru = p0;
    }

    public void setPassThruEnabled(boolean p0)
    {
        m_passThruEnabled = p0;
    }

    public Object unIndent()
    {
        return null;
    }

    public void undoableEditHappened(Object p0)
    {
        
    }

    public IColumn[] updateMappedColumnsToSourceTable(ITable p0, IColumn[] p1)
    {
        return null;
    }

    public IColumn[] updateMappedColumnsToTargetTable(IColumn[] p0, ITable p1)
    {
        return null;
    }

}
