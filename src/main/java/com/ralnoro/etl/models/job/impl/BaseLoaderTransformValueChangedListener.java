package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;

/**
 * BaseLoaderTransformValueChangedListener
 */
public class BaseLoaderTransformValueChangedListener extends BaseDataTransformValueChangedListener
{
    public BaseLoaderTransformValueChangedListener(IObject p0, IPromptModel p1)
    {
        super(p0, p1);
    }

}
