/*
 * Represents a cube data object whose metadata type is the fixed string "Cube". Its public type is
 * held in a protected field that starts as "Cube" too.
 */
package com.ralnoro.etl.models.data.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.ICube;

/**
 * Base implementation of {@link ICube}.
 */
public class BaseCube extends AbstractDataObject implements ICube
{

    protected String m_publicType = "Cube";

    public BaseCube(String sID, IModel model)
    {
        super(sID, model);
    }

    public String getOMRType()
    {
        return "Cube";
    }

    public String getPublicType()
    {
        return m_publicType;
    }

}
