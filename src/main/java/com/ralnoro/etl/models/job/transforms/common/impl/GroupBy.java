package com.ralnoro.etl.models.job.transforms.common.impl;

import com.ralnoro.etl.models.IModel;

/**
 * GroupBy
 */
public class GroupBy
{
    public GroupBy(String p0, IModel p1)
    {
        
    }

}
