/*
 * Model of the LASR unloader transform; it adds only a static getter returning the transform class
 * name as the type ID, so callers can read it without an instance.
 */
package com.ralnoro.etl.models.job.transforms.hpa;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the lasr unloader transform.
 */
public class LASRUnloaderTransformModel extends AbstractDataTransform
{
    /**
     * The fully qualified class name that getTransformTypeID returns as the type ID.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.hpa.LASRUnloader";

    protected String m_transformTypeID;

    public LASRUnloaderTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
