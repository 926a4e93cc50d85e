package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.ITCPIPConnection;

/**
 * Base implementation of {@link ITCPIPConnection}.
 */
public class BaseTCPIPConnection extends BaseConnection implements ITCPIPConnection
{
    protected ICodeSource m_userWrittenSourceCode;

    public BaseTCPIPConnection(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
