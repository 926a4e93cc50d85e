package com.ralnoro.metadata.logical.visuals;

import com.ralnoro.metadata.logical.LogicalObjectInterface;

/**
 * UpgradeLogicalObjectVersionAction
 */
public class UpgradeLogicalObjectVersionAction
{
    public UpgradeLogicalObjectVersionAction(LogicalObjectInterface[] p0)
    {
        
    }

}
