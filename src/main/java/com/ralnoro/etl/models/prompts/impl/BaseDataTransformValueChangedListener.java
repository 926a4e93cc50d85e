package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * BaseDataTransformValueChangedListener
 */
public abstract class BaseDataTransformValueChangedListener
{
    public BaseDataTransformValueChangedListener(GeneratedTransformModel p0, IPromptModel p1)
    {
        
    }

}
