package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;

/**
 * InvalidValuesValidationOperation
 */
public class InvalidValuesValidationOperation
{
    public InvalidValuesValidationOperation(String p0, IModel p1)
    {
        
    }

    public static String getValidationType()
    {
        return m_validationType;
    }

}
