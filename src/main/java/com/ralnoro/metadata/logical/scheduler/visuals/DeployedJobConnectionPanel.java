package com.ralnoro.metadata.logical.scheduler.visuals;

/**
 * The deployed job connection panel of the logical types.
 */
public class DeployedJobConnectionPanel
{

}
