package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseSQLPort
 */
public class BaseSQLPort
{
    public BaseSQLPort(Object p0, IModel p1)
    {
        
    }

}
