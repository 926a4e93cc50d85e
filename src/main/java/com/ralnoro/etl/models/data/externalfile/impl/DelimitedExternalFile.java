package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;

/**
 * DelimitedExternalFile
 */
public class DelimitedExternalFile
{
    public DelimitedExternalFile(String p0, IModel p1)
    {
        
    }

}
