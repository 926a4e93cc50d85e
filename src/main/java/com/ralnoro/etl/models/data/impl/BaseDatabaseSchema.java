package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseDatabaseSchema
 */
public class BaseDatabaseSchema
{
    public BaseDatabaseSchema(String p0, IModel p1)
    {
        
    }

}
