package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the file reader transform.
 */
public class FileReaderTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.transforms.FileReader";

    protected String m_transformTypeID;

    public FileReaderTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
