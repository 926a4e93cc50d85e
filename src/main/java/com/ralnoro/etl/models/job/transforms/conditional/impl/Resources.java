package com.ralnoro.etl.models.job.transforms.conditional.impl;

/**
 * Resources
 */
public class Resources
{

}
