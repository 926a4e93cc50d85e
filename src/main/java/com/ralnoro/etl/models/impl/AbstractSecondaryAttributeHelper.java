package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.data.IPhysicalTable;
import com.ralnoro.etl.models.data.impl.BaseForeignKey;

/**
 * AbstractSecondaryAttributeHelper
 */
public abstract class AbstractSecondaryAttributeHelper
{
    public AbstractSecondaryAttributeHelper(BaseForeignKey p0)
    {
        
    }

    public int get()
    {
        return 0;
    }

    public void set(IPhysicalTable p0)
    {
        
    }

}
