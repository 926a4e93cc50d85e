package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseHTTPServer
 */
public class BaseHTTPServer
{
    public BaseHTTPServer(String p0, IModel p1)
    {
        
    }

}
