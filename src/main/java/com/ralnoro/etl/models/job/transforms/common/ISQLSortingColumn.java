package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.data.IColumn;

/**
 * The model of a sql sorting column.
 */
public interface ISQLSortingColumn extends ISortColumn
{
    IColumn getColumn();

    int getColumnReference();

    String getDirection();

}
