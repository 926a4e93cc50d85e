package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;

/**
 * CustomValidationOperation
 */
public class CustomValidationOperation
{
    public CustomValidationOperation(String p0, IModel p1)
    {
        
    }

    public static String getValidationType()
    {
        return m_validationType;
    }

}
