package com.ralnoro.etl.models.job.transforms.sql;

/**
 * ISQLSetOperatorsTransform
 */
public interface ISQLSetOperatorsTransform
{

}
