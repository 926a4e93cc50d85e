package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * ActionProperty
 */
public class ActionProperty
{
    public ActionProperty(String p0, IModel p1)
    {
        
    }

}
