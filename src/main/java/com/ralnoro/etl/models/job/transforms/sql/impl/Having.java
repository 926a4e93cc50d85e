package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;

/**
 * Having
 */
public class Having
{
    public Having(String p0, IModel p1)
    {
        
    }

}
