package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;

/**
 * OrderBy
 */
public class OrderBy
{
    public OrderBy(String p0, IModel p1)
    {
        
    }

}
