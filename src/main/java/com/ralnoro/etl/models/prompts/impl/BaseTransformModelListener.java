package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * The base transform model listener of the ETL models.
 */
public class BaseTransformModelListener extends BasePromptModelListener
{
    /**
     * Adds nothing to BasePromptModelListener, so modelChanged copies nothing.
     */
    public BaseTransformModelListener(IObject owner, IPromptModel promptModel)
    {
        super(owner, promptModel);
    }

}
