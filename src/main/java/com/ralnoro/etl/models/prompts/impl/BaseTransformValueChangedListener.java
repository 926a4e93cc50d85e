package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * The base transform value changed listener of the ETL models.
 */
public class BaseTransformValueChangedListener extends BasePromptValueChangedListener
{
    public BaseTransformValueChangedListener(IObject p0, IPromptModel p1)
    {
        super(p0, p1);
    }

}
