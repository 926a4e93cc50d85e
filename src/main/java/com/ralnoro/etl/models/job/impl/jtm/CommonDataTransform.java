package com.ralnoro.etl.models.job.impl.jtm;

/**
 * The common data transform of the ETL models.
 */
public class CommonDataTransform
{

}
