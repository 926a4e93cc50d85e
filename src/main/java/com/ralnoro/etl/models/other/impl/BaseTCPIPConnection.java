package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseTCPIPConnection
 */
public class BaseTCPIPConnection
{
    public BaseTCPIPConnection(String p0, IModel p1)
    {
        
    }

}
