/*
 * Model of the Hadoop data loader transform in this package; it adds only a static getter
 * returning the transform class name as the type ID, so callers can read it without an instance.
 */
package com.ralnoro.etl.models.job.transforms.hpa;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the sas hadoop data loader transform.
 */
public class SASHadoopDataLoaderTransformModel extends AbstractDataTransform
{
    /**
     * The fully qualified class name that getTransformTypeID returns as the type ID.
     */
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.hpa.SASHadoopDataLoader";

    protected String m_transformTypeID;

    public SASHadoopDataLoaderTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
