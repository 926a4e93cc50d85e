package com.ralnoro.etl.models.job.transforms.queues.impl;

import com.ralnoro.etl.models.IModel;

/**
 * MSMQReaderTransformModel
 */
public class MSMQReaderTransformModel
{
    public MSMQReaderTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
