package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.other.IConditionActionSet;

/**
 * BaseConditionActionInstance
 */
public class BaseConditionActionInstance
{
    public BaseConditionActionInstance(String p0, IModel p1, String p2, IConditionActionSet p3)
    {
        
    }

}
