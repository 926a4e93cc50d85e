package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.job.transforms.common.ITransformPort;
import com.ralnoro.etl.models.job.transforms.sql.IClause;

/**
 * The set sql source parent helper of the ETL models.
 */
public class SetSQLSourceParentHelper
{
    public SetSQLSourceParentHelper(Object p0)
    {
        
    }

    public ITransformPort<?> get()
    {
        return null;
    }

    public void set(IClause p0)
    {
        
    }

}
