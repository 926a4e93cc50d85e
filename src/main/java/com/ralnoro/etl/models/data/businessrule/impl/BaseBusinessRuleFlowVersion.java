package com.ralnoro.etl.models.data.businessrule.impl;

/**
 * The base business rule flow version of the ETL models.
 */
public class BaseBusinessRuleFlowVersion
{
    public BaseBusinessRuleFlowVersion(BaseBusinessRuleFlow p0)
    {
        
    }

}
