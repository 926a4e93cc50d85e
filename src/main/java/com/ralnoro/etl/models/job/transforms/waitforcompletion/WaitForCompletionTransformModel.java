package com.ralnoro.etl.models.job.transforms.waitforcompletion;

import com.ralnoro.etl.models.IModel;

/**
 * WaitForCompletionTransformModel
 */
public class WaitForCompletionTransformModel
{
    public WaitForCompletionTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
