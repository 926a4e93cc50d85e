package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseGridServer
 */
public class BaseGridServer
{
    public BaseGridServer(String p0, IModel p1)
    {
        
    }

}
