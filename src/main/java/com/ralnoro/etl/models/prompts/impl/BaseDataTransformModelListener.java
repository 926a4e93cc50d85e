package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * BaseDataTransformModelListener
 */
public abstract class BaseDataTransformModelListener
{
    public BaseDataTransformModelListener(GeneratedTransformModel p0, IPromptModel p1)
    {
        
    }

}
