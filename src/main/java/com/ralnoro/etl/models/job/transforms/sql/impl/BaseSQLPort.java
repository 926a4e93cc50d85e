package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;

/**
 * The base sql port of the ETL models.
 */
public class BaseSQLPort
{
    public BaseSQLPort(Object p0, IModel p1)
    {
        
    }

}
