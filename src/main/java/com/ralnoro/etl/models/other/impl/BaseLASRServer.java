/*
 * Base LASR server. It inherits from BaseServer and adds a user-written source code field that
 * subclasses can set.
 */
package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.ILASRServer;

/**
 * Base implementation of {@link ILASRServer}.
 */
public class BaseLASRServer extends BaseServer implements ILASRServer
{
    protected ICodeSource m_userWrittenSourceCode;

    public BaseLASRServer(String sID, IModel model)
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
