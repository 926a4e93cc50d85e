package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;

/**
 * CobolCopybook
 */
public class CobolCopybook
{
    public CobolCopybook(String p0, IModel p1)
    {
        
    }

    public static Object getTransformRole()
    {
        return m_transformRole;
    }

}
