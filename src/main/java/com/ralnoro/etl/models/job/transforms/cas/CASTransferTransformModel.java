package com.ralnoro.etl.models.job.transforms.cas;

import com.ralnoro.etl.models.IModel;

/**
 * CASTransferTransformModel
 */
public class CASTransferTransformModel
{
    public CASTransferTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
