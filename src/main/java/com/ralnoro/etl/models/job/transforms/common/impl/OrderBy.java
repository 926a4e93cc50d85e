package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.common.IOrderBy;

/**
 * The order by clause of an SQL query: "order by" syntax, each column ascending or descending.
 */
public class OrderBy extends AbstractSQLSortingClause implements IOrderBy
{
    /** The "order by" syntax of BaseSorting. */
    private static final int ORDER_BY_SYNTAX = 2;

    /**
     * GroupBy keeps the default syntax and writes its own code instead.
     */
    public OrderBy(String sID, IModel model)
    {
        super(sID, model);
        // Every order by gets this syntax when it is built.
        setSyntaxType(ORDER_BY_SYNTAX);
    }

    public String getType()
    {
        return "OrderBy"; //$NON-NLS-1$
    }

}
