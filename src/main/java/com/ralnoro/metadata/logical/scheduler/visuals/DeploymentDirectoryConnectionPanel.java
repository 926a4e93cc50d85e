package com.ralnoro.metadata.logical.scheduler.visuals;

/**
 * The deployment directory connection panel of the logical types.
 */
public class DeploymentDirectoryConnectionPanel
{

}
