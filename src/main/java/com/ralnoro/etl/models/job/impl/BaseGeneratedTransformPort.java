package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseGeneratedTransformPort
 */
public class BaseGeneratedTransformPort
{
    public BaseGeneratedTransformPort(String p0, IModel p1)
    {
        
    }

}
