/*
 * Models a transform whose behaviour all comes from AbstractDataTransform; the constructor only
 * passes the ID and owning model up.
 */
package com.ralnoro.etl.models.job.transforms;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the user written transform.
 */
public class UserWrittenTransformModel extends AbstractDataTransform
{
    private static final String TRANSFORMATION_CLASS = "com.ralnoro.wadmin.visuals.SASUserExit";

    protected String m_transformTypeID;

    public UserWrittenTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * Static, so callers can read the type string without an instance.
     */
    public static String getTransformTypeID()
    {
        return TRANSFORMATION_CLASS;
    }

}
