package com.ralnoro.etl.models.prompts.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * The base data transform model listener of the ETL models.
 */
public class BaseDataTransformModelListener extends BaseTransformModelListener
{
    /**
     * Adds nothing to BaseTransformModelListener. Data transform prompt models create this type.
     */
    public BaseDataTransformModelListener(IObject owner, IPromptModel promptModel)
    {
        super(owner, promptModel);
    }

}
