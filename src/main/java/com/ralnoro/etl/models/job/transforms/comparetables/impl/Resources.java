package com.ralnoro.etl.models.job.transforms.comparetables.impl;

/**
 * Resources
 */
public class Resources
{

}
