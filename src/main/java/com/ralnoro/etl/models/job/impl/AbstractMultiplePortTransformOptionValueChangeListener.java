package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IObject;
import com.ralnoro.etl.models.prompts.IPromptModel;
import com.ralnoro.etl.models.prompts.impl.BaseDataTransformValueChangedListener;

/**
 * Base of the multiple port transform option value change listener classes.
 */
public class AbstractMultiplePortTransformOptionValueChangeListener extends BaseDataTransformValueChangedListener
{
    /**
     * Passes the object and its prompt model straight to the base value change listener; no state
     * is added.
     */
    public AbstractMultiplePortTransformOptionValueChangeListener(IObject object, IPromptModel promptModel)
    {
        super(object, promptModel);
    }

}
