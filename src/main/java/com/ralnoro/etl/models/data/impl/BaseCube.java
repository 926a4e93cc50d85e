package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseCube
 */
public class BaseCube
{
    public BaseCube(String p0, IModel p1)
    {
        
    }

}
