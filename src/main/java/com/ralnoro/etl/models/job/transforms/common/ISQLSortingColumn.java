package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.data.IColumn;

/**
 * ISQLSortingColumn
 */
public interface ISQLSortingColumn extends ISortColumn
{
    IColumn getColumn();

    int getColumnReference();

    Object getDirection();

}
