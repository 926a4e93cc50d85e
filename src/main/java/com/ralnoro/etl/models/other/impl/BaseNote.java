package com.ralnoro.etl.models.other.impl;

import com.ralnoro.etl.models.IModel;

/**
 * BaseNote
 */
public class BaseNote
{
    public BaseNote(String p0, IModel p1)
    {
        
    }

}
