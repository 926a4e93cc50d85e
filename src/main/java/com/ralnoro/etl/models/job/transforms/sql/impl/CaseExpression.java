package com.ralnoro.etl.models.job.transforms.sql.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.transforms.sql.ICaseStatement;

/**
 * CaseExpression
 */
public class CaseExpression
{
    public CaseExpression(String p0, IModel p1, ICaseStatement p2)
    {
        
    }

}
