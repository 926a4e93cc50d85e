package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.metadata.remote.MdException;
import java.rmi.RemoteException;
import java.util.List;

/**
 * CheckpointRestart
 */
public class CheckpointRestart extends com.ralnoro.etl.models.impl.AbstractPersistableObject implements com.ralnoro.etl.models.job.ICheckpointRestart
{
    protected String m_cPRStepSuffix;

    protected boolean m_complete;

    protected String m_oMRType;

    protected List m_reasonsIncomplete;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_warnings;

    public CheckpointRestart(BaseJob p0)
    {
        
    }

    public void delete()
    {
        
    }

    public void deleteFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException
    {
        
    }

    public void getCheckpointRestartPostJobCode(ICodeSegment p0)
    {
        
    }

    public void getCheckpointRestartPreJobCode(ICodeSegment p0)
    {
        
    }

    public String getOMRType()
    {
        return m_oMRType;
    }

    public List getReasonsIncomplete()
    {
        return m_reasonsIncomplete;
    }

    public ICodeSegment getRestartPendingCode(ICodeSegment p0, String p1)
    {
        return null;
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

    public void loadFromOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void saveToOMR(OMRAdapter p0) throws MdException, RemoteException, com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
    {
        
    }

    public void setCPRStepSuffix(String p0)
    {
        m_cPRStepSuffix = p0;
    }

}
