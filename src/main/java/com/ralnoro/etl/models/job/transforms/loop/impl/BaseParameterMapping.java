package com.ralnoro.etl.models.job.transforms.loop.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseParameterMapping
 */
public class BaseParameterMapping
{
    public BaseParameterMapping(String p0, IModel p1)
    {
        
    }

}
