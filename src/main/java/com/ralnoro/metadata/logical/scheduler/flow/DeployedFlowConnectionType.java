package com.ralnoro.metadata.logical.scheduler.flow;

/**
 * DeployedFlowConnectionType
 */
public class DeployedFlowConnectionType
{

}
