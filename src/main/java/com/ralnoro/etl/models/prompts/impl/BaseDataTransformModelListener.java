package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * BaseDataTransformModelListener
 */
public class BaseDataTransformModelListener extends BaseTransformModelListener
{
    public BaseDataTransformModelListener(IObject p0, IPromptModel p1)
    {
        super(p0, p1);
    }

}
