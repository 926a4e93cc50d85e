/*
 * A data transform that adds nothing to AbstractDataTransform but a fixed transform type ID,
 * returned by a static method so it can be read without an instance.
 */
package com.ralnoro.etl.models.job.transforms.conditional.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the conditional end transform.
 */
public class ConditionalEndTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.conditional.ConditionalEnd";

    protected String m_transformTypeID;

    public ConditionalEndTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
