package com.ralnoro.etl.models.job.transforms.businessrules.mapping.impl;

/**
 * BusinessRuleMapping
 */
public class BusinessRuleMapping
{
    protected boolean m_isReplacingColumn;

    public boolean getIsReplacingColumn()
    {
        return m_isReplacingColumn;
    }

}
