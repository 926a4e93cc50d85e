package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseColumn
 */
public class BaseColumn
{
    public BaseColumn(String p0, IModel p1)
    {
        
    }

}
