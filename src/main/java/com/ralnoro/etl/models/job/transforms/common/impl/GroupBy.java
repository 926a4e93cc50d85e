package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IColumn;
import com.ralnoro.etl.models.job.transforms.common.IGroupBy;
import com.ralnoro.etl.models.job.transforms.common.ISortColumn;

/**
 * The group by clause of an SQL query: the columns the rows are grouped by, in order.
 */
public class GroupBy extends AbstractSQLSortingClause implements IGroupBy
{
    public GroupBy(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getDefaultName()
    {
        return "Group By Clause"; //$NON-NLS-1$
    }

    public String getType()
    {
        return "GroupBy"; //$NON-NLS-1$
    }

    public String getOMRType()
    {
        return "GroupByClause"; //$NON-NLS-1$
    }

    /** The "group by" clause; the directions of the sort columns play no part. */
    public StringBuffer getCode(boolean quoting, boolean passthru)
    {
        StringBuffer code = new StringBuffer();
        // An empty clause gives an empty buffer, without the keyword.
        if (size() == 0)
            return code;

        code.append("group by").append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
        for (int i = 0; i < size(); i++)
        {
            IColumn column = ((ISortColumn) getSortColumnList().get(i)).getColumn();
            code.append("   ").append(getCodeGeneratedColumnName(column, quoting, passthru)); //$NON-NLS-1$
            // Each column but the last gets a comma. Example with columns a and b: "group by\n
            // a,\n   b\n".
            if (i != size() - 1)
                code.append(","); //$NON-NLS-1$
            code.append("\n"); //$NON-NLS-1$
        }
        return code;
    }

}
