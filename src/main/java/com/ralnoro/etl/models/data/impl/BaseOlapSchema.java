package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseOlapSchema
 */
public class BaseOlapSchema
{
    public BaseOlapSchema(String p0, IModel p1)
    {
        
    }

}
