package com.ralnoro.etl.models.job.transforms.miningresults.impl;

/**
 * Resources
 */
public class Resources
{

}
