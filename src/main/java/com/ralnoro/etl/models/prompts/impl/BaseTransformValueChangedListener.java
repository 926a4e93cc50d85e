package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * The base transform value changed listener of the ETL models.
 */
public class BaseTransformValueChangedListener extends BasePromptValueChangedListener
{
    /**
     * Adds nothing to BasePromptValueChangedListener.
     */
    public BaseTransformValueChangedListener(IObject owner, IPromptModel promptModel)
    {
        super(owner, promptModel);
    }

}
