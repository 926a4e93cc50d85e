/*
 * Models the job transform, an AbstractDataTransform built from an ID and a model. The static
 * getTransformTypeID returns its fixed class name as the type ID.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the job transform.
 */
public class JobTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.Job";

    protected String m_transformTypeID;

    public JobTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
