package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * The base data transform value changed listener of the ETL models.
 */
public class BaseDataTransformValueChangedListener extends BaseTransformValueChangedListener
{
    /**
     * Adds nothing to BaseTransformValueChangedListener, so it behaves as
     * BasePromptValueChangedListener.
     */
    public BaseDataTransformValueChangedListener(IObject owner, IPromptModel promptModel)
    {
        super(owner, promptModel);
    }

}
