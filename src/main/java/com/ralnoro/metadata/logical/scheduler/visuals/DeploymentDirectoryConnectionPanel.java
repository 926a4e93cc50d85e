package com.ralnoro.metadata.logical.scheduler.visuals;

/**
 * DeploymentDirectoryConnectionPanel
 */
public class DeploymentDirectoryConnectionPanel
{

}
