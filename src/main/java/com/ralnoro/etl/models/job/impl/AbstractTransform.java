package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.ServerException;
import com.ralnoro.etl.models.data.BadLibraryDefinitionException;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.data.businessrule.IBusinessRuleFlowColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IJob;
import com.ralnoro.etl.models.job.IMapping;
import com.ralnoro.etl.models.job.transforms.businessrules.mapping.IBusinessRuleMapping;
import com.ralnoro.etl.models.other.BadServerDefinitionException;
import com.ralnoro.etl.models.other.IServer;
import com.ralnoro.etl.models.prompts.IPromptDefinitionValue;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.storage.exception.ServerConnectionException;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Base of the transform classes.
 */
public abstract class AbstractTransform extends AbstractPersistableObject implements com.ralnoro.etl.models.job.ITransform
{
    protected boolean m_changed;

    protected boolean m_checkpointEnabled;

    protected boolean m_cleanUpRequired;

    protected boolean m_clearLibrefEnabled;

    protected Object m_clearLibrefGeneration;

    protected boolean m_codeGenerationEnabled;

    protected boolean m_collectingDiagnostics;

    protected boolean m_completeWithUserWritten;

    protected List m_conditionActionSetsList;

    protected boolean m_explicitOn;

    protected IJob m_job;

    protected List m_listOfColumnsExcludedFromMapping;

    protected List m_listOfColumnsExcludedFromPropagation;

    protected IMapping[] m_mappings;

    protected boolean m_runAlways;

    protected String m_systemOptions;

    protected ITable[] m_targetTables;

    protected ICodeSource m_userWrittenSourceCode;

    protected boolean m_validateAvailable;

    public AbstractTransform(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String addSourceCode(String p0)
    {
        return null;
    }

    public void dump(PrintStream p0)
    {
        
    }

    public void dumpObjectToXML(PrintStream p0)
    {
        
    }

    public void error(String p0, ServerConnectionException p1)
    {
        
    }

    public Object getClearLibrefGeneration()
    {
        return m_clearLibrefGeneration;
    }

    public ICodeSegment getCompleteCode(Object p0)
    {
        return null;
    }

    public List getConditionActionSetsList()
    {
        return m_conditionActionSetsList;
    }

    protected ICodeSegment getGeneratedCode(ICodeSegment p0, boolean p1) throws BadLibraryDefinitionException, BadServerDefinitionException, CodegenException, MdException, RemoteException, ServerException, java.rmi.RemoteException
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

    public IBusinessRuleMapping getOrdinaryMappingsForTargetColumn(IBusinessRuleFlowColumn p0)
    {
        return null;
    }

    public IPromptDefinitionValue[] getParameters(boolean p0)
    {
        return null;
    }

    public IServer getServerForStep(IServer p0) throws BadLibraryDefinitionException, BadServerDefinitionException
    {
        return null;
    }

    public String getSystemOptions()
    {
        return m_systemOptions;
    }

    public <T> ITable[] getTargetTables()
    {
        return m_targetTables;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public Object indent()
    {
        return null;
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

    public boolean isCompleteWithUserWritten()
    {
        return m_completeWithUserWritten;
    }

    public boolean isExplicitOn()
    {
        return m_explicitOn;
    }

    public boolean isRunAlways()
    {
        return m_runAlways;
    }

    public boolean isValidateAvailable()
    {
        return m_validateAvailable;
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

    public void setChanged(boolean p0)
    {
        m_changed = p0;
    }

    public void setJob(IJob p0)
    {
        m_job = p0;
    }

    public void swapValuesToDefaultValues()
    {
        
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
