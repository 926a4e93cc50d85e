package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseLASRServer
 */
public class BaseLASRServer
{
    public BaseLASRServer(String p0, IModel p1)
    {
        
    }

}
