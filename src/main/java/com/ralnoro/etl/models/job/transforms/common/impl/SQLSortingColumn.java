package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;

/**
 * SQLSortingColumn
 */
public class SQLSortingColumn
{
    protected IColumn m_column;

    public SQLSortingColumn(String p0, IModel p1, IColumn p2)
    {
        
    }

    public IColumn getColumn()
    {
        return m_column;
    }

}
