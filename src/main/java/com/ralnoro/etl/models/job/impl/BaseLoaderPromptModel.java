package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.ILoaderTransform;

/**
 * BaseLoaderPromptModel
 */
public abstract class BaseLoaderPromptModel
{
    public BaseLoaderPromptModel(IModel p0, ILoaderTransform p1)
    {
        
    }

}
