package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.job.ITransform;

/**
 * BaseTransformValueChangedListener
 */
public class BaseTransformValueChangedListener
{
    public BaseTransformValueChangedListener(ITransform p0, BaseTransformPromptModel p1)
    {
        
    }

}
