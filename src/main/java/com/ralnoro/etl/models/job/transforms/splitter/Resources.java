package com.ralnoro.etl.models.job.transforms.splitter;

/**
 * Resources
 */
public class Resources
{

}
