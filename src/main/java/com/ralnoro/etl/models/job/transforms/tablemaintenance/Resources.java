package com.ralnoro.etl.models.job.transforms.tablemaintenance;

/**
 * Resources
 */
public class Resources
{

}
