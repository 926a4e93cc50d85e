package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseDirectory
 */
public class BaseDirectory
{
    public BaseDirectory(String p0, IModel p1)
    {
        
    }

}
