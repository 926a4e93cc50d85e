package com.ralnoro.etl.models.job.impl;

import com.ralnoro.etl.models.IModel;
import com.ralnoro.etl.models.data.IRole;

/**
 * BaseTextOperand
 */
public class BaseTextOperand
{
    public BaseTextOperand(String p0, IModel p1)
    {
        
    }

    public static IRole getRole()
    {
        return m_role;
    }

}
