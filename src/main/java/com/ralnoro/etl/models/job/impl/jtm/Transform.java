package com.ralnoro.etl.models.job.impl.jtm;

/**
 * The transform of the ETL models.
 */
public class Transform
{

}
