package com.ralnoro.etl.models.impl;

import com.ralnoro.etl.models.data.impl.BaseForeignKey;

/**
 * AbstractSecondaryAttributeHelper
 */
public abstract class AbstractSecondaryAttributeHelper
{
    public AbstractSecondaryAttributeHelper(BaseForeignKey p0)
    {
        
    }

}
