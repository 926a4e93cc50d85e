/*
 * Declares the group by clause of an SQL query as both a clause and a sorting, with calls to
 * follow the query's SQL sources and replace sort columns.
 */
package com.ralnoro.etl.models.job.transforms.common;

import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.transforms.sql.IClause;
import com.ralnoro.etl.models.job.transforms.sql.ISQLSource;

/**
 * The model of the group by clause of an SQL query.
 */
public interface IGroupBy extends IClause, ISorting
{
    void addSQLSource(ISQLSource source);

    /**
     * In AbstractSQLSortingClause this asks about columns taken out earlier and remembered, not
     * the current sort columns.
     */
    boolean containsRememberedColumn(IColumn column);

    void removeSQLSource(ISQLSource source);

    void replaceSortColumn(IColumn oldColumn, IColumn newColumn);

    void replaceSortColumns(IColumn[] newColumns, String sTableName);

}
