/*
 * Declares the model of the business rules transform, a data transform that adds nothing to its
 * base but the constructor.
 */
package com.ralnoro.etl.models.job.transforms.businessrules;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.job.impl.AbstractDataTransform;

/**
 * The model of the business rules transform.
 */
public class BusinessRulesTransformModel extends AbstractDataTransform
{
    public BusinessRulesTransformModel(String sID, IModel model)
    {
        super(sID, model);
    }

}
