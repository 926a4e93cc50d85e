/*
 * Models an OLAP schema as a data object whose metadata type is OLAPSchema; everything else is
 * inherited from AbstractDataObject.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IOlapSchema;

/**
 * Base implementation of {@link IOlapSchema}.
 */
public class BaseOlapSchema extends AbstractDataObject implements IOlapSchema
{

    public BaseOlapSchema(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "OLAPSchema";
    }

}
