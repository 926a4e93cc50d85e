package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.data.ITable;
import com.ralnoro.etl.models.job.transforms.sql.ISQLTransform;

/**
 * The design time job model of the ETL models.
 */
public class DesignTimeJobModel
{
    public void propagateFromBeginningToEnd(ITable p0, ISQLTransform p1)
    {
        
    }

    public void propagateFromEndToBeginning(ITable p0, ISQLTransform p1)
    {
        
    }

}
