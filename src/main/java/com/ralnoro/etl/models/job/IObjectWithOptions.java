package com.ralnoro.etl.models.job;

/**
 * IObjectWithOptions
 */
public interface IObjectWithOptions
{

}
