package com.ralnoro.etl.models.job.transforms.dataValidation;

/**
 * Resources
 */
public class Resources
{

}
