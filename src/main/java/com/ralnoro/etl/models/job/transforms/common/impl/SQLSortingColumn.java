package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.transforms.common.ISQLSortingColumn;

/**
 * The sql sorting column of the ETL models.
 */
public class SQLSortingColumn extends AbstractPersistableObject implements ISQLSortingColumn
{
    protected IColumn m_column;

    protected int m_columnReference;

    protected String m_direction;

    protected ICodeSource m_userWrittenSourceCode;

    public SQLSortingColumn(String p0, IModel p1, IColumn p2)
    {
        
    }

    public boolean containsColumn(IColumn p0)
    {
        return false;
    }

    public IColumn getColumn()
    {
        return m_column;
    }

    public int getColumnReference()
    {
        return m_columnReference;
    }

    public String getDirection()
    {
        return m_direction;
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public void setColumn(IColumn p0)
    {
        m_column = p0;
    }

    public void setDirection(String p0)
    {
        m_direction = p0;
    }

}
