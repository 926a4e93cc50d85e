package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseHadoopServer
 */
public class BaseHadoopServer
{
    public BaseHadoopServer(String p0, IModel p1)
    {
        
    }

}
