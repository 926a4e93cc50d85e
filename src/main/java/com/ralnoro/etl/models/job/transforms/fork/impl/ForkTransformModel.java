package com.ralnoro.etl.models.job.transforms.fork.impl;

import com.ralnoro.etl.models.IModel;

/**
 * ForkTransformModel
 */
public class ForkTransformModel
{
    public ForkTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
