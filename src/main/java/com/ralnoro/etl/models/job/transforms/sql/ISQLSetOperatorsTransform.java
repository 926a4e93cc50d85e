package com.ralnoro.etl.models.job.transforms.sql;

/**
 * The model of a sql set operators transform.
 */
public interface ISQLSetOperatorsTransform
{

}
