package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.ITable;

/**
 * The result table of a subquery: the columns its select list produces.
 */
public interface ISubqueryTargetTable extends ITable
{
    /**
     * Links the result table back to the query whose select list it holds.
     */
    IQuery getParentQuery();

    String getRole();

    void setParentQuery(IQuery query);

}
