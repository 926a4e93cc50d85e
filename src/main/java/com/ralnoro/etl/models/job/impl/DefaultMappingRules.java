package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.job.IMappingRule;
import java.util.List;

/**
 * The default mapping rules of the ETL models.
 */
public class DefaultMappingRules
{
    protected List m_rules;

    public static IMappingRule[] getRules()
    {
        return null;
    }

}
