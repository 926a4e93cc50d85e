package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IWorkTable;

/**
 * Base implementation of {@link IWorkTable}: a temporary table of a job, which can be placed in
 * an alternate library of the job instead of its own.
 */
public class BaseWorkTable extends BasePhysicalTable implements IWorkTable
{
    protected ILibrary m_alternateJobLibrary;

    public BaseWorkTable(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public ILibrary getAlternateJobLibrary()
    {
        return m_alternateJobLibrary;
    }

    public void setAlternateJobLibrary(ILibrary p0)
    {
        m_alternateJobLibrary = p0;
    }

}
