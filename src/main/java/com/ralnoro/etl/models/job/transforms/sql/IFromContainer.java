package com.ralnoro.etl.models.job.transforms.sql;

/**
 * IFromContainer
 */
public interface IFromContainer
{

}
