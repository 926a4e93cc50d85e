package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseWorkTable
 */
public class BaseWorkTable
{
    public BaseWorkTable(String p0, IModel p1)
    {
        
    }

}
