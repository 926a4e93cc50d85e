package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;

/**
 * FixedWidthExternalFile
 */
public class FixedWidthExternalFile
{
    public FixedWidthExternalFile(String p0, IModel p1)
    {
        
    }

}
