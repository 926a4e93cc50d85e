package com.ralnoro.etl.models.job.transforms.loop.impl;

import com.ralnoro.etl.models.IModel;

/**
 * The base parameter mapping of the ETL models.
 */
public class BaseParameterMapping
{
    public BaseParameterMapping(String p0, IModel p1)
    {
        
    }

}
