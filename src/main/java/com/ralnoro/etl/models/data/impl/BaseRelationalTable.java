package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseRelationalTable
 */
public class BaseRelationalTable
{
    public BaseRelationalTable(String p0, IModel p1)
    {
        
    }

}
