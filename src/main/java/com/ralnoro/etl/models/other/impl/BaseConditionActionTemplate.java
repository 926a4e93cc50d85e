package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.other.IConditionActionSet;

/**
 * BaseConditionActionTemplate
 */
public class BaseConditionActionTemplate
{
    public BaseConditionActionTemplate(String p0, IModel p1, String p2, IConditionActionSet p3)
    {
        
    }

}
