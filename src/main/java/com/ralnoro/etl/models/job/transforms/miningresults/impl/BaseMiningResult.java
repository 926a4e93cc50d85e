package com.ralnoro.etl.models.job.transforms.miningresults.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * BaseMiningResult
 */
public class BaseMiningResult extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.transforms.miningresults.IMiningResult
{
    protected boolean m_complete;

    protected ITable m_inputTable;

    protected StringBuffer m_key;

    protected String m_modelKey;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected StringBuffer m_sourceCode;

    protected String m_sourceCodeType;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public BaseMiningResult(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public ITable getInputTable()
    {
        return m_inputTable;
    }

    public StringBuffer getKey()
    {
        return m_key;
    }

    public String getModelKey()
    {
        return m_modelKey;
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public StringBuffer getSourceCode()
    {
        return m_sourceCode;
    }

    public String getSourceCodeType()
    {
        return m_sourceCodeType;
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

    public boolean isComplete()
    {
        return m_complete;
    }

    public void loadFromOMR(OMRAdapter p0)
    {
        
    }

    public void saveToOMR(OMRAdapter p0)
    {
        
    }

}
