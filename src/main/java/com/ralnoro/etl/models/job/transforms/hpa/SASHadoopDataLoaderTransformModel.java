package com.ralnoro.etl.models.job.transforms.hpa;

import com.ralnoro.etl.models.IModel;

/**
 * SASHadoopDataLoaderTransformModel
 */
public class SASHadoopDataLoaderTransformModel
{
    public SASHadoopDataLoaderTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
