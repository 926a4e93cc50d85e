package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * Base of the transform model classes.
 */
public class AbstractTransformModel extends AbstractDataTransform
{
    public AbstractTransformModel(String p0, IModel p1)
    {
        super(p0, p1);
    }

}
