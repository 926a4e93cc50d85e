package com.ralnoro.etl.models.job.transforms.edmflow;

import com.ralnoro.etl.models.IModel;

/**
 * EDMFlowTransformModel
 */
public class EDMFlowTransformModel
{
    public EDMFlowTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
