package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseEDMFlow
 */
public class BaseEDMFlow
{
    public BaseEDMFlow(String p0, IModel p1)
    {
        
    }

}
