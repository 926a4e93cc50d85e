/*
 * Models an EDM flow as a data object that adds nothing to AbstractDataObject beyond a constructor
 * passing ID and model up.
 */
package com.ralnoro.etl.models.data.edmflow.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.edmflow.IEDMFlow;
import com.ralnoro.etl.models.data.impl.AbstractDataObject;

/**
 * Base implementation of {@link IEDMFlow}.
 */
public class BaseEDMFlow extends AbstractDataObject implements IEDMFlow
{

    public BaseEDMFlow(String sID, IModel model)
    {
        super(sID, model);
    }

}
