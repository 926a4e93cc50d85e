package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IMappingRule;
import java.util.List;

/**
 * DefaultMappingRules
 */
public class DefaultMappingRules
{
    protected List m_rules;

    public static IMappingRule[] getRules()
    {
        return null;
    }

}
