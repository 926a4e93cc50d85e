package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseDocument
 */
public class BaseDocument
{
    public BaseDocument(String p0, IModel p1)
    {
        
    }

}
