package com.ralnoro.etl.models.job.transforms.sql;

import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.impl.OMRAdapter;
import com.ralnoro.etl.models.job.transforms.sql.impl.BaseQuery;
import com.ralnoro.etl.models.job.transforms.sql.impl.Subquery;

/**
 * The model of a subquery target table.
 */
public interface ISubqueryTargetTable extends ITable
{
    BaseQuery getParentQuery();

    String getRole();

    void saveToOMR(OMRAdapter p0);

    void setParentQuery(Subquery p0);

}
