package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;

/**
 * The base generic object of the ETL models.
 */
public class BaseGenericObject
{
    public BaseGenericObject(String p0, String p1, IModel p2)
    {
        
    }

}
