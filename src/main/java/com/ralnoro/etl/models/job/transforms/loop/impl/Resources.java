package com.ralnoro.etl.models.job.transforms.loop.impl;

/**
 * Resources
 */
public class Resources
{

}
