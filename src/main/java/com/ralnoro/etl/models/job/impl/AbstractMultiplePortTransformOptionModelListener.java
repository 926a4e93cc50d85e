package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.transforms.businessrules.BusinessRuleTransformModel;

/**
 * AbstractMultiplePortTransformOptionModelListener
 */
public abstract class AbstractMultiplePortTransformOptionModelListener
{
    public AbstractMultiplePortTransformOptionModelListener(BusinessRuleTransformModel p0, BusinessRuleTransformModel.cBusinessRulesOptionModel p1)
    {
        
    }

}
