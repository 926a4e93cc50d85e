package com.ralnoro.etl.models.job.transforms.cas.loader;

/**
 * Resources
 */
public class Resources
{

}
