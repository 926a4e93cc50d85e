package com.ralnoro.etl.models.job.impl;

/**
 * The base transform of the ETL models.
 */
public class BaseTransform
{

}
