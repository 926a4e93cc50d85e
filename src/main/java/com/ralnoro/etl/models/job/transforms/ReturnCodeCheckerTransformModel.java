package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IIndex;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.impl.BaseJob;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;

/**
 * ReturnCodeCheckerTransformModel
 */
public class ReturnCodeCheckerTransformModel extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.ITransform
{
    protected boolean m_checkpointEnabled;

    protected boolean m_cleanUpRequired;

    protected boolean m_clearLibrefEnabled;

    protected Object m_clearLibrefGeneration;

    protected boolean m_codeGenerationEnabled;

    protected boolean m_collectingDiagnostics;

    protected boolean m_complete;

    protected boolean m_completeWithUserWritten;

    protected List m_conditionActionSetsList;

    protected boolean m_explicitOn;

    protected boolean m_includedInPropagation;

    protected BaseJob m_job;

    protected List m_listOfColumnsExcludedFromMapping;

    protected List m_listOfColumnsExcludedFromPropagation;

    protected IMapping[] m_mappings;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected boolean m_runAlways;

    protected ITable[] m_sourceTables;

    protected String m_systemOptions;

    protected Object m_targetTables;

    protected String m_transformTypeID;

    protected String m_type;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_validateAvailable;

    protected List m_warnings;

    public ReturnCodeCheckerTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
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

    public IMapping[] getMappings()
    {
        return m_mappings;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public IMapping getOrdinaryMappingsForTargetColumn(IColumn p0)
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

    public IServer getServerForStep(IServer p0)
    {
        return null;
    }

    public ITable[] getSourceTables()
    {
        return m_sourceTables;
    }

    public String getSystemOptions()
    {
        return m_systemOptions;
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

    public boolean isCPRStepCodeNeeded(boolean p0)
    {
        return false;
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

    public boolean isExplicitOn()
    {
        return m_explicitOn;
    }

    public boolean isIncludedInPropagation()
    {
        return m_includedInPropagation;
    }

    public boolean isRunAlways()
    {
        return m_runAlways;
    }

    public boolean isValidateAvailable()
    {
        return m_validateAvailable;
    }

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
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

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException
    {
        
    }

    public void setJob(BaseJob p0)
    {
        m_job = p0;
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
