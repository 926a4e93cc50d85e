package com.ralnoro.etl.models.job.transforms.cas;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the cas transfer transform.
 */
public class CASTransferTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.cas.CASTransfer";

    protected String m_transformTypeID;

    public CASTransferTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
