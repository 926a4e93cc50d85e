package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;

/**
 * The base loader model listener of the ETL models.
 */
public class BaseLoaderModelListener extends BaseDataTransformModelListener
{
    public BaseLoaderModelListener(IObject p0, IPromptModel p1)
    {
        super(p0, p1);
    }

}
