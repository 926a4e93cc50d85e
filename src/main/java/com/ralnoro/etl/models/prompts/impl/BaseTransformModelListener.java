package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * The base transform model listener of the ETL models.
 */
public class BaseTransformModelListener extends BasePromptModelListener
{
    public BaseTransformModelListener(IObject p0, IPromptModel p1)
    {
        super(p0, p1);
    }

}
