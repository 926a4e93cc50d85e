package com.ralnoro.etl.models.job.transforms.hpa;

import com.ralnoro.etl.models.IModel;

/**
 * LASRLoaderTransformModel
 */
public class LASRLoaderTransformModel
{
    public LASRLoaderTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
