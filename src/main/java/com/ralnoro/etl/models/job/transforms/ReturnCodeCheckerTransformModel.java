package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;

/**
 * ReturnCodeCheckerTransformModel
 */
public class ReturnCodeCheckerTransformModel
{
    public ReturnCodeCheckerTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
