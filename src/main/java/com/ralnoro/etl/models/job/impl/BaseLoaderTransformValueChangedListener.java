package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.transforms.OracleBulkTableLoaderTransformModel;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * BaseLoaderTransformValueChangedListener
 */
public abstract class BaseLoaderTransformValueChangedListener
{
    public BaseLoaderTransformValueChangedListener(OracleBulkTableLoaderTransformModel p0, IPromptModel p1)
    {
        
    }

}
