package com.ralnoro.etl.models.data.externalfile.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseFormatFileColumnImport
 */
public class BaseFormatFileColumnImport
{
    public BaseFormatFileColumnImport(String p0, IModel p1)
    {
        
    }

}
