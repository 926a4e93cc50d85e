package com.ralnoro.etl.models.job.impl;

import java.util.List;

/**
 * DefaultMappingRules
 */
public class DefaultMappingRules
{
    public static List getRules()
    {
        return m_rules;
    }

}
