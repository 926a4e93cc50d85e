/*
 * Models a transform of a job: the constructor hands the ID and owning model to
 * AbstractDataTransform, and the static getTransformTypeID returns the class name that identifies
 * the transform type.
 */
package com.ralnoro.etl.models.job.transforms.scd.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the ked transform.
 */
public class KEDTransformModel extends AbstractDataTransform
{
    /**
     * Fully qualified class name returned unchanged by getTransformTypeID, so all instances share
     * it.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.scd.KED";

    protected String m_transformTypeID;

    public KEDTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
