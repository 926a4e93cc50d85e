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

    public BaseWorkTable(String sID, IModel model)
    {
        super(sID, model);
    }

    public ILibrary getAlternateJobLibrary()
    {
        return m_alternateJobLibrary;
    }

    /**
     * Setting the alternate library does not mark the table changed, and this class does not save
     * it.
     */
    public void setAlternateJobLibrary(ILibrary alternateJobLibrary)
    {
        m_alternateJobLibrary = alternateJobLibrary;
    }

}
