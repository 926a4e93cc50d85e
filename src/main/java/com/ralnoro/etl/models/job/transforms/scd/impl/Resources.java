package com.ralnoro.etl.models.job.transforms.scd.impl;

/**
 * Resources
 */
public class Resources
{

}
