package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseRole
 */
public class BaseRole
{
    public BaseRole(String p0, IModel p1)
    {
        
    }

}
