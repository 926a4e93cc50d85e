package com.ralnoro.metadata.logical.scheduler.visuals;

/**
 * DeployedJobConnectionPanel
 */
public class DeployedJobConnectionPanel
{

}
