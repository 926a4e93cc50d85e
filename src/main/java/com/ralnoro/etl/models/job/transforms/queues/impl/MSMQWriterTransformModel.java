package com.ralnoro.etl.models.job.transforms.queues.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the msmq writer transform.
 */
public class MSMQWriterTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.queues.MSMQWriter";

    protected String m_transformTypeID;

    public MSMQWriterTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
