package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSegment;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.ISASClientConnection;

/**
 * Base implementation of {@link ISASClientConnection}.
 */
public class BaseSASClientConnection extends BaseConnection implements ISASClientConnection
{
    protected ICodeSource m_userWrittenSourceCode;

    public BaseSASClientConnection(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public Object genAccessCode(ICodeSegment p0)
    {
        return null;
    }

    public void genEndSubmit(ICodeSegment p0)
    {
        
    }

    public void genEndSubmit(ICodeSegment p0, boolean p1)
    {
        
    }

    public Object genStartSubmit(String p0, ICodeSegment p1, boolean p2, boolean p3, boolean p4)
    {
        return null;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
