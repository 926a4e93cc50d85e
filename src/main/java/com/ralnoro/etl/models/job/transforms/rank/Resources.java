package com.ralnoro.etl.models.job.transforms.rank;

/**
 * Resources
 */
public class Resources
{

}
