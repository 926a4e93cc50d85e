package com.ralnoro.etl.models.job;

/**
 * The model of a sorting transform.
 */
public interface ISortingTransform
{

}
