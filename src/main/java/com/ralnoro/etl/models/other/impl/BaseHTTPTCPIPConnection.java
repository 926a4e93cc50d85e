package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseHTTPTCPIPConnection
 */
public class BaseHTTPTCPIPConnection
{
    public BaseHTTPTCPIPConnection(String p0, IModel p1)
    {
        
    }

}
