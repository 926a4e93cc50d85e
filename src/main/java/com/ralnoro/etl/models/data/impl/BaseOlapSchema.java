package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IOlapSchema;

/**
 * Base implementation of {@link IOlapSchema}.
 */
public class BaseOlapSchema extends AbstractDataObject implements IOlapSchema
{

    public BaseOlapSchema(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public String getOMRType()
    {
        return "OLAPSchema";
    }

}
