package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;

/**
 * The base loader model listener of the ETL models.
 */
public class BaseLoaderModelListener extends BaseDataTransformModelListener
{
    /**
     * Adds nothing to the data transform model listener. It only passes its arguments on.
     */
    public BaseLoaderModelListener(IObject object, IPromptModel promptModel)
    {
        super(object, promptModel);
    }

}
