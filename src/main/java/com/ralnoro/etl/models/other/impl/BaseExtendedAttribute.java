package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseExtendedAttribute
 */
public class BaseExtendedAttribute
{
    public BaseExtendedAttribute(String p0, IModel p1)
    {
        
    }

}
