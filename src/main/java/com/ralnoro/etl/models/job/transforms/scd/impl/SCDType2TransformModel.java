/*
 * Models a slowly changing dimension transform of a job: the constructor hands the ID and owning
 * model to AbstractDataTransform, and the static getTransformTypeID returns the class name
 * identifying its type.
 */
package com.ralnoro.etl.models.job.transforms.scd.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the scd type2 transform.
 */
public class SCDType2TransformModel extends AbstractDataTransform
{
    /**
     * Fully qualified class name returned unchanged by getTransformTypeID, so all instances share
     * it.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.scd.SCDType2";

    protected String m_transformTypeID;

    public SCDType2TransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
