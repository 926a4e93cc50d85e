package com.ralnoro.etl.models.job.transforms.dataloader;

/**
 * Resources
 */
public class Resources
{

}
