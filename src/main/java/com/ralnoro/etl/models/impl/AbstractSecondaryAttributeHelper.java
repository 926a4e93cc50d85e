package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseForeignKey;

/**
 * Base of the secondary attribute helper classes.
 */
public abstract class AbstractSecondaryAttributeHelper
{
    public AbstractSecondaryAttributeHelper(BaseForeignKey p0)
    {
        
    }

    public IPhysicalTable get()
    {
        return null;
    }

    public void set(IPhysicalTable p0)
    {
        
    }

}
