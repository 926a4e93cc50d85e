package com.ralnoro.etl.models.job.transforms.conditional.impl;

import com.ralnoro.etl.models.IModel;

/**
 * ConditionalEndTransformModel
 */
public class ConditionalEndTransformModel
{
    public ConditionalEndTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
