package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseFolder
 */
public class BaseFolder
{
    public BaseFolder(String p0, IModel p1)
    {
        
    }

}
