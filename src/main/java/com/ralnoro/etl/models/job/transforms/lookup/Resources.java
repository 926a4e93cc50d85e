package com.ralnoro.etl.models.job.transforms.lookup;

/**
 * Resources
 */
public class Resources
{

}
