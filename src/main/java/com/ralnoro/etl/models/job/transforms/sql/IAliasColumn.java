package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.data.IPhysicalTable;

/**
 * The model of a alias column.
 */
public interface IAliasColumn extends IColumn
{
    IColumn getAliasedColumn();

    String getFullColumnName(boolean p0, boolean p1, IQuery p2);

    IPhysicalTable getTable();

}
