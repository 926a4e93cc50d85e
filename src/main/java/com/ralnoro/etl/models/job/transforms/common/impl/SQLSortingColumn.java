package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.transforms.common.ISQLSortingColumn;

/**
 * The sort column of an SQL group by or order by clause.
 */
public class SQLSortingColumn extends BaseSortColumn implements ISQLSortingColumn
{
    /** The column is named by its name. */
    public static final int REFERENCE_BY_NAME = 0;

    /** The column is named by its position in the select list. */
    public static final int REFERENCE_BY_POSITION = 1;

    /**
     * Private, with only a getter, so every column of this class is referenced by name.
     */
    private int m_iColumnReference = REFERENCE_BY_NAME;

    public SQLSortingColumn(String sID, IModel model, IColumn column)
    {
        super(sID, model, column);
    }

    public int getColumnReference()
    {
        return m_iColumnReference;
    }

}
