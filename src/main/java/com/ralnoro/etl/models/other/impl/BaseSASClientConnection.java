package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseSASClientConnection
 */
public class BaseSASClientConnection
{
    public BaseSASClientConnection(String p0, IModel p1)
    {
        
    }

}
