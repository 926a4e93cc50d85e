package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.ITransformTableOptions;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;

/**
 * TableLoaderTransformModel
 */
public class TableLoaderTransformModel extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.ITransform
{
    protected boolean m_cPRStepCodeNeeded;

    protected boolean m_changed;

    protected boolean m_checkpointEnabled;

    protected boolean m_cleanUpRequired;

    protected boolean m_clearLibrefEnabled;

    protected Object m_clearLibrefGeneration;

    protected boolean m_codeGenerationEnabled;

    protected boolean m_collectingDiagnostics;

    protected boolean m_complete;

    protected boolean m_completeWithUserWritten;

    protected List m_conditionActionSetsList;

    protected String m_constraintBeforeValue;

    protected boolean m_constraintEnabled;

    protected int m_dataSourcesCount;

    protected String m_dataTableOptions;

    protected Object[] m_dataTargets;

    protected int m_dataTargetsCount;

    protected String m_defaultLoadStyle;

    protected boolean m_explicitOn;

    protected String m_iD;

    protected boolean m_includedInPropagation;

    protected String m_indexBeforeValue;

    protected boolean m_indexEnabled;

    protected BaseJob m_job;

    protected List m_listOfColumnsExcludedFromMapping;

    protected List m_listOfColumnsExcludedFromPropagation;

    protected String m_loadStyle;

    protected IMapping[] m_mappings;

    protected List m_matchingColumnsList;

    protected IModel m_model;

    protected IIndex m_modifyIndex;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected String m_replaceType;

    protected boolean m_runAlways;

    protected String m_sDefaultIndexBefore;

    protected String m_sSaveDBMSType;

    protected boolean m_sourceAndTargetSameDatabaseServer;

    protected Object m_sourceTable;

    protected ITable[] m_sourceTables;

    protected String m_systemOptions;

    protected IPhysicalTable m_targetTable;

    protected Object m_targetTables;

    protected String m_transformTypeID;

    protected String m_type;

    protected boolean m_undoSupported;

    protected boolean m_unmappedEqMissingInUpdate;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_validateAvailable;

    protected List m_warnings;

    public TableLoaderTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object addSourceCode(String p0)
    {
        return null;
    }

    public Object booleanToYesNo(boolean p0)
    {
        return null;
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void dump(PrintStream p0)
    {
        
    }

    public void dumpObjectToXML(PrintStream p0)
    {
        
    }

    public void endCompoundUndoable()
    {
        
    }

    public void error(String p0, RemoteException p1)
    {
        
    }

    public void fireModelChangedEvent(String p0, Object p1)
    {
        
    }

    public Object genPercentPutStatement(String p0)
    {
        return null;
    }

    public Object getClearLibrefGeneration()
    {
        return m_clearLibrefGeneration;
    }

    public ICodeSegment getCompleteCode(ICodeSegment p0)
    {
        return null;
    }

    public List getConditionActionSetsList()
    {
        return m_conditionActionSetsList;
    }

    public String getConstraintBeforeValue()
    {
        return m_constraintBeforeValue;
    }

    public int getDataSourcesCount()
    {
        return m_dataSourcesCount;
    }

    public String getDataTableOptions()
    {
        return m_dataTableOptions;
    }

    public Object[] getDataTargets()
    {
        return m_dataTargets;
    }

    public int getDataTargetsCount()
    {
        return m_dataTargetsCount;
    }

    public void getGeneratedTargetRowCountCode(ICodeSegment p0)
    {
        
    }

    public String getID()
    {
        return m_iD;
    }

    public String getIndexBeforeValue()
    {
        return m_indexBeforeValue;
    }

    public IIndex getIndexMatchingMatchColumns(IPhysicalTable p0)
    {
        return null;
    }

    public IIndex getJob()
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

    public String getLoadStyle()
    {
        return m_loadStyle;
    }

    public IMapping[] getMappings()
    {
        return m_mappings;
    }

    public List getMatchingColumnsList()
    {
        return m_matchingColumnsList;
    }

    public IModel getModel()
    {
        return m_model;
    }

    public IIndex getModifyIndex()
    {
        return m_modifyIndex;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public IMapping getOrdinaryMappingsForTargetColumn(IColumn p0)
    {
        return null;
    }

    public List getOrdinaryUnmappedTargetColumns(Object p0)
    {
        return null;
    }

    public IPromptDefinitionValue[] getParameters(boolean p0)
    {
        return null;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public String getReplaceType()
    {
        return m_replaceType;
    }

    public IServer getServerForStep(IServer p0)
    {
        return null;
    }

    public <T> T getSourceTable()
    {
        return (T) m_sourceTable;
    }

    public ITable[] getSourceTables()
    {
        return m_sourceTables;
    }

    public StringBuffer getStringResource(String p0)
    {
        return null;
    }

    public String getSystemOptions()
    {
        return m_systemOptions;
    }

    public ITransformTableOptions getTableOptionObject(IPhysicalTable p0, boolean p1)
    {
        return null;
    }

    public IPhysicalTable getTargetTable()
    {
        return m_targetTable;
    }

    public <T> T getTargetTables()
    {
        return (T) m_targetTables;
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

    public String getType()
    {
        return m_type;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWarnings()
    {
        return m_warnings;
    }

    public boolean hasWarnings()
    {
        return false;
    }

    public boolean isCPRStepCodeNeeded()
    {
        return m_cPRStepCodeNeeded;
    }

    public boolean isCPRStepCodeNeeded(boolean p0)
    {
        return false;
    }

    public boolean isChanged()
    {
        return m_changed;
    }

    public boolean isCheckpointEnabled()
    {
        return m_checkpointEnabled;
    }

    public boolean isCleanUpRequired()
    {
        return m_cleanUpRequired;
    }

    public boolean isClearLibrefEnabled()
    {
        return m_clearLibrefEnabled;
    }

    public boolean isCodeGenerationEnabled()
    {
        return m_codeGenerationEnabled;
    }

    public boolean isCollectingDiagnostics()
    {
        return m_collectingDiagnostics;
    }

    public boolean isComplete()
    {
        return m_complete;
    }

    public boolean isCompleteWithUserWritten()
    {
        return m_completeWithUserWritten;
    }

    public boolean isConstraintEnabled(IPhysicalTable p0)
    {
        return false;
    }

    public boolean isConstraintEnabled()
    {
        return m_constraintEnabled;
    }

    public boolean isExplicitOn()
    {
        return m_explicitOn;
    }

    public boolean isIncludedInPropagation()
    {
        return m_includedInPropagation;
    }

    public boolean isIndexEnabled(IPhysicalTable p0)
    {
        return false;
    }

    public boolean isIndexEnabled()
    {
        return m_indexEnabled;
    }

    public boolean isRunAlways()
    {
        return m_runAlways;
    }

    public boolean isSourceAndTargetSameDatabaseServer()
    {
        return m_sourceAndTargetSameDatabaseServer;
    }

    public boolean isUndoSupported()
    {
        return m_undoSupported;
    }

    public boolean isUnmappedEqMissingInUpdate()
    {
        return m_unmappedEqMissingInUpdate;
    }

    public boolean isValidateAvailable()
    {
        return m_validateAvailable;
    }

    public boolean loadBooleanOptionFromOMR(OMRAdapter p0, String p1, boolean p2)
    {
        return false;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void loadWithAppend(ICodeSegment p0, IPhysicalTable p1)
    {
        
    }

    public void loadWithSQLInsert(ICodeSegment p0, IPhysicalTable p1, boolean p2)
    {
        
    }

    public void loadWithSQLUpdateInsert(ICodeSegment p0, IPhysicalTable p1, boolean p2)
    {
        
    }

    public IColumn[] propagateColumnsToSourceTable(ITable p0, IColumn[] p1)
    {
        return null;
    }

    public void propagateColumnsToSourceTables(ITable[] p0, ITable[] p1, int p2)
    {
        
    }

    public IColumn[] propagateColumnsToTargetTable(IColumn[] p0, ITable p1)
    {
        return null;
    }

    public void propagateColumnsToTargetTables(ITable[] p0, ITable[] p1, int p2)
    {
        
    }

    public void saveBooleanOptionToOMR(OMRAdapter p0, String p1, boolean p2)
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setCheckpointEnabled(boolean p0)
    {
        m_checkpointEnabled = p0;
    }

    public void setDefaultLoadStyle(String p0)
    {
        m_defaultLoadStyle = p0;
    }

    public void setJob(BaseJob p0)
    {
        m_job = p0;
    }

    public void startCompoundUndoable()
    {
        
    }

    public void undoableEditHappened(TeradataTableLoaderTransformModel.SetUseTPTUtilitiesUndoable p0)
    {
        
    }

    public void updateCIPostLoad(ICodeSegment p0, IPhysicalTable p1, IIndex p2)
    {
        
    }

    public void updateCIPreLoad(ICodeSegment p0, IPhysicalTable p1, boolean p2, IIndex p3)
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

    public void updateModelValues() throws RemoteException, MdException, ServerConnectionException, ServiceException
    {
        
    }

    public Object yesNoToBoolean(String p0)
    {
        return null;
    }

}
