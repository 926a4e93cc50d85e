/*
 * Model of the wait-for-completion transform. It adds only a fixed transform type ID to
 * AbstractDataTransform.
 */
package com.ralnoro.etl.models.job.transforms.waitforcompletion;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the wait for completion transform.
 */
public class WaitForCompletionTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.waitforcompletion.WaitForCompletion";

    protected String m_transformTypeID;

    public WaitForCompletionTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Static, so the type ID can be read without an instance; every caller gets the class-name
     * constant above.
     */
    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
