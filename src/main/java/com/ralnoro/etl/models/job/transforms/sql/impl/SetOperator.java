package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;

/**
 * SetOperator
 */
public class SetOperator
{
    public SetOperator(String p0, IModel p1)
    {
        
    }

}
