package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICheckpointRestart;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;

/**
 * The checkpoint restart of the ETL models.
 */
public class CheckpointRestart extends AbstractPersistableObject implements ICheckpointRestart
{
    protected String m_cPRStepSuffix;

    protected ICodeSource m_userWrittenSourceCode;

    public CheckpointRestart(Object p0)
    {
        
    }

    public void getCheckpointRestartPostJobCode(ICodeSegment p0)
    {
        
    }

    public void getCheckpointRestartPreJobCode(ICodeSegment p0)
    {
        
    }

    public ICodeSegment getRestartPendingCode(ICodeSegment p0, String p1)
    {
        return null;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setCPRStepSuffix(String p0)
    {
        m_cPRStepSuffix = p0;
    }

}
