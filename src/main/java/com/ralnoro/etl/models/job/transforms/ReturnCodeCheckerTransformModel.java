/*
 * Models the return code checker transform, an AbstractDataTransform built from an ID and a model.
 * Its type ID is the fixed class name that the static getTransformTypeID returns without needing
 * an instance.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the return code checker transform.
 */
public class ReturnCodeCheckerTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASReturnCodeCheck";

    protected String m_transformTypeID;

    public ReturnCodeCheckerTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
