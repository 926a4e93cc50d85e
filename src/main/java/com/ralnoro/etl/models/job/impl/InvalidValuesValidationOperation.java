package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.impl.AbstractPersistableObject;
import com.ralnoro.etl.models.job.ICodeSource;
import com.ralnoro.etl.models.job.IValidationOperation;

/**
 * The invalid values validation operation of the ETL models.
 */
public class InvalidValuesValidationOperation extends AbstractPersistableObject implements IValidationOperation
{
    protected ICodeSource m_userWrittenSourceCode;

    protected Object m_validationType;

    public InvalidValuesValidationOperation(String p0, IModel p1)
    {
        super(p0, p1);
    }

    public ICodeSource getUserWrittenSourceCode()
    {
        return m_userWrittenSourceCode;
    }

    public static String getValidationType()
    {
        return null;
    }

}
