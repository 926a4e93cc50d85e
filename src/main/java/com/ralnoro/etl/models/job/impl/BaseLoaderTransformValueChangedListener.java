package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;

/**
 * The base loader transform value changed listener of the ETL models.
 */
public class BaseLoaderTransformValueChangedListener extends BaseDataTransformValueChangedListener
{
    /**
     * Adds nothing to the data transform value changed listener. It only passes the object and the
     * prompt model on.
     */
    public BaseLoaderTransformValueChangedListener(IObject object, IPromptModel promptModel)
    {
        super(object, promptModel);
    }

}
