package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;

/**
 * XMLWriterTransformModel
 */
public class XMLWriterTransformModel
{
    public XMLWriterTransformModel(String p0, IModel p1)
    {
        
    }

    public static String getTransformTypeID()
    {
        return m_transformTypeID;
    }

}
