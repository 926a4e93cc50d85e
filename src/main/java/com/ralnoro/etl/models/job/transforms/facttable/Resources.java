package com.ralnoro.etl.models.job.transforms.facttable;

/**
 * Resources
 */
public class Resources
{

}
