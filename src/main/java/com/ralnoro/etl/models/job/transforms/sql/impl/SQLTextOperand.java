package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.sql.IQuery;

/**
 * SQLTextOperand
 */
public class SQLTextOperand
{
    public SQLTextOperand(String p0, IModel p1, IQuery p2)
    {
        
    }

}
