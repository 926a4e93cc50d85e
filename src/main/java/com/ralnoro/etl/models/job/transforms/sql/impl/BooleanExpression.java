package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.sql.ISQLBooleanExpressionContainer;

/**
 * BooleanExpression
 */
public class BooleanExpression
{
    public BooleanExpression(String p0, IModel p1, ISQLBooleanExpressionContainer p2)
    {
        
    }

}
