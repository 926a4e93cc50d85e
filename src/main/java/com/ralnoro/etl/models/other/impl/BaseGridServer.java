package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IGridServer;
import com.ralnoro.etl.models.other.IServer;
import java.util.List;

/**
 * BaseGridServer
 */
public class BaseGridServer extends BaseServer implements IGridServer
{
    protected List m_gridOptionSets;

    protected ICodeSource m_userWrittenSourceCode;

    protected List m_workloads;

    public BaseGridServer(String p0, IModel p1)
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

    public List getGridOptionSets()
    {
        return m_gridOptionSets;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public List getWorkloads()
    {
        return m_workloads;
    }

}
