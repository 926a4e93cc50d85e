package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.IPersistableObject;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IDataObject;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.IWorkTable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.ILoaderTransform;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.TransformationStep;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Base of the loader transform classes.
 */
public abstract class AbstractLoaderTransform extends AbstractDataTransform implements ILoaderTransform
{
    protected boolean m_changed;

    protected boolean m_collectSourceTableRowCounts;

    protected boolean m_collectTargetTableRowCounts;

    protected boolean m_collectingDiagnostics;

    protected int m_dBMSExecutionType;

    protected String m_dBMSExecutionTypeName;

    protected IDataObject[] m_dataSources;

    protected java.util.List m_dataTargetList;

    protected com.ralnoro.etl.models.data.IDataObject[] m_dataTargets;

    protected int m_dataTargetsCount;

    protected List m_definedConditionActionSetUniqueIds;

    protected java.util.List m_fromDeletedObjectsList;

    protected IJob m_job;

    protected IColumn m_loadTimeColumn;

    protected boolean m_loadTimeColumnValid;

    protected java.util.List m_mappingList;

    protected List m_mappingsList;

    protected IPromptModel m_optionModel;

    protected Object m_optionValue;

    protected List m_promptDataSources;

    protected boolean m_quotingNeeded;

    protected IPhysicalTable m_sourceTable;

    protected com.ralnoro.etl.models.data.IPhysicalTable m_targetTable;

    protected java.util.List m_targetTableFromMappingsList;

    protected java.util.List m_toDeletedObjectsList;

    protected boolean m_usingUserWrittenCode;

    public AbstractLoaderTransform(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object addCommentLine(String p0)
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

    public ICodeSegment append(ICodeSegment p0, IPhysicalTable p1, boolean p2, String p3) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public void debug(String p0)
    {
        
    }

    public void deletePropertyFromOMR(OMRAdapter p0, String p1, String p2)
    {
        
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public com.ralnoro.metadata.remote.Property findProperty(OMRAdapter p0, TransformationStep p1, String p2, String p3, int p4)
    {
        return null;
    }

    public PropertySet findPropertySet(OMRAdapter p0, TransformationStep p1, String p2, int p3)
    {
        return null;
    }

    public Object genGetNumRows(String p0, Object p1, String p2, boolean p3, String p4)
    {
        return null;
    }

    public ICodeSegment getCompleteValidateCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    public IDataObject[] getDataSources()
    {
        return m_dataSources;
    }

    public com.ralnoro.etl.models.data.IDataObject[] getDataTargets()
    {
        return m_dataTargets;
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetsCount;
    }

    public List getDefinedConditionActionSetUniqueIds()
    {
        return m_definedConditionActionSetUniqueIds;
    }

    protected ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException
    {
        return null;
    }

    protected ICodeSegment getGeneratedCode(ICodeSegment p0) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, com.ralnoro.etl.models.ServerException, com.ralnoro.etl.models.data.BadLibraryDefinitionException, com.ralnoro.etl.models.job.impl.CodegenException, com.ralnoro.etl.models.other.BadServerDefinitionException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        return null;
    }

    public IJob getJob()
    {
        return m_job;
    }

    public IColumn getLoadTimeColumn()
    {
        return m_loadTimeColumn;
    }

    public List getMappingsList()
    {
        return m_mappingsList;
    }

    public IPromptModel getOptionModel()
    {
        return m_optionModel;
    }

    public <T> T getOptionValue(String p0)
    {
        return (T) m_optionValue;
    }

    public void getOrdinaryMappingCode(ICodeSegment p0, IPhysicalTable p1, Object p2, String p3, String p4, Object p5)
    {
        
    }

    public void getOrdinaryMappingCode(ICodeSegment p0, IPhysicalTable p1, Object p2, String p3, String p4, String p5, String p6, boolean p7, boolean p8, boolean p9, Object p10, Object p11, boolean p12, String p13, Object p14, Object p15, boolean p16, boolean p17)
    {
        
    }


    public List getPromptDataSources()
    {
        return m_promptDataSources;
    }

    public Object getPromptDataTarget(IPhysicalTable p0)
    {
        return null;
    }

    public IPromptDefinitionValue getPromptDefinitionValue(String p0)
    {
        return null;
    }

    public IPhysicalTable getSourceTable()
    {
        return m_sourceTable;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public com.ralnoro.etl.models.data.IPhysicalTable getTargetTable()
    {
        return m_targetTable;
    }

    public Object indent()
    {
        return null;
    }

    public Object indent(int p0)
    {
        return null;
    }

    public boolean isCollectingDiagnostics()
    {
        return m_collectingDiagnostics;
    }

    public boolean isColumnValidForLoadTimeValue(IColumn p0)
    {
        return false;
    }

    protected boolean isLoadTimeColumnValid()
    {
        return m_loadTimeColumnValid;
    }

    public boolean isMappingNeeded(boolean p0, IPhysicalTable p1, Object p2)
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

    public IPersistableObject[] loadObjectListPropertyFromOMR(OMRAdapter p0, String p1, String p2, int p3)
    {
        return null;
    }

    public String loadOptionFromOMR(OMRAdapter p0, String p1, String p2)
    {
        return null;
    }

    public String loadPropertyFromOMR(OMRAdapter p0, String p1, String p2, String p3, int p4)
    {
        return null;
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

    public void postAddTransformTableOption(IDataObject p0, boolean p1)
    {
        
    }

    protected void postRemoveDataSource(com.ralnoro.etl.models.data.IDataObject p0)
    {
        
    }

    public void postRemoveDataTarget(IDataObject p0)
    {
        
    }

    public void preRemoveTransformTableOptions(IDataObject p0, boolean p1)
    {
        
    }

    public void propagateColumnsToTargetTables(com.ralnoro.etl.models.data.ITable[] p0, com.ralnoro.etl.models.data.ITable[] p1, int p2)
    {
        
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

    public void removeTargetTableFromMappings(ITable p0)
    {
        if (m_targetTableFromMappingsList != null)
            m_targetTableFromMappingsList.remove(p0);
    }

    public void saveObjectListPropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, Object p5, int p6, int p7)
    {
        
    }

    public void savePropertyToOMR(OMRAdapter p0, String p1, String p2, String p3, String p4, String p5, int p6, int p7)
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setCollectSourceTableRowCounts(boolean p0)
    {
        m_collectSourceTableRowCounts = p0;
    }

    public void setCollectTargetTableRowCounts(boolean p0)
    {
        m_collectTargetTableRowCounts = p0;
    }

    public void setDBMSExecutionType(int p0)
    {
        m_dBMSExecutionType = p0;
    }

    public void setDBMSExecutionTypeName(String p0)
    {
        m_dBMSExecutionTypeName = p0;
    }

    public Object space(int p0)
    {
        return null;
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

    public void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException
    {
        
    }

    public void updateTargetLibrary(IWorkTable p0)
    {
        
    }

}
