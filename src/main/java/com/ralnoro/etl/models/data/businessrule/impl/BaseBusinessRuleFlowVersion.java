package com.ralnoro.etl.models.data.businessrule.impl;

/**
 * BaseBusinessRuleFlowVersion
 */
public class BaseBusinessRuleFlowVersion
{
    public BaseBusinessRuleFlowVersion(BaseBusinessRuleFlow p0)
    {
        
    }

}
