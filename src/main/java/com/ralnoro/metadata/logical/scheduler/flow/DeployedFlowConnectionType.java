package com.ralnoro.metadata.logical.scheduler.flow;

/**
 * The deployed flow connection type of the logical types.
 */
public class DeployedFlowConnectionType
{

}
