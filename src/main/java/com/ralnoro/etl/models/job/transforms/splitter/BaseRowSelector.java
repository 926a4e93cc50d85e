package com.ralnoro.etl.models.job.transforms.splitter;

import com.ralnoro.etl.models.IModel;

/**
 * BaseRowSelector
 */
public class BaseRowSelector
{
    public BaseRowSelector(String p0, IModel p1)
    {
        
    }

}
