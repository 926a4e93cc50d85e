package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;

/**
 * JobTransformModel
 */
public class JobTransformModel
{
    public JobTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
