package com.ralnoro.etl.models.job.transforms.hpa;

import com.ralnoro.etl.models.IModel;

/**
 * SASHadoopDataUnloaderTransformModel
 */
public class SASHadoopDataUnloaderTransformModel
{
    public SASHadoopDataUnloaderTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
