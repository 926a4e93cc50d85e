package com.ralnoro.etl.models.job.transforms.hpa;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the sas hadoop data unloader transform.
 */
public class SASHadoopDataUnloaderTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.hpa.SASHadoopDataUnloader";

    protected String m_transformTypeID;

    public SASHadoopDataUnloaderTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
