package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseConditionActionSetTemplate
 */
public class BaseConditionActionSetTemplate
{
    public BaseConditionActionSetTemplate(String p0, IModel p1, String p2)
    {
        
    }

}
