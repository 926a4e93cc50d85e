package com.ralnoro.etl.models.job.impl;

/**
 * Resources
 */
public class Resources
{

}
