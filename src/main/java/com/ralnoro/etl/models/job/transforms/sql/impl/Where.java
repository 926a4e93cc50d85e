package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;

/**
 * Where
 */
public class Where
{
    public Where(String p0, IModel p1)
    {
        
    }

}
