package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.LogicalObjectInterface;

/**
 * The upgrade logical object version action of the logical types.
 */
public class UpgradeLogicalObjectVersionAction
{
    public UpgradeLogicalObjectVersionAction(LogicalObjectInterface[] p0)
    {
        
    }

}
