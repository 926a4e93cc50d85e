package com.ralnoro.etl.models.job.transforms.common.impl;

/**
 * Resources
 */
public class Resources
{

}
