package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * The base data transform value changed listener of the ETL models.
 */
public class BaseDataTransformValueChangedListener extends BaseTransformValueChangedListener
{
    public BaseDataTransformValueChangedListener(IObject p0, IPromptModel p1)
    {
        super(p0, p1);
    }

}
