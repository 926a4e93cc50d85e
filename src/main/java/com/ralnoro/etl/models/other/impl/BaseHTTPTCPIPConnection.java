/*
 * Base HTTP TCP/IP connection. It inherits from BaseConnection and adds a user-written source code
 * field that subclasses can set.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IHTTPTCPIPConnection;

/**
 * Base implementation of {@link IHTTPTCPIPConnection}.
 */
public class BaseHTTPTCPIPConnection extends BaseConnection implements IHTTPTCPIPConnection
{
    protected ICodeSource m_userWrittenSourceCode;

    public BaseHTTPTCPIPConnection(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Returns the field as it is held, which is null until it is assigned.
     */
    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
