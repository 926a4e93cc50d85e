package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseCodeFragment
 */
public class BaseCodeFragment
{
    public BaseCodeFragment(String p0, IModel p1)
    {
        
    }

}
