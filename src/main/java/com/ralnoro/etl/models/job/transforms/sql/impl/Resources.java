package com.ralnoro.etl.models.job.transforms.sql.impl;

/**
 * Resources
 */
public class Resources
{

}
