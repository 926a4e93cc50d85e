package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.transforms.businessrules.BusinessRuleTransformModel;
import com.ralnoro.etl.models.prompts.IPromptModel;

/**
 * AbstractMultiplePortTransformOptionValueChangeListener
 */
public abstract class AbstractMultiplePortTransformOptionValueChangeListener
{
    public AbstractMultiplePortTransformOptionValueChangeListener(BusinessRuleTransformModel p0, IPromptModel p1)
    {
        
    }

}
