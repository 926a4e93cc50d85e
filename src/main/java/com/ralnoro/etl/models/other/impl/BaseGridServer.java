package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.other.IGridServer;
import java.util.List;

/**
 * Base implementation of {@link IGridServer}.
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
