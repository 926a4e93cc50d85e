package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseProperty
 */
public class BaseProperty
{
    public BaseProperty(String p0, IModel p1)
    {
        
    }

}
