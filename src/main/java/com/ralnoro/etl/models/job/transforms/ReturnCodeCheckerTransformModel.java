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

    public ReturnCodeCheckerTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
