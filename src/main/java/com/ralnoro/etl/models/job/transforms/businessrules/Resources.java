package com.ralnoro.etl.models.job.transforms.businessrules;

/**
 * Resources
 */
public class Resources
{

}
