package com.ralnoro.etl.models.job.transforms.queues.impl;

import com.ralnoro.etl.models.IModel;

/**
 * IBMWSQWriterTransformModel
 */
public class IBMWSQWriterTransformModel
{
    public IBMWSQWriterTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
