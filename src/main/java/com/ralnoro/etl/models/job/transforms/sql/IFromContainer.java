package com.ralnoro.etl.models.job.transforms.sql;

/**
 * The model of a from container.
 */
public interface IFromContainer
{

}
