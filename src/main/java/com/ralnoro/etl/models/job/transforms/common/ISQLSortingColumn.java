package com.ralnoro.etl.models.job.transforms.common;

/**
 * The model of a sort column of an SQL clause (group by, order by).
 */
public interface ISQLSortingColumn extends ISortColumn
{
    /** How the clause names the column: 0 by its name, 1 by its position in the select list. */
    int getColumnReference();

}
