package com.ralnoro.etl.models.job.transforms;

/**
 * Resources
 */
public class Resources
{

}
