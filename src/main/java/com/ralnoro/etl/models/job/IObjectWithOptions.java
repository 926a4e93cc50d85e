package com.ralnoro.etl.models.job;

/**
 * The model of a object with options.
 */
public interface IObjectWithOptions
{

}
