package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;

/**
 * SubqueryTargetTable
 */
public class SubqueryTargetTable
{
    public SubqueryTargetTable(String p0, IModel p1)
    {
        
    }

}
