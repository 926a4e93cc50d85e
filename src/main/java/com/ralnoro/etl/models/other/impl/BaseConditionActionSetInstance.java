package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseConditionActionSetInstance
 */
public class BaseConditionActionSetInstance
{
    public BaseConditionActionSetInstance(String p0, IModel p1, String p2)
    {
        
    }

}
