/*
 * Models a queue-writer transform of a job: the constructor hands the ID and owning model to
 * AbstractDataTransform, and the static getTransformTypeID returns the class name that identifies
 * the transform type.
 */
package com.ralnoro.etl.models.job.transforms.queues.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the ibmwsq writer transform.
 */
public class IBMWSQWriterTransformModel extends AbstractDataTransform
{
    /**
     * Fully qualified class name returned unchanged by getTransformTypeID, so every instance
     * shares one type ID.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.queues.IBMWSQWriter";

    protected String m_transformTypeID;

    public IBMWSQWriterTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
