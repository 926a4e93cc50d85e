package com.ralnoro.metadata.logical.security.act;

import com.ralnoro.metadata.logical.Factory;
import com.ralnoro.metadata.remote.AccessControlTemplate;

/**
 * The act of the logical types.
 */
public class Act
{
    public Act(AccessControlTemplate p0, ActType p1, Factory p2)
    {
        
    }

}
