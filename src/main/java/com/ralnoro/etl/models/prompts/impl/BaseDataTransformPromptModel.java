package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.GeneratedTransformModel;

/**
 * BaseDataTransformPromptModel
 */
public abstract class BaseDataTransformPromptModel
{
    public BaseDataTransformPromptModel(IModel p0, GeneratedTransformModel p1)
    {
        
    }

}
