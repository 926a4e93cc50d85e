/*
 * Models a queue-writer transform of a job: the constructor hands the ID and owning model to
 * AbstractDataTransform, and the static getTransformTypeID returns the class name identifying the
 * transform type.
 */
package com.ralnoro.etl.models.job.transforms.queues.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the msmq writer transform.
 */
public class MSMQWriterTransformModel extends AbstractDataTransform
{
    /**
     * Fully qualified class name returned unchanged by getTransformTypeID, so every instance
     * shares one type ID.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.queues.MSMQWriter";

    protected String m_transformTypeID;

    public MSMQWriterTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
