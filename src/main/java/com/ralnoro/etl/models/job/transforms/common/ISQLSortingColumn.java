package com.ralnoro.etl.models.job.transforms.common;

/**
 * The model of a sort column of an SQL clause (group by, order by).
 */
public interface ISQLSortingColumn extends ISortColumn
{
}
