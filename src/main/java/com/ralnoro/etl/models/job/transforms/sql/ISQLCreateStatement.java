package com.ralnoro.etl.models.job.transforms.sql;

/**
 * ISQLCreateStatement
 */
public interface ISQLCreateStatement
{

}
