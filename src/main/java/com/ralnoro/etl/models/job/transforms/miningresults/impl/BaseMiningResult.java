package com.ralnoro.etl.models.job.transforms.miningresults.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseMiningResult
 */
public class BaseMiningResult
{
    public BaseMiningResult(String p0, IModel p1)
    {
        
    }

}
