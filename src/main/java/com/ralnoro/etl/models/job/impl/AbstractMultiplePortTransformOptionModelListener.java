package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformModelListener;

/**
 * Base of the multiple port transform option model listener classes.
 */
public class AbstractMultiplePortTransformOptionModelListener extends BaseDataTransformModelListener
{
    /**
     * Passes the object and its prompt model straight to the base listener; no state is added.
     */
    public AbstractMultiplePortTransformOptionModelListener(IObject object, IPromptModel promptModel)
    {
        super(object, promptModel);
    }

}
