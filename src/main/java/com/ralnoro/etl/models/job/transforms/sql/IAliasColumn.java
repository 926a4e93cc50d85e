package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.IColumn;

/**
 * A column of a source table (or alias table) in a query: it stands for a column of the
 * aliased table, and is named through the source's alias.
 */
public interface IAliasColumn extends IColumn
{
    IColumn getAliasedColumn();

    String getFullColumnName(boolean bQuotes, boolean bPassthru, IQuery query);

}
