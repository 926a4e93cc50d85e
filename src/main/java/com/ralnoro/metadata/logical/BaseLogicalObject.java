package com.ralnoro.metadata.logical;

import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.util.UsageVersion;

/**
 * The base logical object of the logical types.
 */
public abstract class BaseLogicalObject
{
    public BaseLogicalObject(SoftwareComponent p0, TypeInterface p1, Factory p2)
    {
        
    }

    public void setCompatibility(UsageVersion p0, UsageVersion p1)
    {
        
    }

}
