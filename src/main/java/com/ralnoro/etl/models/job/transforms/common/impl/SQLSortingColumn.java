package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.transforms.common.ISQLSortingColumn;

/**
 * The sort column of an SQL group by or order by clause.
 */
public class SQLSortingColumn extends BaseSortColumn implements ISQLSortingColumn
{
    public SQLSortingColumn(String sID, IModel model, IColumn column)
    {
        super(sID, model, column);
    }

}
