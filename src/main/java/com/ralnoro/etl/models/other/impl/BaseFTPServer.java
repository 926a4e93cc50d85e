package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseFTPServer
 */
public class BaseFTPServer
{
    public BaseFTPServer(String p0, IModel p1)
    {
        
    }

}
