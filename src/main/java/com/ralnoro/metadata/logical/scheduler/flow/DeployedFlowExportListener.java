package com.ralnoro.metadata.logical.scheduler.flow;

/**
 * DeployedFlowExportListener
 */
public class DeployedFlowExportListener
{
    public DeployedFlowExportListener(DeployedFlowType p0)
    {
        
    }

}
