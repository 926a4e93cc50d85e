package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;

/**
 * AliasTable
 */
public class AliasTable
{
    public AliasTable(String p0, IModel p1)
    {
        
    }

}
