package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.ILASRServer;
import com.ralnoro.etl.models.other.IServer;

/**
 * BaseLASRServer
 */
public class BaseLASRServer extends BaseServer implements ILASRServer
{
    protected ICodeSource m_userWrittenSourceCode;

    public BaseLASRServer(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public int compareToIgnoreCase(IServer p0)
    {
        return 0;
    }

    public String concat(String p0)
    {
        return null;
    }

    public boolean equalsIgnoreCase(IServer p0)
    {
        return false;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

}
