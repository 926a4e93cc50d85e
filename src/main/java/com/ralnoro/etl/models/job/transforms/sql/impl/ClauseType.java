package com.ralnoro.etl.models.job.transforms.sql.impl;

/**
 * The kinds of clause that a query is made of.
 */
public enum ClauseType
{
    /**
     * The constants are listed in the order these clauses are written in an SQL query, with
     * SUBQUERY last.
     */
    SELECT,
    FROM,
    WHERE,
    GROUPBY,
    HAVING,
    ORDERBY,
    SUBQUERY
}
