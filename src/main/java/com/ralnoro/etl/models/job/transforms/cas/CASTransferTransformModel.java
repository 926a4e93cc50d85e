/*
 * Declares the model of the cas transfer transform, a data transform whose only addition is a
 * fixed transform type identifier.
 */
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

    public CASTransferTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Static, so the identifier can be read without a model instance; every call returns the same
     * constant.
     */
    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
