package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.businessrules.BusinessRuleTransformModel;

/**
 * AbstractMultiplePortTransformOptionModel
 */
public class AbstractMultiplePortTransformOptionModel
{
    public AbstractMultiplePortTransformOptionModel(IModel p0, BusinessRuleTransformModel p1)
    {
        
    }

}
