package com.ralnoro.etl.models.job.impl;

/**
 * The base data target of the ETL models.
 */
public class BaseDataTarget
{

}
