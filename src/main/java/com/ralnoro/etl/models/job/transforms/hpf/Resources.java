package com.ralnoro.etl.models.job.transforms.hpf;

/**
 * Resources
 */
public class Resources
{

}
