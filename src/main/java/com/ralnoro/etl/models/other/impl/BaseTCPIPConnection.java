/*
 * A connection object that inherits its host and credential handling from BaseConnection and adds
 * read access to a user-written code source that only a subclass can assign.
 */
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

    public BaseTCPIPConnection(String sID, IModel model)
    {
        super(sID, model);
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
