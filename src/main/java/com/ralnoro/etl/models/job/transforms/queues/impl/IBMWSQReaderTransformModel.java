package com.ralnoro.etl.models.job.transforms.queues.impl;

import com.ralnoro.etl.models.IModel;

/**
 * IBMWSQReaderTransformModel
 */
public class IBMWSQReaderTransformModel
{
    public IBMWSQReaderTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
