package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.ILibrary;
import com.ralnoro.etl.models.data.IWorkTable;

/**
 * Base implementation of {@link IWorkTable}.
 */
public class BaseWorkTable extends BasePhysicalTable implements IWorkTable
{
    protected ILibrary m_alternateJobLibrary;

    public BaseWorkTable(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public void add(IColumn p0)
    {
        
    }

    public boolean contains(IColumn p0)
    {
        return false;
    }

    public boolean getAlternateJobLibrary()
    {
        return m_alternateJobLibrary;
    }

    public void setAlternateJobLibrary(ILibrary p0)
    {
        m_alternateJobLibrary = p0;
    }

}
