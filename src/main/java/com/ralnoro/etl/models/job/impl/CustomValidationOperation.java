package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.IValidationOperation;

/**
 * The validation operation of a data validation that checks for custom; its type is "Custom".
 */
public class CustomValidationOperation extends AbstractPersistableObject implements IValidationOperation
{
    /** The type of this validation operation. */
    private static final String VALIDATION_TYPE = "Custom";

    /**
     * The ID and model go unchanged to the persistable base. The type is static, so every instance
     * reports "Custom" and it can be read without an instance.
     */
    public CustomValidationOperation(String sID, IModel model)
    {
        super(sID, model);
    }

    /**
     * @return the type of this validation operation.
     */
    public static String getValidationType()
    {
        return VALIDATION_TYPE;
    }

}
