package com.ralnoro.metadata.logical.scheduler.flow;

/**
 * The deployed flow export listener of the logical types.
 */
public class DeployedFlowExportListener
{
    public DeployedFlowExportListener(DeployedFlowType p0)
    {
        
    }

}
